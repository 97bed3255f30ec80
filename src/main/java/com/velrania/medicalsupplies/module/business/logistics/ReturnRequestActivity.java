/*
 * Shows a paged list of return orders fetched from a JSON web API, filtered by status tabs, a text
 * search and a date range set in a right-side drawer. Tab, search-field and date callbacks only
 * record values in fields. Pressing confirm or search resets to page 1, clears the shown rows and
 * calls loadReturnList, which builds the request from those fields. Each response appends its rows
 * to returnItems, the same list the adapter draws, and stores the page count that load-more checks
 * against. Tapping a row opens the detail screen with the row's position, which markFinished takes
 * as its index.
 */
package com.velrania.medicalsupplies.module.business.logistics;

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

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.ReturnRequestAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.QNSRadioGroup;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.customview.dateselect.DateTwoDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.business_data.ReturnList;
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
 * 功  能： 退货管理界面
 */
public class ReturnRequestActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, QNSRadioGroup.OnCheckedListener,
        View.OnTouchListener, XtomRefreshLoadmoreLayout.OnStartListener {
    /**
     * These two layouts are shown one at a time, chosen in onFinish by whether returnItems holds
     * any rows.
     */
    private LinearLayout noDataLayout, commonDataLayout;
    private ListView listView;
    /**
     * This is the list passed to the adapter in setListener, so rows added or cleared here appear
     * once notifyDataSetChanged runs.
     */
    private ArrayList<ReturnList> returnItems;//退货单集合
    /**
     * Holds only the rows parsed from the latest response, before they are appended to
     * returnItems.
     */
    private List<ReturnList> pageItems;//退货单分页数据集合
    private ReturnRequestAdapter adapter;
    private QNSRadioGroup radioGroup;
    /**
     * statusLabel is the tab caption and statusFilter the value sent as status; the all tab sets
     * the filter to an empty string.
     */
    private String statusLabel = "全部";//当前单据状态
    private String statusFilter = "";//筛选status条件
    private RefreshLoadmoreLayout refreshLayout;
    /**
     * Pages are counted from 1, and any value above 1 marks a request as load-more.
     */
    private int pageIndex = 1;//页码
    private DrawerLayout drawerLayout;
    private ImageView filterButton;//筛选
    private TextView rightCancelView, rightOkView;//取消 & 确认
    //搜索时间模块
    private ImageView searchButton;
    private EditText searchEdit;
    private String searchValue = "";//搜索条件
    private TextView dateChoiceView, timeClearView, startDateView, endDateView;//时间
    /**
     * Stays 0 until a successful response carries pageSum, so load-more before that only shows the
     * bottom warning.
     */
    private int pageSum = 0;//总页数
    /**
     * One shared object that the parser fills for every response and that onSuccess then reads for
     * success, expiry and error text.
     */
    private BBase result;
    private UserInfo userInfo;//登录账户实体类
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    public static ReturnRequestActivity instance;

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        setTitle("退货管理");
        commonDataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);//正常数据
        noDataLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);//无数据
        listView = (ListView) findViewById(R.id.lv_return_request);
        radioGroup = (QNSRadioGroup) findViewById(R.id.qns_return_request);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_return_request);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_return_request);
        filterButton = (ImageView) findViewById(R.id.tv_return_request_filter);
        rightCancelView = (TextView) findViewById(R.id.tv_return_request_right_cancel);
        rightOkView = (TextView) findViewById(R.id.tv_return_request_right_ok);

        searchButton = (ImageView) findViewById(R.id.img_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        dateChoiceView = (TextView) findViewById(R.id.img_return_date_choice);
        timeClearView = (TextView) findViewById(R.id.tv_return_time_clear);
        startDateView = (TextView) findViewById(R.id.tv_return_date_start);
        endDateView = (TextView) findViewById(R.id.tv_return_date_end);

        // Identity "1" gets a hint naming order number or supplier; the same stored value picks
        // the request type in loadReturnList.
        String identity = SpUtils.getString(getApplicationContext(), "identity", "");
        if (identity.equals("1")) {
            searchEdit.setHint("退货单号/供应商");
        }
    }

    @Override
    protected void setListener() {
        // The list is created here and given to the adapter; later code clears and refills this
        // same instance rather than replacing it.
        returnItems = new ArrayList();
        adapter = new ReturnRequestAdapter(returnItems, this);
        listView.setAdapter(adapter);
        filterButton.setOnClickListener(this);
        refreshLayout.setOnStartListener(this);
        listView.setOnItemClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        rightCancelView.setOnClickListener(this);
        rightOkView.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        dateChoiceView.setOnClickListener(this);
        timeClearView.setOnClickListener(this);
        searchEdit.addTextChangedListener(searchWatcher);
        // The cursor stays hidden until the field is touched or holds text; onTouch and
        // searchWatcher turn it on.
        searchEdit.setCursorVisible(false);
        searchEdit.setOnTouchListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        setContentView(R.layout.activity_return_request);
        result = new BBase();
        userInfo = getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//手动控制键盘
        // The first page is requested as soon as the screen is created, with empty status, search
        // and date filters.
        loadReturnList();
    }

    @Override
    public void onCheckedChanged(QNSRadioGroup group, int checkedId) {
        // Changing tabs only records the choice; nothing reloads until the drawer's confirm button
        // runs loadReturnList.
        switch (checkedId) {
            case R.id.rb_return_request_all:
                statusLabel = "全部";
                statusFilter = "";
                break;
            case R.id.rb_return_request_returning:
                statusLabel = "待退货";
                statusFilter = "returning";
                break;
            case R.id.rb_return_request_return:
                statusLabel = "已退货";
                statusFilter = "finished";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which isRapidRepeat returns true are dropped before any branch runs.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_return_request_filter:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_return_request_right_cancel:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_return_request_right_ok:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                if ("全部".equals(statusLabel))
                    statusFilter = "";

                // An empty date field becomes an empty time, and loadReturnList leaves empty times
                // out of the request, so the range is open on that side.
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

                // Page, rows and adapter are reset before the request, so old rows disappear at
                // once and the new first page is not appended after them.
                pageIndex = 1;
                returnItems.clear();
                adapter.notifyDataSetChanged();
                loadReturnList();
                break;
            case R.id.img_search://进行了搜索
                // The text is sent untrimmed, and an empty field clears the search.
                searchValue = searchEdit.getText().toString();
                pageIndex = 1;
                returnItems.clear();
                adapter.notifyDataSetChanged();
                loadReturnList();
                break;
            case R.id.img_return_date_choice://选择时间
                DateTwoDialog dialog = new DateTwoDialog();
                dialog.setDateSelectListener(new DateTwoDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(String start, String end) {
                        // Both dates are turned into Unix seconds and compared as longs; a start
                        // later than the end shows a warning and keeps the old dates, while equal
                        // dates are accepted.
                        if (Long.parseLong(CommonUtils.toUnixSeconds(start)) > Long.parseLong(CommonUtils.toUnixSeconds(end))) {
                            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_time_end_greater_start)).show();
                            return;
                        }
                        startDateView.setText(start);
                        endDateView.setText(end);
                        timeClearView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.news_title_bg_two));
                    }
                });
                dialog.show(getFragmentManager(), "twodate");
                break;
            case R.id.tv_return_time_clear://清除时间
                // Clearing empties the fields and times at once but does not reload; the next
                // confirm or search sends the request without dates.
                startDateView.setText("");
                endDateView.setText("");
                timeClearView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.home_text_color));
                startTime = "";
                endTime = "";
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        Map<String, String> hashMap = new HashMap<String, String>();
        // The position goes along as index, the same number markFinished expects.
        hashMap.put("id", returnItems.get(position).getId() + "");
        hashMap.put("index", position + "");
        ActivityLauncher.startActivity(ReturnRequestActivity.this, ReturnRequestDetailsActivity.class, hashMap);
    }

    /**
     * Marks the row at index as finished and redraws; index must be a valid position in
     * returnItems.
     */
    public void markFinished(int index) {
        returnItems.get(index).setStatus("finished");
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchEdit.setCursorVisible(true);
        }
        // Returning false lets the EditText still handle the touch, so focus and the keyboard work
        // as usual.
        return false;
    }

    /**
     * 退货单列表
     */
    private void loadReturnList() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // Captured now because pageIndex can change before the response arrives, and the callbacks
        // need the value this request was sent with.
        final boolean loadingMore = pageIndex > 1;
        //接口请求过程
        String str = "return_goods";
        String str1 = "get_return_orders";
        //第一步
        final Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("name", str);
        datas.put("methodName", str1);
        //第二部
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", statusFilter);
        params.put("searchValue", searchValue);
        //判断登录人身份
        String identity = SpUtils.getString(getApplicationContext(), "identity", "");
        // Identity "1" is sent as type 1, and any other value, including none stored, as type 2.
        if ("1".equals(identity)) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
        }
        if (!startTime.equals("")) {
            params.put("startTime", startTime);
        }
        if (!endTime.equals("")) {
            params.put("endTime", endTime);
        }
        // Pages hold ten rows each; pageSize is sent as the string "10" while pageIndex is a
        // number.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", "10");
        //第三步
        final StringEntity bodys = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), datas, params);
        HttpClientHelper.postJson(mContext, "https://medsupply.example:8801/home/api100", bodys, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.dismiss();
                String temp;
                try {
                    temp = new String(responseBody, "UTF-8");
                    Log.d("tag", "onSuccessTest" + temp);
                    pageItems = new ArrayList<>();
                    // The parser returns the page rows and fills result with status and raw data;
                    // its return value replaces the empty list made above.
                    pageItems = ADataManager.getInstance().getReturnList(temp, result);
                    if (result.isSuccess()) {
                        if (pageItems != null && pageItems.size() > 0) {
                            returnItems.addAll(pageItems);
                        }
                        if (result.getData() != null) {
                            Log.d("tag", "onSuccess:退货 " + result.getData());
                            JSONObject jsonObject = new JSONObject(result.getData());
                            // optInt gives 0 when the data JSON has no pageSum key.
                            int pageSum1 = jsonObject.optInt("pageSum");
                            pageSum = pageSum1;
                        }
                    } else if (result.isLoseEfficacy()) {//校验登录是否已过期
                        // An expired login closes every activity and opens the login screen.
                        AppManager.getInstance().finishAll();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else {
                        ToastUtils.showError(mContext, result.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                // A failed load-more rolls pageIndex back, so the next load-more asks for the same
                // page again.
                if (loadingMore) {
                    pageIndex -= 1;
                }
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the redraw, the indicator stop and the
                // switch between data and empty views happen once per request.
                super.onFinish();
                adapter.notifyDataSetChanged();
                // arg1 is 1 for load-more and 0 otherwise, and tells messageHandler which
                // indicator to end.
                messageHandler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();
                if (returnItems.size() > 0) {//有数据
                    commonDataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else {//无数据
                    commonDataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout layout) {
        // The page is advanced before the check. Example: with pageSum 3 and pageIndex 3 it
        // becomes 4, above 3, so no request is sent and the bottom warning shows; from pageIndex 2
        // it becomes 3 and page 3 loads.
        pageIndex += 1;
        if (pageIndex <= pageSum) {
            loadReturnList();
        } else {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            // No request is sent on this path, so the load-more indicator is ended here instead of
            // through onFinish.
            refreshLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout layout) {
        // Refresh restarts from page 1 with the current status, search and dates, handing the
        // emptied list to the adapter.
        pageIndex = 1;
        returnItems.clear();
        adapter.setItems(returnItems);
        loadReturnList();
    }

    /**
     * Created with the activity on the main thread, this handler runs the indicator updates posted
     * from onFinish; only what 0 is handled.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A page 1 request means a refresh or a new filter or search, so the refresh
                    // indicator is ended; any later page ends the load-more indicator.
                    if (msg.arg1 == 0) {
                        refreshLayout.refreshSuccess();
                    } else refreshLayout.loadmoreSuccess();
                    break;
            }
        }
    };

    /**
     * 搜索功能
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With text the field is left aligned with a visible cursor; once emptied it returns
            // to centered with the cursor hidden.
            if (s.length() > 0) {
                searchEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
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
}
