/*
 * Lists orders whose status is finished or received_no_pay as a paged, fully expanded
 * ExpandableListView, filtered by the search text, order type and time range from the fragment
 * arguments. setListener wires the list and runs the first refreshData, which resets paging and
 * calls initCompleteOrder. That request's callbacks fill the shared listData, record totalPages
 * and switch between the data and empty layouts. The adapter is built with this fragment, and
 * onClick handles a shipment-list button whose view carries the row position and a type as tags.
 * checkShopListData then fetches that order's waybills and hands them to showCheckShopList, whose
 * dialog opens a waybill's details on tap.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.OrderExpandableAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderEx;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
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

// 已完成订单
public class CompleteOrderFragment extends BaseFragment implements View.OnClickListener,XtomRefreshLoadmoreLayout.OnStartListener {

    private LinearLayout dataShow, noDataShow;
    private ExpandableListView listView;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private OrderExpandableAdapter adapter;
    private UserInfo userInfo;
    /**
     * One-based page of the next or in-flight request. refreshData resets it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Handed to the adapter in findView and to setOrders in refreshData. onChildClick and
     * checkShopListData read rows from it by group position.
     */
    private List<OrderEx.DataBean> listData = new ArrayList<>();

    /**
     * Message 0 is sent from onFinish after the adapter is notified, so on a later pass of the
     * message loop both spinners stop and every group is expanded against the new row count.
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

    private String searchValve = ""; // 搜索框内容
    private String orderType = ""; // 订单种类
    private String startTime = ""; // 开始时间
    private String endTime = ""; // 结束时间
    /**
     * Page count from the last successful response. While it is 0, any load-more is refused,
     * because pageIndex 2 already exceeds it.
     */
    private int totalPages = 0;

    /**
     * True only from the end of setListener's first load until onDestroyView, so
     * setUserVisibleHint refreshes only after the list, adapter and layouts exist.
     */
    private boolean isFirstVisible = false;


    /**
     * 获取已完成的订单
     */
    private void initCompleteOrder() {
        // An identity of "1" selects type 1. Any other value, including the empty default, selects
        // type 2.
        String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");
        // The outer envelope names the service, the method and the stored token. The filters,
        // paging, statuses and credentials go in the nested para map.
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
        para.put("pageSize", "10");
        // Both statuses are sent in one list, so a single page can mix finished and
        // received_no_pay orders.
        List<String> status = new ArrayList();
        status.add("finished");
        status.add("received_no_pay");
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

        //请求接口，获取业务信息
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // The handler runs onSuccess or onFailure first and onFinish afterwards, so the list
        // refresh and the empty-state switch happen on both outcomes.
        HttpClientHelper.postJson(getActivity(), "https://api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                loadingDialog.dismiss();
                // This reads pageIndex when the failure arrives, not when the request was sent. A
                // failed page 2 drops it back to 1, so the next load-more asks for page 2 again.
                if (pageIndex > 1) {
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
                    //状态
                    String status = jsonObject.optString("status");
                    if ("200".equals(status)) {
                        // A first-page response replaces the list. If two page-1 requests overlap,
                        // each success clears before adding, so the list ends with a single copy
                        // of the page.
                        if (pageIndex == 1) {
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

        listView = (ExpandableListView) findViewById(R.id.elv_complete_order);
        listView.setGroupIndicator(null);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_complete_order);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);

        adapter = new OrderExpandableAdapter(getActivity(), listData, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils flags as a rapid repeat are dropped before any request is made.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }

        switch (v.getId()) {
            case R.id.all_order_child_item_complete_shop_list:   // 已完成状态查看发货清单
                // The button's tags carry the group position as an Integer and a type string. The
                // size check skips the fetch when that position is no longer in listData, for
                // example after a refresh has cleared it.
                Integer position = (Integer) v.getTag(R.id.order_group);
                String type = (String) v.getTag(R.string.order_type);
                if (listData.size() > position) {
                    checkShopListData(position, type);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_complete_order);
        // The host activity must be a BaseFregmentActivity, or this cast throws
        // ClassCastException.
        userInfo = ((BaseFregmentActivity)getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isFirstVisible = false;
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
        // The increment comes before the check. With totalPages 3 and pageIndex 3, pageIndex
        // becomes 4, no request is sent, and the layout's load-more spinner is stopped. pageIndex
        // stays raised until refreshData resets it.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initCompleteOrder();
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
     * pageIndex is reset before the request, so the success callback sees page 1 and replaces the
     * list instead of appending.
     */
    public void refreshData() {
        pageIndex = 1;
        listData.clear();
        adapter.setOrders(listData);
        initCompleteOrder();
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
                // "4".
                if ("partsending".equals(status) || "allsending".equals(status)) {
                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsSendingActivity.class, map);

                } else {
                    map.put("statusIdStr", "4");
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

    /**
     * 根据订单获取订单发货清单
     */
    private void checkShopListData(int position, final String type) {
        // Asks for the waybills of the order at the given position. Only page 1 with a page size
        // of 10 is requested, and no later page is fetched.
        Map<String, Object> all = new HashMap<>();
        all.put("name", "waybill");
        all.put("methodName", "get_waybills_by_order_id"); // 根据订单ID获取发货列表



        String token = SpUtils.getString(getActivity(),"token","");

        all.put("token", token);

        Map<String, Object> para = new HashMap<>();
        para.put("orderId", listData.get(position).getId());

        para.put("pageIndex", "1");
        para.put("pageSize", "10");
        all.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(all);

        // This request shows no loading dialog and touches no paging state. Its callbacks only
        // report problems or open the dialog.
        HttpClientHelper.postJson(getActivity(), "https://api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.showErrorToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {

                        String  status1 = jsonObject.optString("status"); // 状态

                        // A non-200 status shows the server's message. Missing retData or a
                        // missing data list shows the generic shipment-list error. An empty list
                        // shows the warning that no shipment order exists. Otherwise the dialog
                        // opens.
                        if ("200".equals(status1)) {

                            JSONObject retData1 = jsonObject.optJSONObject("retData");
                            if (retData1 != null) {
                                retData1 = jsonObject.optJSONObject("retData");
                                Gson gson = new Gson();
                                OrderCheckShopListData shopListData = gson.fromJson(retData1.toString(), OrderCheckShopListData.class);

                                if (shopListData != null && shopListData.getData() != null) {
                                    List<OrderCheckShopListData.DataBean> shopList = shopListData.getData();

                                    if (shopList.size() == 0) { // 未生成发货订单 弹窗提示用户
                                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.warn_message_ship_order_null)).show();

                                    } else { // 有发货订单数据
                                        showCheckShopList(shopList, type);
                                    }

                                } else {
                                    ToastUtils.showErrorToast(getActivity(), getResources().getString(R.string.error_message_get_ship_order)).show();
                                }

                            } else {
                                ToastUtils.showErrorToast(getActivity(), getResources().getString(R.string.error_message_get_ship_order)).show();

                            }
                        } else {
                            ToastUtils.showErrorToast(getActivity(), jsonObject.optString("message")).show();
                        }
                    }

                } catch (Exception e) {
                    // Any failure while parsing is only printed, so the user sees no message in
                    // that case.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 弹窗展示供货单列表
     */
    void showCheckShopList(final List<OrderCheckShopListData.DataBean> shopList, final String type) {
        // The dialog is shown first and its content is set afterwards with explicit layout
        // parameters, so the sizing below decides its window size.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_show_shop_list_dialog, null);

        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        int width = d.getWidth();
        int height = d.getHeight();

        ViewGroup.LayoutParams layoutParams;
        // Width is 90 percent of the screen; height is a third for zero or one waybill and half
        // for more. On a 1080 by 1920 screen this gives 972 by 640, or 972 by 960. Multiplying
        // before dividing keeps the integer results exact.
        if (shopList.size() <= 1) {
            layoutParams = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 3);
        } else {
            layoutParams = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 2);
        }

        dialog.setContentView(view, layoutParams);


        ListView listView = (ListView) view.findViewById(R.id.order_show_shop_list_dialog_lv);
        OrderShopListAdapter adapterCheckShopList = new OrderShopListAdapter(shopList, getActivity());
        listView.setAdapter(adapterCheckShopList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the details screen is launched.
                dialog.dismiss();

                // 供货单详情
                OrderCheckShopListData.DataBean bean = shopList.get(position);
                // The chosen waybill's own id is sent under the key orderId, together with the
                // type taken from the tapped button's tag.
                String orderId = bean.getId();

                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("type", type);
                ActivityLauncher.startActivityFromContext(getActivity(), ShopOrderListDatailsActivity.class, map);

            }
        });
    }
}
