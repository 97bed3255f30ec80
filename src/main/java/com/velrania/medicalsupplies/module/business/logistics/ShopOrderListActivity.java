/*
 * Shows a paged, filterable list of shipping orders fetched from a JSON endpoint, and opens a
 * detail screen when a row is tapped. The search box, the status radio group and the date range
 * picked in the right-hand drawer are stored in fields, and every (re)load reads them when
 * loadOrderList builds its request. Each response's rows are appended to one shared list, so
 * callers reset pageIndex and clear that list before asking for page 1. Pull-to-refresh,
 * confirming the drawer, searching, and returning from the detail screen all reload from page 1,
 * while load-more asks for the next page until pageSum is reached.
 */
package com.velrania.medicalsupplies.module.business.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.ShopOrderListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.customview.QNSRadioGroup;
import com.velrania.medicalsupplies.common.customview.dateselect.DateTwoDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.ShopOrderList;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 商家发运单列表
 */
public class ShopOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, QNSRadioGroup.OnCheckedListener, XtomRefreshLoadmoreLayout.OnStartListener, View.OnTouchListener {

    /**
     * Created once in setListener and handed to the adapter; the code only ever clears and appends
     * to this instance, never reassigns it.
     */
    private List<ShopOrderList.DataBean> orders;
    private ShopOrderListAdapter adapter;
    private ListView listView;
    private RefreshLoadmoreLayout refreshLayout;
    private QNSRadioGroup radioGroup;
    private DrawerLayout drawerLayout;
    /**
     * 订单状态筛选对应的值
     */
    private String stateFilter = "";
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView filterButton;
    /**
     * Label of the status radio button last checked; the drawer's confirm handler compares it with
     * the "全部" label to decide whether to drop the status filter.
     */
    private String stateLabel = "全部";
    /**
     * 设置请求页数
     */
    private int pageIndex = 1;
    private String searchValue = "";
    private EditText searchEdit;
    private ImageView searchButton;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives, so a
     * load-more before then always stops at the bottom-reached warning.
     */
    private int pageSum = 0;
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;
    private TextView dateChoiceButton;
    private TextView clearTimeButton;
    private TextView startDateView;
    private TextView endDateView;

    /**
     * Message 0 is sent from the request's onFinish and ends both the refresh and the load-more
     * animations, whichever one started the request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLayout.refreshSuccess();
                    refreshLayout.loadmoreSuccess();
                    break;
            }
        }
    };

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        setTitle("发运单列表");
        listView = (ListView) findViewById(R.id.lv_shop_order_list);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_shop_order_list);
        radioGroup = (QNSRadioGroup) findViewById(R.id.qns_shop_order_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_shop_order_list);
        cancelButton = (TextView) findViewById(R.id.tv_shop_order_list_right_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_shop_order_list_right_ok);
        filterButton = (ImageView) findViewById(R.id.tv_shop_order_list_filter);
        searchButton = (ImageView) findViewById(R.id.img_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);

        dataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);

        dateChoiceButton = (TextView) findViewById(R.id.img_ship_date_choice);
        clearTimeButton = (TextView) findViewById(R.id.tv_ship_time_clear);
        startDateView = (TextView) findViewById(R.id.tv_ship_date_start);
        endDateView = (TextView) findViewById(R.id.tv_ship_date_end);
        // The hint changes only when the stored identity is the string "1"; otherwise the layout's
        // own hint stays.
        if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
            searchEdit.setHint("发运单号/供应商/配送人");
        }

    }

    @Override
    protected void setListener() {
        // The list and adapter are built before the first loadOrderList call, because that
        // request's callbacks add rows to them and notify the adapter.
        orders = new ArrayList<>();
        adapter = new ShopOrderListAdapter(orders, this);
        listView.setAdapter(adapter);
        refreshLayout.setOnStartListener(this);
        listView.setOnItemClickListener(this);
        cancelButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        dateChoiceButton.setOnClickListener(this);
        clearTimeButton.setOnClickListener(this);

        loadOrderList();
        searchEdit.addTextChangedListener(searchWatcher);
        // The cursor stays hidden until the user touches the box (onTouch) or text appears
        // (searchWatcher).
        searchEdit.setCursorVisible(false);
        searchEdit.setOnTouchListener(this);
    }

    /**
     * Shows a loading dialog, posts one page request built from the current filter fields, then
     * appends the returned rows to orders and updates pageSum; it never clears orders itself.
     */
    private void loadOrderList() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("name", "waybill");
        jsonMap.put("methodName", "get_buyer_waybills_for_ZS");
        jsonMap.put("token", SpUtils.getString(mContext, "token", ""));

