/*
 * Shows the user's closed orders as a paged, fully expanded ExpandableListView, filtered by the
 * search text, order type and time range passed in the fragment arguments. setListener wires the
 * list and triggers the first refreshData. refreshData resets paging and calls initClosedOrder,
 * whose callbacks fill the shared listData, record totalPages and switch between the data and
 * empty layouts. Pull-to-refresh, load-more and becoming visible again all re-enter that same
 * request path, so pageIndex, totalPages and listData are shared between those triggers and the
 * response callbacks.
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

// 已关闭订单
public class ClosedOrderFragment extends BaseFragment implements View.OnClickListener,XtomRefreshLoadmoreLayout.OnStartListener {

    private LinearLayout dataShow, noDataShow;
    private ExpandableListView listView;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private OrderExpandableAdapter adapter;
    private UserInfo userInfo;
    /**
     * Page count from the last successful response. While it is still 0, any load-more is refused,
     * because pageIndex 2 already exceeds it.
     */
    private int totalPages = 0;
    /**
     * One-based page of the next or in-flight request. refreshData resets it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Handed to the adapter in findView and to setOrders in refreshData. onChildClick reads rows
     * from it by group position, so it must stay in step with what the list shows.
     */
    private List<OrderEx.DataBean> listData = new ArrayList<>();

    private String searchValve = ""; // 搜索框内容
    private String orderType = ""; // 订单种类
    private String startTime = ""; // 开始时间
    private String endTime = ""; // 结束时间

    /**
     * Message 0 is sent from onFinish after the adapter is notified, so on a later pass of the
     * message loop the refresh and load-more spinners stop and every group is expanded against the
     * new row count.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    refreshLoadmoreLayout.refreshSuccess();

                    for (int i = 0; i < listData.size(); i++) {
                        listView.expandGroup(i);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * True only from the end of setListener's first load until onDestroyView, so
     * setUserVisibleHint refreshes only after the list, adapter and layouts have been set up.
     */
    private boolean isFirstVisible = false;

    /**
     * 获取已关闭订单
     */
    private void initClosedOrder() {
        // An identity of "1" selects type 1 in the request. Any other value, including the empty
        // default when nothing is stored, selects type 2.
        String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");
        // The outer envelope names the service, the method and the stored token. The filters,
        // paging and credentials go in the nested para map.
        Map<String, Object> all = new HashMap<>();
        all.put("name", "order");
        all.put("methodName", "get_orders");
        String token = SpUtils.getString(getActivity(), "token", "");
        all.put("token", token);


        Map<String, Object> para = new HashMap<>();
        para.put("searchValue", searchValve);
        para.put("orderType", orderType);
        para.put("startTime", startTime);
        para.put("endTime", endTime);
        para.put("pageIndex", pageIndex);
        // Captured before sending, so the callbacks know this was a load-more page even if
        // pageIndex changes while the request is in flight.
        final boolean loadingMore = pageIndex > 1;
        para.put("pageSize", "10");
        List<String> status = new ArrayList();
        status.add("closed");
        para.put("status", status);


        if ("1".equals(identity)) {
            para.put("type", 1);
        } else {
            para.put("type", 2);
        }

        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        all.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(all);

        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // The response handler runs onSuccess or onFailure first and onFinish afterwards, so the
        // list refresh and the empty-state switch happen on both outcomes.
        HttpClientHelper.postJson(getActivity(), "https://api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                loadingDialog.dismiss();
                if (loadingMore) {
                    // Rolls back the increment from onStartLoadmore. For example, a failed page 2
                    // leaves pageIndex at 1, so the next load-more asks for page 2 again.
                    pageIndex--;
                }
                ToastUtils.showErrorToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                loadingDialog.dismiss();
                try {
                    String result = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");//状态
                    if ("200".equals(status)) {
                        // A first-page response replaces the list instead of appending to it. If
                        // two page-1 requests overlap, each success clears before adding, so the
                        // list ends with a single copy of the page.
                        if (!loadingMore) {
                            listData.clear();
                        }
                        JSONObject retData = jsonObject.optJSONObject("retData");
                        if (retData != null) {
                            Gson gson = new Gson();
                            OrderEx order;
                            order = gson.fromJson(retData.toString(), OrderEx.class);
                            if (order != null && order.getData() != null) {
                                List<OrderEx.DataBean> orders = order.getData();
                                for (int i = 0; i < orders.size(); i++) {
                                    // Every fetched order is given a child count of 2 before it
                                    // joins listData.
                                    orders.get(i).setChildCount(2);
                                }
                                listData.addAll(orders);
                            }

                            if (order != null) {
                                int pageSum = order.getPageSum();
                                totalPages = pageSum;
                            }
                        }
                    } else if ("515".equals(status)) { // 登录失效
                        AppManager instance = AppManager.getInstance();
                        instance.logout();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);

                    } else {
                        String errorMessage = jsonObject.optString("message");
                        ToastUtils.showErrorToast(getActivity(), errorMessage).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(0);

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


    @Override
    protected void findView() {
        Bundle arguments = getArguments();
        // getArguments must be non-null here. A missing key makes Bundle.getString return null, so
        // a filter field can end up null instead of its empty default.
        searchValve = arguments.getString("searchValve");
        orderType = arguments.getString("orderType");
        startTime = arguments.getString("startTime");
        endTime = arguments.getString("endTime");

        listView = (ExpandableListView) findViewById(R.id.elv_closed_order);
        listView.setGroupIndicator(null);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_closed_order);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);

        adapter = new OrderExpandableAdapter(getActivity(), listData, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_closed_order);
        // The host activity must be a BaseFregmentActivity, or this cast throws
        // ClassCastException.
        userInfo =  ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isFirstVisible = false;
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
        pageIndex++;
        if (pageIndex <= totalPages) {
            initClosedOrder();
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLoadmoreLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
        refreshData();
    }


    /**
     * listData is empty while page 1 is requested. If that page brings no orders, onFinish shows
     * the empty layout.
     */
    public void refreshData() {
        listData.clear();
        adapter.setOrders(listData);
        pageIndex = 1;
        initClosedOrder();
    }

    @Override
    protected void setListener() {
        // Returning true consumes group taps, so the groups expanded by the handler are never
        // collapsed by a tap.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Taps that CommonUtils flags as a rapid repeat are ignored and reported as not
                // handled.
                if (CommonUtils.getInstance().isRapidRepeat()) {
                    return false;
                }

                OrderEx.DataBean dataBean = listData.get(groupPosition);

                String orderId = dataBean.getId();
                Map<String, String> map = new HashMap<>();
                map.put("id", orderId);

                String status = dataBean.getStatus();
                // Orders in partsending or allsending status open the sending-details screen with
                // only the id. All other orders open the general details screen with statusIdStr
                // "5".
                if ("partsending".equals(status) || "allsending".equals(status)) {
                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsSendingActivity.class, map);

                } else {
                    map.put("statusIdStr", "5");
                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsActivity.class, map);
                }


                return true;
            }
        });

        refreshLoadmoreLayout.setOnStartListener(this);

        refreshData();

        isFirstVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isFirstVisible) {
            refreshData();
        }

    }

}
