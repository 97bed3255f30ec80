/*
 * Builds a dialog with no title whose content is a padded horizontal LinearLayout holding one
 * TextView. Subclasses add views to layout, as LingProgressDialog puts a spinner before the text.
 */
package com.welvatro.hm_FrameWork;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog showing one message; a touch outside closes it.
 */
public class LingTextDialog extends Dialog {
    protected final LinearLayout layout;
    private final TextView textView;

    public LingTextDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels: at density 2.0, pad is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        textView = new TextView(context);
        layout.addView(textView);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
