/*
 * Shows the buyer's orders that are waiting for shipment as a paged list with pull-to-refresh and
 * load-more, and lets the user end such an order or send a reminder for it. Each server call
 * builds a map with name, methodName and token. It puts a "para" map with the request fields and
 * the stored username and password inside it, turns the whole thing into a JSON body and posts it
 * to one endpoint. Each response is parsed into the shared errMsg holder. Successful list pages go
 * into listData, which the adapter displays, while pageIndex and totalPages decide whether
 * load-more asks for another page. setListener creates the adapter and starts the first load, and
 * later visibility changes reload from page 1.
 */
package com.velrania.medicalsupplies.module.business.morder;

import android.os.Bundle;
import android.os.Handler;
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
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderList;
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

/**
 * 订单列表中的待发货fragment
 */

public class MWaitDeliveryFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {

    /**
     * Page to request next. Every full reload resets it to 1, load-more raises it before asking,
     * and a failed load-more request lowers it back.
     */
    private int pageIndex = 1; // 填充数据时做分页标志
    /**
     * Taken from "pageSum" in the last successful response. It stays 0 until then, so a load-more
     * before any page arrives is refused.
     */
    private int totalPages = 0; // 从后台得到总页数
    /**
     * The only list the adapter shows. Reloads clear it and each successful page is appended, so
     * rows stay in page order.
     */
    private ArrayList<OrderList> listData = new ArrayList<OrderList>(); // 适配器使用的数据集合
    private RefreshLoadmoreLayout refreshArrow; // 刷新加载控件
    private ListView listView; // 列表
    private OrderListAdapter adapter; // 适配器
    /**
     * Holds only the items parsed from the latest response, before they are copied into listData.
     */
    private List<OrderList> listDataItem; // 从网络请求当前页填充数据集合
    /**
     * Result holder shared by every request on this screen and filled by ADataManager. It is
     * created in onCreate, so it must exist before any request callback runs.
     */
    private BBase errMsg;
    private LinearLayout dataShow, noDataShow; // “有数据”和“没有数据”两种状态需要的显示隐藏布局
    private String searchValve = ""; // 搜索关键字
    /**
     * This filter and the two time bounds come from the arguments bundle in findView and are sent
     * with every list request.
     */
    private String orderType = "";
    private String startTime = "";
    private String endTime = "";
    private SingleBottomDialog singleBottomDialog; // 催单提醒的弹框
    /**
     * Points to the most recently created instance, set in onCreate.
     */
    public static MWaitDeliveryFragment wdFragment; // 全局的对象

