/*
 * Shows the current user's closed orders as a paged list with pull-to-refresh and load-more.
 * findView reads the search filters from the fragment arguments. setListener builds the adapter
 * over the shared listData and starts the first load. refreshData and setUserVisibleHint both
 * restart at page 1. initColsedlOrder posts one JSON request per page: its success handler fills
 * listData and records totalPages, and onFinish, which runs after success or failure, redraws the
 * list, stops the indicator through handler and chooses between the data view and the empty view.
 */
package com.velrania.medicalsupplies.module.business.morder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.OrderListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderList;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.http.HttpClientHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 已关闭订单
 */
public class MClosedOrderFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {

    private RefreshLoadmoreLayout refreshArrow;
    private ListView listView;

    /*无数据和无网络*/
    private LinearLayout dataShow;
    private LinearLayout noDataShow;
    private BBase errMsg;
    private List<OrderList> listDataItem;
    private int pageIndex = 1;  // 页码数
    /**
     * pageIndex is the 1-based page last requested. totalPages comes from the server's pageSum and
     * stays 0 until a response succeeds, so load-more makes no request before then.
     */
    private int totalPages = 0; // 总页数
    /**
     * This is the single list handed to the adapter. It is never reassigned, only cleared and
     * refilled in place, so the adapter always sees the current rows.
     */
    private ArrayList<OrderList> listData = new ArrayList<>();

    /*请求参数*/
    private String searchValve = "";  // 关键字
    private String orderType = "";  // 订单类型
    private String startTime = "";  // 起始时间
    private String endTime = "";    // 结束时间

    private OrderListAdapter adapter;

    /**
     * Set to true only once setListener has built the adapter and started the first load, and back
     * to false in onDestroyView. setUserVisibleHint reloads only while it is true, so it never
     * reaches a null adapter.
     */
    private boolean isFirstInVisible = false;

    /**
     * Stops the layout's indicator on the main thread. Message 0 with arg1 0 ends a
     * pull-to-refresh; any other arg1 ends a load-more. onFinish sends arg1 1 exactly when the
     * request was for a page after the first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        refreshArrow.refreshSuccess();
                    } else {
                        refreshArrow.loadmoreSuccess();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.m_fragment_closed_order);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change after the view is gone starts no reload until
        // setListener runs again for the new view.
        isFirstInVisible = false;
    }

    @Override
    protected void findView() {
        /*获取参数*/
        Bundle data = getArguments();
        searchValve = data.getString("searchValve");
        orderType = data.getString("orderType");
        startTime = data.getString("startTime");
        endTime = data.getString("endTime");

        refreshArrow = (RefreshLoadmoreLayout) findViewById(R.id.m_rll_closed_order);
        listView = (ListView) findViewById(R.id.m_lv_closed_order);

        /*无数据和无网络*/
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    @Override
    protected void setListener() {
        adapter = new OrderListAdapter(listData, getActivity(), this, "5");
        listView.setAdapter(adapter);
        refreshArrow.setOnStartListener(this);
        refreshData();
        // Set only after the first load has started, so visibility hints delivered before this
        // point do not send a second request.
        isFirstInVisible = true;
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
        // Example with totalPages 3: if page 2 is shown, pageIndex becomes 3 and page 3 is
        // requested. If page 3 is shown, it becomes 4, no request is made and the indicator is
        // stopped directly.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initColsedlOrder();
        } else {
            ToastUtils.createWarnToast(getActivity(), getResources().
                    getString(R.string.warn_message_loaded_bottom)).show();
            refreshArrow.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
        refreshData();
    }

    @Override
    public void onClick(View v) {
    }

    public void refreshData() {
        // Resets to the first page and empties the shared list before requesting, so a refresh
        // replaces the rows instead of extending them.
        pageIndex = 1;
        listData.clear();
        adapter.setItems(listData);
        initColsedlOrder();
    }

    /**
     * 已关闭订单列表数据
     */
    private void initColsedlOrder() {
        String getIdentity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");
        // The outer map names the service and method and carries the token. The nested para map
        // carries the filters, paging, status and account fields.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "get_buyer_orders");//方法名
        map.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("searchValue", searchValve);
        tempMap.put("orderType", orderType);
        tempMap.put("startTime", startTime);
        tempMap.put("endTime", endTime);
        tempMap.put("pageIndex", pageIndex);
        // Captured before the request, so the callbacks know whether this was page 1 (replace
        // rows, end the refresh) or a later page (append rows, end the load-more), even if
        // pageIndex changes in the meantime.
        final boolean loadingMore = pageIndex > 1;
        tempMap.put("pageSize", "10");

        List<String> status = new ArrayList<>();
        // Only orders with status closed are requested.
        status.add("closed");
        tempMap.put("status", status);
        // Identity "1" sends type 1. Any other value, including the empty default, sends type 2.
        if ("1".equals(getIdentity)){
            tempMap.put("type", 1);
        }else {
            tempMap.put("type", 2);
        }
        String name = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        tempMap.put("username", name);
        tempMap.put("password", password);
        tempMap.put("userType", "ordinaryUser");

        map.put("para", tempMap);
        final StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        // A new loading dialog is shown for each request and dismissed in onSuccess or onFailure.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        HttpClientHelper.postJson(getActivity(), "https://api.medsupply.example:8801/home/api100", entity,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          byte[] arg2, Throwable arg3) {
                        loadingDialog.dismiss();
                        if (loadingMore) {
                            // Rolls back the increment made in onStartLoadmore, so the next
                            // load-more asks for the same page again. For example, a failed page 2
                            // leaves pageIndex at 1.
                            pageIndex--;
                        }
                        ToastUtils.createToast(getActivity(), ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after onSuccess or onFailure, so on both paths the list is redrawn,
                        // the indicator is stopped and the empty view is chosen.
                        super.onFinish();
                        adapter.notifyDataSetChanged();
                        handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();

                        if (listData.size() > 0) {
                            dataShow.setVisibility(View.VISIBLE);
                            noDataShow.setVisibility(View.GONE);
                        } else {
                            dataShow.setVisibility(View.GONE);
                            noDataShow.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1,
                                          byte[] response) {
                        loadingDialog.dismiss();
                        try {
                            String temp = new String(response, "UTF-8");
                            listDataItem = new ArrayList<>();
                            // getOrderList parses the response text and records the outcome in
                            // errMsg, which the branches below read.
                            listDataItem = ADataManager.getInstance().getOrderList(temp, errMsg);
                            if (errMsg.isSuccess()) {
                                // A first-page response replaces any rows already present; later
                                // pages are appended.
                                if (!loadingMore) {
                                    listData.clear();
                                }
                                if (listDataItem != null && listDataItem.size() > 0)
                                    listData.addAll(listDataItem);
                                if (errMsg.getData() != null) {
                                    JSONObject json = new JSONObject(errMsg.getData());
                                    // optInt returns 0 when pageSum is absent, and then no further
                                    // load-more request is made.
                                    totalPages = json.optInt("pageSum");
                                }
                            } else if (errMsg.isLoseEfficacy()) {
                                // An expired session closes every activity and opens the login
                                // screen.
                                AppManager.getInstance().finishAllActivities();
                                ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                            } else {
                                ToastUtils.createToast(getActivity(), errMsg.getExtraData()).show();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("tag", "setUserVisibleHint: 待确认");
            // Reloads page 1 each time the page becomes visible again, but only after setListener
            // has run.
            if (isFirstInVisible) {
                listData.clear();
                pageIndex = 1;
                adapter.setItems(listData);
                initColsedlOrder();
            }
        }
    }
}
