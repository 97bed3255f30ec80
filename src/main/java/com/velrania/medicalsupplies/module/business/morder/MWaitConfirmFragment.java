/*
 * Shows the current user's buyer orders in "wait_check" status, fetched ten per page from a JSON
 * POST endpoint, with pull-to-refresh, load-more, cancel and reminder actions. initWaitConfirmData
 * builds the request from the filter arguments, the stored credentials and pageIndex. Its
 * callbacks merge results into listData, which the adapter shares, and then post a handler message
 * that stops the matching refresh or load-more indicator. Cancelling goes through a confirmation
 * dialog and then reloads page one, while a reminder only marks its row locally. The first load
 * runs in setListener, and only after that do visibility changes trigger reloads.
 */
package com.velrania.medicalsupplies.module.business.morder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.OrderListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderList;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.http.HttpClientHelper;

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
 * Acts as the click listener for the reminder dialog's ensure button and for the row buttons,
 * because it passes itself to OrderListAdapter. It also listens for the layout's refresh and
 * load-more gestures.
 */
public class MWaitConfirmFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {
    /**
     * One BBase is filled by ADataManager for the list, reminder and cancel responses alike, so it
     * holds the status of whichever response was parsed last.
     */
    private BBase errMsg;
    /**
     * One-based page number sent to the server. Load-more raises it and a failed load-more lowers
     * it again.
     */
    private int pageIndex = 1;
    /**
     * Copied from "pageSum" in the response data. It stays 0 until the first successful load, so
     * an early load-more only shows the bottom-reached toast.
     */
    private int totalPages = 0;
    /**
     * Static reference that each onCreate overwrites with the newest instance.
     */
    public static MWaitConfirmFragment wcfFragment;

    private RefreshLoadmoreLayout refreshArrow;
    private ListView listView;
    private OrderListAdapter adapter;
    private LinearLayout dataShow;
    private LinearLayout noDataShow;
    private com.velrania.medicalsupplies.common.dialog.SingleBottomDialog singleBottomDialog;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same object.
     */
    private ArrayList<OrderList> listData = new ArrayList<>();
    /**
     * Holds the last page returned by the parser. It may be null when parsing yields nothing.
     */
    private List<OrderList> listDataItem;

    // 搜索查询
    private String searchValve = "";
    /**
     * These filter fields are overwritten in findView from the arguments bundle. Bundle.getString
     * returns null for a missing key, so a value here may end up null.
     */
    private String orderType = "";
    private String startTime = "";
    private String endTime = "";

    /**
     * Becomes true only after setListener has created the adapter and started the first load.
     * Until then setUserVisibleHint must not touch the adapter or send requests.
     */
    private boolean isFirstInVisible = false;
    /**
     * Stops the indicator after a list request ends. What 0 comes from onFinish, where arg1 is 0
     * for a refresh and 1 for a load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (msg.arg1 == 0) {
                        refreshArrow.refreshSuccess();
                    } else {
                        refreshArrow.loadmoreSuccess();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        wcfFragment = this;
        setContentView(R.layout.m_fragment_wait_confirm);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // Requires arguments to be set; getArguments returning null would throw here.
        Bundle bundle = getArguments();
        searchValve = bundle.getString("searchValve");
        orderType = bundle.getString("orderType");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");

        refreshArrow = (RefreshLoadmoreLayout) findViewById(R.id.m_rll_wait_confirm_order);
        listView = (ListView) findViewById(R.id.m_lv_wait_confirm_order);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        // One dialog is reused for every successful reminder. Its ensure button is routed to
        // onClick under tv_ensure, which dismisses it.
        singleBottomDialog = new com.velrania.medicalsupplies.common.dialog.SingleBottomDialog(getActivity());
        singleBottomDialog.setHintText("已经给供应商发送消息，请耐心等待");
        singleBottomDialog.setEnsureListener(this);
    }

    @Override
    protected void setListener() {
        // The adapter receives listData itself plus this fragment as the listener for its row
        // buttons.
        adapter = new OrderListAdapter(listData, getActivity(), this, "1");
        listView.setAdapter(adapter);
        refreshArrow.setOnStartListener(this);

        // The first load starts here. The flag is set afterwards so that visibility callbacks
        // arriving earlier do nothing.
        refreshData();
        isFirstInVisible = true;
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout loadmoreLayout) {
        // A refresh restarts from page one and empties the rows before the request, so onSuccess
        // then replaces the list rather than appending to it.
        pageIndex = 1;
        listData.clear();
        adapter.setItems(listData);
        initWaitConfirmData();
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout loadmoreLayout) {
        // The page is raised before the check. For example, with totalPages 3 and pageIndex 3,
        // pageIndex becomes 4, no request is sent, and the toast shows while the load-more
        // indicator is stopped directly.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initWaitConfirmData();
        } else {
            ToastUtils.info(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshArrow.loadmoreSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped, which keeps a double tap
        // from sending two requests.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ensure:
                singleBottomDialog.dismiss();
                break;
            case R.id.all_order_group_item_wait_confirm_cancel:
                // The adapter is expected to tag each row button with the order id, and the
                // reminder button also with its reminded flag and list position. The casts fail if
                // a tag is missing.
                String order_id = (String) v.getTag(R.string.order_id);
                initWaitConfirmCancelDialog(order_id);
                break;

            case R.id.all_order_group_item_wait_confirm_reminder:
                String order_id_reminder = (String) v.getTag(R.string.order_id);
                boolean reminded = (boolean) v.getTag(R.bool.order_reminded);
                Integer order_position = (Integer) v.getTag(R.integer.order_position);
                // Orders already reminded send no second request.
                if (!reminded) {
                    waitConfirmReminder(order_id_reminder, order_position);
                }
                break;
        }
    }

    /**
     * Public entry for reloading from page one. The rows are cleared and the adapter notified
     * first, so old orders disappear while the request is pending.
     */
    public void refreshData() {
        listData.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        initWaitConfirmData();
    }

