/*
 * Shows one purchase order fetched from the server and lets the user act on it according to its
 * status. The order id, list position, tab index and reminder flag arrive as intent extras. Each
 * onResume posts a get_order_by_id request, and the response fills the header, contact fields,
 * totals and line-item list, then picks which action panel is visible. The action buttons either
 * open a confirmation dialog or send a request directly, to cancel the order, finish receipt, send
 * a reminder or list the waybills. All of these requests are posted as JSON to the same endpoint
 * with the stored token. After cancel or finish succeeds, and on leaving after a successful
 * reminder, the matching order-list fragment is told to refresh or to update the row.
 */
package com.velrania.medicalsupplies.module.business.morder;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderDetailsData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements View.OnClickListener so every button, and the hint dialog's ensure button, goes
 * through the single onClick switch.
 */
public class MOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status header row; findView gives it the initial focus.
     */
    private RelativeLayout llOrderState;
    private ImageView ivOrderState;
    private TextView tvOrderState;
    private ImageView imgArrow;
    private TextView tvUpdateTime;
    private TextView tvContactPerson;  //联系人
    private TextView tvContactPhone;  //电话
    private TextView tvAddress;//送货地址
    /**
     * Shows the order code; the copy button copies whatever text this view holds.
     */
    private TextView tvCode;
    private TextView tvCopy;
    private TextView tvSupplierName;
    private TextView tvGoodsType;//种类
    private TextView tvGoodsNum;//数量
    /**
     * Row with shipped kind count and shipped quantity; loadOrderDetails makes it visible only for
     * finished and received_no_pay orders.
     */
    private LinearLayout llGoodsShip;
    private TextView tvShipType;//种类
    private TextView tvShipNum;//数量
    /**
     * Keeps its previous text when the total price cannot be parsed.
     */
    private TextView tvAllMoney;//金额
    private TextView tvContractName;//合同名称
    private TextView tvCreateTime;
    private TextView tvOrderStatus;
    private TextView tvRequire; //其他要求
    private TextView tvSpd; //SPD仓库

    /**
     * Order id from the "id" extra; sent as "id" for the detail, cancel and reminder requests and
     * as "orderId" for the finish and waybill requests.
     */
    private String orderId = "";
    /**
     * Reminder state as a string, "true" when the order is already reminded. It sets the look of
     * both reminder buttons and blocks a second reminder request; remindOrder sets it to "true" on
     * success.
     */
    private String isReminded = "";
    /**
     * Row index of this order in the list fragment that opened the screen; passed back through
     * changeStateReminder.
     */
    private int position;
    /**
     * Selects the fragment to notify: "0" the all-orders fragment, "1" wait-confirm, "2"
     * wait-delivery; any other value means no fragment is notified.
     */
    private String statusIdStr = "";
    /**
     * Backing list of orderDetailsAdapter; it is refilled in place and never reassigned, so the
     * adapter keeps seeing the current lines.
     */
    private List<OrderDetailsData.OrderDetailsBean> orderDetailsList;
    private OrderDetailsAdapter orderDetailsAdapter;
    private MyListView lvOrderDetails;
    /**
     * One result holder reused by every request; ADataManager writes the success flag,
     * session-expiry flag and error text into it, and each callback then reads them.
     */
    private BBase bBase;
    /**
     * Bottom hint dialog whose ensure button calls back into onClick. It starts with the
     * reminder-sent message and is replaced by a copy notice when the order code is copied.
     */
    private SingleBottomDialog hintDialog;
    /**
     * Waybills from the most recent waybill request.
     */
    private List<OrderCheckShopListData.DataBean> shopList;

    /**
     * Three action panels; loadOrderDetails shows at most one of them, chosen by orderStatus.
     */
    private LinearLayout llWaitConfirm;
    private LinearLayout llWaitDelivery;
    private LinearLayout llComplete;
    private TextView tvCancelOrder;
    private TextView tvConfirmReminder;
    private TextView tvEndOrder;
    private TextView tvDeliveryReminder;
    private TextView tvShopList;

    String currentOrderId = "";
    /**
     * Status string from the last successful detail load. It is empty until then, so tapping the
     * status header does nothing before the first response.
     */
    String orderStatus = "";
    /**
     * True only after a reminder succeeded on this screen; on leaving, it makes the back handlers
     * update the list row.
     */
    private Boolean reminded = false;
    /**
     * Contact phone from the last load that had one; while it is empty, tapping the phone shows a
     * warning instead of dialing.
     */
    private String phoneNumber = "";




    /**
     * Reads the launch extras. "position" must be a decimal integer string: Integer.parseInt
     * throws NumberFormatException on any other value, including a missing extra. findView reads
     * isReminded, so this must run before findView.
     */
    @Override
    protected void getExras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");
        isReminded = intent.getStringExtra("isReminded");
        position = Integer.parseInt(intent.getStringExtra("position"));
        statusIdStr = intent.getStringExtra("statusIdStr");
    }


    /**
     * Binds all views and sets the initial look of both reminder buttons from isReminded. It then
     * prepares the hint dialog that is shown after a successful reminder.
     */
    @Override
    protected void findView() {
        setTitle("订单详情");

        llOrderState = (RelativeLayout) findViewById(R.id.ll_order_details_state);
        ivOrderState= (ImageView) findViewById(R.id.iv_order_details_state);
        // Making the header focusable in touch mode and requesting focus gives it the initial
        // focus when the layout appears.
        llOrderState.setFocusable(true);
        llOrderState.setFocusableInTouchMode(true);
        llOrderState.requestFocus();
        llOrderState.requestFocusFromTouch();
        tvOrderState = (TextView) findViewById(R.id.tv_order_details_state);
        imgArrow = (ImageView) findViewById(R.id.img_order_details_arrow);
        tvUpdateTime = (TextView) findViewById(R.id.tv_order_details_time);
        tvContactPerson = (TextView) findViewById(R.id.tv_order_details_contact_person);
        tvContactPhone = (TextView) findViewById(R.id.tv_order_details_contact_phone);
        tvAddress = (TextView) findViewById(R.id.tv_order_details_address);
        tvCode = (TextView) findViewById(R.id.tv_order_details_code);
        tvCopy = (TextView) findViewById(R.id.tv_order_details_copy);
        tvSupplierName = (TextView) findViewById(R.id.tv_order_details_name);
        tvGoodsType = (TextView) findViewById(R.id.tv_order_details_goods_type);
        tvGoodsNum = (TextView) findViewById(R.id.tv_order_details_goods_num);
        llGoodsShip = (LinearLayout) findViewById(R.id.ll_order_details_goods_ship_hide);
        tvShipType = (TextView) findViewById(R.id.tv_order_details_goods_ship_type);
        tvShipNum = (TextView) findViewById(R.id.tv_order_details_goods_ship_num);
        tvAllMoney = (TextView) findViewById(R.id.tv_order_details_all_money);
        tvContractName = (TextView) findViewById(R.id.tv_order_details_contract_name);
        tvCreateTime = (TextView) findViewById(R.id.tv_order_details_create_time);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_details_order_state);
        tvRequire = (TextView) findViewById(R.id.tv_order_details_require);
        tvSpd = (TextView) findViewById(R.id.tv_order_details_spd);

        lvOrderDetails = (MyListView) findViewById(R.id.lv_order_details);
        //待确认订单状态
        llWaitConfirm = (LinearLayout) findViewById(R.id.order_details_wait_confirm);
        //待收货订单状态
        llWaitDelivery = (LinearLayout) findViewById(R.id.order_details_wait_delivery);
        // 完成订单
        llComplete = (LinearLayout) findViewById(R.id.order_details_complete);
        tvCancelOrder = (TextView) findViewById(R.id.order_details_wait_confirm_cancel);
        tvConfirmReminder = (TextView) findViewById(R.id.order_details_wait_confirm_reminder);
        tvEndOrder = (TextView) findViewById(R.id.order_details_wait_delivery_end);
        tvDeliveryReminder = (TextView) findViewById(R.id.order_details_wait_delivery_reminder);
        tvShopList = (TextView) findViewById(R.id.order_details_complete_shop_list);

        // Both reminder buttons always share one look: greyed with "已催单" when already reminded,
        // active with "我要催单" otherwise. remindOrder applies the same greyed look after success.
        if ("true".equals(isReminded)){
            tvConfirmReminder.setText("已催单");
            tvConfirmReminder.setTextColor(mContext.getResources().getColor(R.color.common_tv_color_bbb));
            tvConfirmReminder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_order_back));
            tvDeliveryReminder.setText("已催单");
            tvDeliveryReminder.setTextColor(mContext.getResources().getColor(R.color.common_tv_color_bbb));
            tvDeliveryReminder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_order_back));
        }else {
            tvConfirmReminder.setText("我要催单");
            tvConfirmReminder.setTextColor(mContext.getResources().getColor(R.color.goog_store_rb_select_color));
            tvConfirmReminder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.confirm_order_back));
            tvDeliveryReminder.setText("我要催单");
            tvDeliveryReminder.setTextColor(mContext.getResources().getColor(R.color.goog_store_rb_select_color));
            tvDeliveryReminder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.confirm_order_back));
        }

        // remindOrder shows this dialog on success; its ensure button is handled by the tv_ensure
        // case in onClick.
        hintDialog = new SingleBottomDialog(mContext);
        hintDialog.setHintText("已经给供应商发送消息，请耐心等待");
        hintDialog.setEnsureListener(this);

    }

    /**
     * Creates the adapter over the empty orderDetailsList and wires the click handlers.
     * loadOrderDetails refills that list and notifies this adapter, so this must run before the
     * first onResume.
     */
    @Override
    protected void setListener() {
        orderDetailsList = new ArrayList<OrderDetailsData.OrderDetailsBean>();
        orderDetailsAdapter = new OrderDetailsAdapter(orderDetailsList, this);
        lvOrderDetails.setAdapter(orderDetailsAdapter);

        tvOrderState.setOnClickListener(this);
        imgArrow.setOnClickListener(this);
        tvContactPhone.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

        tvCancelOrder.setOnClickListener(this);
        tvConfirmReminder.setOnClickListener(this);
        tvEndOrder.setOnClickListener(this);
        tvDeliveryReminder.setOnClickListener(this);
        tvShopList.setOnClickListener(this);
    }

    /**
     * Before leaving through the title-bar back control, if a reminder succeeded here, calls
     * changeStateReminder(position) on the fragment that statusIdStr selects. The list then
     * matches this screen without a reload.
     */
    @Override
    public void onBackActivity(View view) {
        super.onBackActivity(view);
        if (reminded){
            if ("0".equals(statusIdStr)){
                MAllOrderFragment.allOrderFragment.changeStateReminder(position);
            }else if ("1".equals(statusIdStr)){
                MWaitConfirmFragment.wcfFragment.changeStateReminder(position);
            }else if ("2".equals(statusIdStr)){
                MWaitDeliveryFragment.wdFragment.changeStateReminder(position);
            }
        }
    }



    /**
     * The layout is set and bBase created before super.onCreate, so any base-class setup run
     * inside super.onCreate can already find views and use bBase.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_morder_details);
        bBase = new BBase();
        super.onCreate(savedInstanceState);

    }


    /**
     * Reloads the details every time the screen returns to the foreground, so the shown status is
     * re-read after any other screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetails();
    }


    /**
     * The hardware back key does the same fragment update as onBackActivity, then finishes
     * directly; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (reminded){
                if ("0".equals(statusIdStr)){
                    MAllOrderFragment.allOrderFragment.changeStateReminder(position);
                }else if ("1".equals(statusIdStr)){
                    MWaitConfirmFragment.wcfFragment.changeStateReminder(position);
                }else if ("2".equals(statusIdStr)){
                    MWaitDeliveryFragment.wdFragment.changeStateReminder(position);
                }
            }

            // finish runs before returning, so the base class never handles this back key.
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }


    @Override
    public void onClick(View v) {
        // The whole switch is skipped whenever CommonUtils.isRapidRepeat returns true.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()) {

                case R.id.tv_order_details_state:
                case R.id.img_order_details_arrow:

                    // The header loads waybills only for finished and received_no_pay orders, the
                    // two statuses for which the arrow is made visible.
                    if ("finished".equals(orderStatus)||"received_no_pay".equals(orderStatus)){
                        loadWaybills();
                    }
                    break;
                case R.id.tv_order_details_contact_phone:
                    // phoneNumber is empty when no load has succeeded yet or no loaded order had a
                    // contact phone.
                    if (TextUtils.isEmpty(phoneNumber)){
                        ToastUtils.makeWarning(mContext,
                                getResources().getString(R.string.warn_message_no_phone)).show();
                    }else {
                        String phone = phoneNumber.trim();
                        Intent intent = new Intent();
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    break;
                case R.id.tv_order_details_copy:
                    // Copies the displayed order code, then replaces hintDialog with a new dialog
                    // that carries the copy notice.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tvCode.getText());
                    hintDialog = new SingleBottomDialog(mContext);
                    hintDialog.setHintText("订单编号已复制到剪切板");
                    hintDialog.setEnsureListener(this);
                    hintDialog.show();
                    break;
                // The ensure button of hintDialog, whose listener is this activity; dismissing the
                // current hintDialog closes whichever message is showing.
                case R.id.tv_ensure:
                    hintDialog.dismiss();
                    break;
                case R.id.order_details_wait_confirm_cancel:    //取消订单
                    showCancelDialog();
                    break;
                case R.id.order_details_wait_confirm_reminder:  //催单
                    // Both reminder buttons send a request only while isReminded is not "true";
                    // after a success the flag becomes "true" and further taps do nothing.
                    if (!"true".equals(isReminded)) {
                        remindOrder();
                    }
                    break;
                case R.id.order_details_wait_delivery_end:      //结束订单
                    showFinishDialog();
                    break;
                case R.id.order_details_wait_delivery_reminder: //催单
                    if (!"true".equals(isReminded)) {
                        remindOrder();
                    }
                    break;
                // This button does not check orderStatus, but its complete panel is only made
                // visible for finished and received_no_pay orders.
                case R.id.order_details_complete_shop_list:

                    loadWaybills();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 加载订单详情
     * /api100
     */
    private void  loadOrderDetails() {

        // The body names the service ("order") and method and carries the stored token. It nests
        // the order id, the stored username and password and the fixed userType under "para";
        // closeOrder, finishReceiveGoods and remindOrder use the same shape.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("name", "order");
        map1.put("methodName", "get_order_by_id");
        map1.put("token", SpUtils.getString(this, "token", ""));

        Map<String, String> para1 = new HashMap<>();
        para1.put("id", orderId);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        para1.put("username", username);
        para1.put("password", password);
        para1.put("userType", "ordinaryUser");
        map1.put("para", para1);
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map1);

        // The callbacks run after the response; onFinish runs after either onSuccess or onFailure.
        HttpClientHelper.postJson(mContext, "https://medsupply.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Java requires every platform to support UTF-8, so this decoding does not
                    // throw; the catch exists only because the constructor declares the exception.
                    String result = new String(bytes, "UTF-8");
                    Log.d("tag","mOnSuccess订单详情"+result);
                    // Parsing fills bBase; the order fields are read only when bBase reports
                    // success.
                    OrderDetailsData data = ADataManager.getInstance().getOrderDetailsData(result,bBase);
                    if (bBase.isSuccess()) {
                        OrderDetailsData.OrderBean order = data.getOrder();
                        OrderDetailsData.ContractBean contract = data.getContract();
                        // orderStatus is kept in a field because header taps check it later.
                        orderStatus = order.getStatus();
                        currentOrderId = order.getId();
                        String updateAt = order.getUpdateAt();
                        String contactPerson = order.getContactPerson();
                        String contactPhone = order.getContactPhone();
                        String address = order.getAddress();
                        String code = order.getCode();
                        String supplierCompanyName = order.getSupplierCompanyName();
                        String goodsTypeNum = order.getGoodsTypeNum();
                        String goodsNum = order.getGoodsNum();
                        String realTotalPrice = order.getRealTotalPrice();
                        String createAt = order.getCreateAt();

                        // A null or an empty otherRequire both show "无"; the SPD warehouse name
                        // below follows the same rule.
                        if (order.getOtherRequire()==null){
                            tvRequire.setText("无");
                        }else {

                            String otherRequire = order.getOtherRequire();
                            if ("".equals(otherRequire)){
                                tvRequire.setText("无");
                            }else {
                                tvRequire.setText(otherRequire);
                            }
                        }

                        if (order.getSpdWarehouseName()==null){
                            tvSpd.setText("无");
                        }else {
                            String spdWarehouseName = order.getSpdWarehouseName();
                            Log.d("tag", "onSuccess: ----"+spdWarehouseName);
                            if ("".equals(spdWarehouseName)){
                                tvSpd.setText("无");
                            }else {
                                tvSpd.setText(spdWarehouseName);
                            }
                        }

                        //订单种类、订单要货数量、出货数量


                        OrderDetailsData.OrderDetailsBean bean = null;
                        // Sums sendNum over all detail lines; for example, lines with 2, 0 and 3
                        // shipped show 5 as the shipped quantity.
                        int sendTotal = 0;

                        if (data!= null && data.getOrderDetails()!= null ){
                            List<OrderDetailsData.OrderDetailsBean> orderDetails = data.getOrderDetails();
                            // Cleared and refilled in place rather than replaced, because the
                            // adapter holds this same list object; onFinish then notifies the
                            // adapter.
                            orderDetailsList.clear();
                            orderDetailsList.addAll(orderDetails);
                            for(int i1 = 0; i1 < orderDetailsList.size(); i1++){

                                 bean = orderDetailsList.get(i1);

                                int sendNum = bean.getSendNum();
                                sendTotal  = sendTotal + sendNum;
                            }
                            tvShipNum.setText(sendTotal+"");
                            // With no lines, the shipped kind count is 0; otherwise it is the
                            // number of distinct showCode values among lines that shipped
                            // something.
                            if (orderDetailsList.size()==0){
                                tvShipType.setText("0");
                            }else {

                                tvShipType.setText(countDistinctShipCodes(orderDetailsList)+"");
                            }
                        }

                        // The update and create times both pass through CommonUtils.formatDateTime
                        // before display.
                        tvUpdateTime.setText(CommonUtils.formatDateTime(updateAt));
                        // Shows "contactPerson(contactPhone)" only when a phone is present.
                        // phoneNumber is only updated in that case, so a number from an earlier
                        // load is kept when a later load has none.
                        if (contactPhone == null || contactPhone.equals("")){

                            tvContactPerson.setText(contactPerson);
                        }else {
                            tvContactPerson.setText(contactPerson + "(" + contactPhone + ")");
                            phoneNumber = contactPhone;
                        }
                        // TextUtils.isEmpty treats null and "" alike, so both show "无".
                        if (TextUtils.isEmpty(address)){
                            tvAddress.setText("无");
                        }else {
                            tvAddress.setText(address);
                        }
                        // These values are shown as the server sent them; TextView.setText with
                        // null shows an empty view.
                        tvCode.setText(code);
                        tvSupplierName.setText(supplierCompanyName);
                        tvGoodsType.setText(goodsTypeNum);
                        tvGoodsNum.setText(goodsNum);



                        // "0.000" always prints three decimals with at least one integer digit:
                        // "12.5" shows as "￥12.500" and "0.25" as "￥0.250". A null price throws
                        // NullPointerException and a non-numeric one NumberFormatException; both
                        // are caught and the amount keeps its previous text.
                        DecimalFormat df = new DecimalFormat("0.000");


                        try {
                            tvAllMoney.setText("￥" + df.format(Double.parseDouble(realTotalPrice)));
                        } catch (NullPointerException | NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // With a contract, its name is shown. Without one, an SPD order sets the
                        // warehouse text again, showing "无" only when the name is null.
                        if (data != null && contract != null){
                            String name = contract.getName();
                            tvContractName.setText(name);
                        } else if (order.isIsSpd()){
                            if (order.getSpdWarehouseName() != null){
                                tvSpd.setText(order.getSpdWarehouseName());
                            }else {
                                tvSpd.setText("无");
                            }
                        }

                        tvCreateTime.setText(CommonUtils.formatDateTime(createAt));

                        // Each known status sets the header text, status label and color, icon,
                        // arrow visibility, the three panels and the shipped row. A status outside
                        // this chain leaves all of them as the layout or a previous load left
                        // them.
                        if ("closed".equals(orderStatus)){
                            tvOrderState.setText("订单已关闭");
                            tvOrderStatus.setText("已关闭");
                            tvOrderStatus.setTextColor(Color.parseColor("#a8b4bb"));
                            imgArrow.setVisibility(View.GONE);
                            ivOrderState.setImageResource(R.mipmap.ic_order_d_closed);
                            llWaitConfirm.setVisibility(View.GONE);
                            llWaitDelivery.setVisibility(View.GONE);
                            llComplete.setVisibility(View.GONE);
                            llGoodsShip.setVisibility(View.GONE);

                        }else if ("finished".equals(orderStatus)){
                            tvOrderState.setText("订单已完成");
                            tvOrderStatus.setTextColor(Color.parseColor("#a8b4bb"));
                            tvOrderStatus.setText("已完成");
                            imgArrow.setVisibility(View.VISIBLE);
                            ivOrderState.setImageResource(R.mipmap.ic_order_d_finish);
                            llWaitConfirm.setVisibility(View.GONE);
                            llWaitDelivery.setVisibility(View.GONE);
                            llComplete.setVisibility(View.VISIBLE);
                            llGoodsShip.setVisibility(View.VISIBLE);
                        }else if ("sending".equals(orderStatus)){
                            tvOrderState.setText("订单已发货");
                            tvOrderStatus.setTextColor(Color.parseColor("#3bc995"));
                            tvOrderStatus.setText("配送中");
                            imgArrow.setVisibility(View.GONE);
                            ivOrderState.setImageResource(R.mipmap.ic_order_d_allsending);
                            llWaitConfirm.setVisibility(View.GONE);
                            llWaitDelivery.setVisibility(View.GONE);
                            llComplete.setVisibility(View.GONE);
                            llGoodsShip.setVisibility(View.GONE);
                        }else if ("received_no_pay".equals(orderStatus)){
                            tvOrderState.setText("订单已完成");
                            tvOrderStatus.setTextColor(Color.parseColor("#a8b4bb"));
                            tvOrderStatus.setText("已完成");
                            imgArrow.setVisibility(View.VISIBLE);
                            ivOrderState.setImageResource(R.mipmap.ic_order_d_finish);
                            llWaitConfirm.setVisibility(View.GONE);
                            llWaitDelivery.setVisibility(View.GONE);
                            llComplete.setVisibility(View.VISIBLE);
                            llGoodsShip.setVisibility(View.VISIBLE);
                        }else if ("wait_send".equals(orderStatus)) {
                            tvOrderState.setText("订单待发货");
                            tvOrderStatus.setTextColor(Color.parseColor("#fbb220"));
                            tvOrderStatus.setText("待发货");
                            imgArrow.setVisibility(View.GONE);
                            ivOrderState.setImageResource(R.mipmap.ic_order_d_wait_send);
                            llWaitConfirm.setVisibility(View.GONE);
                            llWaitDelivery.setVisibility(View.VISIBLE);
                            llComplete.setVisibility(View.GONE);
                            llGoodsShip.setVisibility(View.GONE);
                        }else if ("wait_pay".equals(orderStatus)){
                            tvOrderState.setText("待付款状态");
                            tvOrderStatus.setTextColor(Color.parseColor("#fbb220"));
                            tvOrderStatus.setText("待付款");
                            ivOrderState.setImageResource(R.mipmap.ic_order_d_wait_pay);
                            imgArrow.setVisibility(View.GONE);
                            llWaitConfirm.setVisibility(View.GONE);
                            llWaitDelivery.setVisibility(View.GONE);
                            llComplete.setVisibility(View.GONE);
                            llGoodsShip.setVisibility(View.GONE);
                        }else if ("wait_check".equals(orderStatus)){
                            tvOrderState.setText("订单待确认");
                            tvOrderStatus.setTextColor(Color.parseColor("#fbb220"));
                            tvOrderStatus.setText("待确认");
                            imgArrow.setVisibility(View.GONE);
                            ivOrderState.setImageResource(R.mipmap.ic_order_d_wait_check);
                            llWaitConfirm.setVisibility(View.VISIBLE);
                            llWaitDelivery.setVisibility(View.GONE);
                            llComplete.setVisibility(View.GONE);
                            llGoodsShip.setVisibility(View.GONE);
                        }


                    } else {
                        // An expired session closes every activity and opens the login screen; any
                        // other failure shows the server's error text in a toast.
                        if (bBase.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        }else {

                            ToastUtils.makeError(mContext, bBase.getExtraData()).show();
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure only shows a generic toast; the screen keeps its
                // previous content.
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and on failure alike, so the list always redraws from
                // orderDetailsList once a request ends.
                orderDetailsAdapter.notifyDataSetChanged();
            }
        });
    }





    /**
     *取消订单
     */
    private void showCancelDialog() {

        // Asks before cancelling: the left button only closes the dialog, and the right button
        // closes it and calls closeOrder.
        final OrderHitDialog dialog = new OrderHitDialog(mContext);
        dialog.setTitleText("确定要取消该订单吗?");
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
                dialog.dismiss();
                closeOrder();
            }
        });
        dialog.show();
    }

    /**
     * 取消订单
     * /api100
     */
    private void closeOrder() {

        // Same request shape as loadOrderDetails, with method close_orders.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "close_orders");
        map.put("token", SpUtils.getString(mContext, "token", ""));

        Map<String, String> para = new HashMap<>();
        para.put("id", orderId);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        map.put("para", para);
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(mContext, "https://medsupply.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    Log.d("tag","mOnSuccess: 取消订单结果"+result);
                    // getStatus only sets the bBase flags. The success message is read separately
                    // from the raw JSON, and optString returns an empty string when "message" is
                    // absent.
                    ADataManager.getInstance().getStatus(result, bBase);
                    if (bBase.isSuccess()) {
                        JSONObject in = new JSONObject(result);
                        String oMessage = in.optString("message");
                        ToastUtils.makeSuccess(mContext,oMessage).show();
                        // Only the all-orders ("0") or wait-confirm ("1") list is refreshed; any
                        // other statusIdStr refreshes nothing. The screen then closes.
                        if ("0".equals(statusIdStr)){
                            MAllOrderFragment.allOrderFragment.refreshData();
                        }else if ("1".equals(statusIdStr)){

                            MWaitConfirmFragment.wcfFragment.refreshData();
                        }
                        finish();
                    } else {
                        if (bBase.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        }else {
                            ToastUtils.makeError(mContext, bBase.getExtraData()).show();
                        }

                    }

                } catch (Exception e) {
                    // Catches JSONException from reading the message as well as the decoding
                    // exception; either one is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });

    }

    /**
     * 结束订单
     */

    private void showFinishDialog() {

        // Same dialog pattern as the cancel confirmation; confirming calls finishReceiveGoods.
        final OrderHitDialog dialog = new OrderHitDialog(mContext);
        dialog.setTitleText("确定要结束该订单吗?");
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
                dialog.dismiss();
                finishReceiveGoods();
            }
        });
        dialog.show();
    }


    /**
     * Counts the distinct showCode values among lines whose sendNum is above zero. For example,
     * lines (A,2), (A,1), (B,0) and (C,3) collect A, A and C, which dedupe to {A, C}, giving 2. A
     * null showCode counts as one value of its own, and an empty list returns 0.
     */
    public  int countDistinctShipCodes(List<OrderDetailsData.OrderDetailsBean> list) {
        // 1. 提取已出货（sendNum>0）的showCode到临时列表
        List<String> nonEmptyCodes = new ArrayList<>();

        OrderDetailsData.OrderDetailsBean bean;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            String showCode = bean.getShowCode();
            int sendNum = bean.getSendNum();
            // Lines with sendNum zero or below are left out, so an item that was ordered but not
            // shipped never adds to the count.
            if (sendNum>0){
                nonEmptyCodes.add(showCode);
            }
        }

        // 2. 将列表转换为集合以去重
        Set<String> uniqueShipCodes = new HashSet<>(nonEmptyCodes);

        // 3. 将集合转换为列表
        List<String> distinctShipCodes = new ArrayList<>(uniqueShipCodes);

        // 返回列表的大小
        return distinctShipCodes.size();
    }


    /**
     * 确认收货
     *
     * /api100
     */
    private void finishReceiveGoods() {

        // Same request shape but with service "waybill" and method finish_receive_goods, and the
        // id goes under "orderId" rather than "id".
        Map<String, Object> map = new HashMap<>();
        map.put("name", "waybill");
        map.put("methodName", "finish_receive_goods");
        map.put("token", SpUtils.getString(mContext, "token", ""));

        Map<String, String> para = new HashMap<>();
        para.put("orderId",orderId);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        map.put("para", para);
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(mContext, "https://medsupply.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    ADataManager.getInstance().getStatus(result, bBase);
                    if (bBase.isSuccess()) {
                        JSONObject in = new JSONObject(result);
                        String oMessage = in.optString("message");
                        ToastUtils.makeSuccess(mContext,oMessage).show();
                        // Refreshes the all-orders ("0") or wait-delivery ("2") list; any other
                        // statusIdStr refreshes nothing. The screen then closes.
                        if ("0".equals(statusIdStr)){
                            MAllOrderFragment.allOrderFragment.refreshData();
                        }else if ("2".equals(statusIdStr)){
                            MWaitDeliveryFragment.wdFragment.refreshData();
                        }
                        finish();
                    } else {
                        if (bBase.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        }else {
                            ToastUtils.makeError(mContext, bBase.getExtraData()).show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });

    }
    /**
     * 加载物流单列表
     * /api100
     */
    private void loadWaybills() {

        // Asks for page 1 with pageSize 10. Unlike the other requests, para carries no username,
        // password or userType.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "waybill");
        map.put("methodName", "get_waybills_by_order_id");
        map.put("token", SpUtils.getString(mContext, "token", ""));

        Map<String, String> para = new HashMap<>();
        para.put("orderId",orderId);
        para.put("pageIndex", "1");
        para.put("pageSize", "10");
        map.put("para", para);
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(mContext, "https://medsupply.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    shopList = new ArrayList<OrderCheckShopListData.DataBean>();
                    // The list comes from ADataManager, which also fills bBase. A successful but
                    // empty result shows a warning instead of the dialog, so showShopListDialog
                    // never receives an empty list from here.
                    shopList = ADataManager.getInstance().getShipOrderList(result,bBase);
                    if (bBase.isSuccess()) {
                        if (shopList.size() == 0) {
                            ToastUtils.makeWarning(mContext,
                                    getResources().getString(R.string.warn_message_ship_order_null)).show();
                        }else {
                            showShopListDialog(shopList);
                        }
                    } else {
                        if (bBase.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        }else {
                            ToastUtils.makeError(mContext, bBase.getExtraData()).show();
                        }

                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });

    }

    /**
     * 显示物流单列表
     */
    private void showShopListDialog(final List<OrderCheckShopListData.DataBean> dataList) {

        // A new dialog with the MyDialog style is built on every call.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);//创建Dialog并设置样式主题
        if (!dialog.isShowing()) {
            dialog.show();
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.order_show_shop_list_dialog, null);
            Display display = getWindowManager().getDefaultDisplay();
            // The dialog is 90% of the display width; its height is one third of the display for a
            // single waybill and half for more. On a 1080x1920 display that gives 972x640 or
            // 972x960. The integer math multiplies first, so 1080*90/100 is exactly 972.
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams;
            if (dataList.size() <= 1) {
                layoutParams = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 3);
            } else {
                layoutParams = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 2);
            }
            dialog.setContentView(inflate, layoutParams);
            ListView lvShop = (ListView) inflate.findViewById(R.id.order_show_shop_list_dialog_lv);
            // The adapter gets the same dataList that onItemClick indexes, so a tapped position
            // maps to the same entry.
            lvShop.setAdapter(new OrderShopListAdapter(dataList, MOrderDetailsActivity.this));

            lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a waybill closes the dialog and opens ShopOrderListDatailsActivity,
                    // passing that entry's id under the key "orderId".
                    dialog.dismiss();
                    String id1 = dataList.get(position).getId();
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", id1);
                    ActivityLauncher.startActivity(mContext, ShopOrderListDatailsActivity.class, map);
                }
            });
        }

    }

    /**
     * 催单
     * /api100
     */
    private void remindOrder() {

        // Same request shape as loadOrderDetails, with method reminder_by_id.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "reminder_by_id");
        map.put("token", SpUtils.getString(mContext, "token", ""));

        Map<String, String> para = new HashMap<>();
        para.put("id", orderId);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        map.put("para", para);
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(mContext, "https://medsupply.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    ADataManager.getInstance().getStatus(result, bBase);
                    if (bBase.isSuccess()) {
                        // On success, shows the reminder-sent hint, sets both flags and greys both
                        // buttons; the reminded flag makes the back handlers update the list row.
                        hintDialog.show();
                        isReminded = "true";
                        reminded =true;
                        tvConfirmReminder.setText("已催单");
                        tvConfirmReminder.setTextColor(mContext.getResources().getColor(R.color.common_tv_color_bbb));
                        tvConfirmReminder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_order_back));
                        tvDeliveryReminder.setText("已催单");
                        tvDeliveryReminder.setTextColor(mContext.getResources().getColor(R.color.common_tv_color_bbb));
                        tvDeliveryReminder.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_order_back));

                    } else {
                        // A failed reminder leaves isReminded and reminded unchanged, so the
                        // buttons stay active for another try.
                        if (bBase.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        }else {
                            ToastUtils.makeError(mContext, bBase.getExtraData()).show();
                        }

                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A request failure also leaves both flags unchanged; only a toast is shown.
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }

        });

    }

}
