/*
 * Shows one return order and lets the user act on it. loadDetail posts the order id taken from the
 * intent and hands the parsed ReturnItemDetail to showDetail. showDetail fills the header, goods
 * list, picture strip, counterparty and shipping fields, and picks which action panels to show
 * from the order status and the stored "identity" value. Taps all pass through onClick. Confirming
 * a return posts to the server, sets the cached detail to finished, renders it again and marks the
 * row in ReturnRequestActivity. Choosing a courier company in showExpressPicker stores
 * selectedExpressId, which the shipping-info submit then sends.
 */
package com.velrania.medicalsupplies.module.business.logistics;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.PictureAdapter;
import com.velrania.medicalsupplies.common.adapter.ReturnRequestDetailsAdapter;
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
import com.velrania.medicalsupplies.data.business_data.DeliverExpressInfo;
import com.velrania.medicalsupplies.data.business_data.ReturnItemDetail;
import com.velrania.medicalsupplies.data.business_data.ReturnItemGoodDetail;
import com.velrania.medicalsupplies.data.business_data.ReturnItemPictureDetail;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnRequestDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ListView goodsList;
    private ReturnRequestDetailsAdapter goodsAdapter;
    private ImageView backButton;
    private LinearLayout topLayout;
    private TextView noImageText;
    private HorizontalScrollView imageScroll;
    private ScrollView scrollView;
    private TextView codeView;
    private TextView copyButton;
    private TextView createTimeView;
    private TextView stateView;
    private ImageView stateIcon;
    private GridView pictureGrid;
    private TextView tagView;
    private TextView buyerView;
    private TextView reasonView;
    private TextView typeNumView;
    private TextView goodsNumView;
    private TextView priceView;
    private TextView expressNameView;
    private TextView expressCodeView;
    private TextView deliveryPersonView;
    private TextView deliveryContactView;
    private LinearLayout expressLayout;
    private TextView expressCompanyView;
    private EditText expressCodeEdit;
    private EditText deliveryPersonEdit;
    private EditText deliveryContactEdit;
    private LinearLayout commitLayout;
    private TextView confirmButton;
    private TextView commitButton;

    /**
     * Goods rows of the current detail; replaced on every showDetail call and handed to the list
     * adapter.
     */
    private List<ReturnItemGoodDetail> returnGoods;
    /**
     * Pictures of the current detail; pictureClickListener reads this same list, so grid positions
     * line up with its indices.
     */
    private List<ReturnItemPictureDetail> pictures;

    /**
     * Filled by ADataManager while parsing the detail response and then read for the success and
     * expired-session flags; onCreate creates it before loadDetail runs.
     */
    private BBase request;
    /**
     * Kept after loading so confirmOfflinePay can change its status and render it again without
     * fetching it.
     */
    private ReturnItemDetail detail;
    /**
     * Last courier-company list fetched when the company field is tapped.
     */
    private DeliverExpressInfo expressInfo;
    private LoopView loopView;
    private SingleBottomDialog tipDialog;

    private String text = "";
    /**
     * Order id from the "id" intent extra; sent by loadDetail, confirmOfflinePay and the
     * shipping-info submit.
     */
    private String orderId;
    /**
     * Row index from the "index" extra, kept as a string and parsed to int only when marking the
     * list row finished; a non-numeric value throws NumberFormatException at that point.
     */
    private String position;
    /**
     * Empty until a company is confirmed in the picker; the submit sends expressId only when this
     * is non-empty.
     */
    private String selectedExpressId = "";

    /**
     * 加载详情
     */
    private void loadDetail() {
        // The loading dialog is dismissed in both callbacks, so it closes on success and on
        // failure alike.
        final LoadingDialog loadingDialog = new LoadingDialog(ReturnRequestDetailsActivity.this);
        loadingDialog.showLoading();
        // The outer map names the service, method and token; the inner "para" map carries the
        // order id, contrastType 1, the stored username and password, and the user type.
        Map<String, Object> httpBody = new HashMap<String, Object>();
        httpBody.put("name", "return_goods");
        httpBody.put("methodName", "get_return_order_by_id");
        httpBody.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("id", orderId);
        body.put("contrastType", 1);
        String userName = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        body.put("username", userName);
        body.put("password", password);
        body.put("userType", "ordinaryUser");

        httpBody.put("para", body);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(httpBody);
        HttpClientHelper.postJson(mContext, "https://medical.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismissLoading();
                try {
                    String jsonStr = new String(responseBody, "UTF-8");
                    Log.d("tag", "onSuccess" + jsonStr);
                    // The parse also writes status flags into request; detail is used only when
                    // those flags report success.
                    detail = ADataManager.getInstance().getReturnItemDetail(jsonStr.toString(), request);
                    if (request.isSuccess()) {
                        showDetail(detail);
                    } else if (request.isLoseEfficacy()) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else {
                        ToastUtils.error(mContext, request.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingDialog.dismissLoading();
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });

    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the scroll view's parent must be a RelativeLayout
     * or this throws ClassCastException. It is called each time showDetail hides confirmButton.
     */
    private void clearBottomMargin(ScrollView view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = 0;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 显示详情
     */
    private void showDetail(ReturnItemDetail detail) {

        // The whole render runs inside a NullPointerException catch. A missing field stops
        // rendering at that step, leaving earlier views filled and later ones unchanged.
        try {
            // These empty lists are replaced at once by the lists from detail.
            returnGoods = new ArrayList<ReturnItemGoodDetail>();
            pictures = new ArrayList<ReturnItemPictureDetail>();
            returnGoods = detail.getReturnOrderDetails();
            Log.d("tag", returnGoods.toString());
            goodsAdapter = new ReturnRequestDetailsAdapter(returnGoods, this);
            goodsList.setAdapter(goodsAdapter);

            codeView.setText(detail.getCode());
            createTimeView.setText(CommonUtils.formatDateTime(detail.getCreateAt()) + " 申请");
            // Supplier name is the fallback status text; the three known statuses overwrite it,
            // and any other status leaves the supplier name in place.
            stateView.setText(detail.getSupplierName());

            // Awaiting review changes only the text; the icon and the panels keep their layout
            // defaults.
            if ("wait_confirm".equals(detail.getStatus())) {
                stateView.setText("审核中");
            } else if ("returning".equals(detail.getStatus())) {
                stateView.setText("退货中");
                stateIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_order_d_wait_check));
                // For identity "1", the fill-in form is shown only when all five shipping fields
                // are empty; if any is filled, the read-only shipping block is shown instead. Both
                // cases hide the confirm button.
                if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                    if (TextUtils.isEmpty(detail.getExpressName()) && TextUtils.isEmpty(detail.getExpressCode()) && TextUtils.isEmpty(detail.getDeliveryContact()) && TextUtils.isEmpty(detail.getDeliveryPerson()) && TextUtils.isEmpty(detail.getExpressId())) {
                        commitLayout.setVisibility(View.VISIBLE);
                        expressLayout.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        clearBottomMargin(scrollView);
                    } else {
                        commitLayout.setVisibility(View.GONE);
                        expressLayout.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        clearBottomMargin(scrollView);
                    }
                } else {
                    // Other identities see the read-only shipping block. confirmButton is not
                    // touched here, so its layout visibility stays and a return can be confirmed.
                    expressLayout.setVisibility(View.VISIBLE);
                    commitLayout.setVisibility(View.GONE);
                }
            } else if ("finished".equals(detail.getStatus())) {
                // Finished orders show read-only shipping data with no action buttons.
                stateIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_order_d_finish));
                stateView.setText("已退货");
                expressLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                clearBottomMargin(scrollView);
                commitLayout.setVisibility(View.GONE);
            }

            pictures = detail.getReturnOrderPicture();
            // The grid is sized to one row: 60dp per picture plus 5dp spacing. For example, 3
            // pictures at density 2 give 3 × 65 × 2 = 390 px width, 120 px columns and 3 columns,
            // shown inside the horizontal scroll.
            if (pictures != null && pictures.size() > 0) {
                int size = pictures.size();
                DisplayMetrics dm = new DisplayMetrics();
                //获取屏幕信息
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                int gridviewWidth = (int) (size * (60 + 5) * density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                pictureGrid.setLayoutParams(params);
                int itemWidth = (int) (60 * density);
                pictureGrid.setColumnWidth(itemWidth);
                pictureGrid.setGravity(Gravity.CENTER_VERTICAL);
                pictureGrid.setVerticalSpacing(5);
                pictureGrid.setHorizontalSpacing(5);
                pictureGrid.setStretchMode(GridView.NO_STRETCH);
                pictureGrid.setNumColumns(size);

                PictureAdapter pictureAdapter = new PictureAdapter(pictures, getApplicationContext());
                pictureGrid.setAdapter(pictureAdapter);
            } else {
                // With no pictures, a text placeholder replaces the scrolling strip.
                noImageText.setVisibility(View.VISIBLE);
                imageScroll.setVisibility(View.GONE);
            }
            // Identity "1" shows the supplier and relabels the tag; other identities show the
            // buyer under the layout's default label.
            if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                buyerView.setText(detail.getSupplierName());
                tagView.setText("供  应  商:");
            } else {
                buyerView.setText(detail.getBuyerName());
            }
            if (TextUtils.isEmpty(detail.getReason())) {
                reasonView.setText("暂未填写退货原因");

            } else {
                reasonView.setText(detail.getReason());
            }
            typeNumView.setText(detail.getGoodsTypeNum());
            goodsNumView.setText(detail.getGoodsNum());
            // The price string is parsed and shown with three decimals: "12.5" becomes "￥12.500".
            // A null price makes Double.parseDouble throw NullPointerException, which the catch
            // below absorbs.
            DecimalFormat df = new DecimalFormat("0.000");
            priceView.setText("￥" + df.format(Double.parseDouble(detail.getPrice())));
            // Each empty shipping field is shown as "无" rather than left blank.
            if (TextUtils.isEmpty(detail.getExpressName())) {
                expressNameView.setText("无");
            } else {
                expressNameView.setText(detail.getExpressName());
            }
            if (TextUtils.isEmpty(detail.getExpressCode())) {
                expressCodeView.setText("无");
            } else {
                expressCodeView.setText(detail.getExpressCode());
            }
            if (TextUtils.isEmpty(detail.getDeliveryPerson())) {
                deliveryPersonView.setText("无");
            } else {
                deliveryPersonView.setText(detail.getDeliveryPerson());
            }
            if (TextUtils.isEmpty(detail.getDeliveryContact())) {
                deliveryContactView.setText("无");
            } else {
                deliveryContactView.setText(detail.getDeliveryContact());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * 点击确认退货按钮
     */
    private void confirmOfflinePay(String id) {
        // Sends the order id through buildAuthBody, which adds authentication to the envelope;
        // unlike loadDetail, no loading dialog is shown.
        Map<String, Object> httpBody = new HashMap<String, Object>();
        httpBody.put("name", "return_goods");
        httpBody.put("methodName", "confirm_return_order_offline_pay");
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        StringEntity entity = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), httpBody, body);
        HttpClientHelper.postJson(getApplicationContext(), "https://medical.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody, "UTF-8");
                    Log.d("tag", "onSuccess" + jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int retData = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // On status 200 the cached detail is set to finished and rendered again, which
                    // hides the confirm button. The static ReturnRequestActivity.instance is then
                    // told to mark the parsed row position.
                    if (retData == 200) {
                        detail.setStatus("finished");
                        showDetail(detail);
                        ReturnRequestActivity.instance.markFinished(Integer.parseInt(position));
                        ToastUtils.success(mContext, message).show();
                    } else if (retData == 515) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getApplicationContext(), LoginActivity.class, null);
                    } else {
                        ToastUtils.error(mContext, message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    @Override
    protected void getExras() {
        // Both extras are read as strings; a missing extra leaves the field null.
        orderId = getIntent().getStringExtra("id");
        position = getIntent().getStringExtra("index");
    }

    @Override
    protected void findView() {
        goodsList = (ListView) findViewById(R.id.lv_return_request_details);
        backButton = (ImageView) findViewById(R.id.ll_return_request_details_back);
        topLayout = (LinearLayout) findViewById(R.id.ll_return_request_details_top);
        // The header takes focus when the screen opens, so focus does not start in one of the
        // shipping EditTexts.
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
        topLayout.requestFocusFromTouch();

        noImageText = (TextView) findViewById(R.id.tv_return_no_img);
        imageScroll = (HorizontalScrollView) findViewById(R.id.layout_hor_scroll);
        scrollView = (ScrollView) findViewById(R.id.layout_scroll);
        codeView = (TextView) findViewById(R.id.tv_return_code);
        copyButton = (TextView) findViewById(R.id.tv_return_copy);
        createTimeView = (TextView) findViewById(R.id.tv_return_createAt);
        stateView = (TextView) findViewById(R.id.tv_return_request_item_state);
        stateIcon = (ImageView) findViewById(R.id.img_return_state);
        pictureGrid = (GridView) findViewById(R.id.img_gridview);
        reasonView = (TextView) findViewById(R.id.tv_return_reason);
        buyerView = (TextView) findViewById(R.id.tv_return_buyername);
        typeNumView = (TextView) findViewById(R.id.tv_return_type_num);
        goodsNumView = (TextView) findViewById(R.id.tv_return_num);
        priceView = (TextView) findViewById(R.id.tv_return_price);
        expressNameView = (TextView) findViewById(R.id.tv_return_expressName);
        expressCodeView = (TextView) findViewById(R.id.tv_return_expressCode);
        deliveryPersonView = (TextView) findViewById(R.id.tv_return_deliveryPerson);
        deliveryContactView = (TextView) findViewById(R.id.tv_return_deliveryContact);
        expressCodeView = (TextView) findViewById(R.id.tv_return_expressCode);
        expressNameView = (TextView) findViewById(R.id.tv_return_expressCompany);

        expressLayout = (LinearLayout) findViewById(R.id.express_return_request_details);
        expressCompanyView = (TextView) findViewById(R.id.edit_return_expressCompany);
        expressCodeEdit = (EditText) findViewById(R.id.edit_return_expressCode);
        deliveryPersonEdit = (EditText) findViewById(R.id.edit_return_deliveryPerson);
        deliveryContactEdit = (EditText) findViewById(R.id.edit_return_deliveryContact);
        commitLayout = (LinearLayout) findViewById(R.id.express_return_request_commit);
        confirmButton = (TextView) findViewById(R.id.tv_return_request_item_confirm_ok);
        commitButton = (TextView) findViewById(R.id.tv_return_request_item_commit);

        tagView = (TextView) findViewById(R.id.img_return_tag);
        // Created here because setListener registers this activity as the dialog's ensure
        // listener, and onClick dismisses it through the tv_ensure case.
        tipDialog = new SingleBottomDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks repeated too quickly are dropped for every button handled below.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_return_request_details_back:
                finish();
                break;
            case R.id.tv_return_request_item_confirm_ok:
                // The order is confirmed only from the dialog's right button; the left button just
                // closes the dialog.
                final OrderHitDialog orderHitDialog = new OrderHitDialog(this);
                orderHitDialog.setTitleText("确定要确认退货吗?");
                orderHitDialog.setLeftText("取消");
                orderHitDialog.setRightText("确定");
                orderHitDialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("tag", "onClick: 取消");
                        orderHitDialog.dismiss();
                    }
                });
                orderHitDialog.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("tag", "onClick: 确定");
                        confirmOfflinePay(orderId);
                        orderHitDialog.dismiss();
                    }
                });
                orderHitDialog.show();
                break;
            case R.id.tv_return_copy:
                // Copies the trimmed order code and then shows a hint dialog; its ensure button
                // comes back here as tv_ensure.
                ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(codeView.getText().toString().trim());
                tipDialog.setHintText(getResources().getString(R.string.copy_to_clipboard_return_code));
                tipDialog.show();
                break;
            case R.id.tv_ensure:
                tipDialog.dismiss();
                break;
            case R.id.edit_return_expressCompany:
                final LoadingDialog loadingDialog = new LoadingDialog(ReturnRequestDetailsActivity.this);
                Map<String, Object> httpBody = new HashMap<>();
                httpBody.put("methodName", "get_expresss");
                httpBody.put("name", "express");
                Map<String, Object> body = new HashMap<>();
                // isPage false asks for the full company list. The response below is decoded with
                // the platform default charset and parsed with Gson.
                body.put("isPage", false);
                StringEntity entity = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), httpBody, body);
                loadingDialog.showLoading();
                HttpClientHelper.postJson(getApplicationContext(), "https://medical.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        loadingDialog.dismissLoading();
                        String jsonStr = new String(responseBody);
                        expressInfo = new Gson().fromJson(jsonStr, DeliverExpressInfo.class);
                        // The picker opens only for status 200 with a non-empty list; otherwise a
                        // warning toast appears.
                        if (expressInfo.getStatus() == 200) {
                            if (expressInfo.getRetData() == null || expressInfo.getRetData().isEmpty()) {
                                ToastUtils.warning(getApplicationContext(), "暂无物流公司，请添加物流公司").show();
                            } else {
                                showExpressPicker(expressInfo.getRetData());
                            }
                        } else {
                            ToastUtils.warning(getApplicationContext(), expressInfo.getMessage()).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        loadingDialog.dismissLoading();
                        ToastUtils.error(getApplicationContext(), ErrorMessages.serverRequestFailed).show();
                    }
                });
                break;
            case R.id.tv_return_request_item_commit:
                // After a successful submit the button reads "已提交", and further taps do nothing.
                if (commitButton.getText().toString().equals("已提交")) {

                } else {
                    // At least one of the four shipping inputs must be non-empty before anything
                    // is sent.
                    if (TextUtils.isEmpty(expressCompanyView.getText().toString()) && TextUtils.isEmpty(expressCodeEdit.getText().toString()) && TextUtils.isEmpty(deliveryPersonEdit.getText().toString()) && TextUtils.isEmpty(deliveryContactEdit.getText().toString())) {
                        ToastUtils.warning(getApplicationContext(), "请填写物流信息").show();
                    } else {
                        Map<String, Object> obj = new HashMap<String, Object>();
                        obj.put("methodName", "save_return_goods_express");
                        obj.put("name", "return_goods");
                        Map<String, Object> param = new HashMap<>();
                        param.put("id", orderId);
                        // Only non-empty values are sent. The company goes as the selected id, not
                        // the displayed name.
                        if (!TextUtils.isEmpty(selectedExpressId)) {
                            param.put("expressId", selectedExpressId);
                        }
                        if (!TextUtils.isEmpty(expressCodeEdit.getText().toString())) {
                            param.put("expressCode", expressCodeEdit.getText().toString());
                        }
                        if (!TextUtils.isEmpty(deliveryPersonEdit.getText().toString())) {
                            param.put("deliveryPerson", deliveryPersonEdit.getText().toString());
                        }
                        if (!TextUtils.isEmpty(deliveryContactEdit.getText().toString())) {
                            // A contact shorter than 7 characters aborts the whole submit with a
                            // warning; for example, "12345" is rejected and nothing is posted.
                            if (deliveryContactEdit.getText().toString().length() < 7) {
                                ToastUtils.warning(getApplicationContext(), "请输入正确的联系方式").show();
                                return;
                            } else {
                                param.put("deliveryContact", deliveryContactEdit.getText().toString());
                            }
                        }
                        StringEntity commitEntity = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), obj, param);
                        HttpClientHelper.postJson(getApplicationContext(), "https://medical.example:8801/home/api100", commitEntity, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String jsonStr = new String(responseBody);
                                try {
                                    JSONObject json = new JSONObject(jsonStr);
                                    // Success only relabels and greys the button; the detail is
                                    // not fetched again, so the read-only shipping views keep
                                    // their old values.
                                    if (json.optInt("status") == 200) {
                                        ToastUtils.success(getApplicationContext(), "物流信息提交成功").show();
                                        commitButton.setText("已提交");
                                        commitButton.setBackgroundColor(getResources().getColor(R.color.ml_gray));
                                    } else {
                                        ToastUtils.warning(getApplicationContext(), json.optString("message")).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                ToastUtils.error(getApplicationContext(), ErrorMessages.serverRequestFailed).show();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Builds the full list of picture paths in grid order and passes the tapped position, so the
     * viewer opens on the picture that was tapped.
     */
    private AdapterView.OnItemClickListener pictureClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!CommonUtils.getInstance().isRapidRepeat()) {
                Intent intent = new Intent(ReturnRequestDetailsActivity.this, CheckBigIConActivity.class);
                ArrayList<String> list = new ArrayList<>();
                for (ReturnItemPictureDetail picture : pictures) {
                    list.add(picture.getPath());
                }
                intent.putExtra("pos", position);
                intent.putStringArrayListExtra("list", list);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void setListener() {
        // Expects findView to have run, since every view and tipDialog used here is assigned
        // there.
        tipDialog.setEnsureListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        pictureGrid.setOnItemClickListener(pictureClickListener);
        expressCompanyView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and request created before super.onCreate; loadDetail then reads
        // orderId and writes into the views, so the extras and views must already be bound by that
        // point.
        setContentView(R.layout.activity_return_request_details);
        request = new BBase();
        super.onCreate(savedInstanceState);
        loadDetail();
    }

    private void showExpressPicker(final List<DeliverExpressInfo.RetDataBean> list) {
        // Names are collected in list order, so a wheel index maps straight back to the same entry
        // in list.
        List<String> re = new ArrayList<>();
        for (DeliverExpressInfo.RetDataBean bean :
                list) {
            re.add(bean.getName());
        }
        // A one-element array lets the anonymous listener update the choice. It starts at 0,
        // matching the initial wheel position, so confirming without scrolling picks the first
        // company.
        final int[] selectIndex = {0};
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.pop_wheelview_select);
        loopView = (LoopView) dialog.findViewById(R.id.wheelview_loop);
        TextView mTvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView mTvCancel = (TextView) dialog.findViewById(R.id.tv_cancle);
        tvTitle.setText("选择快递公司");
        loopView.setItems(re);
        loopView.setInitPosition(0);
        loopView.setBackgroundColor(getResources().getColor(R.color.white));
        loopView.setTextSize(16);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectIndex[0] = index;
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shows the chosen name and stores its id for the shipping-info submit.
                expressCompanyView.setText(list.get(selectIndex[0]).getName());
                selectedExpressId = list.get(selectIndex[0]).getId();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog sits at the bottom, full display width and one third of the height; for
        // example, a 1080×1920 display gives 1080×640.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight() / 3;
        window.setAttributes(lp);
        dialog.show();
    }
}