    // 获取待确认订单列表
    private void initWaitConfirmData() {

        // An identity of "1" selects type 1. Any other stored value, including the empty default,
        // selects type 2.
        String identity = SpUtils.getString(getActivity().getApplicationContext(),
                "identity", "");

        Map<String, Object> o = new HashMap<>();
        o.put("name", "order");
        o.put("methodName", "get_buyer_orders");
        o.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> p = new HashMap<>();
        p.put("searchValue", searchValve);
        p.put("orderType", orderType);
        p.put("startTime", startTime);
        p.put("endTime", endTime);
        p.put("pageIndex", pageIndex);
        // Captured as final so the callbacks know whether this request appends, even if pageIndex
        // changes before the response arrives.
        final boolean loadingMore = pageIndex > 1;
        // The page size is sent as a string while pageIndex is sent as an int.
        p.put("pageSize", "10");
        List<String> list = new ArrayList<>();
        // The status filter is a list with the single status "wait_check".
        list.add("wait_check");
        p.put("status", list);
        if ("1".equals(identity)) {
            p.put("type", 1);
        } else {
            p.put("type", 2);
        }

        // The stored username and password travel in "para" alongside the token in the outer map.
        String userName = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        p.put("username", userName);
        p.put("password", password);
        p.put("userType", "ordinaryUser");

        o.put("para", p);

        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(o);
        final com.velrania.medicalsupplies.common.customview.LoadingDialog loadingDialog = new com.velrania.medicalsupplies.common.customview.LoadingDialog(getActivity());
        // Each list request shows its own loading dialog, which is dismissed in onSuccess or
        // onFailure.
        loadingDialog.showLoading();
        HttpClientHelper.postJson(getActivity(), "https://medical-supplies.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                loadingDialog.dismissLoading();
                try {
                    String responseBodyJson = new String(responseBody, "UTF-8");
                    // The new list is replaced at once by the parser's result, which may be null
                    // and is checked before use.
                    listDataItem = new ArrayList<>();
                    listDataItem = ADataManager.getInstance().getOrderList(responseBodyJson, errMsg);

                    if (errMsg.isSuccess()) {
                        // Page one replaces the rows and later pages append to them. Example: a
                        // refresh returning 10 orders leaves 10 rows, and page 2 with 4 orders
                        // makes 14.
                        if (!loadingMore) {
                            listData.clear();
                        }
                        if (listDataItem != null && listDataItem.size() > 0) {
                            listData.addAll(listDataItem);
                        }
                        // optInt gives 0 when "pageSum" is absent, which then makes every
                        // load-more stop at the bottom toast.
                        if (errMsg.getData() != null) {
                            JSONObject jb = new JSONObject(errMsg.getData());
                            int pageSum = jb.optInt("pageSum");
                            totalPages = pageSum;
                        }
                    } else {
                        // When the session is no longer valid, every activity is closed and the
                        // login screen opens instead of showing an error.
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            com.velrania.medicalsupplies.common.utils.ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else {
                            ToastUtils.error(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // Decode and JSON errors are only logged. onFinish still runs, so the list and
                    // indicators stay consistent.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                loadingDialog.dismissLoading();
                // A failed load-more rolls the page back. For example, if page 2 fails, pageIndex
                // returns to 1 and the next load-more asks for page 2 again.
                if (loadingMore) {
                    pageIndex--;
                }
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The library calls onFinish after both success and failure, so it always
                // refreshes the rows, ends the indicator and toggles the views.
                adapter.notifyDataSetChanged();
                handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();
                // An empty list hides the data layout and shows the no-data layout instead.
                if (listData.size() > 0) {
                    dataShow.setVisibility(View.VISIBLE);
                    noDataShow.setVisibility(View.GONE);
                } else {
                    dataShow.setVisibility(View.GONE);
                    noDataShow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 待确认订单REMINDER functions
    private void waitConfirmReminder(String order_id, final int position) {
        // The position is the row index at click time. It must still point to the same order in
        // listData when the response arrives.
        Map<String, Object> o = new HashMap<>();
        o.put("name", "order");
        o.put("methodName", "reminder_by_id");
        o.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> p = new HashMap<>();
        p.put("id", order_id);

        String userName = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        p.put("username", userName);
        p.put("password", password);
        p.put("userType", "ordinaryUser");

        o.put("para", p);

        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(o);
        HttpClientHelper.postJson(getActivity(), "https://medical-supplies.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    String responseBodyJson = new String(responseBody, "UTF-8");
                    // getStatus only fills errMsg with the outcome; no order data is parsed here.
                    ADataManager.getInstance().getStatus(responseBodyJson, errMsg);
                    if (errMsg.isSuccess()) {
                        singleBottomDialog.show();
                        // Only the local row is marked reminded, with no reload. The adapter then
                        // shows the change and later taps skip the request.
                        listData.get(position).setReminded(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            com.velrania.medicalsupplies.common.utils.ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else {
                            ToastUtils.error(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure leaves the row unmarked, so the user can tap the reminder again.
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

        });
    }

    /**
     * Public way to mark a row reminded from outside. It throws if the position is outside
     * listData.
     */
    public void changeStateReminder(int position) {
        listData.get(position).setReminded(true);
        adapter.notifyDataSetChanged();
    }

    // 取消功能
    private void initWaitConfirmCancelDialog(final String order_id) {

        // A new dialog is built for each cancel tap. The left button only dismisses it; the right
        // one dismisses it and then sends the cancel request.
        final OrderHitDialog cancelDialog = new OrderHitDialog(getActivity());
        cancelDialog.setTitleText("确定要取消该订单吗?");
        cancelDialog.setLeftText("取消");
        cancelDialog.setRightText("确定");

        cancelDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                waitConfirmCancel(order_id);
            }
        });
        cancelDialog.show();
    }

    private void waitConfirmCancel(String orders_id) {
        Map<String, Object> o = new HashMap<>();
        o.put("name", "order");
        o.put("methodName", "close_orders");
        o.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> p = new HashMap<>();
        p.put("id", orders_id);

        String userName = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        p.put("username", userName);
        p.put("password", password);
        p.put("userType", "ordinaryUser");

        o.put("para", p);

        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(o);
        HttpClientHelper.postJson(getActivity(), "https://medical-supplies.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    String responseBodyJson = new String(responseBody, "UTF-8");
                    ADataManager.getInstance().getStatus(responseBodyJson, errMsg);
                    if (errMsg.isSuccess()) {
                        // The success toast reads the top-level "message" field of the raw
                        // response.
                        JSONObject jsonObject = new JSONObject(responseBodyJson);
                        ToastUtils.success(getActivity(), jsonObject.optString("message")).show();
                        // After a cancel the list is reloaded from page one rather than having the
                        // single row removed.
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        initWaitConfirmData();
                    } else {
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            com.velrania.medicalsupplies.common.utils.ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else {
                            ToastUtils.error(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the response, including JSON parsing, is only
                    // logged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag stops visibility changes from reloading while no view exists, until
        // setListener runs again.
        isFirstInVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after setup, the list is emptied and reloaded
        // from page one.
        if (isVisibleToUser && isFirstInVisible) {
            listData.clear();
            pageIndex = 1;
            adapter.setItems(listData);
            initWaitConfirmData();
        }
    }
}
