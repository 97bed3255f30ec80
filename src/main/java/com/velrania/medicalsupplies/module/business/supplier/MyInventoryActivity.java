/*
 * Shows a supplier user a paged list of hospital stock, with a right-side drawer for picking one
 * buyer as a filter and a search box. During setup, findView fetches the buyer directory into the
 * drawer list. setListener then requests the first stock page. Every stock request reads the
 * shared fields pageIndex, searchValue and buyerId. A page-1 response replaces inventoryList and
 * later pages append to it, after which the handler ends the refresh or load-more animation.
 * Pull-to-refresh goes back to page 1, and load-more stops once pageIndex passes the pageSum
 * reported by the last response.
 */
package com.velrania.medicalsupplies.module.business.supplier;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.InventoryAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.rv_adapter.CommonAdapter;
import com.velrania.medicalsupplies.common.rv_adapter.ViewHolder;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.HosInventoryBean;
import com.velrania.medicalsupplies.data.business_data.MyInventoryList;
import com.velrania.medicalsupplies.data.business_data.SupplierDirectory;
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
 * 供应商端查看医院库存的界面，可按采购商筛选并搜索
 */
public class MyInventoryActivity extends BaseActivity implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {
    private ImageView backButton;
    private BBase baseData;
    /**
     * 刷新
     */
    private RefreshLoadmoreLayout refreshLayout;
    private DrawerLayout drawerLayout;
    private RecyclerView supplierRecyclerView;
    private ImageView filterButton;
    private TextView titleView;
    private ListView inventoryListView;
    private InventoryAdapter inventoryAdapter;
    /**
     * Adapter for the drawer's buyer list; each row highlights and toggles the pending buyerId
     * rather than querying straight away.
     */
    private CommonAdapter<SupplierDirectory.DataBean> supplierAdapter;
    /**
     * Filled once by loadSupplierDirectory and never cleared, so calling that method a second time
     * would add the directory again.
     */
    private List<SupplierDirectory.DataBean> supplierList = new ArrayList<>();
    /**
     * The same list object is handed to InventoryAdapter, so it is cleared and appended in place
     * and the adapter only needs notifying.
     */
    private List<HosInventoryBean.DataBean> inventoryList = new ArrayList<>();
    /**
     * 筛选点击 确定 按钮
     */
    private TextView confirmFilterButton;
    /**
     * 筛选点击取消按钮
     */
    private TextView cancelFilterButton;
    /**
     * 筛选的结果显示
     */
    private TextView hosFilterText;
    /**
     * 线性父布局
     */
    private LinearLayout hosFilterLayout;
    private ImageView clearFilterButton;
    private ImageView searchButton;
    private EditText searchEdit;
    /**
     * Page number starting at 1; any value above 1 makes loadInventory treat the request as
     * load-more rather than refresh.
     */
    private int pageIndex = 1;
    private LoadingDialog loadingDialog;
    private List<MyInventoryList.RetDataBean> retInventoryList = new ArrayList<>();
    /**
     * 相对布局 筛选结果显示父布局
     */
    private RelativeLayout rightFilterLayout;
    /**
     * 用来显示筛选的医院名
     */
    private TextView filterHintView;
    /**
     * Stays 0 until a stock response succeeds, so a load-more before that goes from pageIndex 1 to
     * 2, finds 2 > 0 and only shows the bottom-reached toast.
     */
    private int pageSum = 0;
    /**
     * 点击确定的时候，被选中的采购商名称
     */
    private String selectedSupplierName = "";
    /**
     * Message 0 ends the refresh layout's animation: arg1 0 ends a pull-to-refresh and any other
     * value ends a load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        refreshLayout.refreshSuccess();
                    } else {
                        refreshLayout.loadmoreSuccess();
                    }
                    break;
            }
        }
    };
    /**
     * 在搜索框中输入的查询内容
     */
    private String searchValue = "";
    /**
     * 医院id--默认查询全部
     */
    private String buyerId = "";
    /**
     * 点击确定后生效的医院id
     */
    private String confirmedBuyerId = "";