        // pageIndex goes as a number and pageSize as the string "10"; empty startTime, endTime,
        // searchValue or stateFilter means that filter is not applied.
        Map map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        map.put("searchValue", searchValue);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("state", stateFilter);

        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");

        // The stored login name and password are sent inside para next to the token in the outer
        // map.
        map.put("username", username);
        map.put("password", password);
        map.put("userType", "ordinaryUser");

        jsonMap.put("para", map);
        // The library calls onSuccess or onFailure first and onFinish afterwards, so the list view
        // is refreshed only after rows have been added.
        HttpClientHelper.postJson(this, "https://orders.example:8801/home/api100", CommonUtils.getInstance().buildJsonBody(jsonMap), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingDialog.dismissLoading();
                // Undoes the increment made by onStartLoadmore so the same page is asked for
                // again: a failed request for page 3 sets pageIndex back to 2, and the next
                // load-more asks for 3 again. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.errorToast(ShopOrderListActivity.this.mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the empty-data layout is chosen from
                // whatever orders holds, including the rows already loaded when a later page
                // fails.
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(0);
                if (orders.size() > 0) {
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismissLoading();
                try {
                    String response = new String(responseBody, "UTF-8");
                    Log.d("tag", "onSuccess: 发运单" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");

                    // status is compared as a string; a body without it gives an empty string and
                    // falls through to the message toast.
                    if ("200".equals(status)) {
                        if (jsonObject.optJSONObject("retData") != null) {
                            JSONObject retData = jsonObject.optJSONObject("retData");
                            ShopOrderList back = new Gson().fromJson(retData.toString(), ShopOrderList.class);
                            if (back != null && back.getData() != null) {
                                List<ShopOrderList.DataBean> datas = back.getData();
                                // Rows are appended, so page 2 follows page 1; callers that want a
                                // fresh list clear orders before calling.
                                orders.addAll(datas);
                            }
                            if (back != null) {
                                // pageSum is updated even when data is null, as long as retData
                                // parsed.
                                int sum = back.getPageSum();
                                pageSum = sum;
                            }
                        }

                    } else if ("515".equals(status)) {
                        // For status "515" every activity is finished and the login screen is
                        // opened.
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else {
                        String message = jsonObject.optString("message");
                        ToastUtils.errorToast(mContext, message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    // Decoding and parsing errors are only printed; onFinish still runs and
                    // redraws from the current list.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that isRapidRepeat reports as too quick are ignored, so double taps don't start two
        // requests or dialogs.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()) {
                case R.id.tv_shop_order_list_filter:
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                    break;
                case R.id.tv_shop_order_list_right_cancel:
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    break;
                case R.id.tv_shop_order_list_right_ok:
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    // For any other label stateFilter keeps the value onCheckedChanged set.
                    if ("全部".equals(stateLabel)) {
                        stateFilter = "";
                    }
                    // Empty date fields clear the range; filled ones are normalised by
                    // CommonUtils.normalizeDate before being sent.
                    if (TextUtils.isEmpty(startDateView.getText().toString().trim())) {
                        startTime = "";
                    } else {
                        startTime = CommonUtils.normalizeDate(startDateView.getText().toString().trim());
                    }
                    if (TextUtils.isEmpty(endDateView.getText().toString().trim())) {
                        endTime = "";
                    } else {
                        endTime = CommonUtils.normalizeDate(endDateView.getText().toString().trim());
                    }
                    pageIndex = 1;
                    orders.clear();
                    adapter.notifyDataSetChanged();
                    loadOrderList();
                    break;
                case R.id.img_search:
                    // The raw text is used without trimming, and empty text clears the search
                    // filter on the next request.
                    searchValue = searchEdit.getText().toString();
                    pageIndex = 1;
                    orders.clear();
                    adapter.notifyDataSetChanged();
                    loadOrderList();
                    break;
                case R.id.img_ship_date_choice:

                    DateTwoDialog dateTwoDialog = new DateTwoDialog();
                    dateTwoDialog.setOnDateSelectListener(new DateTwoDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String startTime, String endTime) {
                            // Both dates are turned into numbers with CommonUtils.toUnixSeconds
                            // and compared; a start later than the end is rejected with a warning
                            // and the fields are left unchanged, while equal dates are accepted.
                            if (Long.parseLong(CommonUtils.toUnixSeconds(startTime)) > Long.parseLong(CommonUtils.toUnixSeconds(endTime))) {
                                ToastUtils.warnToast(ShopOrderListActivity.this.mContext, getResources().getString(R.string.warn_message_time_end_greater_start)).show();
                            } else {
                                startDateView.setText(startTime);
                                endDateView.setText(endTime);
                                // Recoloring the clear button marks that a range is now set.
                                clearTimeButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.news_title_bg_two));

                            }
                        }
                    });
                    dateTwoDialog.show(getFragmentManager(), "twodate");

                    break;
                // Clearing resets the fields at once but doesn't reload; the next request of any
                // kind, even a load-more, is sent without dates.
                case R.id.tv_ship_time_clear:
                    clearTimeButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_tv_color_bbb));
                    startDateView.setText("");
                    endDateView.setText("");
                    startTime = "";
                    endTime = "";
                    break;
            }
        }
    }

    /**
     * Read by loadOrderList, written by the drawer's confirm and clear handlers; both start empty,
     * meaning no date range.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 is the detail screen started in onItemClick; only result code 101 from
        // it reloads the list from page 1.
        if (requestCode == 102 && resultCode == 101) {
            pageIndex = 1;
            orders.clear();
            adapter.setItems(orders);
            loadOrderList();
        }
    }

    @Override
    public void onCheckedChanged(QNSRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_shop_order_list_all:
                stateLabel = "全部";
                stateFilter = "";
                break;
            case R.id.rb_shop_order_list_receiver:
                stateLabel = "已签收";
                stateFilter = "receiver";
                break;
            case R.id.rb_shop_order_list_send:
                stateLabel = "已发运";
                stateFilter = "send";
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            // Positions not backed by an order are ignored, so a tap never indexes past the list.
            if (position < orders.size()) {
                Intent intent = new Intent();
                intent.putExtra("orderId", orders.get(position).getId());
                intent.setClass(getApplicationContext(), ShopOrderListDatailsActivity.class);
                startActivityForResult(intent, 102);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        }
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout container) {
        // The page is incremented before the check. With pageSum 3 and pageIndex 3, it becomes 4,
        // the bottom warning shows and the spinner stops, with no request sent.
        pageIndex++;
        if (pageIndex <= pageSum) {
            loadOrderList();
        } else {
            ToastUtils.warnToast(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout container) {
        // Resets paging and empties the list before loading page 1, so old rows are not kept.
        pageIndex = 1;
        orders.clear();
        adapter.setItems(orders);
        loadOrderList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_order_list);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏软件盘
    }

    /**
     * Text is left-aligned with a visible cursor while the box has content, and centred with the
     * cursor hidden when it is empty.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                searchEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                searchEdit.setCursorVisible(true);
            } else {
                searchEdit.setGravity(Gravity.CENTER);
                searchEdit.setCursorVisible(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchEdit.setCursorVisible(true);
        }
        // Returning false lets the EditText go on handling the touch itself, so focus and the
        // keyboard work as usual.
        return false;

    }
}
