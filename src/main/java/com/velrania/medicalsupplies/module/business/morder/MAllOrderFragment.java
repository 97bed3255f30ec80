/*
 * Shows the buyer's order list in a pull-to-refresh, load-more list and carries out the actions
 * offered on each order row. Paged data comes from one JSON endpoint: initAllOrder posts the
 * current filters and page number, then either replaces or appends to listData, the list the
 * adapter displays. Row buttons reach onClick through view tags set by the adapter, and open
 * confirm dialogs, send reminders, end or cancel orders, or load waybills. Ending or cancelling an
 * order reloads page one. The page counters, the shared errMsg holder and listData are fields
 * shared by all request callbacks.
 */
package com.velrania.medicalsupplies.module.business.morder;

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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.OrderListAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderList;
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

/**
 * Acts as the click listener for the adapter's row buttons and for the reminder dialog's ensure
 * button. Also listens for the refresh layout's pull-to-refresh and load-more gestures.
 */
public class MAllOrderFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {

    /**
     * One status holder reused by every request. ADataManager overwrites it with each response, so
     * it only holds the result of the latest parse.
     */
    private BBase errMsg;

    private RefreshLoadmoreLayout refreshArrow;//刷新加载布局

    private LinearLayout dataShow;//有数据时布局
    private LinearLayout noDataShow;//没数据时布局

    private ListView listView;
    /**
     * Set in onCreate, so it always points at the most recently created instance.
     */
    public static MAllOrderFragment allOrderFragment;
    private OrderListAdapter adapter;

    /**
     * pageIndex is 1-based. totalPages holds the server's pageSum and stays 0 until a successful
     * response sets it, so a load-more before then goes straight to the bottom-of-list warning.
     */
    private int pageIndex = 1, totalPages = 0;//页码
    /**
     * The same list object is handed to the adapter. It is only ever cleared and refilled in
     * place, so notifyDataSetChanged is enough to show changes.
     */
    private ArrayList<OrderList> listData = new ArrayList<>();//数据整合列表
    private List<OrderList> listDataItem;//数据列表
    private List<OrderCheckShopListData.DataBean> shipOrderList;//商家列表
    /**
     * Filled from the fragment arguments in findView and sent unchanged with every page request.
     * searchValve is sent under the key searchValue.
     */
    private String searchValve = "", orderType = "", startTime = "", endTime = "";//搜索关键字、订单类型、开始时间、结束时间
    /**
     * True only between setListener and onDestroyView. It stops setUserVisibleHint from loading
     * data before the adapter and views exist.
     */
    private boolean isFirstInVisible = false;//进入页面之前是否初始化数据