    /**
     * The content view is set before super.onCreate and baseData is created before it as well, and
     * that order is kept as it stands.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hos_inventory);
        baseData = new BBase();
        super.onCreate(savedInstanceState);
        //进入后不弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Binds the views, builds both adapters and starts the buyer directory request; the first
     * stock request is sent later, from setListener.
     */
    @Override
    protected void findView() {
        confirmFilterButton = (TextView) findViewById(R.id.tv_his_inventory_ok);
        cancelFilterButton = (TextView) findViewById(R.id.tv_his_inventory_canael);
        hosFilterLayout = (LinearLayout) findViewById(R.id.ll_inventory_hosfilter_hide);
        hosFilterText = (TextView) findViewById(R.id.tv_inventory_hos_filter);//选择供应商后，显示被选着供应商名称
        filterHintView = (TextView) findViewById(R.id.tv_hot_inventory_right_filter);
        rightFilterLayout = (RelativeLayout) findViewById(R.id.ll_hot_inventory_right_filter);
        clearFilterButton = (ImageView) findViewById(R.id.iv_inventory_hos_filter_clear);
        titleView = (TextView) findViewById(R.id.tv_supplier_inventory_title);
        titleView.setText("医院库存");
        //创建加载中弹窗
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");
        //刷新
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_supplier_inventory);
        backButton = (ImageView) findViewById(R.id.iv_shop_order_details_back);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_supplier_inventory);
        filterButton = (ImageView) findViewById(R.id.iv_supplier_inventory_filter);
        supplierRecyclerView = (RecyclerView) findViewById(R.id.rv_supplier_inventory_right);
        inventoryListView = (ListView) findViewById(R.id.lv_supplier_inventory);
        searchButton = (ImageView) findViewById(R.id.img_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        // dataLayout and noDataLayout are declared at the end of the class and swapped by
        // loadInventory's onFinish depending on whether inventoryList is empty.
        dataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        supplierRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Anonymous CommonAdapter whose convert casts each item and passes it to bindView, so
        // every row gets its text, its highlight and its click handler there.
        supplierAdapter = new CommonAdapter(this, supplierList, R.layout.hos_right_item) {
            public void bindView(ViewHolder holder, final SupplierDirectory.DataBean obj, int pos) {
                TextView tv = (TextView) holder.getView(R.id.hos_right_item_name);
                // The buyer id is captured per row so the click listener compares against this
                // row's id and not whichever row was bound last.
                final String id = obj.getBuyerId();
                //名称为空做保护
                if (obj.getCompanyInfo() != null && obj.getCompanyInfo().getCompanyName() != null) {
                    tv.setText(obj.getCompanyInfo().getCompanyName());
                } else {
                    tv.setText("");
                }
                // The highlight follows the pending buyerId, so it shows the selection made in the
                // drawer even before Confirm is pressed.
                if (buyerId.equals(id)) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //被点击的ID和当前的 buyerId 一致，表示取消点击
                        if (buyerId.equals(id)) {
                            // Tapping the already-selected row clears the pending choice, so the
                            // drawer acts like a single-choice list that can also be emptied.
                            buyerId = "";
                            selectedSupplierName = "";
                            notifyDataSetChanged();
                        } else {
                            // Only the pending selection and its name change here; the stock list
                            // is reloaded only when the Confirm button is pressed.
                            buyerId = id;
                            if (obj.getCompanyInfo() != null && obj.getCompanyInfo().getCompanyName() != null) {
                                selectedSupplierName = obj.getCompanyInfo().getCompanyName();
                            } else {
                                selectedSupplierName = "";
                            }
                            // A full rebind is needed so the previously highlighted row loses its
                            // selected state.
                            notifyDataSetChanged();
                        }
                    }
                });
            }


            @Override
            public void convert(ViewHolder viewHolder, Object item, int position) {
                bindView(viewHolder, (SupplierDirectory.DataBean) item, position);
            }
        };
        supplierRecyclerView.setAdapter(supplierAdapter);
        inventoryAdapter = new InventoryAdapter(inventoryList, this);
        inventoryListView.setAdapter(inventoryAdapter);
        //调接口，加载已经存在的供应商医院列表
        loadSupplierDirectory();
    }


    /**
     * 调接口，加载已经存在的供应商医院列表，调用的是供应商端获取采购商名录接口 supplier_get_buyerDirectory
     */

    private void loadSupplierDirectory() {
        // The request body carries the method name and the stored token, with paging and login
        // fields nested under "para".
        Map<String, Object> body = new HashMap<>();
        body.put("name", "supplier_get_buyerDirectory");
        body.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, String> para = new HashMap<>();
        para.put("pageIndex", "1");
        // A single page of 10000 entries is requested so the whole directory arrives in one call
        // and the drawer needs no paging.
        para.put("pageSize", "10000");
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        body.put("para", para);
        HttpClientHelper.postJson(this, "https://hospital-supply.example:8801/home/api100",
                CommonUtils.getInstance().buildJsonBody(body), new AsyncHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the drawer list is redrawn
                        // whatever happens to the request.
                        supplierAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String result = new String(responseBody, "UTF-8");
                            Log.d("tag", "onSuccess: 获取采购商名录" + result);
                            JSONObject json = new JSONObject(result);
                            // Status "200" means data, "515" sends the user back to login after
                            // logout, and anything else shows the server's message as a toast.
                            String status = json.optString("status");
                            //加载成功
                            if (status.equals("200")) {
                                if (json.optJSONObject("retData") != null) {
                                    JSONObject jsonRetData = json.optJSONObject("retData");
                                    SupplierDirectory supplierDirectory = new Gson().fromJson(jsonRetData.toString(), SupplierDirectory.class);
                                    if (supplierDirectory != null && supplierDirectory.getData() != null) {
                                        List<SupplierDirectory.DataBean> data = supplierDirectory.getData();
                                        // Entries are appended to supplierList, which the adapter
                                        // already holds, so the notify in onFinish is enough to
                                        // show them.
                                        supplierList.addAll(data);
                                    }
                                }
                            } else if (status.equals("515")) {
                                AppManager.getInstance().logout();
                                ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                            } else {
                                String message = json.optString("message");
                                ToastUtils.showToast(mContext, message).show();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // On a network or HTTP failure the drawer stays empty and only a generic
                        // error toast appears.
                        ToastUtils.showToast(mContext, ErrorMessages.serverRequestFailed).show();
                    }
                });
    }


    /**
     * Wires every clickable view to onClick, then sends the first stock request, which goes out
     * with empty search and buyer filters.
     */
    @Override
    protected void setListener() {
        refreshLayout.setOnStartListener(this);
        filterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearFilterButton.setOnClickListener(this);
        rightFilterLayout.setOnClickListener(this);
        cancelFilterButton.setOnClickListener(this);
        confirmFilterButton.setOnClickListener(this);
        // The watcher only changes the text alignment and cursor; typing does not start a search,
        // which runs only when the search icon is tapped.
        searchEdit.addTextChangedListener(searchWatcher);
        // The cursor starts hidden and is shown on the first touch, or by the watcher once text is
        // present.
        searchEdit.setCursorVisible(false);
        //按下时显示光标
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    searchEdit.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch normally, so focus and
                // the keyboard behave as usual.
                return false;
            }
        });
        /*默认加载第一页*/
        loadInventory();
    }

    @Override
    protected void getExras() {

    }

    /**
     * Every branch first goes through the rapid-repeat check, so a quick second tap on any of
     * these views is ignored.
     */
    @Override
    public void onClick(View v) {
        //点击太快
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_search: //搜索
                // An empty box searches for everything by sending an empty searchValue.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    searchValue = "";
                } else {
                    searchValue = searchEdit.getText().toString();
                }
                pageIndex = 1;
                // The old rows are cleared and redrawn at once so stale results disappear while
                // the new page is loading.
                inventoryList.clear();
                inventoryAdapter.notifyDataSetChanged();
                loadInventory();
                break;
            case R.id.iv_shop_order_details_back:
                finish();
                break;
            case R.id.iv_supplier_inventory_filter:  //drawerlayout实现右侧划出的效果
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.iv_inventory_hos_filter_clear://去除筛选
            case R.id.ll_hot_inventory_right_filter:
                //清空筛选条件 刷新 供应商列表，关闭筛选的那部分布局，清空筛选结果
                supplierAdapter.notifyDataSetChanged();
                // Clearing the filter hides both filter labels, resets the pending and the applied
                // buyer ids and reloads page 1 with no buyer.
                hosFilterLayout.setVisibility(View.GONE);
                rightFilterLayout.setVisibility(View.GONE);
                hosFilterText.setText("");
                filterHintView.setText("");
                //关闭筛选，重新根据buyerId查询商品列表
                buyerId = "";
                confirmedBuyerId = "";
                pageIndex = 1;
                loadInventory();
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_his_inventory_canael: //在drawerlayout中点击取消
                // Cancel throws away the drawer selection by restoring buyerId from the applied
                // value, so the next stock request still uses the confirmed buyer.
                buyerId = confirmedBuyerId;
                // hosFilterText holds the name shown at the last Confirm, so the pending name is
                // rolled back together with the id.
                selectedSupplierName = hosFilterText.getText().toString();
                supplierAdapter.notifyDataSetChanged();
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_his_inventory_ok: //在drawerlayout中点击确定
                //关闭drawerlayout，更新布局
                hosFilterLayout.setVisibility(View.VISIBLE);
                rightFilterLayout.setVisibility(View.VISIBLE);
                // With no buyer picked, selectedSupplierName is empty, and the filter bar then
                // appears with a blank name while the query runs unfiltered.
                hosFilterText.setText(selectedSupplierName);//显示选择后的结果
                filterHintView.setText(selectedSupplierName);
                //确定选中后，根据buyerId加载库存列表
                confirmedBuyerId = buyerId;
                // Reset to page 1 so that onSuccess clears the old rows before adding the filtered
                // ones.
                pageIndex = 1;
                loadInventory();
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
        }
    }

    /**
     * 首次加载数据以及根据条件查询数据,默认加载医院库存
     */
    private void loadInventory() {
        // Builds a stock query from the current shared fields; the request is wrapped by
        // buildAuthBody together with the application context.
        Map<String, Object> body = new HashMap<>();
        body.put("name", "spd_stock");
        body.put("methodName", "supplier_spd_stock_by_goods");
        Map<String, Object> para = new HashMap<>();
        para.put("pageIndex", pageIndex);
        // Captured when the request is sent, so onFinish and onFailure know which mode they are
        // closing even if pageIndex changes later.
        final boolean loadingMore = pageIndex > 1;
        para.put("searchValue", searchValue);
        // The pending buyerId is sent, which matches the applied filter because Cancel and Clear
        // both reset it.
        para.put("buyerId", buyerId);
        // Ten rows per page; onStartLoadmore checks against pageSum from the response, not against
        // this size.
        para.put("pageSize", "10");
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        para.put("username", username);
        para.put("password", password);
        StringEntity entity = CommonUtils.getInstance().buildAuthBody(this.getApplicationContext(), body, para);
        HttpClientHelper.postJson(mContext, "https://hospital-supply.example:8801/home/api100",
                entity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        inventoryAdapter.notifyDataSetChanged();
                        // Example: a request for page 3 sends arg1 = 1, so the handler calls
                        // loadmoreSuccess; a page-1 request sends 0 and ends the refresh.
                        handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();
                        // Decides between the list and the empty view from the final list size,
                        // after a success or a failure.
                        if (inventoryList.size() > 0) {
                            dataLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            dataLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // Dismissed here, after onSuccess or onFailure has run, pairing with the
                        // show in onStart.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String result = new String(responseBody, "UTF-8");
                            Log.d("buyer", "onSuccess:医院库存--- >" + result);
                            JSONObject json = new JSONObject(result);
                            String status = json.optString("status");
                            // Reads pageIndex when the response arrives, so a page-1 response
                            // replaces the list even when it returns with an error status.
                            if (pageIndex == 1) {
                                inventoryList.clear();
                            }
                            //加载成功
                            if ("200".equals(status)) {
                                if (json.optJSONObject("retData") != null) {
                                    JSONObject jsonRetData = json.optJSONObject("retData");
                                    // retData is mapped with Gson into HosInventoryBean, and both
                                    // its row list and its page count are read from it.
                                    HosInventoryBean hosInventoryBean = new Gson().fromJson(jsonRetData.toString(), HosInventoryBean.class);
                                    if (hosInventoryBean != null && hosInventoryBean.getData() != null) {
                                        List<HosInventoryBean.DataBean> data = hosInventoryBean.getData();
                                        inventoryList.addAll(data);
                                    }
                                    if (hosInventoryBean != null) {
                                        // pageSum is updated on every successful page, so later
                                        // load-more checks use the newest total.
                                        int pageSumInt = hosInventoryBean.getPageSum();
                                        pageSum = pageSumInt;
                                    }
                                }
                            } else if ("515".equals(status)) {
                                //token失效，退出登录
                                AppManager.getInstance().logout();
                                ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                            } else {
                                String message = json.optString("message");
                                ToastUtils.showToast(mContext, message).show();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failed load-more steps pageIndex back so the next attempt asks for the
                        // same page again; a failed page 1 leaves it at 1.
                        if (loadingMore) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(mContext, ErrorMessages.serverRequestFailed).show();
                    }
                });

    }

    /**
     * pageIndex is raised before the check. Example: with pageSum 4 and pageIndex 4, it becomes 5,
     * which is greater than 4, so only the toast is shown and no request is sent.
     */
    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
        pageIndex++;
        if (pageIndex > pageSum) {
            ToastUtils.showToastLong(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            // Without a request no handler message arrives, so the load-more animation has to be
            // ended here directly.
            refreshLayout.loadmoreSuccess();
            return;
        }
        loadInventory();
    }

    /**
     * Pull-to-refresh empties the list and hands it to the adapter again before asking for page 1
     * with the current search and buyer filters.
     */
    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
        pageIndex = 1;
        inventoryList.clear();
        inventoryAdapter.setData(inventoryList);
        loadInventory();
    }

    /**
     * Text is left-aligned with a visible cursor while there is input and centred with the cursor
     * hidden when the box is empty.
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
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;
}
