// Stand-in for the xtom framework's XtomActivity (the library is not served).
package xtom.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import xtom.frame.c.b.ImageWorker;
import xtom.frame.d.b;

public abstract class XtomActivity extends FragmentActivity {
    protected Activity mContext;
    protected Intent mIntent;
    public final ImageWorker imageWorker = new ImageWorker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mIntent = getIntent();
        getExras();
        findView();
        setListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && onKeyMenu()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract void getExras();

    protected abstract void findView();

    protected abstract void setListener();

    protected abstract boolean onKeyBack();

    protected abstract boolean onKeyMenu();

    protected abstract void callBeforeDataBack(b task);

    protected abstract void callBackForGetDataSuccess(b task, Object result);

    protected abstract void callAfterDataBack(b task);

    protected void log_i(String msg) {
        Log.i(getClass().getSimpleName(), msg);
    }

    protected boolean isNull(String s) {
        return FrameObject.isNull(s);
    }
}
