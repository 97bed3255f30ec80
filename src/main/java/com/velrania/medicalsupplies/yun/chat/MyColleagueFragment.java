/*
 * Shows the stored user's colleagues in an expandable list, one group per MyColleagueBean.
 * findView binds the adapter to mLists, setListener starts a single server request, and the
 * success callback appends the returned groups to mLists and refreshes the adapter.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.base_data.AppBaseData;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.network.JsonResponseHandler;
import com.velrania.medicalsupplies.yun.chat.adapter.MyColleagueAdapter;
import com.velrania.medicalsupplies.yun.chat.bean.MyColleagueBean;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的同事
 */
public class MyColleagueFragment extends BaseFragment {
    private ExpandableListView mExpandableListView;
    /**
     * Shared with the adapter, which reads it directly, so changes need notifyDataSetChanged to
     * show.
     */
    private List<MyColleagueBean> mLists = new ArrayList<>();
    private MyColleagueAdapter mAdapter;

    @Override
    protected void findView() {
        mExpandableListView = (ExpandableListView) findViewById(R.id.lv_my_colleague);
        // 去除自带的二级列表箭头
        mExpandableListView.setGroupIndicator(null);
        mAdapter = new MyColleagueAdapter(getActivity(), mLists);
        mExpandableListView.setAdapter(mAdapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_colleague);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        // Loading starts from setListener; nothing else here calls initData.
        initData();
    }

    /**
     * Builds a JSON body naming the user service and the get_mycollegue method, with the stored
     * token, username and password (empty strings when absent), and posts it.
     */
    public void initData() {
        Map<String, Object> paramMap = new HashMap<>();
        //用户服务
        paramMap.put("name", "user");
        //获得同事列表
        paramMap.put("methodName", "get_mycollegue");

        paramMap.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map<String, Object> userDetail = new HashMap<>();
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        userDetail.put("username", username);
        userDetail.put("password", password);
        userDetail.put("userType", "ordinaryUser");
        paramMap.put("para", userDetail);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(paramMap);
        // The TypeToken keeps the generic type so the response is parsed as AppBaseData wrapping a
        // list of MyColleagueBean.
        Type type = new TypeToken<AppBaseData<List<MyColleagueBean>>>() {
        }.getType();

        HttpClientHelper.postJson(getActivity(), "https://api.example:8801/home/api100", entity, new JsonResponseHandler<AppBaseData<List<MyColleagueBean>>>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, AppBaseData<List<MyColleagueBean>> object) {

                if (object != null && object.getRetData() != null) {

                    List<MyColleagueBean> datas = object.getRetData();
                    // Appends to whatever mLists already holds, then refreshes the list.
                    mLists.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null body or null retData shows the generic server-failure toast.
                    ToastUtils.makeText(getActivity(), ErrorMessages.serverRequestFailed).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, AppBaseData<List<MyColleagueBean>> erroObject) {
                // A failure whose message equals "0000" closes all activities and opens login;
                // other failures show nothing.
                if (throwable.getMessage() != null && throwable.getMessage().equals("0000")) {
                    AppManager.getInstance().finishAllActivities();
                    ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                }

            }
        });
    }

}
