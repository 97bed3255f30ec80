/*
 * Shows one order's details and its goods and lets the user view its waybills, go on to ship more
 * goods or finish the order. Arguments read in findView (id, status, state, role, statusIdStr)
 * drive every later step. setListener wires the buttons and starts the detail request. Its
 * response fills goodsList, the adapter and the totals, and onFinish then sums the sent amounts.
 * The button handlers post further JSON requests through HttpClientHelper. On success they either
 * open a waybill picker dialog or refresh the calling list screen and close the activity.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.OrderDetailsAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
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
import com.velrania.medicalsupplies.module.business.deliver.DeliverGoodsActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.business.morder.MAllOrderFragment;
import com.velrania.medicalsupplies.module.business.morder.MSendingFragment;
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
 * Implements View.OnClickListener itself, so a single onClick dispatches every button by view id.
 */
public class OrderDetailsSendAllFragment extends BaseFragment implements View.OnClickListener {
    private TextView tVBuyType;
    private TextView mTvsendingState;
    private TextView mTvsendingSupState;
    private TextView tVBuyNum;
    private TextView tVSendType;
    private TextView tVSendNum;
    private TextView tVAllMony;
    private TextView tVContractNameDis;
    private TextView tVContractName;
    private TextView tVCreateTime;
    private TextView tVState;
    private TextView tVSPD;
    private TextView tVRequire;
    private MyListView listView;
    private TextView tvSee;
    private TextView tvSeeShip;
    private TextView tvSendEnd;
    /**
     * Shown instead of llBottom whenever role is anything other than "1".
     */
    private LinearLayout llBottomSupplier;   //供应商底部显示
    private LinearLayout llBottom;
    private LinearLayout dataShow;
    private LinearLayout noDataShow;

    private OrderDetailsAdapter goodsAdapter;
    /**
     * Shared by the adapter and the totals code; it is created once in findView and only ever
     * appended to, so the adapter must be notified after each fill.
     */
    private List<OrderDetailsData.OrderDetailsBean> goodsList;
    private LinearLayout llFocus;
    private TextView tvSendDeliver;

    /**
     * Order id from the arguments; it is sent by every request and passed on to the delivery
     * screen.
     */
    private String id = "";
    /**
     * Chooses where the totals come from: "1" and "2" sum goodsList locally, "3" uses the order's
     * own totals from the server.
     */
    private String status = "";
    private String role = "";
    /**
     * Running total of sendNum across goodsList, added to in onFinish; it starts at zero and is
     * never reset here.
     */
    private int sendNumAll = 0;
    /**
     * Order state from the arguments; "partsending" shows the ship and finish buttons,
     * "allsending" hides them, and any other value leaves the layout as it is.
     */
    private String state = "";
    /**
     * Reused result holder that ADataManager.getStatus fills from the finish response; it is
     * created in onCreate, so it exists before any click can reach sendingEnd.
     */
    private BBase errMsg;
    /**
     * Tells sendingEnd which list fragment to refresh: "0" for the all-orders list, "3" for the
     * sending list.
     */
    private String statusIdStr = "";

