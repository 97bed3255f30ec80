/*
 * Shows one order's full details and lets the user act on it according to its status. The base
 * activity's hooks fill orderId and statusId from the intent, bind the widgets, and then call
 * setListener, which starts loadOrderDetail. That request fills the views and stores orderStatus,
 * orderIdValue and contactPhone, which later clicks read. Confirming or cancelling posts a
 * check_orders request and then refreshes the list fragment the user came from, chosen by
 * statusId. Viewing waybills fetches the order's waybills and lists them in a dialog that opens
 * the chosen one.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.OrderDetailsAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderDetailsData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.deliver.DeliverGoodsActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Widgets bound in findView. Callbacks from the network requests write to these directly, so
     * findView must have run before any request is sent.
     */
    private TextView stateText, timeText, contactPersonText, contactPhoneText, addressText, codeText, copyButton, nameText, goodsTypeText, goodsNumText;
    private TextView shipTypeText, shipNumText, allMoneyText, contractNameText, createTimeText, orderStateText, requireText, spdText, seeShopListBtn;
    private ImageView stateImage, arrowImage;
    private RelativeLayout stateLayout;
    /**底部按钮*/
    private LinearLayout btnTwoLayout,btnOneLayout;
    /**
     * Which of these two layouts is shown is decided by the order status in loadOrderDetail, and
     * again in confirmOrder after a successful confirm.
     */
    private LinearLayout goodsShipLayout,waitDeliveryLayout;//物流信息布局，待发货布局
    /**
     * These buttons are inside btnTwoLayout, which is shown only for wait_check orders, so confirm
     * and cancel can only be reached from that state.
     */
    private TextView waitConfirmCancelBtn, waitConfirmOkBtn;
    /**
     * Opens DeliverGoodsActivity for orderIdValue. It is reachable only while waitDeliveryLayout
     * is visible.
     */
    private TextView waitDeliveryBtn;//待发货按钮
    //物品明细
    private List<OrderDetailsData.OrderDetailsBean> orderDetailsList;
    private OrderDetailsAdapter orderDetailsAdapter;
    private MyListView detailsListView;
    /**
     * Filled from the intent extra "id" and sent as the order id in every request. getStringExtra
     * returns null when the extra is absent, so the "" default does not survive in that case.
     */
    private String orderId = "";
    /**
     * A new dialog is created on every copy click. The tv_ensure case in onClick dismisses
     * whichever dialog was created last.
     */
    private SingleBottomDialog copyDialog;
    /**
     * The order id as returned by the server. It stays "" until the detail request succeeds, and
     * it is the value passed to DeliverGoodsActivity.
     */
    String orderIdValue = "";
    /**
     * The server's status string for the order, such as "finished" or "wait_check". It decides the
     * header layout and whether tapping the state text loads waybills.
     */
    String orderStatus = "";
    /**
     * contactPhone is set only when the order has a non-empty phone, so an empty value means there
     * is no number to dial. statusId comes from the extra "statusIdStr". Per the comments below,
     * "0" means the screen was opened from all orders and "1" from the wait-confirm list.
     */
    private String contactPhone = "",statusId="";

    /**
     * Asks before cancelling. Only the right-hand button calls cancelOrder, and the dialog is
     * dismissed first. The left-hand button only closes the dialog, so nothing is sent to the
     * server.
     */
    private void showCancelDialog() {
        final OrderHitDialog itemDialog = new OrderHitDialog(mContext);
        itemDialog.setTitleText("确定要取消该订单吗?");
        itemDialog.setLeftText("取消");
        itemDialog.setRightText("确定");
        itemDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemDialog.dismiss();
            }
        });
        itemDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemDialog.dismiss();
                cancelOrder();
            }
        });
        itemDialog.show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Request envelope shared by all calls in this class. "name" and "methodName" pick the
        // server handler, "token" comes from preferences, and the business fields go in the nested
        // "para" map.
        Map<String, Object> orderParams = new HashMap<>();
        orderParams.put("name", "order");
        orderParams.put("methodName", "check_orders");//更新待确认订单状态
        orderParams.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, String> paramsPara = new HashMap<>();
        paramsPara.put("id", orderId);//订单id
        paramsPara.put("status", "-1");//订单状态，-1 取消
        // The stored credentials come from preferences and default to "" when nothing was saved.
        // They are sent with the order id inside "para".
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        paramsPara.put("username", username);
        paramsPara.put("password", password);
        paramsPara.put("userType", "ordinaryUser");
        orderParams.put("para", paramsPara);
        // The nested maps are serialized into a single JSON entity for the POST body.
        StringEntity para = CommonUtils.getInstance().buildJsonBody(orderParams);
        // Sent asynchronously, so this method returns at once. All outcomes are handled in the
        // handler below, which updates views and toasts.
        HttpClientHelper.postJson(mContext, "https://orders.example:8801/home/api100", para, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    //服务器返回数据
                    String response = new String(responseBody, "UTF-8");
                    JSONObject body = new JSONObject(response);
                    if (body != null) {
                        // org.json's optString returns "" rather than null when the key is
                        // missing, so a body without "status" goes to the error branch below.
                        String code = body.optString("status");
                        if (code != null) {
                            //如果状态值是正确的200
                            if ("200".equals(code)) {
                                ToastUtils.showSuccess(mContext, body.optString("message")).show();
                                // Refreshes only the list this screen was opened from, through
                                // that fragment's static instance. Any other statusId refreshes
                                // nothing.
                                if("0".equals(statusId)){//如果是全部订单来的
                                    AllOrderFragment.allOrderFragment.refreshData();
                                }else if("1".equals(statusId)){//如果是待确认界面来的
                                    WaitConfirmFragment.wcfFragment.refreshData();
                                }
                                // The order is gone from the wait-confirm state, so the detail
                                // screen closes instead of redrawing.
                                finish();
                            } else {
                                // A "reason" under retData is preferred to the top-level message.
                                // Because optString never returns null, any retData object wins,
                                // even one with an empty or missing reason.
                                if (body.optJSONObject("retData") != null && body.optJSONObject("retData").optString("reason") != null) {
                                    ToastUtils.showError(mContext, body.optJSONObject("retData").optString("reason")).show();
                                } else {
                                    ToastUtils.showError(mContext, body.optString("message")).show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * 展示发货门店对话框
     */
    private void showShopListDialog(final List<OrderCheckShopListData.DataBean> list) {
        // Lists the waybill entries and opens the detail screen for the one tapped. The dialog is
        // shown before its content is set, as the inline comment requires.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.show();//先show，避免拿宽高出现NULLPointException
        View v_d = LayoutInflater.from(mContext).inflate(
                R.layout.order_show_shop_list_dialog, null);
        Display display = getWindowManager().getDefaultDisplay();
        // The dialog is sized from the screen size. For example, on a 1080×1920 display it is 972
        // wide and 640 high for one entry (1920/3), or 960 high for two or more (1920/2).
        int dialog_w = display.getWidth();
        int dialog_h = display.getHeight();
        if (list.size() <= 1) {
            dialog.setContentView(v_d, new ViewGroup.LayoutParams(
                    dialog_w * 90 / 100, dialog_h * 1 / 3));
        } else {
            dialog.setContentView(v_d, new ViewGroup.LayoutParams(
                    dialog_w * 90 / 100, dialog_h * 1 / 2));
        }
        // The list view comes from the inflated dialog layout, not the activity, so it must be
        // looked up on v_d.
        ListView lv = (ListView) v_d.findViewById(R.id.order_show_shop_list_dialog_lv);
        OrderShopListAdapter adapter = new OrderShopListAdapter(list, mContext);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The tapped entry's own id is passed on under the key "orderId", which
                // ShopOrderListDatailsActivity reads. The dialog closes first so it is not left
                // behind the new screen.
                String id_shop = list.get(position).getId();
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", id_shop);
                ActivityLauncher.startActivityFromContext(OrderDetailsActivity.this.mContext, ShopOrderListDatailsActivity.class, params);
            }
        });
    }

    /**
     * Same two-button pattern as showCancelDialog, but the right-hand button calls confirmOrder.
     */
    private void showConfirmDialog() {
        final OrderHitDialog itemDialog = new OrderHitDialog(mContext);
        itemDialog.setTitleText("确定要确认该订单吗?");
        itemDialog.setLeftText("取消");
        itemDialog.setRightText("确定");
        itemDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemDialog.dismiss();
            }
        });
        itemDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemDialog.dismiss();
                confirmOrder();
            }
        });
        itemDialog.show();
    }

    /**
     * 确认订单
     */
    private void confirmOrder() {
        Map<String, Object> orderParams = new HashMap<>();
        orderParams.put("name", "order");
        // Same handler as cancelOrder. Only the status value sent differs.
        orderParams.put("methodName", "check_orders");//更新待确认订单状态
        orderParams.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, String> paramsPara = new HashMap<>();
        paramsPara.put("id", orderId);//订单id
        paramsPara.put("status", "1");//订单状态，1 已确认
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        paramsPara.put("username", username);
        paramsPara.put("password", password);
        paramsPara.put("userType", "ordinaryUser");
        orderParams.put("para", paramsPara);
        StringEntity para = CommonUtils.getInstance().buildJsonBody(orderParams);
        HttpClientHelper.postJson(mContext, "https://orders.example:8801/home/api100", para, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    //服务器返回数据
                    String response = new String(responseBody, "UTF-8");
                    JSONObject body = new JSONObject(response);
                    if (body != null) {
                        String code = body.optString("status");
                        if (code != null) {
                            //如果状态值是正确的200
                            if ("200".equals(code)) {
                                ToastUtils.showSuccess(mContext, body.optString("message")).show();
                                //更新界面
                                stateText.setText("订单待发货");
                                orderStateText.setText("待发货");
                                orderStateText.setTextColor(Color.parseColor("#fbb220"));
                                arrowImage.setVisibility(View.GONE);
                                stateImage.setImageResource(R.mipmap.ic_order_d_wait_send);
                                // Hides the confirm/cancel pair and shows the delivery layout in
                                // its place, so the order cannot be confirmed twice from this
                                // screen.
                                btnOneLayout.setVisibility(View.GONE);
                                waitDeliveryLayout.setVisibility(View.VISIBLE);
                                btnTwoLayout.setVisibility(View.GONE);
                                goodsShipLayout.setVisibility(View.GONE);
                                //更新列表信息
                                if("0".equals(statusId)){//如果是全部订单来的
                                    AllOrderFragment.allOrderFragment.refreshData();
                                }else if("1".equals(statusId)){//如果是待确认界面来的
                                    WaitConfirmFragment.wcfFragment.refreshData();
                                }
                                
                            } else {
                                if (body.optJSONObject("retData") != null && body.optJSONObject("retData").optString("reason") != null) {
                                    ToastUtils.showError(mContext, body.optJSONObject("retData").optString("reason")).show();
                                } else {
                                    ToastUtils.showError(mContext, body.optString("message")).show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * 查看物流
     */
    private void loadWaybills() {
        // Fetches waybills for this order using the same envelope format. Only page 1 with a page
        // size of 10 is asked for, so at most the first ten entries can be listed.
        Map<String, Object> orderParams = new HashMap<>();
        orderParams.put("name", "waybill");
        orderParams.put("methodName", "get_waybills_by_order_id");//根据订单id获取物流列表(分页)
        orderParams.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, String> paramsPara = new HashMap<>();
        paramsPara.put("orderId", orderId);//订单id
        paramsPara.put("pageIndex", "1");
        paramsPara.put("pageSize", "10");
        orderParams.put("para", paramsPara);
        StringEntity para = CommonUtils.getInstance().buildJsonBody(orderParams);
        HttpClientHelper.postJson(mContext, "https://orders.example:8801/home/api100", para, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    //服务器返回数据
                    String response = new String(responseBody, "UTF-8");
                    JSONObject body = new JSONObject(response);
                    if (body != null) {
                        String code = body.optString("status");
                        //如果状态值是正确的200
                        if ("200".equals(code)) {
                            if (body.optJSONObject("retData") != null) {
                                JSONObject retData = body.optJSONObject("retData");
                                // Gson maps retData onto OrderCheckShopListData. Fields missing
                                // from the JSON stay at their Java defaults, which is why
                                // getData() is checked for null.
                                OrderCheckShopListData orderCheckShopListData = new Gson().fromJson(retData.toString(), OrderCheckShopListData.class);
                                if (orderCheckShopListData != null && orderCheckShopListData.getData() != null) {
                                    List<OrderCheckShopListData.DataBean> data_list = orderCheckShopListData.getData();
                                    // An empty list gives a warning instead of an empty dialog. A
                                    // non-empty list opens the selection dialog.
                                    if (data_list.size() == 0) {
                                        ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_ship_order_null)).show();
                                    } else {
                                        showShopListDialog(data_list);//展示对话框
                                    }
                                } else {
                                    ToastUtils.showError(mContext, getResources().getString(R.string.error_message_get_ship_order)).show();
                                }
                            } else {
                                ToastUtils.showError(mContext, getResources().getString(R.string.error_message_get_ship_order)).show();
                            }
                        } else {
                            // A non-200 status shows the server's message. Unlike the detail
                            // request, code 515 gets no special handling here.
                            ToastUtils.showError(mContext, body.optString("message")).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    @Override
    protected void findView() {
        setTitle("订单详情");
        //订单详情
        stateText = (TextView) findViewById(R.id.tv_order_details_state);//订单状态
        arrowImage = (ImageView) findViewById(R.id.img_order_details_arrow);//右箭头
        timeText = (TextView) findViewById(R.id.tv_order_details_time);//订单status属性时间
        stateImage = (ImageView) findViewById(R.id.iv_order_details_state);//订单status属性图标
        stateLayout = (RelativeLayout) findViewById(R.id.ll_order_details_state);//订单状态布局
        // Makes the state header focusable in touch mode and gives it focus, so this layout, not
        // another view, holds focus when the screen opens.
        stateLayout.setFocusable(true);//控件内部控制焦点
        stateLayout.setFocusableInTouchMode(true);
        stateLayout.requestFocus();
        stateLayout.requestFocusFromTouch();
        //收货信息
        contactPersonText = (TextView) findViewById(R.id.tv_order_details_contact_person);//联系人
        contactPhoneText = (TextView) findViewById(R.id.tv_order_details_contact_phone);//联系电话
        addressText = (TextView) findViewById(R.id.tv_order_details_address);//地址
        codeText = (TextView) findViewById(R.id.tv_order_details_code);//订单编号
        copyButton = (TextView) findViewById(R.id.tv_order_details_copy);//复制按钮
        //基础信息
        nameText = (TextView) findViewById(R.id.tv_order_details_name);//供应商名称
        goodsTypeText = (TextView) findViewById(R.id.tv_order_details_goods_type);//商品种数
        goodsNumText = (TextView) findViewById(R.id.tv_order_details_goods_num);//商品总数
        goodsShipLayout = (LinearLayout) findViewById(R.id.ll_order_details_goods_ship_hide);//物流信息
        shipTypeText = (TextView) findViewById(R.id.tv_order_details_goods_ship_type);//已发货种数
        shipNumText = (TextView) findViewById(R.id.tv_order_details_goods_ship_num);//已发货商品数量
        allMoneyText = (TextView) findViewById(R.id.tv_order_details_all_money);//订单金额
        contractNameText = (TextView) findViewById(R.id.tv_order_details_contract_name);//关联合同
        createTimeText = (TextView) findViewById(R.id.tv_order_details_create_time);//下单时间
        orderStateText = (TextView) findViewById(R.id.tv_order_details_order_state);//订单状态
        requireText = (TextView) findViewById(R.id.tv_order_details_require);//其他要求
        spdText = (TextView) findViewById(R.id.tv_order_details_spd);//SPD仓库
        //订单状态按钮
        btnTwoLayout = (LinearLayout) findViewById(R.id.ll_order_detail_btn_two_hide);//两个按钮
        waitConfirmCancelBtn = (TextView) findViewById(R.id.order_detail_wait_confirm_cancel);//取消订单
        waitConfirmOkBtn = (TextView) findViewById(R.id.order_detail_wait_confirm_ok);//确认订单
        btnOneLayout = (LinearLayout) findViewById(R.id.ll_order_detail_btn_one_hide);//一个按钮
        seeShopListBtn = (TextView) findViewById(R.id.order_detail_see_shop_list);//查看物流
//物品明细
        detailsListView = (MyListView) findViewById(R.id.lv_order_details);
        waitDeliveryLayout = (LinearLayout) findViewById(R.id.layout_wait_delivery);//待发货
        waitDeliveryBtn= (TextView) findViewById(R.id.tv_wait_delivery);
    }

    @Override
    protected void getExras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");//订单id
        statusId=intent.getStringExtra("statusIdStr");
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_order_details_state:
            case R.id.img_order_details_arrow://查看物流
                // Waybills load only for finished and received_no_pay orders, the only states
                // where the arrow is made visible. In other states tapping the state text does
                // nothing.
                if ("finished".equals(orderStatus)||"received_no_pay".equals(orderStatus)) {
                    loadWaybills();
                }
                break;

            case R.id.tv_order_details_contact_phone:// 打电话给联系人
                // contactPhone is filled only when the order had a phone number, so this warning
                // also covers the case where details have not loaded yet.
                if (TextUtils.isEmpty(contactPhone)) {
                    ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_no_phone)).show();
                    break;
                }
//调用系统的拨号器:
                String phoneNum = contactPhone.toString().trim();
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number pre-filled and leaves placing the
                // call to the user, so no call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);//隐式意图
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
                break;
            case R.id.tv_order_details_copy://复制
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the order-code view currently shows, which is empty if details
                // have not loaded.
                cmb.setText(codeText.getText());  //设置剪贴板的内容
                copyDialog = new SingleBottomDialog(mContext);
                copyDialog.setHintText("订单编号已复制到剪切板");
                // This activity is the dialog's confirm listener, so the dialog's tv_ensure click
                // comes back to the last case of this switch.
                copyDialog.setEnsureListener(this);
                copyDialog.show();
                break;
            case R.id.order_detail_wait_confirm_cancel://取消订单
                showCancelDialog();
                break;
            case R.id.order_detail_wait_confirm_ok://确认订单
                showConfirmDialog();
                break;
            case R.id.order_detail_see_shop_list://查看物流
                loadWaybills();
                break;
            case R.id.tv_wait_delivery://待发货
                Map<String, String> paramsOrder = new HashMap<>();
                // Passes the server-side id from the detail response, not the intent's id. It is
                // "" if the details never loaded.
                paramsOrder.put("orderId", orderIdValue);
                ActivityLauncher.startActivity(OrderDetailsActivity.this, DeliverGoodsActivity.class, paramsOrder);
                break;

            case R.id.tv_ensure:
                // copyDialog is non-null here because this id only comes from the dialog created
                // in the copy case.
                copyDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so any view lookups made while the base
        // class initializes find these views.
        setContentView(R.layout.activity_order_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        orderDetailsList = new ArrayList<>();
        orderDetailsAdapter = new OrderDetailsAdapter(orderDetailsList, this);
        detailsListView.setAdapter(orderDetailsAdapter);
        //分别设置点击监听
        stateText.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        contactPhoneText.setOnClickListener(this);
        waitConfirmCancelBtn.setOnClickListener(this);
        waitConfirmOkBtn.setOnClickListener(this);
        seeShopListBtn.setOnClickListener(this);
        waitDeliveryBtn.setOnClickListener(this);

        //请求订单详情
        loadOrderDetail();
    }



    /**
     * 请求订单详情
     */
    private void loadOrderDetail() {
        // Requests one order by id with the same credentials and envelope as the status updates.
        Map<String, Object> orderParams = new HashMap<>();
        orderParams.put("name", "order");
        orderParams.put("methodName", "get_order_by_id");
        orderParams.put("token", SpUtils.getString(this, "token", ""));
        Map<String, String> paramsPara = new HashMap<>();
        paramsPara.put("id", orderId);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        paramsPara.put("username", username);
        paramsPara.put("password", password);
        paramsPara.put("userType", "ordinaryUser");
        orderParams.put("para", paramsPara);
        StringEntity para = CommonUtils.getInstance().buildJsonBody(orderParams);
        HttpClientHelper.postJson(this, "https://orders.example:8801/home/api100", para, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    //服务器返回数据
                    String response = null;
                    response = new String(responseBody, "UTF-8");
                    JSONObject body = new JSONObject(response);
                    String code = body.optString("status");
                    //如果状态值是正确的200
                    if ("200".equals(code)) {
                        // Without retData a 200 response changes nothing on screen, though
                        // onFinish still refreshes the list.
                        if (body.optJSONObject("retData") != null) {
                            JSONObject retData = body.optJSONObject("retData");
                            //JSON解析数据
                            OrderDetailsData orderDetailsData = new Gson().fromJson(retData.toString(), OrderDetailsData.class);
                            //订单详情解析
                            if (orderDetailsData != null && orderDetailsData.getOrder() != null) {
                                OrderDetailsData.OrderBean orderBean = orderDetailsData.getOrder();
                                //订单详情
                                String code_ = orderBean.getCode();
                                // These fields are stored for later clicks. orderStatus gates the
                                // waybill tap, and orderIdValue is passed to the delivery screen.
                                orderStatus = orderBean.getStatus();
                                orderIdValue = orderBean.getId();
                                String address = orderBean.getAddress();
                                String contactName = orderBean.getContactPerson();
                                String contactPhone = orderBean.getContactPhone();
                                //下单时间、更新时间
                                String createTime = orderBean.getCreateAt();
                                String orderTime = orderBean.getUpdateAt();
                                //基础信息
                                String goodsTypeNum = orderBean.getGoodsTypeNum();
                                String goodsNum = orderBean.getGoodsNum();
                                String companyName = orderBean.getCompanyName();
                                nameText.setText(companyName);
                                //商品种数、数量、订单金额
                                String money = orderBean.getRealTotalPrice();//未保留几位小数
                                // The amount is shown with exactly three decimals and at least one
                                // integer digit. For example, "12.5" becomes "￥12.500" and ".5"
                                // becomes "￥0.500". A null or non-numeric price makes parseDouble
                                // throw, which is caught here and leaves the amount view
                                // unchanged.
                                DecimalFormat df = new DecimalFormat("0.000");
                                Log.d("tag", "totalprice" + money);
                                try {
                                    allMoneyText.setText("￥" + df.format(Double.parseDouble(money)));
                                } catch (NullPointerException | NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                goodsNumText.setText(goodsNum);//商品总数
                                goodsTypeText.setText(goodsTypeNum);//商品种数
                                //收货信息
                                codeText.setText(code_);
                                // TextUtils.isEmpty covers both null and "", and either one shows
                                // the placeholder "无".
                                if (TextUtils.isEmpty(address)) {
                                    addressText.setText("无");//收货地址
                                } else {
                                    addressText.setText(address);//收货地址
                                }
                                // The phone is added in parentheses after the name and copied into
                                // the field only when present. The local variable shadows the
                                // field, hence the explicit OrderDetailsActivity.this.
                                if (contactPhone == null || contactPhone.equals("")) {
                                    contactPersonText.setText(contactName);//联系人
                                } else {
                                    contactPersonText.setText(contactName + "(" + contactPhone + ")");//联系人(电话)
                                    OrderDetailsActivity.this.contactPhone = contactPhone;
                                }
                                //下单时间
                                createTimeText.setText(CommonUtils.formatDateTime(createTime));
                                // The header time shows the order's last update time, while the
                                // basic-info section shows when it was created.
                                timeText.setText(CommonUtils.formatDateTime(orderTime));
                                //SPD仓库
                                if (orderBean.getSpdWarehouseName() == null) {
                                    spdText.setText("无");
                                } else {
                                    String spdWarehouseName = orderBean.getSpdWarehouseName();
                                    spdText.setText("".equals(spdWarehouseName) ? "无" : spdWarehouseName);
                                }
                                if (orderBean.getOtherRequire() == null) {
                                    requireText.setText("无");//其他要求
                                } else {
                                    String otherRequire = orderBean.getOtherRequire();//其他要求
                                    requireText.setText("".equals(otherRequire) ? "无" : otherRequire);
                                }
                                //订单状态
                                if ("closed".equals(orderStatus)) {
                                    stateText.setText("订单已关闭");
                                    orderStateText.setText("已关闭");
                                    orderStateText.setTextColor(Color.parseColor("#a8b4bb"));
                                    arrowImage.setVisibility(View.GONE);
                                    stateImage.setImageResource(R.mipmap.ic_order_d_closed);
                                    btnOneLayout.setVisibility(View.GONE);//不显示底部按钮
                                    btnTwoLayout.setVisibility(View.GONE);//不显示底部按钮
                                    goodsShipLayout.setVisibility(View.GONE);//物流信息不显示
                                } else if ("finished".equals(orderStatus)) {
                                    stateText.setText("订单已完成");
                                    orderStateText.setText("已完成");
                                    orderStateText.setTextColor(Color.parseColor("#a8b4bb"));
                                    arrowImage.setVisibility(View.VISIBLE);//箭头显示
                                    stateImage.setImageResource(R.mipmap.ic_order_d_finish);//已完成图标显示
                                    btnOneLayout.setVisibility(View.VISIBLE);//底部按钮显示
                                    btnTwoLayout.setVisibility(View.GONE);//不显示底部按钮
                                    goodsShipLayout.setVisibility(View.VISIBLE);//显示物流信息
                                } else if ("sending".equals(orderStatus)) {//配送中
                                    stateText.setText("订单已发货");
                                    orderStateText.setText("配送中");
                                    orderStateText.setTextColor(Color.parseColor("#3bc995"));
                                    arrowImage.setVisibility(View.GONE);
                                    stateImage.setImageResource(R.mipmap.ic_order_d_allsending);
                                    btnOneLayout.setVisibility(View.VISIBLE);//底部按钮显示
                                    btnTwoLayout.setVisibility(View.GONE);//不显示底部按钮
                                    goodsShipLayout.setVisibility(View.GONE);//物流信息不显示
                                } else if ("received_no_pay".equals(orderStatus)) {//已签收未支付
                                    stateText.setText("订单已完成");
                                    orderStateText.setText("已完成");
                                    orderStateText.setTextColor(Color.parseColor("#a8b4bb"));
                                    arrowImage.setVisibility(View.VISIBLE);//箭头显示
                                    stateImage.setImageResource(R.mipmap.ic_order_d_finish);//已完成图标显示
                                    btnOneLayout.setVisibility(View.VISIBLE);//底部按钮显示
                                    btnTwoLayout.setVisibility(View.GONE);//不显示底部按钮
                                    goodsShipLayout.setVisibility(View.VISIBLE);//显示物流信息
                                } else if ("wait_send".equals(orderStatus)) {//待发货
                                    stateText.setText("订单待发货");
                                    orderStateText.setText("待发货");
                                    orderStateText.setTextColor(Color.parseColor("#fbb220"));
                                    arrowImage.setVisibility(View.GONE);
                                    stateImage.setImageResource(R.mipmap.ic_order_d_wait_send);
                                    btnOneLayout.setVisibility(View.GONE);//不显示底部按钮
                                    waitDeliveryLayout.setVisibility(View.VISIBLE);//待发货
                                    btnTwoLayout.setVisibility(View.GONE);//不显示底部按钮
                                    goodsShipLayout.setVisibility(View.GONE);//订单待发货时不显示物流信息
                                } else if ("wait_pay".equals(orderStatus)) {//待付款
                                    stateText.setText("待付款状态");
                                    orderStateText.setText("待付款");
                                    orderStateText.setTextColor(Color.parseColor("#fbb220"));
                                    stateImage.setImageResource(R.mipmap.ic_order_d_wait_pay);
                                    arrowImage.setVisibility(View.GONE);//不显示箭头
                                    btnOneLayout.setVisibility(View.GONE);//不显示底部按钮
                                    btnTwoLayout.setVisibility(View.GONE);//不显示底部按钮
                                    goodsShipLayout.setVisibility(View.GONE);//物流信息不显示
                                } else if ("wait_check".equals(orderStatus)) {//待确认
                                    stateText.setText("订单待确认");
                                    orderStateText.setText("待确认");
                                    orderStateText.setTextColor(Color.parseColor("#fbb220"));
                                    arrowImage.setVisibility(View.GONE);
                                    stateImage.setImageResource(R.mipmap.ic_order_d_wait_check);
                                    btnOneLayout.setVisibility(View.GONE);//不显示底部按钮
                                    btnTwoLayout.setVisibility(View.VISIBLE);//显示底部按钮
                                    goodsShipLayout.setVisibility(View.GONE);//物流信息不显示
                                }
                            }
//合同详情解析
                            if (orderDetailsData != null && orderDetailsData.getContract() != null) {
                                String contractName = orderDetailsData.getContract().getName();
                                contractNameText.setText(contractName);//合同名称
                            } else {
                                if (orderDetailsData.getOrder().isIsSpd()) {
                                    contractNameText.setText("SPD订单");//合同名称
                                    if (orderDetailsData.getOrder() != null && orderDetailsData.getOrder().getSpdWarehouseName() != null) {
                                        spdText.setText(orderDetailsData.getOrder().getSpdWarehouseName());
                                    } else {
                                        spdText.setText("无");
                                    }
                                }
                            }
                            //物品明细列表解析
                            if (orderDetailsData != null && orderDetailsData.getOrderDetails() != null) {
                                List<OrderDetailsData.OrderDetailsBean> list = orderDetailsData.getOrderDetails();
                                orderDetailsList.addAll(list);
                                int countAccount = 0;
                                for (int j = 0; j < orderDetailsList.size(); j++) {
                                    int sendAccount = orderDetailsList.get(j).getSendNum();//已发货数量
                                    countAccount = countAccount + sendAccount;
                                }
                                shipNumText.setText(countAccount+"");//已发货总数
                                // An empty list shows "0" directly. countShippedTypes would also
                                // return 0 for it.
                                if(orderDetailsList.size()==0){
                                    shipTypeText.setText("0");//已发货种数
                                }else{
                                    shipTypeText.setText(countShippedTypes(orderDetailsList)+"");//已发货种数
                                }
                            }
                        }
                    } else {
                        // Status 515 closes every activity tracked by AppManager and opens the
                        // login screen, so the user starts again from login.
                        if ("515".equals(code)) {//token过期，重新登录
                            AppManager.getInstance().finishAll();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        } else {
                            String message = body.optString("message");
                            ToastUtils.showError(mContext, message).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            // Runs after either success or failure, so the adapter always redraws whatever rows
            // were appended, including none.
            @Override//请求完成一定会执行的方法，不管成功失败
            public void onFinish() {
                super.onFinish();
                orderDetailsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts distinct showCode values among rows whose sendNum is above zero. Matching codes are
     * merged through a HashSet, and the set's size is the result. For example, rows (A, 3), (B, 0)
     * and (A, 2) collect [A, A], which reduce to {A}, so the result is 1. Row order does not
     * matter and the input list is not modified. A null showCode on a shipped row counts as one
     * distinct value, because HashSet accepts null.
     */
    public int countShippedTypes(List<OrderDetailsData.OrderDetailsBean> orderDetailsBeans) {//统计已发货种数
      
        List<String> shippedCodes=new ArrayList<>();
        //去掉重复的showCode，用于计算已发货种数
        List<String> uniqueCodes=new ArrayList<>();
        Set<String> noRepeatShowCodes=new HashSet<>();//利用Set不能出现重复值特性,去重复
        for(int i=0;i<orderDetailsBeans.size();i++){
            OrderDetailsData.OrderDetailsBean bean = orderDetailsBeans.get(i);
            String showCode = bean.getShowCode();
            int sendNum = bean.getSendNum();
            // Rows with a sendNum of zero or less are skipped, so items that have not shipped do
            // not count toward the shipped types.
            if(sendNum>0){//已发货
                shippedCodes.add(showCode);//存放已发货showCode数据
            }
        }
        noRepeatShowCodes.addAll(shippedCodes);//去掉所有重复showCode
        uniqueCodes.addAll(noRepeatShowCodes);
        return uniqueCodes.size();//已发货种数
    }


}
