/*
 * Shows the details of one waybill and lets the buyer confirm its receipt. The waybill id and type
 * come from the launching Intent, and loadOrderDetails fetches the waybill. Its response fills the
 * status header, the invoice section, the order section and the shared list of waybill lines
 * behind the adapter. findView must run before setListener, because setListener registers
 * listeners on the views findView looks up and then starts the load. The confirm button reads the
 * received quantity from each line bean, checks it, and posts the lines through confirmReceipt.
 * That method closes the screen with result code 101 on success.
 */
package com.velrania.medicalsupplies.module.business.logistics;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.ShopOrderDetailsAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.ShopOrderListDetails;
import com.velrania.medicalsupplies.data.business_data.WayBillDetails;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and for the warn dialog's ensure button, so one
 * switch on view id in onClick handles every tap.
 */
public class ShopOrderListDatailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout topLayout;
    private LinearLayout invoiceExpandLayout;

    private TextView stateText;

    private TextView timeText;

    private ImageView statusImage;

    private TextView codeText;

    private TextView codeCopyText;

    private TextView identityNameText;

    private TextView consignorText;

    private TextView callText;

    private ImageView invoiceToggleImage;

    private LinearLayout invoiceLayout;

    private TextView invoiceDateText;

    private TextView invoiceCodeText;

    private ImageView invoiceIconImage;

    private MyListView orderListView;

    private TextView orderCodeText;

    private TextView orderContractText;

    private TextView orderTimeText;

    private TextView contactPersonText;

    private TextView contactPhoneText;

    private TextView logisticsText;

    private TextView addressText;

    private TextView specialRequireText;

    private LinearLayout noDataLayout;

    private TextView confirmButton;

    private TextView tagText;

    private ScrollView scrollView;
    /**
     * Read from the "type" extra in findView and may be null. It selects whether the invoice
     * section is hidden and is passed to the adapter.
     */
    private String orderType = "";

    /**
     * Stays null until a status-200 response parses. The confirm dialog later takes the waybill id
     * from it.
     */
    private ShopOrderListDetails orderDetails;
    /**
     * Kept separately from orderDetails and normalised to an empty string, so the call handler can
     * trim it without a null check.
     */
    private String deliveryContact = "";

    /**
     * Shared by every message on this screen, both server reasons and the copy and phone hints.
     * Each use sets its text before calling show.
     */
    private SingleBottomDialog warnDialog;

    /**
     * Relative path of the invoice scan. It is empty or null when there is none, and both the
     * thumbnail and the full-size viewer check it with TextUtils.isEmpty.
     */
    private String invoicePath = "";//发票扫描件

    /**
     * The one list instance given to the adapter. The load appends to it, and the confirm handler
     * reads the received counts back from the same bean objects.
     */
    private List<ShopOrderListDetails.WaybillDetailsBean> waybillDetailList;
    private ShopOrderDetailsAdapter waybillAdapter;

    private String orderId = "";
    /**
     * Server state string such as "send" or "receiver". It is stored so the adapter can be
     * switched into the matching mode.
     */
    private String orderState = "";

    /**
     * Only ever set to true, never back to false. At confirm time it moves the received count from
     * getNum into storageNum.
     */
    private boolean spdOrder = false;//是否为spd订单
