/*
 * Collects a shipment for an order and submits it in one save_waybill request. The user picks a
 * logistics company and an outbound store from wheel pickers filled by server lists, types a
 * tracking code, courier name and phone, and reviews goods that each carry batches. The goods list
 * and a draft DeliverCommitDetail arrive as intent extras in getExras and are forwarded to
 * AddGoodsActivity and DeliverBatchMangerActivity, so the form is copied into commitDetail before
 * each launch. The pickers only set display text, and ids are recovered later by matching that
 * text against the last fetched list, falling back to the draft's ids. A successful submit opens
 * OrderTabActivity and finishes this screen.
 */
package com.velrania.medicalsupplies.module.business.deliver;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.DeliverGoodsAdapter;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.DeliverCommitDetail;
import com.velrania.medicalsupplies.data.business_data.DeliverExpressInfo;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo;
import com.velrania.medicalsupplies.data.business_data.DeliverStoreInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.OrderTabActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the shared form state. The goods list removed from in confirmDeleteGoods is the same
 * object goodsAdapter wraps, so the adapter sees every change.
 */
public class DeliverGoodsActivity extends BaseActivity implements View.OnClickListener {

    private DeliverGoodsAdapter goodsAdapter;

    /**
     * Set to the current screen in findView so other screens can reach it statically; it keeps the
     * last created instance until another one replaces it.
     */
    public static DeliverGoodsActivity instance;

    private MyListView goodsList;

    private TextView emptyView;

    //选择物流公司
    private TextView logisticsSelect;

    private TextView roomSelect;

    //添加商品
    private TextView addGoodsButton;

    private TextView commitButton;

    /**
     * Shared by both pickers; each showExpressPicker or showStorePicker call replaces it with the
     * wheel of the dialog it just built.
     */
    private LoopView loopView;

    private LinearLayout goodsLayout;

    /**
     * Last company list fetched in onClick. openBatchManager, the add-goods branch and
     * commitWaybill search it to turn the displayed company name back into an id. It is null until
     * the first fetch.
     */
    private DeliverExpressInfo expressInfo;

    /**
     * Last store list fetched in onClick, searched the same way as expressInfo to turn the
     * displayed store name back into an id.
     */
    private DeliverStoreInfo storeInfo;

    private EditText expressCodeEdit, personEdit, phoneEdit;

    /**
     * Draft shipment details received from and passed on through intents. It may be null on entry
     * and is created lazily before a launch or a submit.
     */
    private DeliverCommitDetail commitDetail;

    private LoadingDialog loadingDialog;

    /**
     * Replaced in getExras by the intent extra, or by the first goods item's order id when that
     * extra is absent.
     */
    private String orderId = "";

