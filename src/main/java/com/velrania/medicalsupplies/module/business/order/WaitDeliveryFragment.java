/*
 * Shows the orders waiting to be shipped as a paged, pull-to-refresh expandable list, filtered by
 * search, order type and time range taken from the fragment arguments. refreshData resets to page
 * 1, and load-more asks for the next page. Both go through initWaitDeliveryData, which posts a
 * JSON request and appends the parsed orders to listData, the same list the adapter draws. The
 * request's onFinish callback then refreshes the adapter, ends the refresh and load-more
 * indicators through the handler, and swaps between the data and empty views. Tapping an order
 * opens a details screen, and the adapter's button opens the deliver screen.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.OrderExpandableAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.business_data.OrderEx;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.deliver.DeliverGoodsActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;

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

/**待发货订单
 */
public class WaitDeliveryFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {

    /**
     * 1-based page number that is sent with each request. refreshData resets it to 1, load-more
     * raises it, and a failed request steps it back.
     */
    private int pageIndex = 1;
    private ExpandableListView listView;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private LinearLayout dataShow, noDataShow;
    private OrderExpandableAdapter adapter;
    private UserInfo userInfo;
    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called rather than being replaced.
     */
    private List<OrderEx.DataBean> listData = new ArrayList<>();
    /**
     * Filter values are copied from the fragment arguments in findView and sent unchanged in every
     * request.
     */
    private String searchValve = "",//搜索
            orderType = "",  //订单类型
            startTime = "", //开始时间
            endTime = ""; //结束时间
    /**
     * Page count taken from pageSum in the latest successful response. It stays 0 before any
     * response arrives, so a load-more at that point only shows the bottom-reached toast.
     */
    private int totalPages = 0;
    /**
     * Message 0 is posted from onFinish after every request. It stops both indicators and expands
     * every group, because group clicks are consumed and groups could not be opened any other way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    refreshLoadmoreLayout.refreshSuccess();
                    // 展开所有分组
                    for (int i = 0; i < listData.size(); i++) {
                        listView.expandGroup(i);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wait_delivery);
        // The cast needs the host activity to be a BaseFregmentActivity; any other host throws
        // ClassCastException here.
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {

        // Arguments must be set before the view is built, or the getString calls throw a
        // NullPointerException. A missing key yields null, and that null is then sent as the
        // filter value.
        Bundle arguments = getArguments();
        searchValve = arguments.getString("searchValve");
        orderType = arguments.getString("orderType");
        startTime = arguments.getString("startTime");
        endTime = arguments.getString("endTime");

        listView = (ExpandableListView) findViewById(R.id.elv_wait_delivery);
        listView.setGroupIndicator(null);//去掉默认带的箭头

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_wait_delivery);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        // The fragment is handed to the adapter as its click listener, and onClick below handles
        // the deliver button inside the rows.
        adapter = new OrderExpandableAdapter(getActivity(), listData, this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {

                // Consuming the click keeps the groups from collapsing, so the expansion done in
                // the handler stays in place.
                return true;//true:禁止点击收缩    false:结果相反
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

                // A tap that comes right after another is ignored, and false lets the list handle
                // it normally.
                if (CommonUtils.getInstance().isRapidRepeat()) {
                    return false;
                }

                // Only groupPosition is used, so every child row of an order opens the same
                // screen.
                OrderEx.DataBean orderEx = listData.get(groupPosition);

                String orderId = orderEx.getId();
                Map<String, String> params = new HashMap<>();
                params.put("id", orderId);

                String orderStatus = orderEx.getStatus();
                // Orders that are partly or fully sent open the sending-details screen. Any other
                // status opens the general details screen with statusIdStr "2".
                if ("partsending".equals(orderStatus) || "allsending".equals(orderStatus)) {//部分发货 || 已发货
                    ActivityLauncher.startActivity(getActivity(), OrderDetailsSendingActivity.class, params);
                } else {
                    params.put("statusIdStr", "2");
                    ActivityLauncher.startActivity(getActivity(), OrderDetailsActivity.class, params);
                }

                return true;
            }
        });

        // The listener is attached and the first page loaded before isFirstVisible is set, so
        // later visibility changes refresh only after this setup.
        refreshLoadmoreLayout.setOnStartListener(this);
        refreshData();
        isFirstVisible = true;

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.all_order_child_item_wait_delivery_tv:
                // The order id comes from the view tag stored under the R.string.order_id key.
                String orderId = (String) view.getTag(R.string.order_id);

                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);

                ActivityLauncher.startActivity(getActivity(), DeliverGoodsActivity.class, params);
                break;
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
        refreshData();
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {

        // The page is raised before the check. With totalPages 3 and pageIndex 3, it becomes 4,
        // the request is skipped, and the indicator is stopped by hand because onFinish will not
        // run.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initWaitDeliveryData();
        } else {
            ToastUtils.createWarningToast(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            this.refreshLoadmoreLayout.loadmoreSuccess();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The list is emptied before the request is sent, so the adapter shows nothing until the
        // response arrives.
        pageIndex = 1;
        listData.clear();
        adapter.setOrders(listData);
        initWaitDeliveryData();
    }

    private void initWaitDeliveryData() {

        // An identity of "1" sends type 1, and any other value, including the empty default, sends
        // type 2.
        String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");

        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "get_orders");
        // The outer envelope names the service and method and carries the token. The query fields
        // go nested under "para".
        map.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> params = new HashMap<>();
        params.put("searchValue", searchValve);
        params.put("orderType", orderType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", "10");

        // Status is sent as a list holding only "wait_send", which limits the results to orders
        // waiting for delivery.
        List<String> angleList = new ArrayList<>();
        angleList.add("wait_send");
        params.put("status", angleList);

        if ("1".equals(identity)) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
        }

        String userName = SpUtils.getString(getActivity(), "username", "");
        String pwd = SpUtils.getString(getActivity(), "password", "");

        params.put("username", userName);
        params.put("password", pwd);
        params.put("userType", "ordinaryUser");

        map.put("para", params);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        // A new loading dialog is shown for each request and dismissed in both onSuccess and
        // onFailure.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        HttpClientHelper.postJson(getActivity(), "https://api.medical-supplies.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismiss();
                try {
                    String content = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.optString("status");

                    // The server's status is read as a string. "200" means data, "515" sends the
                    // user back to login, and any other value shows the server's message.
                    if (status.equals("200")) {
                        // When page 1 arrives the list is cleared again, so the first page always
                        // replaces the list rather than being added to it.
                        if (pageIndex == 1) {
                            listData.clear();
                        }

                        JSONObject object = jsonObject.optJSONObject("retData");

                        if (object != null) {
                            Gson gson = new Gson();
                            OrderEx tempData = gson.fromJson(object.toString(), OrderEx.class);

                            if (tempData != null) {

                                List<OrderEx.DataBean> list = tempData.getData();

                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // Each order is given two child rows, which the adapter
                                        // uses to lay out every group.
                                        list.get(i).setChildCount(2);
                                    }

                                    listData.addAll(list);
                                }
                            }

                            if (tempData != null) {
                                // The page count is refreshed on every success, so load-more
                                // follows the server's latest total.
                                int pageSum = tempData.getPageSum();
                                totalPages = pageSum;
                            }
                        }

                    } else if (status.equals("515")) {
                        // All activities are closed before the login screen is launched, so the
                        // user cannot go back into the session.
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String msg = jsonObject.optString("message");
                        ToastUtils.createErrorToast(getActivity(), msg).show();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingDialog.dismiss();
                // The failed page is rolled back so the next load-more asks for it again. If page
                // 3 fails, pageIndex becomes 2 and the next load-more requests 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.createErrorToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the indicators stop and the views update
                // on every outcome.
                super.onFinish();

                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(0);

                // The views switch on the merged list, not on this response alone, so an empty
                // later page keeps the data view showing.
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

    /**
     * True only between setListener and onDestroyView, so a refresh triggered by visibility runs
     * only while the views exist.
     */
    private boolean isFirstVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after setup, the list is reloaded from page 1
        // with the current filters.
        if (isVisibleToUser) {
            //视图已初始化后再刷新
            if (isFirstVisible) {
                refreshData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstVisible = false;
    }
}
