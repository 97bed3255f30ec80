/*
 * Shows a supplier's goods as a paged, pull-to-refresh list that can be narrowed by a search term
 * and by audit and certificate status chosen in a right-side drawer. Filter and search choices are
 * only stored in fields when they are made. Every reload path (resume, pull-down, drawer confirm,
 * search button) resets pageIndex to 1, empties the shared goods list and calls loadGoods, while
 * load-more only advances pageIndex. loadGoods posts the current fields to the server, appends the
 * returned page to goods and records pageSum. When the request finishes it refreshes the adapter,
 * stops the refresh animations through the handler and switches between the data and empty
 * layouts.
 */
package com.velrania.medicalsupplies.module.business.supplier;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.velrania.medicalsupplies.common.adapter.GoodsListAdapter;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.customview.QNSRadioGroup;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.SupplierStock;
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
 * Implements all of its listeners itself, so setListener can pass this to every widget and one
 * onClick switch handles every button.
 */
public class GoodStoreActivity extends BaseActivity implements View.OnClickListener
        , View.OnTouchListener
        , AdapterView.OnItemClickListener
        , QNSRadioGroup.OnCheckedListener
        , XtomRefreshLoadmoreLayout.OnStartListener {

    /**
     * 商品列表
     **/
    private ListView goodsListView;

    /**
     * 下拉布局
     **/
    private com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout refreshLayout;

    /**
     * 商品列表适配
     **/
    private GoodsListAdapter goodsAdapter;

    /**
     * 筛选框
     **/
    private DrawerLayout drawerLayout;

    /**
     * 筛选按钮
     **/
    private ImageView filterButton;

    /** 审核状态单选**/
    private QNSRadioGroup auditGroup;

    /** 证照状态单选 **/
    private QNSRadioGroup certificateGroup;

    /** 确定 **/
    private TextView confirmButton;

    /** 取消**/
    private TextView cancelButton;

    /** 输入框**/
    private EditText searchEdit;

    /** 搜索按钮 **/
    private ImageView searchButton;

    /**
     * Backing list shared by reference with goodsAdapter; loadGoods appends each page to it and
     * the reload paths clear it, so it holds pages 1 through pageIndex in order.
     */
    private List<SupplierStock.DataBean> goods;

    /** 内容布局 **/
    private LinearLayout dataLayout;

    /** 无数据显示布局 **/
    private LinearLayout emptyLayout;

    /** 选中审核状态的文本 **/
    private String auditFilterText = "全部";
    /**
     * Sent as the request's status field: empty for 全部, otherwise the code set in
     * onCheckedChanged, e.g. 待审核 gives 1.
     */
    private String auditStatus = "";

    /** 选中证照状态的文本 **/
    private String certificateFilterText = "全部";
    /**
     * Sent as the request's type field: empty for 全部, otherwise a flag string such as
     * isRightExpired_1 for 授权过期.
     */
    private String certificateStatus = "";

    /** 页面索引 **/
    private int pageIndex = 1;

    /** 搜索框搜索的文本内容 **/
    private String searchValue = "";

    /** 总页数 **/
    private int pageSum = 0;



    /**
     * Message 0 is sent from loadGoods's onFinish and ends both the pull-down and the load-more
     * animation, because the same request path serves both gestures.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    refreshLayout.loadmoreSuccess();
                    refreshLayout.refreshSuccess();
                    break;

                default:
                    break;
            }
        }
    };

    /** 搜索框监听 **/
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // With text present the field is left-aligned with a visible cursor; when cleared it
            // returns to centred with no cursor, matching the starting state set in setListener.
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


    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        setTitle("我的商品库");
        goodsListView = (ListView) findViewById(R.id.lv_good_store);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_good_store);
        auditGroup = (QNSRadioGroup) findViewById(R.id.qns_good_store_audit);
        certificateGroup = (QNSRadioGroup) findViewById(R.id.qns_good_store_certificate);
        refreshLayout = (com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout) findViewById(R.id.rll_good_store);
        confirmButton = (TextView) findViewById(R.id.tv_good_store_right_ok);
        cancelButton = (TextView) findViewById(R.id.tv_good_store_right_cancel);
        filterButton = (ImageView) findViewById(R.id.iv_good_store_filter);
        searchButton = (ImageView) findViewById(R.id.img_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        dataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    /**
     * Creates goods and its adapter here, so this must run before onResume, which clears and
     * reloads them; it also wires every listener and hides the search cursor until the field is
     * touched.
     */
    @Override
    protected void setListener() {
        goods = new ArrayList<>();
        goodsAdapter = new GoodsListAdapter(goods, this);
        goodsListView.setAdapter(goodsAdapter);
        refreshLayout.setOnStartListener(this);
        auditGroup.setOnCheckedChangeListener(this);
        certificateGroup.setOnCheckedChangeListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        goodsListView.setOnItemClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setCursorVisible(false);
        searchEdit.setOnTouchListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already in place when the superclass's
        // onCreate runs.
        setContentView(R.layout.activity_good_store);
        super.onCreate(savedInstanceState);
        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen restarts from page 1, so changes made on the detail screen
        // show up; existing rows are dropped first, otherwise the fresh page 1 would be appended
        // after them as duplicates.
        pageIndex = 1;
        goods.clear();
        goodsAdapter.setData(goods);
        loadGoods();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchEdit.setCursorVisible(true);// 再次点击显示光标
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles the event
        // normally after the cursor is shown.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps that isRapidRepeat reports as repeats are dropped, which keeps a double tap from
        // starting two loads.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            // 打开右侧边栏
            case R.id.iv_good_store_filter:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // 取消 关闭右侧边栏
            case R.id.tv_good_store_right_cancel:
                // Cancel only closes the drawer; choices already made in the radio groups stay in
                // the fields and are used by the next load of any kind.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            // 确定 关闭右侧边栏
            case R.id.tv_good_store_right_ok:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                if ("全部".equals(auditFilterText)) {
                    auditStatus = "";
                }
                if ("全部".equals(certificateFilterText)) {
                    certificateStatus = "";
                }
                // The filters may have changed, so the list restarts at page 1;
                // notifyDataSetChanged shows the emptied list while the request runs.
                pageIndex = 1;
                goods.clear();
                goodsAdapter.notifyDataSetChanged();
                loadGoods();
                break;
            case R.id.img_search://搜索按钮
                // searchValue is only taken from the field here, so typing alone never changes the
                // query, and later refreshes keep the last submitted term; submitting an empty
                // field drops the search.
                searchValue = searchEdit.getText().toString();
                pageIndex = 1;
                goods.clear();
                goodsAdapter.notifyDataSetChanged();
                loadGoods();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(QNSRadioGroup group, int checkedId) {
        // Only records the choice; no request is sent until the drawer's confirm button. Both
        // groups share this listener and their button ids differ, so one switch covers both.
        switch (checkedId) {
            case R.id.rb_good_store_all_audit://审核状态 - 全部
                auditFilterText = "全部";
                auditStatus = "";
                break;
            case R.id.rb_good_store_auditing_audit://审核状态 - 待审核
                auditFilterText = "待审核";
                auditStatus = "1";
                break;
            case R.id.rb_good_store_audit_yes_audit://审核状态 - 已通过
                auditFilterText = "已通过";
                auditStatus = "2";
                break;
            case R.id.rb_good_store_audit_no_audit://审核状态 - 未通过
                auditFilterText = "未通过";
                auditStatus = "3";
                break;
            case R.id.rb_good_store_all_certificate://证照状态 - 全部
                certificateFilterText = "全部";
                certificateStatus = "";
                break;
            case R.id.rb_good_store_authorize_overdue_certificate://证照状态 - 授权过期
                certificateFilterText = "授权过期";
                certificateStatus = "isRightExpired_1";
                break;
            case R.id.rb_good_store_authorize_normal_certificate://证照状态 - 授权正常
                certificateFilterText = "授权正常";
                certificateStatus = "isRightExpired_0";
                break;
            case R.id.rb_good_store_aptitude_overdue_certificate://证照状态 - 资质过期
                certificateFilterText = "资质过期";
                certificateStatus = "isAptitudeExpired_1";
                break;
            case R.id.rb_good_store_aptitude_normal_certificate://证照状态 - 资质正常
                certificateFilterText = "资质正常";
                certificateStatus = "isAptitudeExpired_0";
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout view) {
        // Same reset as onResume: back to page 1 with an empty list before requesting.
        pageIndex = 1;
        goods.clear();
        goodsAdapter.setData(goods);
        loadGoods();
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout view) {
        // Example: with pageSum 3 and pageIndex 3, a pull-up makes pageIndex 4, which exceeds
        // pageSum, so the bottom warning is shown without a request. Before any successful
        // response pageSum is 0, so load-more never requests.
        pageIndex++;
        if (pageIndex <= pageSum) {
            loadGoods();
        } else {
            ToastUtils.makeWarningText(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            // The spinner has to be stopped here because no request runs, so no onFinish will stop
            // it.
            refreshLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        boolean bool = CommonUtils.getInstance().isRapidRepeat();
        if (bool)
            return;
        // position indexes goods directly, which matches the rows because the adapter is built on
        // this same list.
        SupplierStock.DataBean bean = goods.get(position);
        //id 标识中台库商品id  status 状态
        String id = bean.getId();
        String status = bean.getStatus();
        String baseStandardGoodsCode = bean.getBaseStandardGoodsCode();
        // The detail screen receives the item id, its standard goods code and an isShow flag, all
        // as strings.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("baseStandardGoodsCode", baseStandardGoodsCode);
        map.put("isShow", "true");
        ActivityLauncher.startActivity(GoodStoreActivity.this, GoodDetailsActivity.class, map);
    }

    /** 获取商品库表单 **/
    private void loadGoods() {
        // A new dialog is shown on every call and dismissed in onSuccess or onFailure.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The body nests the filters in para, under an outer map that names the service and method
        // and carries the stored token.
        Map<String, Object> params = new HashMap<>();
        params.put("name", "supplier_goods");
        params.put("methodName", "get_supplier_goods");
        params.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, Object> para = new HashMap<>();
        para.put("status", auditStatus);
        para.put("type", certificateStatus);
        para.put("searchValue", searchValue);
        // pageIndex is the page number being requested; pageSize fixes each page at 10 rows.
        para.put("pageIndex", pageIndex);
        para.put("pageSize", "10");


        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");

        params.put("para", para);

        HttpClientHelper.postJson(this, "https://supplies-api.example:8801/home/api100", CommonUtils.getInstance().buildJsonBody(params), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingDialog.dismiss();
                // A failed load-more steps pageIndex back, e.g. from 2 to 1, so the next pull-up
                // asks for page 2 again; page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.makeText(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so this is where the adapter is refreshed, the
                // animations are stopped and the empty view is chosen; on failure goods keeps
                // whatever was already loaded.
                super.onFinish();

                goodsAdapter.notifyDataSetChanged();
                handler.sendEmptyMessage(0);
                // A list that is still empty after the request shows emptyLayout instead of the
                // list.
                if (goods.size() > 0) {
                    dataLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    dataLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismiss();
                try {
                    SupplierStock result = null;
                    String string = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.optString("status");
                    // The status is compared as a string; a missing field reads as an empty string
                    // and falls through to the message toast.
                    if (status.equals("200")) {

                        if (jsonObject.optJSONObject("retData") != null) {
                            JSONObject retData = jsonObject.optJSONObject("retData");
                            Gson gson = new Gson();
                            // Gson maps retData onto SupplierStock; its rows are appended rather
                            // than replacing the list, because the reload paths have already
                            // cleared goods.
                            result = gson.fromJson(retData.toString(), SupplierStock.class);
                            if (result != null && result.getData() != null) {
                                List<SupplierStock.DataBean> data = result.getData();
                                goods.addAll(data);
                            }
                            if (result != null) {
                                // pageSum is taken from every successful page, so onStartLoadmore
                                // always compares against the latest total.
                                int pageSum = result.getPageSum();
                                GoodStoreActivity.this.pageSum = pageSum;
                            }


                        }
                    } else if (status.equals("515")) {
                        // Status 515 closes every open activity and opens the login screen;
                        // onFinish still runs after this return.
                        AppManager.getInstance().finishAllActivity();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        return;
                    } else {
                        String message = jsonObject.optString("message");
                        ToastUtils.makeText(mContext, message).show();
                    }

                } catch (UnsupportedEncodingException e) {
                    // A body that cannot be decoded or parsed is only logged; goods stays as it
                    // was and onFinish still updates the views.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