    // 初始化数据
    @SuppressWarnings("unchecked")
    private void initWaitDeliveryData() {

        // Identity "1" sends type 1. Any other value, including the empty default, sends type 2.
        String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", ""); // 用户身份

        // 第一步：得到API100+对象
        Map<String, Object> data = new HashMap<>();
        data.put("name", "order");
        data.put("methodName", "get_buyer_orders");
        data.put("token", SpUtils.getString(getActivity(), "token", ""));

        // 第二步：得到请求参数集合
        Map<String, Object> map = new HashMap<>();
        map.put("searchValue", searchValve); // 搜索框中输入的内容
        map.put("orderType", orderType); // 订单类别
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("pageIndex", pageIndex); // 第几页
        // Captured before the request so the callbacks know whether this was an append. For
        // example, pageIndex 3 gives true: success keeps the existing rows, and failure steps
        // pageIndex back to 2.
        final boolean loadingMore = pageIndex > 1;
        // The page size is sent as the string "10", while pageIndex is sent as an int.
        map.put("pageSize", "10"); // 每页多少个
        List<String> li = new ArrayList<>(); // 订单状态
        li.add("wait_send");
        // The status list has a single entry, so only orders waiting to be sent are returned.
        map.put("status", li);
        // 处理身份
        if ("1".equals(identity)) {
            map.put("type", 1);
        } else {
            map.put("type", 2);
        }

        // 第三步：添加访问相关的参数
        String userName = SpUtils.getString(getActivity(), "username", "");
        String passWord = SpUtils.getString(getActivity(), "password", "");
        map.put("username", userName);
        map.put("password", passWord);
        map.put("userType", "ordinaryUser");

        // 第四步：把两个JSON放到一个集合中
        data.put("para", map);

        // 第五步：转换
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(data);

        // The loading dialog stays up until the success or failure callback dismisses it. onFinish
        // does not touch it.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showLoading();

        // 第六步：请求
        HttpClientHelper.postJson(getActivity(), "https://supplies-api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingDialog.dismissLoading();
                if (loadingMore) {
                    // Undoes the increment from onStartLoadmore so the next load-more asks for the
                    // same page again.
                    pageIndex--;
                }
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                // Runs after either success or failure. It ends the pull animation and picks the
                // layout to show, so even a failed request leaves the list in a settled state.
                super.onFinish();
                adapter.notifyDataSetChanged();
                // arg1 tells the handler which animation to end: 0 ends the refresh and 1 ends the
                // load-more.
                handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();
                // An empty listData, for example after a first page with no orders, shows the
                // no-data layout instead of the list.
                if (listData.size() > 0) {
                    dataShow.setVisibility(View.VISIBLE);
                    noDataShow.setVisibility(View.GONE);
                } else {
                    dataShow.setVisibility(View.GONE);
                    noDataShow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismissLoading();
                try {
                    String json = new String(responseBody, "UTF-8");
                    listDataItem = new ArrayList<>();
                    listDataItem = ADataManager.getInstance().getOrderList(json, errMsg);
                    // 判断操作结果
                    if (errMsg.isSuccess()) {
                        // A page-1 request replaces the rows and later pages append. This is why
                        // refresh paths also clear listData before calling.
                        if (!loadingMore) {
                            listData.clear();
                        }
                        // 填充适配器使用的数据
                        if (listDataItem != null && listDataItem.size() > 0) {
                            listData.addAll(listDataItem);
                        }

                        // 从data中取出总页数
                        if (errMsg.getData() != null) {
                            // The page count is read from errMsg's data string. It is updated only
                            // on success, so failures keep the old totalPages.
                            JSONObject jsonObject = new JSONObject(errMsg
                                    .getData());
                            totalPages = jsonObject.optInt("pageSum");
                        }
                    } else if (errMsg.isLoseEfficacy()) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.error(getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 确定结束配送的弹框
    private void initWaitDeliveryEndDialog(final String orderId) {
        final OrderHitDialog orderHitDialog = new OrderHitDialog(getActivity());
        // Confirmation dialog for ending the order. Only the right-hand button sends the request.
        orderHitDialog.setTitleText("确定要结束该订单吗?");
        orderHitDialog.setLeftText("取消");
        orderHitDialog.setRightText("确定");
        orderHitDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderHitDialog.dismiss();
            }
        });
        orderHitDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderHitDialog.dismiss();
                // The dialog is closed before the request is sent, so a slow response does not
                // leave it on screen.
                waitDeliveryEnd(orderId);
            }
        });
        orderHitDialog.show();
    }

    // 待发货——结束订单
    private void waitDeliveryEnd(String orderId) {

        // 第一步：得到API100+对象
        Map<String, Object> data = new HashMap<>();
        data.put("name", "waybill");
        data.put("methodName", "finish_receive_goods");
        data.put("token", SpUtils.getString(getActivity(), "token", ""));

        // 第二步：得到请求参数集合
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId); // 订单id

        // 第三步：添加访问相关的参数
        String userName = SpUtils.getString(getActivity(), "username", "");
        String passWord = SpUtils.getString(getActivity(), "password", "");
        map.put("username", userName);
        map.put("password", passWord);
        map.put("userType", "ordinaryUser");

        // 第四步：把两个JSON放到一个集合中
        data.put("para", map);

        // 第五步：转换
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(data);

        // 第六步：请求
        HttpClientHelper.postJson(getActivity(), "https://supplies-api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    ADataManager.getInstance().getStatus(json, errMsg);

                    // 判断操作结果
                    if (errMsg.isSuccess()) {
                        // The success text shown to the user is read straight from the response's
                        // "message" field.
                        JSONObject jsonObject = new JSONObject(json);
                        String message = jsonObject.optString("message");
                        ToastUtils.success(getActivity(), message).show();
                        // After the order ends, the list is emptied and reloaded from page 1 so
                        // the ended order drops out of the list.
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        initWaitDeliveryData();
                    } else if (errMsg.isLoseEfficacy()) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.error(getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 待发货——催单
    private void waitDeliveryReminder(String orderId, final int position) {

        // 第一步：得到API100+对象
        Map<String, Object> data = new HashMap<>();
        data.put("name", "order");
        data.put("methodName", "reminder_by_id");
        data.put("token", SpUtils.getString(getActivity(), "token", ""));

        // 第二步：得到请求参数集合
        Map<String, Object> map = new HashMap<>();
        // This request names the order with the key "id", while the end-order request uses
        // "orderId".
        map.put("id", orderId); // 订单id

        // 第三步：添加访问相关的参数
        String userName = SpUtils.getString(getActivity(), "username", "");
        String passWord = SpUtils.getString(getActivity(), "password", "");
        map.put("username", userName);
        map.put("password", passWord);
        map.put("userType", "ordinaryUser");

        // 第四步：把两个JSON放到一个集合中
        data.put("para", map);

        // 第五步：转换
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(data);

        // 第六步：请求
        HttpClientHelper.postJson(getActivity(), "https://supplies-api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    // Only the status is parsed here. The list itself is not reloaded after a
                    // reminder.
                    ADataManager.getInstance().getStatus(json, errMsg);

                    // 判断操作结果
                    if (errMsg.isSuccess()) {
                        // 出现提醒商家的dialog
                        singleBottomDialog.show();

                        // 修改listData中的内容,更新适配器
                        listData.get(position).setReminded(true);
                        // Redraws the rows so the reminded order at position shows its new state
                        // without a reload. position must still index the same order in listData.
                        adapter.notifyDataSetChanged();

                    } else if (errMsg.isLoseEfficacy()) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.error(getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View view){
        // Taps that follow too closely after the last one are ignored.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (view.getId()){
                case R.id.tv_ensure:
                    singleBottomDialog.dismiss();
                    break;
                case R.id.all_order_group_item_wait_delivery_end:
                    // The order id is read from the tapped view's tag stored under
                    // R.string.order_id.
                    String orderIdWDE = (String) view.getTag(R.string.order_id);
                    initWaitDeliveryEndDialog(orderIdWDE);
                    break;
                case R.id.all_order_group_item_wait_delivery_reminder:
                    String orderIdWDR = (String) view.getTag(R.string.order_id);
                    // The reminded flag and the row position also come from view tags. Only orders
                    // not yet reminded send a request, so a second tap on the same order does
                    // nothing.
                    boolean isReminded = (boolean) view.getTag(R.bool.order_reminded);
                    Integer position = (Integer) view.getTag(R.integer.order_position);
                    if (!isReminded){
                        waitDeliveryReminder(orderIdWDR, position);
                    }
                    break;
            }
        }
    }

    // 刷新加载的监听
    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout layout) {
        // For example, with totalPages 3, a pull at page 3 raises pageIndex to 4, which is more
        // than 3, so the warning shows and the animation ends. pageIndex then stays past
        // totalPages until a reload resets it.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initWaitDeliveryData();
        }else{
            ToastUtils.warning(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshArrow.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout layout) {
        // A refresh starts over: it resets the page, empties the rows and hands the emptied list
        // to the adapter before loading page 1.
        pageIndex = 1;
        listData.clear();
        adapter.setItems(listData);
        initWaitDeliveryData();
    }

    /**
     * Stays false until setListener has built the adapter, so setUserVisibleHint cannot reach a
     * null adapter. It is turned off again when the view is destroyed.
     */
    private boolean isFirstInVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after setup, the list reloads from page 1. This
        // is how it picks up changes made elsewhere.
        if (isVisibleToUser && isFirstInVisible) {
            listData.clear();
            pageIndex = 1;
            adapter.setItems(listData);
            initWaitDeliveryData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Visibility changes after the view is gone must not reload, because the views and adapter
        // belong to the destroyed view.
        isFirstInVisible = false;
    }

    // listview数据填充完成的handler
    private Handler handler = new Handler() {
        // Only message 0 is handled, and it is sent from the list request's onFinish. Any other
        // message is ignored.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 刷新完成
                    if (msg.arg1 == 0) {
                        refreshArrow.refreshSuccess();
                    } else {
                        refreshArrow.loadmoreSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 刷新数据
    public void refreshData() {
        // Public full reload: it empties the rows, redraws, resets to page 1 and requests again.
        listData.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        initWaitDeliveryData();
    }

    // 将指定位置的订单标记为已催单
    public void changeStateReminder(int position) {
        // position is an index into listData. The row is marked locally without a server call.
        listData.get(position).setReminded(true);
        adapter.notifyDataSetChanged();
    }

    // 各个控件的初始化
    @Override
    protected void findView() {
        // 得到参数
        Bundle bundle = getArguments();
        // getArguments must supply the bundle. A missing key yields null, and that null is sent as
        // the filter value.
        searchValve = bundle.getString("searchValve");
        orderType = bundle.getString("orderType");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");
        refreshArrow = (RefreshLoadmoreLayout) findViewById(R.id.m_rll_wait_delivery);
        listView = (ListView) findViewById(R.id.m_lv_wait_delivery_order);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);

        // 初始化催单弹框
        singleBottomDialog = new SingleBottomDialog(getActivity());
        // The dialog is built once here and reused for every successful reminder. Its ensure
        // button is routed back to onClick through this listener.
        singleBottomDialog.setHintText("已经给供应商发送消息，请耐心等待");
        singleBottomDialog.setEnsureListener(this);

    }

    // 对象内部一些零碎数据的初始化和界面显示的初始化
    public void onCreate(Bundle arg0) {
        // Sets the static reference to this instance before any setup runs.
        wdFragment = this;
        setContentView(R.layout.m_fragment_wait_delivery);

        // errMsg is created here, before super.onCreate, because every request callback writes
        // into and reads from this one object.
        errMsg = new BBase();

        super.onCreate(arg0);
    }

    // 控件的点击事件的监听
    @Override
    protected void setListener() {
        // The adapter gets listData itself, so later clears and appends show up after
        // notifyDataSetChanged, and this fragment is passed in as the click listener for row
        // buttons.
        adapter = new OrderListAdapter(listData, getActivity(), this, "2");
        listView.setAdapter(adapter);
        refreshArrow.setOnStartListener(this);
        // The first load starts here. The flag is set only afterwards, so visibility changes
        // before this point do not start a second request.
        refreshData();
        isFirstInVisible = true;
    }

}
