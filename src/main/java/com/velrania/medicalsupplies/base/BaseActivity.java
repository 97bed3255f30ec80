/*
 * Base for the app's plain activities, and it leans on the parent MLActivity for the rest. Its
 * onCreate does four things before calling super.onCreate: it colours the status bar, locks
 * portrait orientation, shows a toast when the network is down, and registers the activity with
 * AppManager. onDestroy removes the activity from AppManager again, so the manager's list holds
 * only live activities. A touch that no view consumes hides the soft keyboard, and setTitle fills
 * a shared title view.
 */
package com.velrania.medicalsupplies.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.MLActivity;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.app.StatusBarHelper;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;

public abstract class BaseActivity extends MLActivity {
    protected static final String KEY_IS_FIRS_IN = "is_first_in";
    protected static final String KEY_IS_LOGIN_IN = "is_login";

    private InputMethodManager manager = null;

    @Override
    public BaseApplication getApplicationContext() {
        return (BaseApplication) super.getApplicationContext();
    }

    public void onBackActivity(View view) {
        ActivityLauncher.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // These steps run before super.onCreate, so the window setup and the AppManager
        // registration are in place before the parent's own creation code runs.
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.makeToast(getApplicationContext(), ErrorMessages.networkUnavailable).show();
        }
        AppManager.getInstance().addActivity(this);
        super.onCreate(arg0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal comes after super.onDestroy, mirroring onCreate, where registration comes before
        // the parent call.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view handled, so a tap on empty space
        // with a focused field hides the keyboard; the token check skips views not attached to a
        // window.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && this.getCurrentFocus() != null
                && this.getCurrentFocus().getWindowToken() != null) {
            // The service is looked up once on first use and cached in manager.
            if (manager == null)
                manager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    protected void setTitle(String titleString) {
        // Precondition: the content layout must contain a TextView with id text_title, otherwise
        // findViewById gives null and setText throws.
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(titleString);
    }
}
