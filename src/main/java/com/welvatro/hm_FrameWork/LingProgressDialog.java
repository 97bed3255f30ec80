package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A text dialog with a spinning progress bar before its message.
 */
public class LingProgressDialog extends LingTextDialog {

    public LingProgressDialog(Context context) {
        super(context);
        // Index 0 puts the spinner before the message, so the message becomes child 1.
        layout.addView(new ProgressBar(context), 0);
        // This gives the message the layout's 16 dp left padding, which spaces it from the
        // spinner.
        layout.getChildAt(1).setPadding(layout.getPaddingLeft(), 0, 0, 0);
        // Unlike the plain text dialog, an outside touch must not close a progress dialog.
        setCanceledOnTouchOutside(false);
    }

    /** Closes the dialog at once, without reporting a cancel. */
    public void cancelImmediately() {
        dismiss();
    }
}
