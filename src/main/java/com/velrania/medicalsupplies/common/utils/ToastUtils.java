/*
 * Every public method reaches the single factory make, either through error, warning, info,
 * success or normal, or directly in the case of showToastLong. make builds the toast on the
 * application context, so no activity is captured. The most recent toast is remembered in
 * lastToast so that cancel can dismiss it. Coloured kinds replace the toast's view with their own
 * TextView.
 */
package com.velrania.medicalsupplies.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts of five kinds: error, warning, info and success show the text in white on a rounded
 * background of their colour; normal is the system's plain toast. Callers show the result.
 */
public class ToastUtils {
    /**
     * Holds only the last toast made, whether shown or not. Making another one replaces it, so an
     * earlier toast still on screen can't be cancelled through cancel.
     */
    private static Toast lastToast;

    private static Toast make(Context context, String text, int color, int duration) {
        Context app = context.getApplicationContext();
        lastToast = Toast.makeText(app, text, duration);
        // Colour 0 marks the plain system toast. Because 0 is also fully transparent, it can't be
        // used as a background colour.
        if (color != 0) {
            // This is 10dp in pixels. On a density 3.0 screen pad is 30, which gives 60px side
            // padding, 30px top and bottom padding and a 60px corner radius.
            int pad = (int) (10 * app.getResources().getDisplayMetrics().density);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            background.setCornerRadius(pad * 2);
            TextView view = new TextView(app);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setBackground(background);
            // The custom view replaces the system layout, so the text passed to makeText would no
            // longer show; the TextView set here carries the text instead.
            lastToast.setView(view);
        }
        return lastToast;
    }

    public static void cancel() {
        if (lastToast != null) {
            lastToast.cancel();
            // Clearing the field turns a second cancel into a no-op.
            lastToast = null;
        }
    }

    public static Toast error(Context context, String text) {
        return make(context, text, 0xFFD50000, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, String text) {
        return make(context, text, 0xFFFFA900, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, String text) {
        return make(context, text, 0xFF3F51B5, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, String text) {
        return make(context, text, 0xFF388E3C, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, String text) {
        return make(context, text, 0, Toast.LENGTH_SHORT);
    }

    public static Toast showToastLong(Context context, String text) {
        // Plain toast like normal but with LENGTH_LONG. No other method here passes the long
        // duration.
        return make(context, text, 0, Toast.LENGTH_LONG);
    }

    public static Toast showError(Context context, String text) {
        // This method and the seven after it simply return error, so they are red short toasts.
        return error(context, text);
    }

    public static Toast makeError(Context context, String text) {
        return error(context, text);
    }

    public static Toast errorToast(Context context, String text) {
        return error(context, text);
    }

    public static Toast showErrorToast(Context context, String text) {
        return error(context, text);
    }

    public static Toast makeErrorToast(Context context, String text) {
        return error(context, text);
    }

    public static Toast createErrorToast(Context context, String text) {
        return error(context, text);
    }

    public static Toast makeErrorText(Context context, String text) {
        return error(context, text);
    }

    public static Toast makeServerToast(Context context, String text) {
        return error(context, text);
    }

    public static Toast showWarning(Context context, String text) {
        // This method and the eight after it, including the hint names, return warning toasts.
        return warning(context, text);
    }

    public static Toast makeWarning(Context context, String text) {
        return warning(context, text);
    }

    public static Toast warnToast(Context context, String text) {
        return warning(context, text);
    }

    public static Toast createWarnToast(Context context, String text) {
        return warning(context, text);
    }

    public static Toast warningToast(Context context, String text) {
        return warning(context, text);
    }

    public static Toast createWarningToast(Context context, String text) {
        return warning(context, text);
    }

    public static Toast makeWarningText(Context context, String text) {
        return warning(context, text);
    }

    public static Toast hintToast(Context context, String text) {
        return warning(context, text);
    }

    public static Toast makeHintText(Context context, String text) {
        return warning(context, text);
    }

    public static Toast makeInfo(Context context, String text) {
        // This method and the three after it return info toasts.
        return info(context, text);
    }

    public static Toast makeInfoToast(Context context, String text) {
        return info(context, text);
    }

    public static Toast showInfo(Context context, String text) {
        return info(context, text);
    }

    public static Toast infoToast(Context context, String text) {
        return info(context, text);
    }

    public static Toast showSuccess(Context context, String text) {
        // This method and the two after it return success toasts.
        return success(context, text);
    }

    public static Toast makeSuccess(Context context, String text) {
        return success(context, text);
    }

    public static Toast successToast(Context context, String text) {
        return success(context, text);
    }

    public static Toast makeText(Context context, String text) {
        // This method and the three after it return normal, the plain short toast. Like every
        // method here, showToast included, they return the toast without showing it.
        return normal(context, text);
    }

    public static Toast makeToast(Context context, String text) {
        return normal(context, text);
    }

    public static Toast showToast(Context context, String text) {
        return normal(context, text);
    }

    public static Toast createToast(Context context, String text) {
        return normal(context, text);
    }
}