    /**
     * Fetches the order's waybills (first page, ten per page) and opens the picker dialog only
     * when at least one comes back. An empty list, a missing retData or missing data each give
     * their own toast.
     */
    private void checkShopListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "waybill");
        map.put("methodName", "get_waybills_by_order_id");
        map.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map<String, String> params = new HashMap<>();
        params.put("orderId", id);
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        map.put("para", params);
        // The envelope pairs a service name and method name with the saved token, and the actual
        // arguments are nested under "para".
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    Log.d("tag", "onSuccess: 订单查询发运单" + result);
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1 != null) {
                        // The status comes back as a string, so it is compared to "200" as text;
                        // any other value shows the server's message.
                        if ("200".equals(jsonObject1.optString("status"))) {

                            if (jsonObject1.optJSONObject("retData") != null) {
                                JSONObject jsonObject = jsonObject1.optJSONObject("retData");
                                OrderCheckShopListData data = new Gson().fromJson(jsonObject.toString(), OrderCheckShopListData.class);
                                if (data == null || data.getData() == null) {
                                    ToastUtils.error(getActivity(), getResources().getString(R.string.error_message_get_ship_order)).show();
                                } else {
                                    List<OrderCheckShopListData.DataBean> dataList = data.getData();
                                    if (dataList.size() == 0) {
                                        ToastUtils.warning(getActivity(), getResources().getString(R.string.warn_message_ship_order_null)).show();
                                    } else {

                                        showCheckShopList(dataList);

                                    }
                                }
                            } else {
                                ToastUtils.error(getActivity(), getResources().getString(R.string.error_message_get_ship_order)).show();
                            }
                        } else {
                            ToastUtils.error(getActivity(), jsonObject1.optString("message")).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the order with its goods, fills goodsList and the header fields, and chooses the
     * totals source from status. The summed sent amounts are left to onFinish, which runs after
     * both success and failure.
     */
    private void initOrderDetails() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", "order");
        paramsMap.put("methodName", "get_order_by_id_and_status");
        paramsMap.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("status", status);
        String uname = SpUtils.getString(getActivity(), "username", "");
        String pwd = SpUtils.getString(getActivity(), "password", "");
        params.put("username", uname);
        params.put("password", pwd);
        params.put("userType", "ordinaryUser");
        paramsMap.put("para", params);
        // Besides id and status, it sends the saved username and password with a fixed userType.
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(paramsMap);
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    String result = new String(bytes, "UTF-8");
                    JSONObject jsonObject1 = new JSONObject(result);
                    String resultStatus = jsonObject1.optString("status");
                    // Three decimal places: for example, 9 becomes "9.000".
                    DecimalFormat format = new DecimalFormat("0.000");
                    if ("200".equals(resultStatus)) {
                        if (jsonObject1.optJSONObject("retData") != null) {
                            JSONObject jsonObject = jsonObject1.optJSONObject("retData");
                            OrderDetailsData data = new Gson().fromJson(jsonObject.toString(), OrderDetailsData.class);
                            if (data != null && data.getOrderDetails() != null) {
                                List<OrderDetailsData.OrderDetailsBean> beanList = data.getOrderDetails();
                                // Appends rather than replaces, so the list holds whatever was
                                // loaded before plus this response.
                                goodsList.addAll(beanList);
                            }
                            if (data.getOrder() != null) {
                                if (data.getOrder().getStatus() != null) {
                                    String states = data.getOrder().getStatus();

                                    // The label text and colour follow the server's order status,
                                    // not the state argument; any other status clears both labels.
                                    if ("partsending".equals(states)) {
                                        mTvsendingState.setTextColor(Color.parseColor("#2d97f8"));
                                        mTvsendingSupState.setTextColor(Color.parseColor("#2d97f8"));
                                        mTvsendingState.setText("此订单部分发货");
                                        mTvsendingSupState.setText("此订单部分发货");
                                    } else if ("allsending".equals(states)) {
                                        mTvsendingState.setTextColor(Color.parseColor("#999999"));
                                        mTvsendingSupState.setTextColor(Color.parseColor("#999999"));
                                        mTvsendingState.setText("此订单全部发货");
                                        mTvsendingSupState.setText("此订单全部发货");
                                    } else {
                                        mTvsendingState.setText("");
                                        mTvsendingSupState.setText("");
                                    }

                                }
                            }


                            // Switches between the data block and the empty placeholder depending
                            // on whether any goods were loaded.
                            if (goodsList != null && goodsList.size() > 0) {
                                dataShow.setVisibility(View.VISIBLE);
                                noDataShow.setVisibility(View.GONE);
                            } else {
                                dataShow.setVisibility(View.GONE);
                                noDataShow.setVisibility(View.VISIBLE);
                            }
                            double price = 0;
                            int num = 0;
                            //总金额计算
                            for (int k = 0; k < goodsList.size(); k++) {
                                num += goodsList.get(k).getGoodsNum();
                                price += goodsList.get(k).getGoodsNum() * goodsList.get(k).getPrice();
                            }
                            if ("1".equals(status)) {
                                tVBuyNum.setText("" + num);
                                tVBuyType.setText("" + goodsList.size());
                                tVAllMony.setText("￥" + format.format(price));
                            } else if ("2".equals(status)) {
                                tVBuyNum.setText("" + num);
                                tVBuyType.setText("" + goodsList.size());
                                tVAllMony.setText("￥" + format.format(price));
                            }

                            if (data != null && data.getContract() != null) {
                                String contrName = data.getContract().getName();
                                tVContractName.setText(contrName);
                            } else {
                                tVContractName.setText("无");
                            }

                            if (data != null && data.getOrder() != null) {
                                OrderDetailsData.OrderBean orderData = data.getOrder();
                                String createTime = orderData.getCreateAt();
                                tVCreateTime.setText(CommonUtils.formatDateTime(createTime));
                                // For status "3" the locally computed totals are skipped, and
                                // realTotalPrice, goodsNum and goodsTypeNum from the order are
                                // shown instead. A null or non-numeric price leaves the money
                                // field unchanged.
                                if ("3".equals(status)) {
                                    try {
                                        tVAllMony.setText("￥" + format.format(Double.parseDouble(orderData.getRealTotalPrice())));
                                    } catch (NullPointerException | NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    tVBuyNum.setText(orderData.getGoodsNum());
                                    tVBuyType.setText(orderData.getGoodsTypeNum());
                                }

                                // Null and empty text are both shown as the placeholder "无"; the
                                // same rule is used for the SPD warehouse name.
                                if (orderData.getOtherRequire() == null) {
                                    tVRequire.setText("无");
                                } else {
                                    String otherRequire = orderData.getOtherRequire();
                                    tVRequire.setText("".equals(otherRequire) ? "无" : otherRequire);
                                }
                                if (orderData.getSpdWarehouseName() == null) {
                                    tVSPD.setText("无");
                                } else {
                                    String spd = orderData.getSpdWarehouseName();
                                    tVSPD.setText("".equals(spd) ? "无" : spd);
                                }
                            }
                        }
                    } else if ("515".equals(resultStatus)) {
                        AppManager.getInstance().finishAllActivity();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String message = jsonObject1.optString("message");
                        ToastUtils.error(getActivity(), message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs after success or failure, so the adapter refresh and sent counts happen even
            // when the request failed. In that case they reflect only what goodsList already held.
            @Override
            public void onFinish() {
                super.onFinish();
                goodsAdapter.notifyDataSetChanged();
                // Null entries are skipped. Because sendNumAll is a field, a second load would add
                // to the earlier sum.
                for (int k = 0; k < goodsList.size(); k++) {
                    if (goodsList.get(k)!=null){
                        int sendNum =goodsList.get(k).getSendNum();
                        sendNumAll+=sendNum;
                    }
                }
                tVSendNum.setText(sendNumAll + "");
                if (goodsList.size() == 0) {
                    tVSendType.setText("0");
                } else {

                    // The sent type count is the number of distinct showCodes that have sendNum
                    // above zero, not the list size.
                    tVSendType.setText(getListSize(goodsList) + "");
        }
            }
        });
    }

    /**
     * 结束订单
     */
    private void initSendingEndDialog() {
        // Two-button confirmation. The left button only dismisses the dialog, and the right one
        // dismisses it and then posts the finish request.
        final OrderHitDialog dialog = new OrderHitDialog(getActivity());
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
                sendingEnd();
            }
        });
        dialog.show();
    }

    /**
     * Finishes the order on the server. On success it refreshes the list screen chosen by
     * statusIdStr through that fragment's static instance and closes the hosting activity.
     */
    private void sendingEnd() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", "waybill");
        paramsMap.put("methodName", "finish_receive_goods");
        paramsMap.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map<String, String> params = new HashMap<>();
        params.put("orderId", id);
        String uname = SpUtils.getString(getActivity(), "username", "");
        String psw = SpUtils.getString(getActivity(), "password", "");
        params.put("username", uname);
        params.put("password", psw);
        params.put("userType", "ordinaryUser");
        paramsMap.put("para", params);
        StringEntity postJson = CommonUtils.getInstance().buildJsonBody(paramsMap);
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", postJson, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }


            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    Log.d("tag", "mOnSuccess: 结束订单结果" + result);
                    // getStatus fills errMsg from the raw response, and errMsg then decides
                    // between success, expired login and an error toast.
                    ADataManager.getInstance().getStatus(result, errMsg);
                    if (errMsg.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(result);
                        ToastUtils.success(getActivity(), jsonObject.optString("message")).show();
                        // For any statusIdStr other than "0" or "3", no list is refreshed before
                        // the activity closes.
                        if ("0".equals(statusIdStr)) {
                            MAllOrderFragment.allOrderFragment.refreshData();
                        } else if ("3".equals(statusIdStr)) {
                            MSendingFragment.sendFragment.refreshData();
                        }
                        getActivity().finish();
                    } else if (errMsg.isLoseEfficacy()) {
                        AppManager.getInstance().finishAllActivity();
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

    /**
     * Builds a dialog holding the waybill list; tapping a row dismisses it and opens the waybill
     * details with that row's id as orderId.
     */
    private void showCheckShopList(final List<OrderCheckShopListData.DataBean> shopList) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        // The dialog is shown before its content view and size are set.
        dialog.show();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_show_shop_list_dialog, null);
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        int height = dis.getHeight();
        ViewGroup.LayoutParams rLayoutParams = null;
        // The dialog width is 90% of the screen; its height is a third of the screen for one
        // waybill and half the screen for more. For a 1080×1920 display that is 972×640 or
        // 972×960.
        if (shopList.size() <= 1) {
            rLayoutParams = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 3);
        } else {
            rLayoutParams = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 2);
        }
        dialog.setContentView(view, rLayoutParams);
        ListView listView = (ListView) view.findViewById(R.id.order_show_shop_list_dialog_lv);
        OrderShopListAdapter shopListAdapter = new OrderShopListAdapter(shopList, getActivity());
        listView.setAdapter(shopListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The id shadows the outer parameter here, so this is the waybill row's own id.
                String orderIds = shopList.get(position).getId();
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", orderIds);
                ActivityLauncher.startActivityFromContext(getActivity(), ShopOrderListDatailsActivity.class, params);
            }
        });

    }

    /**
     * Must run before setListener, which uses the buttons found here; it reads all arguments and
     * binds views.
     */
    @Override
    protected void findView() {

        Bundle bundle = getArguments();
        id = bundle.getString("id");
        state = bundle.getString("state");
        statusIdStr = bundle.getString("statusIdStr");
        status = bundle.getString("status");
        role = bundle.getString("role");

        // Gives focus to this container, likely so the list inside does not take it on open.
        llFocus = (LinearLayout) findViewById(R.id.ll_sending_focus);
        llFocus.setFocusable(true);
        llFocus.setFocusableInTouchMode(true);
        llFocus.requestFocus();
        llFocus.requestFocusFromTouch();
        tVBuyType = (TextView) findViewById(R.id.tv_order_detaisl_sending_buy_type);
        mTvsendingState = (TextView) findViewById(R.id.tv_order_d_state_sending);
        mTvsendingSupState = (TextView) findViewById(R.id.tv_order_d_state_sending_supplier);
        tVBuyNum = (TextView) findViewById(R.id.tv_order_detaisl_sending_buy_num);
        tVSendType = (TextView) findViewById(R.id.tv_order_detaisl_sending_type);
        tVSendNum = (TextView) findViewById(R.id.tv_order_detaisl_sending_num);
        tVAllMony = (TextView) findViewById(R.id.tv_order_detaisl_sending_all_money);
        tVContractNameDis = (TextView) findViewById(R.id.contract_name_dis);
        tVContractName = (TextView) findViewById(R.id.tv_order_detaisl_sending_contract_name);
        tVCreateTime = (TextView) findViewById(R.id.tv_order_detaisl_sending_create_time);
        tVState = (TextView) findViewById(R.id.tv_order_detaisl_sending_state);
        tVSPD = (TextView) findViewById(R.id.tv_order_detaisl_sending_spd);
        tVRequire = (TextView) findViewById(R.id.tv_order_detaisl_sending_require);
        listView = (MyListView) findViewById(R.id.lv_order_detaisl_sending);
        tvSee = (TextView) findViewById(R.id.order_detail_see_shop_list);
        tvSeeShip = (TextView) findViewById(R.id.order_details_sending_shop_list);
        tvSendEnd = (TextView) findViewById(R.id.order_details_sending_end);
        llBottomSupplier = (LinearLayout) findViewById(R.id.ll_order_detail_sending_supplier);
        llBottom = (LinearLayout) findViewById(R.id.ll_order_detail_sending);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        tvSendDeliver = (TextView) findViewById(R.id.all_order_child_item_sending_next);


        // The adapter holds the same list instance that initOrderDetails fills, so
        // notifyDataSetChanged is enough to show new rows.
        goodsList = new ArrayList<>();
        goodsAdapter = new OrderDetailsAdapter(goodsList, getActivity());
        listView.setAdapter(goodsAdapter);


        if (!TextUtils.isEmpty(state)) {
            if (state.equals("partsending")) {
                tvSendDeliver.setVisibility(View.VISIBLE);
                tvSendEnd.setVisibility(View.VISIBLE);
            } else if (state.equals("allsending")) {
                tvSendDeliver.setVisibility(View.GONE);
                tvSendEnd.setVisibility(View.GONE);
            }
        }
        // Role "1" relabels the contract field and shows llBottom; every other role shows the
        // supplier bar instead.
        if ("1".equals(role)) {
            tVContractNameDis.setText("采购协议：");
            llBottom.setVisibility(View.VISIBLE);
            llBottomSupplier.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            llBottomSupplier.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 已发货（发货数量大于0）商品中不重复showCode的数量
     */
    public int getListSize(List<OrderDetailsData.OrderDetailsBean> lists) {
        List<String> list = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        Set<String> listSet = new HashSet<>();
        for (int k = 0; k < lists.size(); k++) {
            OrderDetailsData.OrderDetailsBean data = lists.get(k);
            String code = data.getShowCode();
            int sendNum = data.getSendNum();
            if (sendNum > 0) {
                list.add(code);
            }
        }
        listSet.addAll(list);
        list1.addAll(listSet);
        return list1.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils reports as a rapid repeat are ignored, so a double tap does not
        // send a request twice.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()) {
                // Both waybill buttons, in the buyer bar and the supplier bar, run the same
                // lookup.
                case R.id.order_detail_see_shop_list://查看发运信息
                case R.id.order_details_sending_shop_list:
                    checkShopListData();
                    break;
                case R.id.all_order_child_item_sending_next:
                    //下一步发货
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", id);
                    ActivityLauncher.startActivityFromContext(getActivity(), DeliverGoodsActivity.class, params);
                    break;
                case R.id.order_details_sending_end:
                    //结束订单
                    initSendingEndDialog();
                    break;

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and errMsg created before super.onCreate runs.
        setContentView(R.layout.fragment_order_details_all);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);

    }

    /**
     * Click listeners are attached before the detail request is started, and the request runs each
     * time this method is called.
     */
    @Override
    protected void setListener() {

        tvSee.setOnClickListener(this);
        tvSeeShip.setOnClickListener(this);
        tvSendEnd.setOnClickListener(this);
        tvSendDeliver.setOnClickListener(this);
        initOrderDetails();


    }

}