    /**
     * Replaced in getExras by the intent extra, which can leave it null. The back handlers and
     * findView treat null and empty alike as having no goods.
     */
    private List<DeliverGoodsEditInfo> deliverGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist for any findViewById
        // reached during the base class's onCreate.
        setContentView(R.layout.activity_deliver_goods);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackActivity(View v) {
        // A non-empty goods list counts as unsaved work, so a confirm dialog is shown, while a
        // null or empty list finishes at once. The left button only closes the dialog; the right
        // one closes it and finishes the screen.
        if (deliverGoods != null) {
            if (deliverGoods.size() > 0) {
                final OrderHitDialog dialog = new OrderHitDialog(this);
                dialog.setTitleText("发运信息未保存，确定现在返回吗？");
                dialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        ActivityLauncher.finishActivity(DeliverGoodsActivity.this);
                    }
                });
                dialog.show();
            } else {
                ActivityLauncher.finishActivity(DeliverGoodsActivity.this);
            }
        } else {
            ActivityLauncher.finishActivity(DeliverGoodsActivity.this);
        }
    }

    /**
     * Takes a list index and removes that item only after the user confirms. Once the last item
     * goes, the goods section and submit button are hidden, matching the empty state findView sets
     * up. It relies on goodsAdapter, which findView creates only when the list was non-null.
     */
    public void confirmDeleteGoods(final int position) {
        final OrderHitDialog dialog = new OrderHitDialog(this);
        dialog.setTitleText("确定删除该商品吗？");
        dialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The adapter wraps this same list, so notifyDataSetChanged is enough to show the
                // removal.
                deliverGoods.remove(position);
                goodsAdapter.notifyDataSetChanged();
                if (deliverGoods.size() == 0) {
                    goodsLayout.setVisibility(View.GONE);
                    commitButton.setVisibility(View.GONE);
                }
            }
        });
        dialog.show();
    }

    //选择物流公司
    private void showExpressPicker(final List<DeliverExpressInfo.RetDataBean> expressList) {
        // A one-element array lets the anonymous listener write the index. It starts at 0,
        // matching setInitPosition(0), so confirming without scrolling picks the first company.
        int[] selectNum = new int[1];
        List<String> list = new ArrayList<>();
        for (DeliverExpressInfo.RetDataBean bean : expressList) {
            list.add(bean.getName());
        }
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.pop_wheelview_select);
        loopView = (LoopView) dialog.findViewById(R.id.wheelview_loop);
        TextView confirmText = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_title);
        TextView cancleText = (TextView) dialog.findViewById(R.id.tv_cancle);
        titleText.setText("选择物流公司");
        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setBackgroundColor(getResources().getColor(R.color.white));
        loopView.setTextSize(16f);
        loopView.setNotLoop();

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectNum[0] = index;
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only the name is shown; the id is looked up later by matching this text against
                // expressInfo.
                logisticsSelect.setText(expressList.get(selectNum[0]).getName());
            }
        });
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Docks the dialog at the bottom at full screen width and one third of the screen height;
        // for example, a 1080 px tall display gives a 360 px dialog.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = mDisplay.getWidth();
        attributes.height = mDisplay.getHeight() / 3;
        window.setAttributes(attributes);
        dialog.show();
    }

    //选择出库库房
    private void showStorePicker(final List<DeliverStoreInfo.RetDataBean> storeList) {
        // Works the same way as showExpressPicker, with stores instead of companies; the chosen
        // name goes into roomSelect.
        int[] selectNum = new int[1];
        List<String> list = new ArrayList<>();
        for (DeliverStoreInfo.RetDataBean bean : storeList) {
            list.add(bean.getName());
        }
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.pop_wheelview_select);
        loopView = (LoopView) dialog.findViewById(R.id.wheelview_loop);
        TextView confirmText = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_title);
        TextView cancleText = (TextView) dialog.findViewById(R.id.tv_cancle);
        titleText.setText("选择出库库房");
        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setBackgroundColor(getResources().getColor(R.color.white));
        loopView.setTextSize(16f);
        loopView.setNotLoop();

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectNum[0] = index;
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // As with the company, only the name is kept; storeId is recovered from storeInfo
                // by matching this name.
                roomSelect.setText(storeList.get(selectNum[0]).getName());
            }
        });
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = mDisplay.getHeight() / 3;
        attributes.width = mDisplay.getWidth();
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Copies the form into commitDetail and opens the batch screen for the goods item at position.
     * The index is passed as a string, along with the draft and the whole goods list.
     */
    public void openBatchManager(int position) {
        String storeId = "", expressId = "";
        if (expressInfo != null && expressInfo.getRetData() != null) {
            for (DeliverExpressInfo.RetDataBean bean : expressInfo.getRetData()) {
                // Each match overwrites expressId, so if two companies share the displayed name
                // the last one wins; with no match the earlier value stays.
                expressId = logisticsSelect.getText().toString().equals(bean.getName()) ? bean.getId() : expressId;
            }
        }
        if (storeInfo != null && storeInfo.getRetData() != null) {
            for (DeliverStoreInfo.RetDataBean bean : storeInfo.getRetData()) {
                storeId = roomSelect.getText().toString().equals(bean.getName()) ? bean.getId() : storeId;
            }
        }
        // An id the name lookup could not resolve falls back to the draft's id, for example when
        // the lists were never fetched on this screen but the draft carried ids in. With no draft,
        // a new one gets whatever the lookup found, which may be empty strings.
        if (commitDetail != null) {
            storeId = TextUtils.isEmpty(storeId) ? commitDetail.getOutStoreId() : storeId;
            expressId = TextUtils.isEmpty(expressId) ? commitDetail.getExpressId() : expressId;
        } else {
            commitDetail = new DeliverCommitDetail();
        }
        commitDetail.setExpressId(expressId);
        commitDetail.setOutStoreId(storeId);
        // A blank field leaves the draft's earlier value in place rather than clearing it.
        if (!TextUtils.isEmpty(expressCodeEdit.getText().toString().trim())) {
            commitDetail.setExpressCode(expressCodeEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(logisticsSelect.getText().toString())) {
            commitDetail.setExpressCompany(logisticsSelect.getText().toString());
        }
        if (!TextUtils.isEmpty(personEdit.getText().toString().trim())) {
            commitDetail.setDeliveryPerson(personEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            commitDetail.setDeliveryContact(phoneEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(roomSelect.getText().toString())) {
            commitDetail.setOutStoreName(roomSelect.getText().toString());
        }
        Intent intent = new Intent();
        intent.setClass(this, DeliverBatchMangerActivity.class);
        intent.putExtra("position", position + "");
        intent.putExtra("detail", commitDetail);
        intent.putExtra("deliver", (Serializable) deliverGoods);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    // 提交(发运)
    private void commitWaybill(DeliverCommitDetail commitDetail, List<DeliverCommitDetail.WaybillDetailsBean> waybillDetails) {
        // Precondition: the launching intent must carry a detail extra; its ids are the starting
        // values that the name lookup may override.
        DeliverCommitDetail allDetail = (DeliverCommitDetail) getIntent().getSerializableExtra("detail");
        String expressId = allDetail.getExpressId(), storeId = allDetail.getOutStoreId();
        // The loop runs only when the list is loaded; otherwise the id carried in the draft is
        // kept.
        if (expressInfo != null && expressInfo.getRetData() != null) {
            for (DeliverExpressInfo.RetDataBean bean : expressInfo.getRetData()) {
                expressId = logisticsSelect.getText().toString().equals(bean.getName()) ? bean.getId() : expressId;
            }
        }
        if (storeInfo != null && storeInfo.getRetData() != null) {
            for (DeliverStoreInfo.RetDataBean bean : storeInfo.getRetData()) {
                storeId = roomSelect.getText().toString().equals(bean.getName()) ? bean.getId() : storeId;
            }
        }
        // num counts goods items and totalNum sums sendNum over every batch. For example, an item
        // with batches of 3 and 5 plus an item with one batch of 4 gives 2 and 12, recorded as
        // info "2类,12件".
        int num = 0, totalNum = 0;
        for (DeliverGoodsEditInfo infoBean : deliverGoods) {
            num++;
            for (DeliverGoodsEditInfo.BatchListBean bean : infoBean.getBatchList()) {
                // sendNum must be an integer string; anything else makes parseInt throw
                // NumberFormatException and aborts the submit.
                totalNum += Integer.parseInt(bean.getSendNum());
                // These are set once per batch, so the order id, courier and tracking code end up
                // coming from the last batch processed. Items with no batches still add to num but
                // produce no detail rows and set none of these.
                commitDetail.setOrderId(infoBean.getOrderId());
                commitDetail.setDeliveryContact(phoneEdit.getText().toString().trim());
                commitDetail.setDeliveryPerson(personEdit.getText().toString().trim());
                // The emptiness test trims the text, but a non-blank code is sent untrimmed.
                if (TextUtils.isEmpty(expressCodeEdit.getText().toString().trim())) {
                    commitDetail.setExpressCode("");
                } else {
                    commitDetail.setExpressCode(expressCodeEdit.getText().toString());
                }
                // One detail row is built per batch. Item-level fields such as ids, names, spec,
                // price and unit repeat for every batch of the same item, while batch, production
                // number, expiry and sterilization data come from the batch itself. Blank optional
                // strings become empty strings; spec, manufacturer, price, unit and display fields
                // are copied as they are.
                DeliverCommitDetail.WaybillDetailsBean detailsBean = new DeliverCommitDetail.WaybillDetailsBean();
                if (TextUtils.isEmpty(infoBean.getSupplierGoodsId())) {
                    detailsBean.setSupplierGoodsId("");
                } else {
                    detailsBean.setSupplierGoodsId(infoBean.getSupplierGoodsId());
                }
                if (TextUtils.isEmpty(infoBean.getStandardGoodsCode())) {
                    detailsBean.setStandardGoodsCode("");
                } else {
                    detailsBean.setStandardGoodsCode(infoBean.getStandardGoodsCode());
                }
                if (TextUtils.isEmpty(infoBean.getStandardGoodsName())) {
                    detailsBean.setStandardGoodsName("");
                } else {
                    detailsBean.setStandardGoodsName(infoBean.getStandardGoodsName());
                }
                detailsBean.setOrdersDetailsId(infoBean.getId());
                detailsBean.setSepecification(infoBean.getSepecification());
                detailsBean.setSendNum(bean.getSendNum());
                detailsBean.setManufacturer(infoBean.getManufacturer());
                detailsBean.setPrice(infoBean.getEditPrice());
                detailsBean.setUnit(infoBean.getUnit());
                detailsBean.setShowName(infoBean.getShowName());
                detailsBean.setShowCode(infoBean.getShowcode());
                if (TextUtils.isEmpty(bean.getBatchNum())) {
                    detailsBean.setBatch("");
                } else {
                    detailsBean.setBatch(bean.getBatchNum());
                }
                if (TextUtils.isEmpty(bean.getProductionNo())) {
                    detailsBean.setProductionNo("");
                } else {
                    detailsBean.setProductionNo(bean.getProductionNo());
                }
                if (TextUtils.isEmpty(bean.getExpireTime())) {
                    detailsBean.setExpireTime("");
                } else {
                    detailsBean.setExpireTime(bean.getExpireTime());
                }
                if (TextUtils.isEmpty(bean.getSterilizationDate())) {
                    detailsBean.setSterilizationDate("");
                } else {
                    detailsBean.setSterilizationDate(bean.getSterilizationDate());
                }
                if (TextUtils.isEmpty(bean.getSterilizationBatch())) {
                    detailsBean.setSterilizationBatch("");
                } else {
                    detailsBean.setSterilizationBatch(bean.getSterilizationBatch());
                }
                waybillDetails.add(detailsBean);
            }
            // Written after each item, so the final value covers all items; with an empty goods
            // list, info keeps whatever value it had.
            commitDetail.setInfo(num + "类," + totalNum + "件");
        }
        // The resolved ids are applied after the loop and replace anything commitDetail held.
        commitDetail.setExpressId(expressId);
        commitDetail.setOutStoreId(storeId);

        commitDetail.setWaybillDetails(waybillDetails);
        String str = new Gson().toJson(commitDetail.getWaybillDetails());

        // brandParams names the server method and addBrand is the payload; buildAuthBody combines
        // the two into the request body.
        Map<String, Object> brandParams = new HashMap<>();
        brandParams.put("methodName", "save_waybill");
        brandParams.put("name", "waybill");

        Map<String, Object> addBrand = new HashMap<>();
        addBrand.put("orderId", commitDetail.getOrderId());
        addBrand.put("expressId", commitDetail.getExpressId());
        // The company and store names come from the visible text, not from commitDetail.
        addBrand.put("expressName", logisticsSelect.getText().toString().trim());
        addBrand.put("info", commitDetail.getInfo());
        addBrand.put("expressCode", commitDetail.getExpressCode());
        addBrand.put("deliveryPerson", commitDetail.getDeliveryPerson());
        addBrand.put("deliveryContact", commitDetail.getDeliveryContact());
        addBrand.put("outStoreId", commitDetail.getOutStoreId());
        addBrand.put("outStoreName", roomSelect.getText().toString().trim());

        // The detail rows are sent as an array.
        addBrand.put("waybillDetails", waybillDetails.toArray());

        StringEntity stringEntity = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), brandParams, addBrand);
        // Both callbacks hide the loading dialog first, so it never stays up after a reply.
        loadingDialog.showLoading();
        HttpClientHelper.postJson(getApplicationContext(), "https://api.server.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                loadingDialog.hideLoading();
                String response = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status 200 opens the order tabs with intentStatus "3" and closes this
                    // screen. Any other status shows retData.reason with its HTML removed. A body
                    // that is not the expected JSON only logs the exception, so the user stays on
                    // this screen with no message.
                    if (jsonObject.getInt("status") == 200) {
                        Map<String, String> par = new HashMap<>();
                        par.put("intentStatus", "3");
                        ActivityLauncher.startActivity(DeliverGoodsActivity.this, OrderTabActivity.class, par);
                        ToastUtils.success(getApplicationContext(), "提交发运成功").show();
                        finish();
                    } else {
                        JSONObject jsonData = jsonObject.getJSONObject("retData");
                        String reason = jsonData.getString("reason");
                        ToastUtils.info(getApplicationContext(), stripHtml(reason)).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loadingDialog.hideLoading();
                ToastUtils.error(getApplicationContext(), ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * Turns an HTML-ish server message into plain text. Script and style blocks are removed
     * together with their contents, then every remaining tag is removed, then the result is
     * trimmed and all ASCII spaces are deleted, so "<p>库存 不足</p>" becomes "库存不足". Matching is
     * case-insensitive.
     */
    private String stripHtml(String content) {
        // 去掉其它的<>之间的东西
        String regEx_Script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        String regEx_html = "<[^>]+>";
        Pattern p_script = Pattern.compile(regEx_Script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(content);
        content = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(content);
        content = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(content);
        content = m_html.replaceAll(""); // 过滤html标签
        // replaceAll removes spaces inside the text too, not just at the edges; tabs and newlines
        // inside the text remain.
        return content.trim().replaceAll(" ", "");
    }

    /**
     * Called before each picker request so that no edit field keeps focus while the picker dialog
     * is open.
     */
    private void clearEditFocus() {
        expressCodeEdit.clearFocus();
        personEdit.clearFocus();
        phoneEdit.clearFocus();
    }

    @Override
    public void onClick(View v) {
        // The two picker branches fetch their list fresh on every tap. The add branch saves the
        // form into the draft and moves on, and the commit branch validates the form and then asks
        // for confirmation.
        switch (v.getId()) {
            case R.id.deliver_select_logistics:
                clearEditFocus();
                Map<String, Object> expressParams = new HashMap<>();
                expressParams.put("methodName", "get_expresss");
                expressParams.put("name", "express");

                Map<String, Object> addExpress = new HashMap<>();
                addExpress.put("isPage", false);

                StringEntity str = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), expressParams, addExpress);
                loadingDialog.showLoading();
                HttpClientHelper.postJson(getApplicationContext(), "https://api.server.example:8801/home/api100", str, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        loadingDialog.hideLoading();
                        String response = new String(bytes);
                        // expressInfo is replaced even when the status is not 200, so later id
                        // lookups use this response.
                        expressInfo = new Gson().fromJson(response, DeliverExpressInfo.class);
                        if (expressInfo.getStatus() == 200) {
                            // A null or empty list is treated as having no companies.
                            if (expressInfo.getRetData() == null || expressInfo.getRetData().size() == 0) {
                                ToastUtils.info(getApplicationContext(), "暂无物流公司，请添加物流公司").show();
                            } else {
                                showExpressPicker(expressInfo.getRetData());
                            }
                        } else {
                            ToastUtils.info(getApplicationContext(), expressInfo.getMessage()).show();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        loadingDialog.hideLoading();
                        ToastUtils.error(getApplicationContext(), ErrorMessages.serverRequestFailed).show();
                    }
                });
                break;
            case R.id.deliver_select_room:
                clearEditFocus();
                Map<String, Object> storeParams = new HashMap<>();
                storeParams.put("methodName", "V1_get_select_stores");
                storeParams.put("name", "store");

                // The store request sends no extra parameters.
                Map<String, Object> addStore = new HashMap<>();

                StringEntity stringEntity = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), storeParams, addStore);
                loadingDialog.showLoading();
                HttpClientHelper.postJson(getApplicationContext(), "https://api.server.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        loadingDialog.hideLoading();
                        String response = new String(bytes);
                        // Like expressInfo, storeInfo is replaced by every response.
                        storeInfo = new Gson().fromJson(response, DeliverStoreInfo.class);
                        if (storeInfo.getStatus() == 200) {
                            // As with the company list, an empty store list is also treated as
                            // having no stores.
                            if (storeInfo.getRetData() == null || storeInfo.getRetData().size() == 0) {
                                ToastUtils.info(getApplicationContext(), "暂无库房信息，请添加出库库房").show();
                            } else {
                                showStorePicker(storeInfo.getRetData());
                            }
                        } else {
                            ToastUtils.info(getApplicationContext(), storeInfo.getMessage()).show();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        loadingDialog.hideLoading();
                        ToastUtils.error(getApplicationContext(), ErrorMessages.serverRequestFailed).show();
                    }
                });
                break;
            case R.id.deliver_add_goods:
                // Saves the form the same way openBatchManager does: ids are resolved by name,
                // fall back to the draft, and non-blank fields are copied, so the draft goes with
                // the trip to AddGoodsActivity.
                String expressId = "", storeId = "";
                if (expressInfo != null && expressInfo.getRetData() != null) {
                    for (DeliverExpressInfo.RetDataBean bean : expressInfo.getRetData()) {
                        expressId = logisticsSelect.getText().toString().equals(bean.getName()) ? bean.getId() : expressId;
                    }
                }
                if (storeInfo != null && storeInfo.getRetData() != null) {
                    for (DeliverStoreInfo.RetDataBean bean : storeInfo.getRetData()) {
                        storeId = roomSelect.getText().toString().equals(bean.getName()) ? bean.getId() : storeId;
                    }
                }
                if (commitDetail != null) {
                    storeId = TextUtils.isEmpty(storeId) ? commitDetail.getOutStoreId() : storeId;
                    expressId = TextUtils.isEmpty(expressId) ? commitDetail.getExpressId() : expressId;
                } else {
                    commitDetail = new DeliverCommitDetail();
                }
                commitDetail.setExpressId(expressId);
                commitDetail.setOutStoreId(storeId);
                if (!TextUtils.isEmpty(expressCodeEdit.getText().toString().trim())) {
                    commitDetail.setExpressCode(expressCodeEdit.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(logisticsSelect.getText().toString())) {
                    commitDetail.setExpressCompany(logisticsSelect.getText().toString());
                }
                if (!TextUtils.isEmpty(personEdit.getText().toString().trim())) {
                    commitDetail.setDeliveryPerson(personEdit.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    commitDetail.setDeliveryContact(phoneEdit.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(roomSelect.getText().toString())) {
                    commitDetail.setOutStoreName(roomSelect.getText().toString());
                }
                // Ids of the goods already on this screen are sent as excludeIds; a null goods
                // list sends an empty id list.
                List<String> ids = new ArrayList<>();
                if (deliverGoods != null) {
                    for (DeliverGoodsEditInfo bean : deliverGoods) {
                        ids.add(bean.getId());
                    }
                }
                Intent intent = new Intent();
                intent.setClass(this, AddGoodsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("excludeIds", (Serializable) ids);
                // The current goods list and the draft travel with the intent; this screen is not
                // finished here.
                intent.putExtra("deliver", (Serializable) deliverGoods);
                intent.putExtra("detail", commitDetail);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.deliver_commit_goods:
                // Created here only so that commitWaybill has an object to fill; the fields it
                // sends are written there.
                if (commitDetail == null) {
                    commitDetail = new DeliverCommitDetail();
                }
                // A fresh list is made on each tap and captured by the confirm listener, so a
                // cancelled dialog leaves nothing behind.
                List<DeliverCommitDetail.WaybillDetailsBean> waybillDetails = new ArrayList<>();
                // The checks run in order and stop at the first failure: company, courier name,
                // phone, phone length, store. The phone must have at least 7 characters after
                // trimming, so "123456" is rejected and "1234567" passes. The tracking code is
                // optional.
                if (TextUtils.isEmpty(logisticsSelect.getText().toString())) {
                    ToastUtils.info(getApplicationContext(), "请选择物流公司").show();
                } else if (TextUtils.isEmpty(personEdit.getText().toString().trim())) {
                    ToastUtils.info(getApplicationContext(), "请输入配送人姓名").show();
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils.info(getApplicationContext(), "请输入配送人联系方式").show();
                } else if (phoneEdit.getText().toString().trim().length() < 7) {
                    ToastUtils.info(getApplicationContext(), "请输入正确的配送人联系方式").show();
                } else if (TextUtils.isEmpty(roomSelect.getText().toString().trim())) {
                    ToastUtils.info(getApplicationContext(), "请选择出库库房").show();
                } else {
                    final OrderHitDialog dialog = new OrderHitDialog(this);
                    dialog.setTitleText("是否提交此次发运信息？");
                    dialog.setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    dialog.setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before the request starts.
                            dialog.dismiss();
                            commitWaybill(commitDetail, waybillDetails);
                        }
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // All four views go to onClick, which switches on the view id.
        logisticsSelect.setOnClickListener(this);
        roomSelect.setOnClickListener(this);
        addGoodsButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void findView() {
        // Relies on getExras having filled deliverGoods and commitDetail; before that they are an
        // empty list and null. Setting instance here makes it point at the screen whose views were
        // found last.
        instance = this;
        setTitle("我要发货");
        loadingDialog = new LoadingDialog(this);
        goodsList = (MyListView) findViewById(R.id.deliver_lv);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        logisticsSelect = (TextView) findViewById(R.id.deliver_select_logistics);
        roomSelect = (TextView) findViewById(R.id.deliver_select_room);
        addGoodsButton = (TextView) findViewById(R.id.deliver_add_goods);
        goodsLayout = (LinearLayout) findViewById(R.id.deliver_good_layout);
        commitButton = (TextView) findViewById(R.id.deliver_commit_goods);
        expressCodeEdit = (EditText) findViewById(R.id.deliver_edit_express_code);
        personEdit = (EditText) findViewById(R.id.deliver_edit_person);
        phoneEdit = (EditText) findViewById(R.id.deliver_edit_phone);
        // No adapter is created for a null list, so goodsAdapter stays null in that case.
        if (deliverGoods != null) {
            goodsAdapter = new DeliverGoodsAdapter(deliverGoods, getApplicationContext(), this);
            goodsList.setAdapter(goodsAdapter);
        }
        // The goods section and the submit button show only when there is at least one item.
        if (deliverGoods != null && deliverGoods.size() > 0) {
            goodsLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.VISIBLE);
        } else {
            goodsLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
        }

        // Prefills the form from the draft passed in the intent.
        if (commitDetail != null) {
            expressCodeEdit.setText(commitDetail.getExpressCode());
            logisticsSelect.setText(commitDetail.getExpressCompany());
            personEdit.setText(commitDetail.getDeliveryPerson());
            phoneEdit.setText(commitDetail.getDeliveryContact());
            roomSelect.setText(commitDetail.getOutStoreName());
        }
        goodsList.setEmptyView(emptyView);
    }

    @Override
    protected void getExras() {
        // The extras are read directly, so deliverGoods and commitDetail are null when the intent
        // lacks them.
        orderId = getIntent().getStringExtra("orderId");
        deliverGoods = (List<DeliverGoodsEditInfo>) getIntent().getSerializableExtra("deliver");
        commitDetail = (DeliverCommitDetail) getIntent().getSerializableExtra("detail");
        // Without an orderId extra, the three screens reached through their static instance fields
        // are finished, and the order id is taken from the first goods item. Precondition: all
        // three instances are set and deliverGoods holds at least one item; otherwise this throws.
        if (orderId == null) {
            AddGoodsActivity.instance.finish();
            DeliverBatchMangerActivity.currentInstance.finish();
            DeliverBatchEditActivity.instance.finish();
            orderId = deliverGoods.get(0).getOrderId();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same confirm-before-leaving rule as onBackActivity. The back key is always
        // consumed by returning true; every other key returns false without reaching
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deliverGoods != null) {
                if (deliverGoods.size() > 0) {
                    final OrderHitDialog dialog = new OrderHitDialog(this);
                    dialog.setTitleText("发运信息未保存，确定现在返回吗？");
                    dialog.setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    dialog.setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            ActivityLauncher.finishActivity(DeliverGoodsActivity.this);
                        }
                    });
                    dialog.show();
                } else {
                    ActivityLauncher.finishActivity(DeliverGoodsActivity.this);
                }
            } else {
                ActivityLauncher.finishActivity(DeliverGoodsActivity.this);
            }
            return true;
        } else {
            return false;
        }

    }
}
