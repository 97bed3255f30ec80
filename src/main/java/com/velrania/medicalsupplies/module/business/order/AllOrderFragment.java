/*
 * Shows a paged, filterable list of orders and lets the user act on each one. Filters arrive as
 * fragment arguments. initAllOrder posts them with the current page to the order API and appends
 * the results to listData, a list the expandable adapter shares. Button clicks inside list rows
 * come back through onClick. From there they open delivery screens, send confirm or cancel
 * requests through waitConfirmOk, or fetch waybills and show them in a dialog. refreshData resets
 * to page one and reloads, while onStartLoadmore moves to the next page until the server's page
 * count is reached.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderEx;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.deliver.DeliverGoodsActivity;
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

/**
 * Serves as the click listener for the adapter's row buttons and as the start listener for the
 * pull-to-refresh and load-more layout.
 */
public class AllOrderFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {
    private ExpandableListView listView;
    private OrderExpandableAdapter adapter;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private LinearLayout dataShow;
    private LinearLayout noDataShow;
    private UserInfo userInfo;
    /**
     * Set in onCreate, so it always points to the most recently created instance of this fragment.
     */
    public static AllOrderFragment allOrderFragment;
    /**
     * One-based page number sent as pageIndex. Load-more increments it, and refreshData and
     * handler message 1 reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * The same list object is passed to the adapter, so it is cleared and appended in place and
     * then shown with notifyDataSetChanged.
     */
    private List<OrderEx.DataBean> listData = new ArrayList<>();
    /**
     * Set from the arguments in findView and sent unchanged as searchValue on every page request.
     */
    private String searchValve = "";
    private String orderType = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Page count taken from the last successful response's pageSum. It stays 0 before the first
     * success, so load-more at that point only shows the bottom-reached warning.
     */
    private int totalPages = 0;

    @Override
    public void onCreate(Bundle arg0) {
        // The static reference, the layout and the user info are all set before the base onCreate
        // runs.
        allOrderFragment = this;
        setContentView(R.layout.fragment_all_order);
        userInfo = ((BaseFregmentActivity) getActivity())
                .getApplicationContext().getUserInfo();
        super.onCreate(arg0);
    }


    /**
     * Runs on the main thread. Message 0 ends both the refresh and load-more spinners and expands
     * every group. Message 1 empties the list, returns to page 1 and requests again, without
     * calling adapter.setOrders.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    refreshLoadmoreLayout.refreshSuccess();

                    // Every group is expanded because group clicks are consumed in setListener.
                    // Without this, the child rows that hold the action buttons would stay hidden.
                    for (int i = 0; i < listData.size(); i++) {
                        listView.expandGroup(i);
                    }

                    break;
                case 1:

                    listData.clear();
                    pageIndex = 1;
                    initAllOrder();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * False until setListener has run, so setUserVisibleHint does not start a request before the
     * views and adapter exist.
     */
    private boolean isFirstVisible = false;

