/*
 * Shows the signed-in user's clients in an expandable list, loaded with one POST request when the
 * fragment sets up its listeners. The JSON body carries the stored token and stored login details.
 * On success the returned list is appended to mLists, which the adapter reads directly, and a
 * matching failure message ends every activity and opens the login screen.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.base_data.AppBaseData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.network.JsonResponseHandler;
import com.velrania.medicalsupplies.yun.chat.adapter.MyClientAdapter;
import com.velrania.medicalsupplies.yun.chat.bean.MyClientBean;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：云通信 我的客户界面
 */

public class MyClientFragment extends BaseFragment {


    /**
     * Shared with MyClientAdapter, which reads this same list, so changes show only after
     * notifyDataSetChanged.
     */
    private List<MyClientBean> mLists = new ArrayList<>();
    private MyClientAdapter mAdapter;
    private ExpandableListView mExpandableListView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_colleague);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findView() {
        mExpandableListView = (ExpandableListView) findViewById(R.id.lv_my_colleague);
        // Passing null removes the default expand and collapse arrow on group rows.
        mExpandableListView.setGroupIndicator(null);
        mAdapter = new MyClientAdapter(getActivity(), mLists);
        mExpandableListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // The request runs from setListener, after findView has created mAdapter, which the
        // success callback needs.
        initData();
    }

    public void initData() {
        // The body has two levels: the outer map names the service, method and token, and para
        // carries the stored username, password and user type. Values missing from storage are
        // sent as empty strings.
        Map paramsMap = new HashMap();
        paramsMap.put("name", "user");
        paramsMap.put("methodName", "get_myclient");
        paramsMap.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map paramsMap1 = new HashMap();
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        paramsMap1.put("username", username);
        paramsMap1.put("password", password);
        paramsMap1.put("userType", "ordinaryUser");
        paramsMap.put("para", paramsMap1);
        StringEntity se = CommonUtils.getInstance().buildJsonBody(paramsMap);
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the handler
        // can parse the response as AppBaseData holding a List of MyClientBean.
        Type type = new TypeToken<AppBaseData<List<MyClientBean>>>() {
        }.getType();
        HttpClientHelper.postJson(getActivity(), "https://server.example:8801/home/api100", se, new JsonResponseHandler<AppBaseData<List<MyClientBean>>>(type) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String error_response, AppBaseData<List<MyClientBean>> YsgPreferenceResult) {
                // The response can arrive after the fragment has left its activity, and both
                // callbacks then return without touching the UI.
                if (getActivity() == null) {
                    return;
                }
                if (throwable.getMessage() != null) {
                    // Only this exact message sends the user back to login. Other failures are
                    // ignored and show no message.
                    if (throwable.getMessage().equals("0000")) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivity(getActivity(), LoginActivity.class, null);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String raw_response, AppBaseData<List<MyClientBean>> YsgPreferenceResult) {
                if (getActivity() == null) {
                    return;
                }
                if (YsgPreferenceResult != null && YsgPreferenceResult.getRetData() != null) {
                    List<MyClientBean> retData = YsgPreferenceResult.getRetData();
                    // Results are appended, not replacing what is there, so each successful call
                    // adds its rows after any already in the list.
                    mLists.addAll(retData);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A response without data counts as a failed request here, even when the HTTP
                    // call succeeded.
                    ToastUtils.makeText(getActivity(), ErrorMessages.serverRequestFailed).show();
                }
            }

        });
    }

}
