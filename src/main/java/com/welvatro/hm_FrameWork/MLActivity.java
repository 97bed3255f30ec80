/*
 * Base activity that adds reusable progress and text dialogs and closes the soft keyboard when a
 * touch lands outside the focused text field. Each dialog is created on first use and kept in a
 * field, so later show calls put new text on the same instance and show it again. finish()
 * dismisses both dialogs, and the back key goes through finish(), so that cleanup also runs on
 * back.
 */
package com.welvatro.hm_FrameWork;

import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import xtom.frame.XtomActivity;
import xtom.frame.d.b;

public abstract class MLActivity extends XtomActivity{
	private LingProgressDialog progressDialog;
    private LingTextDialog textDialog;

    @Override
	protected boolean onKeyMenu() {
		return false;
	}

	@Override
	protected boolean onKeyBack() {
		finish();
		return true;
	}

	@Override
	protected void callBeforeDataBack(b task) {
		
	}

	@Override
	protected void callBackForGetDataSuccess(b task, Object result) {
		
	}

	@Override
	protected void callAfterDataBack(b task) {
		
	}
    /**
     * The dialog is created once and reused. The one-argument overloads always make it
     * non-cancelable, while the two-argument ones take the flag from the caller.
     */
    public void showProgressDialog(int text) {
        if (progressDialog == null) {
            progressDialog = new LingProgressDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showTextDialog(String text) {
        if (textDialog == null) {
            textDialog = new LingTextDialog(this);
        }
        textDialog.setText(text);
        textDialog.show();
    }
    public void showTextDialog(int text) {
        if (textDialog == null) {
            textDialog = new LingTextDialog(this);
        }
        textDialog.setText(text);
        textDialog.show();
    }

    public void showProgressDialog(int text, boolean cancel) {
        if (progressDialog == null) {
            progressDialog = new LingProgressDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(cancel);
        progressDialog.show();
    }

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new LingProgressDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog(String text, boolean cancel) {
        if (progressDialog == null) {
            progressDialog = new LingProgressDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(cancel);
        progressDialog.show();
    }

    public void cancelTextDialog() {
        if (textDialog != null) {
            textDialog.cancel();
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.cancel();
        }
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both dialogs are closed before super.finish(), so none stays on screen over a closing
     * activity.
     */
    @Override
    public void finish() {
        cancelTextDialog();
        if (progressDialog!=null) {
            progressDialog.cancelImmediately();
        }
        super.finish();
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its bounds in
     * window coordinates; a touch exactly on an edge counts as outside. Example: a field at (100,
     * 200) sized 300x50 spans x 100..400 and y 200..250, so a touch at (50, 220) gives true and
     * one at (150, 220) gives false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);

            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
//点击空白区域，即可关闭键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so moves and lifts never close the keyboard. The event
        // always goes on to super, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