    @Override
    protected void findView() {
        // getArguments must not be null here. A missing key makes getString return null, and that
        // null replaces the empty-string default for that filter.
        Bundle bundle = getArguments();
        searchValve = bundle.getString("searchValve");
        orderType = bundle.getString("orderType");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");

        listView = (ExpandableListView)findViewById(R.id.elv_all_order);
        // Passing null removes the expand/collapse arrow next to each group.
        listView.setGroupIndicator(null);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_all_order);
        dataShow = (LinearLayout)findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout)findViewById(R.id.ll_common_no_data_show);
        // Passing this makes the row buttons call onClick, which reads the order id, group index
        // and order type from tags on the clicked view.
        adapter = new OrderExpandableAdapter(getActivity(), listData, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that CommonUtils treats as rapid repeats, so a double tap cannot open two
        // screens or two dialogs.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {

            case R.id.all_order_child_item_wait_delivery_tv:
                //待发货 --> 发货
                String orderIdWaitDelivery = (String) v.getTag(R.string.order_id);
                Map<String,String> map = new HashMap<>();
                map.put("orderId",orderIdWaitDelivery);
                ActivityLauncher.startActivityFromContext(getActivity(), DeliverGoodsActivity.class,map);
                break;

            case R.id.all_order_child_item_wait_confirm_cancel:
                //待确认 --> 取消

                Integer cancelGroup = (Integer) v.getTag(R.id.order_group);
                // Only acts when the tagged group index is still inside listData, for example
                // after a refresh has emptied the list since the row was drawn.
                if (listData.size() > cancelGroup) {
                    initWaitConfirmDialog("取消",cancelGroup);
                }

                break;

            case R.id.all_order_child_item_wait_confirm_ok:
                //待确认 --> 确定
                Integer okGroup = (Integer) v.getTag(R.id.order_group);
                if (listData.size() > okGroup) {
                    initWaitConfirmDialog("确定",okGroup);
                }
                break;

            case R.id.all_order_child_item_sending_shop_list:
                //发货中 --> 查看快递单

                Integer sendingGroup = (Integer) v.getTag(R.id.order_group);
                // The order type tag is passed through the waybill dialog to the waybill detail
                // screen.
                String sendingType = (String) v.getTag(R.string.order_type);
                if (listData.size() > sendingGroup) {
                    checkShopListData(sendingGroup,sendingType);
                }
                break;

            case R.id.all_order_child_item_sending_next:
                //发货中 --> 继续发货

                String orderIdSending = (String) v.getTag(R.string.order_id);
                Map<String,String> map1 = new HashMap<>();
                map1.put("orderId",orderIdSending);
                ActivityLauncher.startActivityFromContext(getActivity(), DeliverGoodsActivity.class,map1);
                break;

            case R.id.all_order_child_item_complete_shop_list:
                //已完成 --> 查看快递单

                Integer completeGroup = (Integer) v.getTag(R.id.order_group);
                String completeType = (String) v.getTag(R.string.order_type);
                if (listData.size() > completeGroup) {
                    checkShopListData(completeGroup,completeType);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts check_orders for the order at the given group index. The "确定" type sends status "1",
     * and any other value sends "-1". A 200 response triggers a full reload from page 1, so the
     * order appears with its new status.
     */
    private void waitConfirmOk(int group,String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "check_orders");
        String token = SpUtils.getString(getActivity(), "token", "");
        map.put("token", token);

        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("id", listData.get(group).getId());

        // For example, the cancel button passes "取消", which falls through to the else branch and
        // sends status "-1".
        if ("确定".equals(type)) {
            paraMap.put("status", "1");
        }else {
            paraMap.put("status", "-1");
        }

        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        paraMap.put("username", username);
        paraMap.put("password", password);
        paraMap.put("userType", "ordinaryUser");
        map.put("para", paraMap);
        // Uses the same envelope as the other requests in this fragment: name, methodName and
        // token at the top level, with the call's own parameters nested under "para".
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        final String url = "https://api.example:8801/home/api100";
        HttpClientHelper.postJson(getActivity(), url, entity,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            String jsonStr = new String(arg2, "UTF-8");
                            JSONObject json = new JSONObject(jsonStr);

                            if (json != null) {

                                if (json.optString("status") != null) {

                                    // Order of messages: on 200, show the success message and
                                    // reload. Otherwise, if retData is present, show its reason.
                                    // If neither applies, show the top-level message.
                                    if ("200".equals(json.optString("status"))) {
                                        ToastUtils.success(getActivity(), json.optString("message")).show();
                                        refreshData();
                                    }else if(json.optJSONObject("retData") != null && json.optJSONObject("retData").optString("reason")!=null){
                                        ToastUtils.error(getActivity(),json.optJSONObject("retData").optString("reason")).show();
                                    }else {
                                        ToastUtils.error(getActivity(), json.optString("message")).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A single string chooses both the dialog title and, through waitConfirmOk, the status that is
     * sent. The right button sends the request, and the left button only closes the dialog.
     */
    private void initWaitConfirmDialog(String str, int group) {
        final OrderHitDialog dialog = new OrderHitDialog(getActivity());
        if ("确定".equals(str)) {
            dialog.setTitleText("确定要确认该订单吗?");
        }else {
            dialog.setTitleText("确定要取消该订单吗?");
        }

        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent, so its result appears as a
                // toast over the list.
                dialog.dismiss();
                waitConfirmOk(group,str);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so visibility changes do not reload the list until
        // setListener has run again for a new view.
        isFirstVisible = false;
    }

    @Override
    protected void setListener() {
        // Returning true consumes group clicks, so groups stay expanded and tapping a group header
        // does nothing.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // When the tap is a rapid repeat, false is returned and no detail screen opens.
                if (CommonUtils.getInstance().isRapidRepeat()) {
                    return false;
                }
                OrderEx.DataBean exData = listData.get(groupPosition);
                String orderId = exData.getId();
                Map<String, String> map = new HashMap<>();
                map.put("id", orderId);
                String status = exData.getStatus();
                // "partsending" and "allsending" orders open OrderDetailsSendingActivity with a
                // matching "state". Every other status opens OrderDetailsActivity with statusIdStr
                // "0". In all cases the order id is passed under "id".
                if ("partsending".equals(status)) {
                    //部分发货
                    map.put("state","partsending");
                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsSendingActivity.class, map);
                }else if ("allsending".equals(status)) {
                    //全部发货
                    map.put("state","allsending");
                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsSendingActivity.class, map);
                }else {
                    map.put("statusIdStr", "0");
                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsActivity.class, map);
                }
                return true;
            }
        });
        refreshLoadmoreLayout.setOnStartListener(this);
        // The first page is loaded here, once the listeners are in place. Only after that does
        // isFirstVisible allow loads triggered by visibility.
        refreshData();
        isFirstVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once set up, the fragment reloads from page 1 each time it becomes visible to the user
        // again, for example when its tab is reselected.
        if (isVisibleToUser && isFirstVisible) {
            refreshData();
        }
    }

    /**
     * Requests get_orders with the current filters, pageIndex and a page size of 10. type is 1
     * when the stored identity is "1" and 2 otherwise. A loading dialog stays up until the
     * response arrives.
     */
    private void initAllOrder() {
        String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "get_orders");
        String token = SpUtils.getString(getActivity(), "token", "");
        map.put("token", token);

        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("searchValue", searchValve);
        paraMap.put("orderType", orderType);
        paraMap.put("startTime", startTime);
        paraMap.put("endTime", endTime);
        paraMap.put("pageIndex", pageIndex);
        paraMap.put("pageSize", "10");
        if ("1".equals(identity)) {
            paraMap.put("type", 1);
        }else {
            paraMap.put("type", 2);
        }
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        paraMap.put("username", username);
        paraMap.put("password", password);
        paraMap.put("userType", "ordinaryUser");
        map.put("para", paraMap);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        final String url = "https://api.example:8801/home/api100";
        // A new dialog is created for each call and closed in both onSuccess and onFailure.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        HttpClientHelper.postJson(getActivity(), url, entity,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        loadingDialog.dismiss();
                        // Moves back to the page that failed so the next load-more asks for it
                        // again. On page 1 the index stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        adapter.notifyDataSetChanged();
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);

                        if (listData.size() > 0) {
                            dataShow.setVisibility(View.VISIBLE);
                            noDataShow.setVisibility(View.GONE);
                        } else {
                            dataShow.setVisibility(View.GONE);
                            noDataShow.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        loadingDialog.dismiss();
                        try {
                            String jsonStr = new String(arg2, "UTF-8");
                            JSONObject json = new JSONObject(jsonStr);
                            String status = json.optString("status");
                            if ("200".equals(status)) {
                                // Page 1 replaces the list and later pages are appended. For
                                // example, page 2 of a 3-page result adds up to 10 more orders
                                // after the first 10.
                                if (pageIndex == 1) {
                                    listData.clear();
                                }
                                JSONObject retData = json.optJSONObject("retData");
                                if (retData != null) {
                                    Gson gson = new Gson();

                                    OrderEx ex = gson.fromJson(retData.toString(), OrderEx.class);
                                    if (ex != null && ex.getData() != null) {
                                        List<OrderEx.DataBean> orderItems = ex.getData();
                                        listData.addAll(orderItems);

                                    }
                                    // Updated on every successful page, so a change in the
                                    // server's page count takes effect at the next load-more.
                                    if (ex != null) {
                                        int pageSum = ex.getPageSum();
                                        totalPages = pageSum;
                                    }
                                }

                            } else {
                                // 515：退出登录并跳转登录页
                                if ("515".equals(status)) {
                                    AppManager.getInstance().logout();
                                    ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                                } else {
                                    // Any status other than 200 or 515 shows the server's message,
                                    // and the list is left as it was.
                                    String message = json.optString("message");
                                    ToastUtils.error(getActivity(), message).show();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches up to 10 waybills, the first page only, for the order at the given index. An empty
     * result shows a warning, a result without data shows an error, and one or more waybills open
     * the picker dialog.
     */
    private void checkShopListData(final int group, final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "waybill");
        map.put("methodName", "get_waybills_by_order_id");
        String token = SpUtils.getString(getActivity(), "token", "");
        map.put("token", token);

        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("orderId", listData.get(group).getId());
        paraMap.put("pageIndex", "1");
        paraMap.put("pageSize", "10");
        map.put("para", paraMap);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        final String url = "https://api.example:8801/home/api100";
        HttpClientHelper.postJson(getActivity(), url, entity,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            String jsonStr = new String(arg2, "UTF-8");
                            Log.d("tag", "onSuccess: 订单查询发运单" + jsonStr);
                            JSONObject json = new JSONObject(jsonStr);

                            if (json != null) {

                                if ("200".equals(json.optString("status"))) {
                                    if (json.optJSONObject("retData") != null) {
                                        JSONObject retData = json.optJSONObject("retData");
                                        Gson gson = new Gson();

                                        // This local variable named listData hides the field, so
                                        // the order list is not changed here.
                                        OrderCheckShopListData listData = gson.fromJson(retData.toString(), OrderCheckShopListData.class);
                                        if (listData != null && listData.getData() != null) {
                                            List<OrderCheckShopListData.DataBean> shopList = listData.getData();
                                            if (shopList.size() == 0) {
                                                ToastUtils.warning(getActivity(),getResources().getString(R.string.warn_message_ship_order_null)).show();
                                            }else {
                                                showCheckShopList(shopList,type);
                                            }
                                        } else {
                                            ToastUtils.error(getActivity(), getResources().getString(R.string.error_message_get_ship_order)).show();
                                        }
                                    } else {
                                        ToastUtils.error(getActivity(), getResources().getString(R.string.error_message_get_ship_order)).show();
                                    }
                                } else {
                                    ToastUtils.error(getActivity(), json.optString("message")).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the waybills in a dialog 90% of the screen wide. It is one third of the screen high
     * for a single waybill and half for more. For example, on a 1080×1920 screen it is 972×640 for
     * one waybill and 972×960 for two or more.
     */
    private void showCheckShopList(final List<OrderCheckShopListData.DataBean> shopList, final String type) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_show_shop_list_dialog, null);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();// 屏幕宽度
        int height = display.getHeight();// 屏幕高度
        if (shopList.size() <= 1) {
            dialog.setContentView(view, new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 3));
        } else {
            dialog.setContentView(view, new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 2));
        }
        ListView shopListView = (ListView) view.findViewById(R.id.order_show_shop_list_dialog_lv);
        // Each row is built by OrderShopListAdapter from the list received from the server.
        shopListView.setAdapter(new OrderShopListAdapter(shopList, getActivity()));
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a waybill closes the dialog and opens its details. The waybill's own id
                // is passed under "orderId", together with the order type from the button's tag.
                dialog.dismiss();
                String retailId = shopList.get(position).getId();

                Map<String,String> map = new HashMap<>();
                map.put("orderId",retailId);
                map.put("type",type);
                ActivityLauncher.startActivityFromContext(getActivity(), ShopOrderListDatailsActivity.class,map);
            }
        });
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout layout) {
        // Increments before the check. For example, with totalPages 3 and pageIndex 3 it becomes
        // 4, fails the check, shows the bottom-reached warning and stops the load-more spinner
        // without a request.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initAllOrder();
        } else {
            ToastUtils.warning(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLoadmoreLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout layout) {
        // Pull-to-refresh shares the reset-and-reload path used after setup, on becoming visible
        // and after a successful confirm or cancel.
        refreshData();
    }

    /**
     * Resets to page 1, empties the shared list, gives it to the adapter again and starts a
     * request. The visible list is empty until onFinish redraws it.
     */
    public void refreshData() {
        pageIndex = 1;
        listData.clear();
        adapter.setOrders(listData);
        initAllOrder();
    }
}