//****************************************************************************************下面是自定义方法****************************************************************************

    /**
     * 详情中，vmi订单隐藏发票
     */
    private void hideVmiInvoice() {
        // Matches only the exact lowercase type "vmi". Any other value, including null, leaves the
        // invoice section as it is.
        if (orderType != null && "vmi".equals(orderType)) {
            invoiceExpandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 确认按钮的点击,运单——收货接口
     */
    private void confirmReceipt(String id, JsonElement jsonElement) {
        // The outer map names the service object and method. The inner map carries the waybill id
        // and the serialised line list, and buildAuthBody combines both into the request entity.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("name", "waybill");
        requestParams.put("methodName", "buyer_receipt");
        Map<String, Object> p_paraMMaps = new HashMap<String, Object>();
        p_paraMMaps.put("id", id);
        p_paraMMaps.put("waybillDetails", jsonElement);
        StringEntity link = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), requestParams, p_paraMMaps);

        HttpClientHelper.postJson(getApplicationContext(), "https://supply-api.example:8801/home/api100", link, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The trace is logged and a toast asks the user to confirm again. Nothing else
                // changes, so the confirm button still works for a retry.
                throwable.printStackTrace();
                ToastUtils.showError(mContext, "网络错误,请重新确定收货").show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset, unlike loadOrderDetails,
                // which decodes it as UTF-8.
                String json = new String(bytes);
                JSONObject jo;
                try {
                    jo = new JSONObject(json);
                    // optInt also converts a quoted "200" to 200, so the server may send the
                    // status as a number or as a string.
                    int status = jo.optInt("status");
                    if (status == 200) {
                        ToastUtils.showSuccess(getApplicationContext(), "确认收货成功").show();
                        // Result code 101 tells the launching screen that the receipt went
                        // through. The screen then closes.
                        setResult(101);
                        finish();
                    } else {
                        JSONObject retObject = jo.optJSONObject("retData");
                        // A non-200 reply shows the server's retData.reason in the warn dialog. A
                        // reply without retData fails inside the try and ends in the catch-all, so
                        // no dialog appears.
                        warnDialog.setHintText(retObject.optString("reason"));
                        warnDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 发运单详情 运单——通过运单ID查出运单信息
     */
    private void loadOrderDetails() {
        // The loading dialog is final so both callbacks can dismiss it. The failure branch and the
        // end of the success branch each dismiss it.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        //请求body参数
        final Map<String, Object> requestParams = new HashMap<String, Object>();
        // Same envelope as confirmReceipt, but the token goes in directly and the body is built
        // with buildJsonBody instead of buildAuthBody.
        requestParams.put("name", "waybill");
        requestParams.put("methodName", "get_waybill_by_id");
        String token = SpUtils.getString(mContext, "token", "");
        requestParams.put("token", token);
        // The para map carries the waybill id from the Intent, the stored login fields and a fixed
        // userType.
        Map paraMap = new HashMap();  //参数
        paraMap.put("id", orderId);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        paraMap.put("username", username);
        paraMap.put("password", password);
        paraMap.put("userType", "ordinaryUser");
        requestParams.put("para", paraMap);
        StringEntity link = CommonUtils.getInstance().buildJsonBody(requestParams);

        HttpClientHelper.postJson(this, "https://supply-api.example:8801/home/api100", link, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = null;
                JSONObject jo = null;
                try {
                    json = new String(bytes, "UTF-8");
                    Log.d("tag", "onSuccess: 发运单详情" + json);
                    jo = new JSONObject(json);
                    // The status is read as a string here, so a numeric 200 in the JSON still
                    // becomes "200" and matches the branch below.
                    String status = jo.optString("status");
                    String retMessage = "";
                    if ("200".equals(status)) {
                        if (jo.optJSONObject("retData") != null) {
                            JSONObject retObject = jo.optJSONObject("retData");
                            Gson gson = new Gson();
                            // Gson maps the retData object onto ShopOrderListDetails. A missing
                            // retData skips the whole fill, which leaves the views with their
                            // layout defaults.
                            orderDetails = gson.fromJson(retObject.toString(), ShopOrderListDetails.class);

                            if (orderDetails != null) {

                                // Kept in the field because the adapter mode at the end of this
                                // block and the state checks below both depend on it.
                                orderState = orderDetails.getState();
                                String createAt = orderDetails.getCreateAt();

                                String code = orderDetails.getCode();
                                String buyerName = orderDetails.getBuyerName();
                                String deliveryPerson = orderDetails.getDeliveryPerson();
                                String deliveryContact = orderDetails.getDeliveryContact();

                                // The invoice date is formatted to a date only. An empty or null
                                // invoice code is shown as "无".
                                String invoiceDate = orderDetails.getInvoiceDate();
                                String invoiceCode = orderDetails.getInvoiceCode();
                                invoicePath = orderDetails.getInvoicePath();

                                //判断是否为spd订单
                                boolean spd = orderDetails.isSpd();
                                // The flag is only raised, never cleared, so one SPD response
                                // keeps the screen in SPD mode.
                                if (spd) {
                                    spdOrder = true;
                                }
                                Log.d("tag", "InvoiceDateInvoiceDate" + invoiceDate);
                                // The "send" state splits in two. storageStatus "1" means awaiting
                                // storage, which hides the received-number input in the adapter.
                                // Any other value means in delivery, which may show the confirm
                                // button.
                                if ("send".equals(orderDetails.getState())) {
                                    statusImage.setImageResource(R.mipmap.ic_order_d_allsending);
                                    if (orderDetails.getStorageStatus() != null && orderDetails.getStorageStatus() != "" && orderDetails.getStorageStatus().equals("1")) {
                                        stateText.setText("待入库");
                                        waybillAdapter.setHideGetNum(true);
                                    } else {
                                        stateText.setText("配送中");
                                        // Only the stored identity "1" gets the confirm button.
                                        // Every other identity sees the delivery state without a
                                        // way to confirm.
                                        if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                                            //身份为1时显示确认收货按钮
                                            confirmButton.setVisibility(View.VISIBLE);
                                            //把底部边距设为136
                                            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) scrollView
                                                    .getLayoutParams();
                                            // Raises the scroll view's bottom margin to 136
                                            // pixels, since layout params use pixels. The cast
                                            // requires the scroll view's parent to be a
                                            // RelativeLayout.
                                            p.bottomMargin = 136;
                                            scrollView.setLayoutParams(p);

                                        }
                                    }
                                } else if ("receiver".equals(orderState)) {
                                    // Only "send" and "receiver" change the status image. The
                                    // billing and payment states keep the image set in the layout.
                                    stateText.setText("已签收");
                                    statusImage.setImageResource(R.mipmap.ic_order_d_finish);
                                } else if ("wait_bill".equals(orderState)) {
                                    stateText.setText("待开票");
                                } else if ("have_bill".equals(orderState)) {
                                    stateText.setText("已开票");
                                } else if ("wait_pay".equals(orderState)) {
                                    stateText.setText("已确认待付款");
                                } else if ("have_pay".equals(orderState)) {
                                    stateText.setText("已支付");
                                } else if ("confirm_pay".equals(orderState)) {
                                    stateText.setText("确认收款");
                                } else {
                                    // Any state not listed above, including null, falls through to
                                    // "未知状态".
                                    stateText.setText("未知状态");
                                }
                                timeText.setText(CommonUtils.formatDateTime(createAt));

                                codeText.setText(code);

                                // For identity "1" the name shown is the supplier company from the
                                // nested order, and the label becomes "供应商：". Other identities see
                                // the buyer name under the layout's own label.
                                if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                                    identityNameText.setText(orderDetails.getOrder().getSupplierCompanyName());
                                    tagText.setText("供应商：");
                                } else {
                                    identityNameText.setText(buyerName);
                                }
                                consignorText.setText(deliveryPerson + "(" + deliveryContact + ")");
                                ShopOrderListDatailsActivity.this.deliveryContact = deliveryContact == null ? "" : deliveryContact;

                                /** *******发票信息******* **/
                                invoiceDateText.setText(CommonUtils.formatDateOnly(invoiceDate));
                                //判断是否有发票号
                                invoiceCodeText.setText((invoiceCode == null
                                        || "".equals(invoiceCode)) ? "无" : invoiceCode);

                                //判断是否有发票图片
                                if (!TextUtils.isEmpty(invoicePath)) {
                                    // With a scan path, the thumbnail is enabled and loads from a
                                    // fixed image host plus the relative path. Without one, it is
                                    // disabled and shows a default placeholder.
                                    invoiceIconImage.setEnabled(true);//不使图片灰掉
                                    invoiceIconImage.setFocusable(true);
                                    ImageLoader.display(invoiceIconImage, "http://images.example" + invoicePath);
                                } else {
                                    invoiceIconImage.setEnabled(false);
                                    invoiceIconImage.setFocusable(false);
                                    ImageLoader
                                            .display(invoiceIconImage, "", R.mipmap.ic_common_certificate_long_default);
                                }

                                List<ShopOrderListDetails.WaybillDetailsBean> waybillDetails = orderDetails
                                        .getWaybillDetails();
                                if (waybillDetails != null) {
                                    // Lines are appended, not replaced. The list is filled once
                                    // per screen, because the load is only started from
                                    // setListener.
                                    waybillDetailList.addAll(waybillDetails);
                                }
                                // The adapter learns the state here, but the rows are redrawn only
                                // in onFinish after this callback.
                                waybillAdapter.setMode(orderState);

                                if (orderDetails.getExpressName() != null) {
                                    String expressName = orderDetails.getExpressName();
                                    // A null courier name shows "未知". An empty string is shown as
                                    // it is.
                                    logisticsText.setText(expressName);
                                } else {
                                    logisticsText.setText("未知");
                                }


                                // The order section is filled only when the nested order exists.
                                // Otherwise these views keep their layout text.
                                if (orderDetails.getOrder() != null) {
                                    ShopOrderListDetails.OrderBean orderBean = orderDetails.getOrder();
                                    String orderCode = orderBean.getCode();
                                    String contractName = orderBean.getContractName();
                                    String orderCreateAt = orderBean.getCreateAt();
                                    String contactPerson = orderBean.getContactPerson();
                                    String contactPhone = orderBean.getContactPhone();
                                    String address = orderBean.getAddress();
                                    String otherRequire = orderBean.getOtherRequire();
                                    orderCodeText.setText(orderCode);
                                    // An order without a contract name is labelled "SPD订单".
                                    if (TextUtils.isEmpty(contractName)) {
                                        orderContractText.setText("SPD订单");
                                    } else {
                                        orderContractText.setText(contractName);
                                    }
                                    orderTimeText.setText(CommonUtils.formatDateMinutes(orderCreateAt));
                                    if (TextUtils.isEmpty(contactPerson)) {
                                        contactPersonText.setText("无");
                                    } else {
                                        contactPersonText.setText(contactPerson);
                                    }


                                    // The phone number is wrapped in parentheses next to the
                                    // contact name. For example "12345" is shown as "(12345)", and
                                    // an empty value shows nothing.
                                    contactPhoneText.setText((TextUtils.isEmpty(contactPhone))
                                            ? "" : "(" + contactPhone + ")");
                                    if (TextUtils.isEmpty(address)) {
                                        addressText.setText("无");
                                    } else {
                                        addressText.setText(address);
                                    }

                                    // A null or empty special requirement is shown as "无", the
                                    // same fallback used for the contact and the address.
                                    specialRequireText.setText(otherRequire == null
                                            || "".equals(otherRequire) ? "无" : otherRequire);
                                }

                            }
                        }
                    } else if ("515".equals(status)) {
                        // Status 515 closes every activity the AppManager tracks and opens the
                        // login screen, so the user cannot return here.
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else if ("511".equals(status)) {
                        // Status 511 with a non-empty retData.reason shows the no-data layout and
                        // the reason in the warn dialog. Without a reason, the top-level message
                        // is shown as a toast.
                        if (jo.optJSONObject("retData") != null && (jo.optJSONObject("retData").optString("reason") != null && jo.optJSONObject("retData").optString("reason") != "")) {
                            retMessage = jo.optJSONObject("retData").optString("reason");
                            noDataLayout.setVisibility(View.VISIBLE);
                            warnDialog.setHintText(retMessage);
                            warnDialog.show();
                        } else {
                            retMessage = jo.optString("message");
                            ToastUtils.showError(mContext, retMessage).show();
                        }
                    } else {
                        // Every other status shows the server's message as a toast, and the views
                        // stay at their defaults.
                        retMessage = jo.optString("message");
                        ToastUtils.showError(mContext, retMessage).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    // Parse failures are only logged. The catch does not return, so the loading
                    // dialog is still dismissed below.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the adapter always redraws once
                // with whatever the list holds.
                waybillAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before calling super, so the view hierarchy exists before the
        // base class's onCreate runs.
        setContentView(R.layout.activity_shop_order_list_datails);
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty, because the Intent extras are read at the start of findView.
     */
    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        this.setTitle("发运单详情");
        // getStringExtra returns null for a missing key, so orderId can be null in the request and
        // orderType can be null in hideVmiInvoice.
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("type");

        // 显示详情的布局
        topLayout = (LinearLayout) findViewById(R.id.ll_shop_order_details_top);
        //无数据显示
        noDataLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        // Kept hidden until a status-511 response with a reason shows it.
        noDataLayout.setVisibility(View.GONE);

        invoiceExpandLayout = (LinearLayout) findViewById(R.id.ll_shop_order_details_invoice_expland);
        // 订单状态
        stateText = (TextView) findViewById(R.id.tv_shop_order_details_state);
        // 订单时间
        timeText = (TextView) findViewById(R.id.tv_shop_order_details_time);
        // 状态图片
        statusImage = (ImageView) findViewById(R.id.img_shop_order_details_status);
        // 订单编号
        codeText = (TextView) findViewById(R.id.tv_shop_order_details_code);
        // 拷贝编号至剪贴板
        codeCopyText = (TextView) findViewById(R.id.tv_shop_order_details_code_copy);
        // 供应商或经销商名称
        identityNameText = (TextView) findViewById(R.id.tv_shop_order_details_identity_name);
        // 送货人信息
        consignorText = (TextView) findViewById(R.id.tv_shop_order_details_consignor);
        // 联系送货人
        callText = (TextView) findViewById(R.id.tv_shop_order_details_call);
        // 发票信息切换
        invoiceToggleImage = (ImageView) findViewById(R.id.iv_shop_order_details_invoice);
        // 发票信息布局
        invoiceLayout = (LinearLayout) findViewById(R.id.ll_shop_order_details_invoice);
        // 发票日期
        invoiceDateText = (TextView) findViewById(R.id.tv_shop_order_details_invoice_data);
        // 发票号码
        invoiceCodeText = (TextView) findViewById(R.id.tv_shop_order_details_invoice_code);
        // 发票图标
        invoiceIconImage = (ImageView) findViewById(R.id.iv_shop_order_details_invoice_icon);
        // 订单编号
        orderCodeText = (TextView) findViewById(R.id.tv_shop_order_details_order_code);
        // 所属合同
        orderContractText = (TextView) findViewById(R.id.tv_shop_order_details_order_contract);
        // 下单时间
        orderTimeText = (TextView) findViewById(R.id.tv_shop_order_details_order_time);
        //联系人
        contactPersonText = (TextView) findViewById(R.id.tv_shop_order_details_order_contact_person);
        //联系方式
        contactPhoneText = (TextView) findViewById(R.id.tv_shop_order_details_order_contact_phone);
        // 物流公司
        logisticsText = (TextView) findViewById(R.id.tv_shop_order_details_order_logistics);
        // 收货地址
        addressText = (TextView) findViewById(R.id.tv_shop_order_details_order_address);
        // 特殊要求
        specialRequireText = (TextView) findViewById(R.id.tv_shop_order_details_order_special);
        //确认收货按钮
        confirmButton = (TextView) findViewById(R.id.tv_shop_order_details_order_confirm);

        tagText = (TextView) findViewById(R.id.tv_shop_order_details_tag);
        scrollView = (ScrollView) findViewById(R.id.layout_scroll);


        // 默认折叠发票布局
        invoiceToggleImage.setImageResource(R.mipmap.ic_order_list_details_open);
        // 默认折叠发票布局
        invoiceLayout.setVisibility(View.GONE);
        // The toggle icon tracks the section's visibility: the open icon while collapsed, the shut
        // icon while expanded. onClick keeps the same pairing.
        if (invoiceLayout.getVisibility() == View.VISIBLE) {
            invoiceToggleImage.setImageResource(R.mipmap.ic_order_list_details_shut);
        } else {
            invoiceToggleImage.setImageResource(R.mipmap.ic_order_list_details_open);
        }
        // Must follow the reading of orderType, which is still empty before the Intent is read.
        hideVmiInvoice();
        //订单的waybillDetails
        orderListView = (MyListView) findViewById(R.id.lv_shop_order_detsils);

        //进来先获取焦点
        topLayout.setFocusable(true);
        // setFocusableInTouchMode has to come before the requests, or the top layout cannot take
        // focus from touch.
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
        topLayout.requestFocusFromTouch();

        waybillDetailList = new ArrayList<>();
        // The adapter receives the same list instance and the order type, so later additions to
        // waybillDetailList appear once notifyDataSetChanged runs.
        waybillAdapter = new ShopOrderDetailsAdapter(this,waybillDetailList,orderType);
        orderListView.setAdapter(waybillAdapter);

        // 提示信息dialog
        warnDialog = new SingleBottomDialog(this);
    }

    @Override
    protected void setListener() {
        codeCopyText.setOnClickListener(this);
        callText.setOnClickListener(this);
        invoiceToggleImage.setOnClickListener(this);
        invoiceIconImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 注册提示信息dialog按钮的点击监听
        warnDialog.setEnsureListener(this);
        // The load starts only after every listener is registered, including the warn dialog's, so
        // any dialog the response shows can be closed.
        loadOrderDetails();
    }


    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any branch, which also keeps the confirm dialog
        // from opening twice.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }

        switch (v.getId()) {
            // 复制发运单编号
            case R.id.tv_shop_order_details_code_copy:
                if (!TextUtils.isEmpty(codeText.getText())) {
                    ClipboardManager cmb = (ClipboardManager) this
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is trimmed. An empty code opens the error hint instead of
                    // touching the clipboard.
                    cmb.setText(codeText.getText().toString().trim()); //将内容放入粘贴管理器
                    warnDialog.setHintText(getString(R.string.copy_to_clipboard_shipping_code));
                    warnDialog.show();
                } else {
                    warnDialog.setHintText(getString(R.string.error_message_copy_to_clipboard));
                    warnDialog.show();
                }
                break;
            // 电话呼叫
            case R.id.tv_shop_order_details_call:
                // 取得配送人的联系方式
                if (!TextUtils.isEmpty(deliveryContact.trim())) {
                    // 将取出的内容转为uri对象
                    String uri = "tel:" + deliveryContact.trim();
                    //创建启动意图，并将uri做为参数
                    Intent intent = new Intent();
                    //设置意图的类型是拨号
                    intent.setAction("android.intent.action.DIAL");
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed. A contact of "12345" becomes
                    // "tel:12345".
                    intent.setData(Uri.parse(uri));
                    //把意图丢给Android系统
                    startActivity(intent);
                } else {
                    // A blank contact, including one that was null in the response, shows the
                    // phone-format warning.
                    warnDialog.setHintText(getString(R.string.warn_message_phone_format));
                    warnDialog.show();
                }
                break;
            // 折叠发票信息
            case R.id.iv_shop_order_details_invoice:
                // A second tap collapses the section the first tap expanded, swapping the icon
                // each time.
                if (invoiceLayout.getVisibility() == View.VISIBLE) {
                    invoiceToggleImage.setImageResource(R.mipmap.ic_order_list_details_open);
                    invoiceLayout.setVisibility(View.GONE);
                } else {
                    invoiceToggleImage.setImageResource(R.mipmap.ic_order_list_details_shut);
                    invoiceLayout.setVisibility(View.VISIBLE);
                }
                break;
            // 查看发票图片
            case R.id.iv_shop_order_details_invoice_icon:
                // Second guard: the thumbnail is already disabled without a path, and an empty
                // path must not open the viewer.
                if (!TextUtils.isEmpty(invoicePath)) {
                    Intent inte = new Intent(this, CheckBigIConActivity.class);
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(invoicePath);
                    // The viewer receives a one-item list of the relative path and starts at
                    // position 0.
                    inte.putExtra("pos", 0);
                    inte.putStringArrayListExtra("list", strings);
                    startActivity(inte);
                }
                break;
            //确认收货,直接用adapter中的数据
            case R.id.tv_shop_order_details_order_confirm:
                //判断网络
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // With no network, the confirm flow stops before any validation or dialog.
                    ToastUtils.showWarning(getApplicationContext(), ErrorMessages.networkUnavailable).show();
                    break;
                }
                final List detailsList = new ArrayList();
                // Every line must pass before any data is sent. The first failing line returns
                // from onClick, and no confirmation dialog opens.
                for (ShopOrderListDetails.WaybillDetailsBean detailsBean : waybillDetailList) {
                    WayBillDetails wayBillDetails = new WayBillDetails();
                    //请输入实收数量,为空吐司
                    if (TextUtils.isEmpty(detailsBean.getGetNum())) {
                        // An empty received count on any line stops the whole confirmation.
                        ToastUtils.showWarning(getApplicationContext(), "请输入实收数量").show();
                        return;
                    }
                    //发运数量要大于等于实收数量
                    int getNum = Integer.parseInt(detailsBean.getGetNum());
                    // For example, sendNum "10" with getNum "12" fails the check below, while "10"
                    // with "10" passes.
                    int sendNum = Integer.parseInt(detailsBean.getSendNum());
                    if (getNum > sendNum) {
                        ToastUtils.showWarning(getApplicationContext(), "实收数量不能大于发运数量").show();
                        return;
                    }
                    // Only the id, the sent count, the supplier goods id and one received field
                    // are copied into the request object.
                    wayBillDetails.setId(detailsBean.getId());
                    wayBillDetails.setSendNum(detailsBean.getSendNum());
                    wayBillDetails.setSupplierGoodsId(detailsBean.getSupplierGoodsId());
                    // SPD waybills report the entered count as storageNum, and other waybills
                    // report it as getNum. Exactly one of the two is set per line.
                    if (spdOrder) {
                        wayBillDetails.setStorageNum(detailsBean.getGetNum());
                    }else{
                        wayBillDetails.setGetNum(detailsBean.getGetNum());
                    }
                    detailsList.add(wayBillDetails);
                }
                // The request is sent only after the user confirms. The right button serialises
                // the checked list with Gson and posts it under the waybill id.
                final OrderHitDialog orderHitDialog = new OrderHitDialog(this);
                orderHitDialog.setTitleText("确定要收货吗？");
                orderHitDialog.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderHitDialog.dismiss();
                        //使用gson转为jsonElement
                        JsonElement jsonElements = new Gson().toJsonTree(detailsList);
                        //确认收货
                        confirmReceipt(orderDetails.getId(), jsonElements);
                    }
                });
                // The left button only closes the dialog, and the built list is discarded.
                orderHitDialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderHitDialog.dismiss();
                    }
                });
                orderHitDialog.show();
                break;
            // setListener routes the warn dialog's ensure button to this listener, and that button
            // only closes the dialog.
            case R.id.tv_ensure:
                warnDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
