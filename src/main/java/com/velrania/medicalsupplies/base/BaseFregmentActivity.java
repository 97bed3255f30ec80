/*
 * Base for fragment-hosting activities, which repeats BaseActivity's setup on MLFragmentActivity.
 * onCreate colours the status bar, locks portrait orientation, warns when offline and registers
 * with AppManager, all before super.onCreate. onDestroy unregisters after super.onDestroy. Unlike
 * BaseActivity it does not hide the keyboard on touch.
 */
package com.velrania.medicalsupplies.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.MLFragmentActivity;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.app.StatusBarHelper;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;

/**
 * 碎片宿主类基类
 *
 */
public abstract class BaseFregmentActivity extends MLFragmentActivity {


    private InputMethodManager manager = null;

    @Override
    public BaseApplication getApplicationContext() {
        // The cast only works when the manifest's application class is BaseApplication.
        return (BaseApplication) super.getApplicationContext();
    }

    public void onBackActivity(View view) {
        // Usable as an XML onClick handler, since it takes the clicked View, for a back button
        // that closes this activity through ActivityLauncher.
        ActivityLauncher.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.makeToast(
                    getApplicationContext(), ErrorMessages.networkUnavailable)
                    .show();
        }
        // Registration pairs with the removeActivity call in onDestroy, so AppManager tracks only
        // activities that are still alive.
        AppManager.getInstance().addActivity(this);
        super.onCreate(arg0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    protected void setTitle(String titleString) {
        // The layout must contain a TextView with id text_title, or findViewById returns null.
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(titleString);
    }
}
