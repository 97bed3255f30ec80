/*
 * Builds a loading dialog in code: a centred vertical box on a rounded, translucent black
 * background, holding a spinner and a white message line, themed by MyDialog. The alias methods
 * all route to show, setMessage or dismiss. show skips display once the owning activity is
 * finishing. Touches outside the dialog do not close it.
 */
package com.velrania.medicalsupplies.common.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {
    private Activity activity;
    private TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 3 the 20dp padding becomes 60px and the 8dp
        // corner radius becomes 24px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setText("加载中...");
        layout.addView(messageView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLoadingText(String message) {
        setMessage(message);
    }

    @Override
    public void show() {
        // Showing a dialog on a finishing activity can fail with a bad window token, so the call
        // is dropped instead.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    public void showLoading() {
        show();
    }

    public void showDialog() {
        show();
    }

    public void dismissLoading() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }
}