    /**
     * 结束时显示对话框
     */
    private void initEndDialog(final String orderId){
        // Only the right button acts: it dismisses the dialog and calls waitDeliveryEnd. The left
        // button just dismisses it.
        final OrderHitDialog hitDialog = new OrderHitDialog(getActivity());
        hitDialog.setTitleText("确定要结束该订单吗?");
        hitDialog.setLeftText("取消");
        hitDialog.setRightText("确定");

        hitDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitDialog.dismiss();
            }
        });

        hitDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitDialog.dismiss();
                waitDeliveryEnd(orderId);
            }
        });

        hitDialog.show();
    }

    /**
     * 确认取消时显示对话框
     * @param orderId
     */
    private void initWaitConfirmCancelDialog(final String orderId){
        // Same two-button pattern as initEndDialog, but confirming calls waitConfirmCancel with
        // the order id.
        final OrderHitDialog hitDialog = new OrderHitDialog(getActivity());
        hitDialog.setTitleText("确定要取消该订单吗?");
        hitDialog.setLeftText("取消");
        hitDialog.setRightText("确定");

        hitDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitDialog.dismiss();
            }
        });

        hitDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitDialog.dismiss();
                waitConfirmCancel(orderId);
            }
        });

        hitDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when CommonUtils reports a rapid repeat, so one tap cannot fire a
        // request twice.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            String orderId = null;
            String orderType = null;
            boolean reminded = false;
            int i;
            switch (view.getId()) {
                /************************************************待确认****************************************************/
                case R.id.all_order_group_item_wait_confirm_cancel://取消按钮
                    // Row buttons must carry the order id tag, and the reminder buttons also need
                    // the reminded and position tags. A missing reminded tag would throw when
                    // unboxed to boolean.
                    orderId = (String) view.getTag(R.string.order_id);
                    initWaitConfirmCancelDialog(orderId);
                    break;
                case R.id.all_order_group_item_wait_confirm_reminder://提醒发货按钮
                    orderId = (String) view.getTag(R.string.order_id);
                    reminded = (boolean) view.getTag(R.bool.order_reminded);
                    i = (Integer) view.getTag(R.integer.order_position);
                    // A row already marked reminded does nothing, so at most one reminder goes out
                    // per row while it stays marked.
                    if (!reminded) {
                        initReminder(orderId, i);
                    }
                    break;
                /************************************************待发货****************************************************/
                case R.id.all_order_group_item_wait_delivery_end://结束按钮
                    orderId = (String) view.getTag(R.string.order_id);
                    initEndDialog(orderId);
                    break;
                case R.id.all_order_group_item_wait_delivery_reminder://提醒发货按钮
                    orderId = (String) view.getTag(R.string.order_id);
                    reminded = (boolean) view.getTag(R.bool.order_reminded);
                    i = (Integer) view.getTag(R.integer.order_position);
                    if (!reminded) {
                        initReminder(orderId, i);
                    }
                    break;
                /************************************************配送中****************************************************/
                case R.id.all_order_group_item_sending_shop_list://货运单按钮
                    orderId = (String) view.getTag(R.string.order_id);
                    orderType = (String) view.getTag(R.string.order_type);
                    // The order type tag is only passed through to the waybill details screen
                    // chosen in showShipList.
                    initShipListData(orderId, orderType);
                    break;
                case R.id.all_order_group_item_sending_end://结束按钮
                    orderId = (String) view.getTag(R.string.order_id);
                    initEndDialog(orderId);
                    break;
                /************************************************已完成****************************************************/
                case R.id.all_order_group_item_complete_shop_list://货运单按钮
                    orderId = (String) view.getTag(R.string.order_id);
                    orderType = (String) view.getTag(R.string.order_type);
                    initShipListData(orderId, orderType);
                    break;
                /************************************************确认提醒****************************************************/
                case R.id.tv_ensure:
                    singleBottomDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提醒发货
     *
     * @param id       订单id
     * @param position list下标
     */
    private void initReminder(String id, final int position) {

        String url = "https://orders.example:8801/home/api100";

        String name = "order";
        String methodName = "reminder_by_id";
        String token = SpUtils.getString(getActivity(), "token", "");
        Map<String, Object> para = new HashMap<>();
        para.put("id", id);
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("methodName", methodName);
        map.put("token", token);
        map.put("para", para);
        // Every request in this class uses the same envelope: name and methodName select the
        // server action, token authenticates, and para holds the action's arguments.
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String string = null;
                try {
                    string = new String(responseBody, "UTF-8");
                    //解析数据
                    ADataManager.getInstance().getStatus(string, errMsg);
                    if (errMsg.isSuccess()) {//请求数据成功
                        singleBottomDialog.show();
                        (listData.get(position)).setReminded(true);
                        adapter.notifyDataSetChanged();
                    } else if (errMsg.isLoseEfficacy()) {//token过期了
                        // On an expired token, every screen is finished and login is opened, the
                        // same handling used by every request here.
                        AppManager.getInstance().finishAll();//结束所有界面
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.makeError(getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and errMsg are set before the base onCreate runs, so anything it triggers
        // already has both.
        allOrderFragment = this;
        setContentView(R.layout.m_fragment_all_order);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {

        // getArguments must be non-null. Any of the four keys that is missing becomes null and is
        // sent as such in para.
        Bundle args = getArguments();
        searchValve = args.getString("searchValve");
        orderType = args.getString("orderType");
        startTime = args.getString("startTime");
        endTime = args.getString("endTime");

        //刷新布局
        refreshArrow = (RefreshLoadmoreLayout) findViewById(R.id.m_rll_all_order);
        //订单列表
        listView = (ListView) findViewById(R.id.m_lv_all_order);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);

        //初始化单按钮对话框
        singleBottomDialog = new SingleBottomDialog(getActivity());
        // This dialog is shown only after a successful reminder, and its ensure button is handled
        // in onClick.
        singleBottomDialog.setHintText("已经给供应商发送消息，请耐心等待");
        singleBottomDialog.setEnsureListener(this);

    }

    @Override
    protected void setListener() {
        // The adapter receives listData itself and this fragment as the listener for its row
        // buttons.
        adapter = new OrderListAdapter(listData, getActivity(), this, "0");
        listView.setAdapter(adapter);
        refreshArrow.setOnStartListener(this);
        // Loads the first page. The flag is set afterwards, so later visibility changes reload,
        // but the initial setup does not load twice through setUserVisibleHint.
        refreshData();
        isFirstInVisible = true;
    }

    /**
     * 初始化全部数据
     */
    private void initAllOrder() {

        String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");
        String url = "https://orders.example:8801/home/api100";

        String name = "order";
        String methodName = "get_buyer_orders";
        String token = SpUtils.getString(getActivity(), "token", "");
        //请求值参数
        Map<String, Object> para = new HashMap<>();
        para.put("searchValue", searchValve);
        para.put("orderType", orderType);
        para.put("startTime", startTime);
        para.put("endTime", endTime);
        para.put("pageIndex", pageIndex);
        // Example: pageIndex 3 gives loadingMore = true, so the response is appended. If it fails,
        // pageIndex drops back to 2, and the next load-more asks for page 3 again.
        final boolean loadingMore = pageIndex > 1;
        para.put("pageSize", "10");
        // An identity of "1" sends type 1. Any other value, including the empty default, sends
        // type 2.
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
        //整体map
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("methodName", methodName);
        map.put("token", token);
        map.put("para", para);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        //加载提示框
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismiss();
                String string = null;
                try {
                    string = new String(responseBody, "UTF-8");
                    Log.d("tag", "monSuccess:全部订单 " + string);
                    //初始化
                    listDataItem = new ArrayList<>();
                    //解析数据
                    listDataItem = ADataManager.getInstance().getOrderList(string, errMsg);
                    if (errMsg.isSuccess()) {//请求数据成功
                        // Page one replaces the list; later pages append. A null or empty page
                        // adds nothing.
                        if (!loadingMore) {
                            listData.clear();
                        }
                        if (listDataItem != null && listDataItem.size() > 0)
                            listData.addAll(listDataItem);
                        // optInt gives 0 when pageSum is missing, which blocks any further
                        // load-more until a refresh.
                        if (errMsg.getData() != null) {
                            JSONObject data = new JSONObject(errMsg.getData());
                            int pageSum = data.optInt("pageSum");
                            totalPages = pageSum;
                        }
                    } else if (errMsg.isLoseEfficacy()) {//token过期了
                        AppManager.getInstance().finishAll();//结束所有界面
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.makeError(getActivity(), errMsg.getExtraData()).show();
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
                if (loadingMore) {
                    pageIndex--;
                }
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();
                // arg1 tells the handler which animation to stop: 0 for a first-page refresh, 1
                // for a load-more.
                handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();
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
     * Created in findView and reused for every successful reminder.
     */
    private SingleBottomDialog singleBottomDialog;

    /**
     * Only what 0 is handled. It ends the pull animation started by the refresh layout, so the
     * layout does not stay in its loading state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://第一页刷新
                    if (msg.arg1 == 0) {
                        refreshArrow.refreshSuccess();//刷新成功
                    } else {
                        refreshArrow.loadmoreSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
        pageIndex = 1;
        listData.clear();
        adapter.setItems(listData);
        initAllOrder();
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
        // pageIndex is raised before the check. Example: with totalPages 3 and pageIndex 3, it
        // becomes 4 and the warning shows. pageIndex is not lowered here, so it keeps rising on
        // each pull until a refresh resets it to 1.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initAllOrder();
        } else {
            ToastUtils.makeWarning(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            // Ends the load-more animation, because no request (and so no onFinish) will do it.
            refreshArrow.loadmoreSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops setUserVisibleHint from reloading while the view is gone, until setListener sets
        // the flag again.
        isFirstInVisible = false;
    }

    /**
     * 根据条件进行刷新界面
     */
    public void refreshData() {
        listData.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        initAllOrder();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment becomes visible after setup, the list is reset and page one is
        // fetched again.
        if (isVisibleToUser && isFirstInVisible) {
            listData.clear();
            pageIndex = 1;
            adapter.setItems(listData);
            initAllOrder();
        }
    }

    /**
     * 确认取消
     *
     * @param id 订单id
     */
    private void waitConfirmCancel(String id) {

        String url = "https://orders.example:8801/home/api100";
        String name = "order";
        String methodName = "close_orders";
        String token = SpUtils.getString(getActivity(), "token", "");
        //请求值参数
        Map<String, Object> para = new HashMap<>();
        para.put("id", id);
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        //整体Map
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("methodName", methodName);
        map.put("token", token);
        map.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);


        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String string = null;
                try {
                    string = new String(responseBody, "UTF-8");
                    //解析数据
                    ADataManager.getInstance().getStatus(string, errMsg);
                    if (errMsg.isSuccess()) {//请求数据成功
                        // The toast text is read again from the raw response's message field. Any
                        // parse error is caught below and only logged.
                        JSONObject data = new JSONObject(string);
                        String msg = data.optString("message");
                        ToastUtils.makeSuccess(getActivity(), msg).show();
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        initAllOrder();
                    } else if (errMsg.isLoseEfficacy()) {//token过期了
                        AppManager.getInstance().finishAll();//结束所有界面
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.makeError(getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });

    }

    /**
     * 等待发货结束
     *
     * @param orderId 订单id
     */
    private void waitDeliveryEnd(String orderId) {
        String url = "https://orders.example:8801/home/api100";

        String name = "waybill";
        String methodName = "finish_receive_goods";
        String token = SpUtils.getString(getActivity(), "token", "");
        //请求值参数
        Map<String, Object> para = new HashMap<>();
        para.put("orderId", orderId);
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        //整体Map
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("methodName", methodName);
        map.put("token", token);
        map.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);


        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String string = null;
                try {
                    string = new String(responseBody, "UTF-8");
                    //解析数据
                    ADataManager.getInstance().getStatus(string, errMsg);
                    if (errMsg.isSuccess()) {//请求数据成功
                        JSONObject data = new JSONObject(string);
                        String msg = data.optString("message");
                        ToastUtils.makeSuccess(getActivity(), msg).show();
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        initAllOrder();
                    } else if (errMsg.isLoseEfficacy()) {//token过期了
                        AppManager.getInstance().finishAll();//结束所有界面
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.makeError(getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * 获取发货列表
     *
     * @param orderId 订单id
     */
    private void initShipListData(String orderId, final String type) {
        String url = "https://orders.example:8801/home/api100";

        String name = "waybill";
        String methodName = "get_waybills_by_order_id";
        String token = SpUtils.getString(getActivity(), "token", "");
        //请求值参数
        Map<String, Object> para = new HashMap<>();
        para.put("orderId", orderId);
        para.put("pageIndex", "1");
        para.put("pageSize", "10");
        //整体Map
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("methodName", methodName);
        map.put("token", token);
        map.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The fragment may be detached by the time the response arrives. Without the
                // activity there is nothing to show toasts or dialogs on, so the callback returns
                // early.
                if (getActivity() == null) {
                    return;
                }
                String string = null;
                try {
                    string = new String(responseBody, "UTF-8");
                    //初始化
                    shipOrderList = new ArrayList<>();
                    //解析数据
                    shipOrderList = ADataManager.getInstance().getShipOrderList(string, errMsg);
                    if (errMsg.isSuccess()) {//请求数据成功
                        // An empty list only produces a warning toast and opens no dialog.
                        if (shipOrderList.size() == 0) {
                            ToastUtils.makeWarning(getActivity(), getResources().getString(R.string.warn_message_ship_order_null)).show();
                        } else {
                            showShipList(shipOrderList, type);
                        }
                    } else if (errMsg.isLoseEfficacy()) {//token过期了
                        AppManager.getInstance().finishAll();//结束所有界面
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.makeError(getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * 显示商家列表对话框
     *
     * @param shipList 发货单列表
     */
    private void showShipList(final List<OrderCheckShopListData.DataBean> shipList, final String type) {
        //显示对话框
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        //判断是否显示
        if (!dialog.isShowing()) {
            dialog.show();
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.order_show_shop_list_dialog, null);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            if (shipList.size() <= 1) {
                dialog.setContentView(inflate, new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 3));
            } else {
                dialog.setContentView(inflate, new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 2));
            }

            ListView lv = (ListView) inflate.findViewById(R.id.order_show_shop_list_dialog_lv);
            lv.setAdapter(new OrderShopListAdapter(shipList, getActivity()));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // The chosen waybill's id, not the order id, is sent under the key orderId,
                    // together with the row's order type.
                    String id1 = shipList.get(position).getId();
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", id1);
                    map.put("type", type);
                    ActivityLauncher.startActivityFromContext(getActivity(), ShopOrderListDatailsActivity.class, map);
                }
            });
        }
    }

    /**
     * 标记为已提醒并刷新列表
     * @param position
     */
    public void changeStateReminder(int position){
        (listData.get(position)).setReminded(true);
        adapter.notifyDataSetChanged();
    }

}
