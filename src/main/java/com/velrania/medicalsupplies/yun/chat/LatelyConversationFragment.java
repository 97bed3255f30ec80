/*
 * Shows the recent-conversations header: a search bar that opens the conversation search screen,
 * and a status line that follows the IM SDK's online status. The status observer is registered in
 * onCreateView and removed in onDestroy. Codes that will not log in again by themselves go to
 * kickOut. kickOut clears the saved token, shows a toast or writes a log entry, then calls
 * onLogout. onLogout logs out of the UI kit, resets caches and helpers, closes every activity and
 * opens the login screen.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.plugin.LoginSyncDataStatusObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.yun.preference.Preferences;
import com.velrania.medicalsupplies.yun.utils.DemoCache;

public class LatelyConversationFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. The child views are looked up from it.
     */
    private View mRet;
    private LinearLayout mLlSearch;
    /**
     * Banner that shows connection or login problems and is hidden when none of those states
     * apply.
     */
    private TextView mTvState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRet = inflater.inflate(R.layout.fragment_lately_conversation, container, false);
        mLlSearch = (LinearLayout) mRet.findViewById(R.id.lately_conversation_search);
        mTvState = (TextView) mRet.findViewById(R.id.lately_conversation_state);


        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LatelyConversatSearchActivity.class);
                startActivity(intent);
            }
        });
        // Registration runs after mTvState is bound, because the observer writes to it.
        registerObservers(true);
        return mRet;
    }

    public void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this.userStatusObserver, register);
    }

    /**
     * The wontAutoLogin check runs first, so any code the SDK will not recover from leads to
     * logout, whatever its value. Network-broken, unlogged, connecting and logging-in codes each
     * show their own text. Every other code hides the banner.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                LatelyConversationFragment.this.kickOut(code);
            } else if (code == StatusCode.NET_BROKEN) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("当前网络不可用");
            } else if (code == StatusCode.UNLOGIN) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("未登录");
            } else if (code == StatusCode.CONNECTING) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("连接中...");
            } else if (code == StatusCode.LOGINING) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("登录中...");
            } else {
                mTvState.setVisibility(View.GONE);
            }

        }
    };

    private void kickOut(StatusCode code) {
        // The token is overwritten for every kick-out code. Only PWD_ERROR also shows a toast;
        // other codes only write a log entry.
        Preferences.saveUserToken("");
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            Toast.makeText(getActivity(), "用户名密码错误", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        onLogout();
    }

    /**
     * Session state is torn down before the activities are finished and the login screen is
     * started. The last two lines still call getActivity() after finishAllActivities, so they need
     * the fragment to still hold its activity at that point.
     */
    private void onLogout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.logout();
        DemoCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
        AppManager.getInstance().finishAllActivities();
        ActivityLauncher.startActivity(getActivity(), LoginActivity.class, null);
        getActivity().finish();
    }


}
