/*
 * Shows a paged list of buyers or suppliers and lets the user narrow it by keyword, pending status
 * and a location chosen in a right-side drawer; the stored "identity" value picks which side is
 * loaded. loadDirectory posts one JSON request built from searchValue, pageIndex, pendingFilter
 * and provinceCode, appends the returned rows to directoryItems and records pageSum. Search, the
 * drawer's OK button and pull-to-refresh reset pageIndex to 1 and clear the list before loading,
 * while load-more moves pageIndex forward until it passes pageSum. loadCities fills the drawer's
 * location list from the typed city text, and a tapped location is only staged in selectedCityCode
 * until OK copies it into provinceCode. The handler ends the refresh or load-more animation after
 * a request finishes, and tapping a row opens the detail screen with that row's ids.
 */
package com.velrania.medicalsupplies.module.business.supplier;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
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
import com.velrania.medicalsupplies.common.adapter.SelectCityAdapter;
import com.velrania.medicalsupplies.common.adapter.SupplierDirectoryAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.QNSRadioGroup;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.SelectCityData;
import com.velrania.medicalsupplies.data.business_data.SupplierDirectory;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.BuyerDetailsActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/*******************************************
 * 描述：供应商采购商名录除（供应商侧）和采购商名录除（采购商测）
 *******************************************/
public class BuyerDirectoryActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, QNSRadioGroup.OnCheckedListener, XtomRefreshLoadmoreLayout.OnStartListener {

    /**
     * 名录列表加载动画
     */
    private LoadingDialog loadingDialog;

    /**
     * 加载区域（上下拉刷新）
     */
    private RefreshLoadmoreLayout refreshLayout;

    /**
     * 名录列表
     */
    private ListView directoryList;

    /**
     * The drawer is always opened and closed on Gravity.RIGHT by the filter, cancel and OK
     * buttons.
     */
    private DrawerLayout drawerLayout; // 侧滑区域
    /**
     * Its choice is stored in pendingFilter by onCheckedChanged and only takes effect on the next
     * directory load.
     */
    private QNSRadioGroup statusRadioGroup; // 单选组
    private ImageView filterButton; // 筛选按钮
    private TextView cancelButton, okButton; // 取消与确定按钮

    /**
     * 名录数据列表
     */
    private List<SupplierDirectory.DataBean> directoryItems;

    /**
     * 名录数据适配器
     */
    private SupplierDirectoryAdapter directoryAdapter;


    /**
     * Tapping it starts a new keyword search from page 1.
     */
    private ImageView searchIcon;

    /**
     * The last parsed location response, replaced on every successful loadCities call.
     */
    private SelectCityData cityData;

    private ListView cityList;
    private SelectCityAdapter cityAdapter;

    /**
     * The text in searchEdit is read only when the search icon is tapped, while the text in
     * cityEdit is sent as the location name filter on every change.
     */
    private EditText searchEdit,cityEdit;

    /**
     * cityIcon and cityCleanIcon are never visible at the same time: cityTextWatcher shows the
     * clean icon only while cityEdit has text.
     */
    private ImageView cityCleanIcon, cityIcon;
    /**
     * onFinish of loadDirectory shows dataLayout when directoryItems has rows and emptyLayout when
     * it has none.
     */
    private LinearLayout dataLayout, emptyLayout;

    /**
     * pendingFilter 0 means no isPending parameter is sent, and pageIndex is the 1-based page that
     * the next directory request asks for.
     */
    private int pendingFilter = 0, pageIndex = 1;
    /**
     * searchValue and provinceCode are always sent with directory requests, even when empty, while
     * selectedCityCode is the drawer's staged choice that OK copies into provinceCode.
     */
    private String searchValue = "", selectedCityCode = "",provinceCode = "";
    /**
     * Starts as the list handed to cityAdapter and is replaced by each successful location
     * response, so click positions index the same rows the adapter shows.
     */
    private List<SelectCityData.RetDataBean> cityItems = new ArrayList<>();
    /**
     * Total page count from the last successful directory response; it stays 0 until one arrives,
     * so an earlier load-more goes straight to the bottom warning.
     */
    private int pageSum = 0;



    /**
     * 初始化 Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled, and arg1 picks the animation to end: loadDirectory sends
            // 1 for pages after the first, and loadCities sends an empty message, so its arg1 is 0
            // and it ends the refresh animation.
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
     * 内容：选择城市
     */
    TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The same text drives the layout, so typing one letter left-aligns the field and
            // swaps to the clean icon, and deleting the last letter centres it again.
            if (s.length() > 0) {
                cityEdit.setGravity(Gravity.LEFT | Gravity.CENTER);
                cityEdit.setCursorVisible(true);
                cityCleanIcon.setVisibility(View.VISIBLE);
                cityIcon.setVisibility(View.GONE);
            } else {
                cityEdit.setGravity(Gravity.CENTER);
                cityEdit.setCursorVisible(false);
                cityIcon.setVisibility(View.VISIBLE);
                cityCleanIcon.setVisibility(View.GONE);
            }

            // Every change, including clearing the field, sends a new location request, so typing
            // three letters sends three requests.
            loadCities();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 内容：搜索关键字
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the look of the field changes here; no search runs until the search icon is
            // tapped.
            if (s.length() > 0) {
                searchEdit.setGravity(Gravity.LEFT | Gravity.CENTER);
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

    /**
     * 加载名录数据
     */
    private void loadDirectory() {

        // 生成接口名称
        Map<String, Object> body = new HashMap<>();
        String type = "";

        // Identity "1" loads the supplier directory and tags rows "buyer"; any other value,
        // including the "" default, loads the buyer directory and tags rows "supplier".
        if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
            body.put("name", "buyer_get_supplierDirectory");
            type = "buyer";
        } else {
            body.put("name", "supplier_get_buyerDirectory");
            type = "supplier";
        }

        // The token goes in the outer body, while the filters and the stored credentials go inside
        // "para".
        body.put("token", SpUtils.getString(mContext, "token", ""));

        // 生成接口参数
        Map<String, Object> param = new HashMap<>();

        // The "all" radio button leaves isPending out of the request entirely instead of sending
        // 0.
        if (pendingFilter != 0)
            param.put("isPending", pendingFilter);

        param.put("searchValue", searchValue);
        param.put("pageIndex", pageIndex);
        // Captured before the request so the callbacks know whether this was a page after the
        // first, even if pageIndex changes while the request is in flight.
        final boolean loadingMore = pageIndex > 1;
        param.put("provinceCode", provinceCode);
        param.put("pageSize", "10");
        String userName = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        param.put("username", userName);
        param.put("password", password);
        param.put("userType","ordinaryUser");


        body.put("para", param);

        // The body is shaped as {name, token, para:{...}} and encoded as a JSON entity by
        // CommonUtils.
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(body);

        // The dialog is hidden again in both onSuccess and onFailure.
        loadingDialog.showLoading();

        // A final copy lets the anonymous response handler read the type chosen above.
        final String finalType = type;
        HttpClientHelper.postJson(this, "https://api.supplies.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                loadingDialog.hideLoading();
                try {
                    String result = new String(responseBody, "UTF-8");
                    Log.d("tag", "onSuccess: 获取采购商名录" + result);
                    JSONObject jsonObj = new JSONObject(result);
                    String status = jsonObj.optString("status");

                    // Status is compared as a string here, and only "200" is read as a page of
                    // data.
                    if (status.equals("200")) {
                        JSONObject returnData = jsonObj.optJSONObject("retData");
                        if (returnData != null) {

                            SupplierDirectory newDirectory = new Gson().fromJson(returnData.toString(), SupplierDirectory.class);

                            if (newDirectory != null && newDirectory.getData() != null){
                                List<SupplierDirectory.DataBean> newList  = newDirectory.getData();
                                for (SupplierDirectory.DataBean data : newList){
                                    // Every row is stamped with the side it was loaded for,
                                    // "buyer" or "supplier".
                                    data.setType(finalType);
                                }
                                // Rows are appended, never replaced, which is why search, OK and
                                // refresh clear directoryItems before calling this method.
                                directoryItems.addAll(newList);

                            }
                            // pageSum is updated whenever retData parses, even if its data list is
                            // null.
                            if (newDirectory != null){
                                int sum = newDirectory.getPageSum();
                                pageSum = sum;
                            }

                        }

                    } else if (status.equals("515")) {
                        AppManager.getInstance().finishAll();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else {
                        String message = jsonObj.optString("message");
                        ToastUtils.makeError(mContext, message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                loadingDialog.hideLoading();
                // Undoes the increment made in onStartLoadmore, so after page 3 fails pageIndex
                // goes back to 2 and the next load-more asks for page 3 again.
                if (loadingMore) {
                    pageIndex--;
                }

                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // In AsyncHttpResponseHandler, onFinish runs after both onSuccess and onFailure,
                // so the list, the animations and the empty view are refreshed on every outcome.
                directoryAdapter.notifyDataSetChanged();
                handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();

                // The empty view depends on the whole accumulated list, not just the page that
                // just arrived.
                if (directoryItems.size() > 0) {
                    dataLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    dataLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * 加载城市数据
     */
    private void loadCities() {

        // 生成接口名称
        Map<String, Object> body = new HashMap<>();
        body.put("name", "common_get_locations");


        Map<String, Object> param = new HashMap<>();
        // parentCode is always sent, as an explicit null.
        param.put("parentCode", null);
        // When the city field is empty, no name key is sent, so the request carries no name
        // filter.
        if (!TextUtils.isEmpty(cityEdit.getText().toString())) {
            param.put("name", cityEdit.getText().toString());
        }
        HttpClientHelper.postJson(BuyerDirectoryActivity.this, "https://api.supplies.example:8801/home/api100",
                CommonUtils.getInstance().buildAuthBody(getApplicationContext(), body, param), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String str = new String(responseBody, "UTF-8");
                            Gson gson = new Gson();
                            // The whole response is mapped by Gson in one step, with status read
                            // as an int, unlike loadDirectory, which reads status and retData
                            // through JSONObject.
                            cityData = gson.fromJson(str.toString(), SelectCityData.class);
                            int status = cityData.getStatus();
                            if (status == 200) {
                                // cityItems is pointed at the new list so both click listeners
                                // index the same rows the adapter shows.
                                cityItems = cityData.getRetData();
                                cityAdapter.setCities(cityData.getRetData());
                            } else if (status == 515) {
                                AppManager.getInstance().finishAll();
                                ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                            } else {
                                String message = cityData.getMessage();
                                ToastUtils.makeError(mContext, message).show();
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A finished location request also redraws the directory list and ends the
                        // refresh animation through handler message 0.
                        directoryAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * 选择城市选择监听事件
     */
    private AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection is single: tapping the selected row clears it and the staged code, and
            // tapping any other row clears all rows before selecting that one.
            if (cityItems.get(position).isSelected()) {
                cityItems.get(position).setSelected(false);
                selectedCityCode = "";
            } else {
                for (SelectCityData.RetDataBean bean : cityItems) {
                    bean.setSelected(false);
                }
                cityItems.get(position).setSelected(true);
                selectedCityCode = cityItems.get(position).getCode();
            }
            // The adapter gets the updated list so the new selection marks are drawn.
            cityAdapter.setCities(cityItems);
        }
    };

    /**
     * 选择城市点击监听事件
     */
    SelectCityAdapter.OnCityClickListener cityClickListener = new SelectCityAdapter.OnCityClickListener() {
        @Override
        public void onClick(int position, int type) {
            // Type 1 clears the staged code and type 2 stages the code at position; any other type
            // only redraws the list.
            switch (type) {
                case 1:
                    selectedCityCode = "";
                    break;
                case 2:
                    selectedCityCode = cityItems.get(position).getCode();
                    break;
                default:
                    break;
            }
            cityAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void findView() {

        setTitle("名录管理");

        loadingDialog = new LoadingDialog(this);

        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_purchaser_directory);
        directoryList = (ListView) findViewById(R.id.lv_purchaser_directory);

        statusRadioGroup = (QNSRadioGroup) findViewById(R.id.qns_purchaser_directory);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_purchaser_directory);
        filterButton = (ImageView) findViewById(R.id.tv_purchaser_directory_filter);
        cancelButton = (TextView) findViewById(R.id.tv_purchaser_directory_right_cancel);
        okButton = (TextView) findViewById(R.id.tv_purchaser_directory_right_ok);
        searchIcon = (ImageView) findViewById(R.id.img_search);
        cityList = (ListView) findViewById(R.id.select_lv_city);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        dataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        cityCleanIcon = (ImageView) findViewById(R.id.ic_b_dic_city_img_clean);
        cityEdit = (EditText) findViewById(R.id.ic_b_dic_city_edit);
        cityIcon = (ImageView) findViewById(R.id.ic_b_dic_city_img);


        // The adapter starts with the empty cityItems list and reports taps through
        // cityClickListener.
        cityAdapter = new SelectCityAdapter(cityItems,this,cityClickListener);
        cityList.setAdapter(cityAdapter);


        // Only identity "1" changes the hint; otherwise the layout's own hint stays.
        if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
            searchEdit.setHint("供应商名称");
        }
        // The onFinish of this request calls directoryAdapter, which setListener creates, so
        // setListener must have run before this response arrives.
        loadCities();
    }

    @Override
    protected void getExras() {

    }

    @Override
    public void onCheckedChanged(QNSRadioGroup group, int checkedId) {
        // Maps the radio buttons to pendingFilter: all to 0, agree to 1, wait to 2 and pending to
        // 3.
        switch (checkedId) {
            case R.id.rb_purchaser_directory_all:
                pendingFilter = 0;
                break;
            case R.id.rb_purchaser_directory_agree:
                pendingFilter = 1;
                break;
            case R.id.rb_purchaser_directory_wait:
                pendingFilter = 2;
                break;
            case R.id.rb_purchaser_directory_pending:
                pendingFilter = 3;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // CommonUtils.isRapidRepeat drops taps that come too quickly after the last one, so a
        // double tap cannot start two loads.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()) {
                case R.id.img_search:
                    // Only the keyword is taken from the field here; provinceCode and
                    // pendingFilter keep their current values.
                    searchValue = searchEdit.getText().toString();
                    pageIndex = 1;
                    directoryItems.clear();
                    directoryAdapter.notifyDataSetChanged();
                    loadDirectory();
                    break;
                case R.id.tv_purchaser_directory_filter:
                    // The filter button toggles the drawer open or shut.
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                    break;
                case R.id.tv_purchaser_directory_right_cancel:
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    break;
                // OK is the only action that applies the staged location; cancel just closes the
                // drawer.
                case R.id.tv_purchaser_directory_right_ok:
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    pageIndex = 1;
                    directoryItems.clear();
                    directoryAdapter.notifyDataSetChanged();

                    // Copying the staged code here means that location taps alone never change the
                    // directory query.
                    provinceCode = selectedCityCode;
                    loadDirectory();
                    break;
                case R.id.ic_b_dic_city_img:
                    loadCities();
                    break;
                case R.id.ic_b_dic_city_img_clean:
                    // Clears the keyword, city text, applied location and staged location;
                    // clearing cityEdit fires cityTextWatcher, which reloads the locations, but
                    // the directory is not reloaded.
                    searchValue = "";
                    cityEdit.setText("");
                    provinceCode = "";
                    selectedCityCode = "";

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchaser_directory);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the screen has two
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            Map<String, String> maps = new HashMap<>();
            // position is used as an index into directoryItems, the same list the adapter shows.
            SupplierDirectory.DataBean dataBean = directoryItems.get(position);
            SupplierDirectory.DataBean.CompanyInfoBean info = dataBean.getCompanyInfo();
            //userId,state,supplierId,title
            maps.put("userId", info.getUserId());
            // "state" carries the row's isPending value, and "userId" and "title" come from its
            // company info.
            maps.put("state", dataBean.getIsPending());
            maps.put("supplierId", dataBean.getSupplierId());
            maps.put("title", info.getCompanyName());
            ActivityLauncher.startActivity(this, BuyerDetailsActivity.class, maps);
        }
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
        // Moves forward first and then checks the range, so with pageSum 3 and pageIndex 3 the
        // next call reaches 4, shows the bottom warning and ends the animation without a request.
        pageIndex++;
        if (pageIndex <= pageSum) {
            loadDirectory();
        } else {
            ToastUtils.makeWarning(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
        // A refresh restarts from page 1 with the current keyword, status and location.
        pageIndex = 1;
        directoryItems.clear();
        // The adapter is handed the same, now empty, list object that loadDirectory will fill.
        directoryAdapter.setItems(directoryItems);
        loadDirectory();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shows the cursor on touch, and returning false lets the EditText still handle the touch
        // normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchEdit.setCursorVisible(true);
        }
        return false;
    }

    @Override
    protected void setListener() {

        // directoryItems is created here, so loadDirectory and the list callbacks depend on
        // setListener having run.
        directoryItems = new ArrayList<>();
        directoryAdapter = new SupplierDirectoryAdapter(directoryItems, this);
        directoryList.setAdapter(directoryAdapter);

        filterButton.setOnClickListener(this);
        refreshLayout.setOnStartListener(this);
        statusRadioGroup.setOnCheckedChangeListener(this);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        directoryList.setOnItemClickListener(this);
        searchIcon.setOnClickListener(this);
        cityIcon.setOnClickListener(this);
        cityCleanIcon.setOnClickListener(this);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnTouchListener(this);
        // Both edit fields start without a cursor, and their touch listeners show it on the first
        // touch.
        searchEdit.setCursorVisible(false);
        cityEdit.addTextChangedListener(cityTextWatcher);

        cityEdit.setCursorVisible(false);
        cityEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cityEdit.setCursorVisible(true);
                }
                return false;
            }
        });
        // Location taps go to cityItemClickListener, while taps on directory rows go to this
        // activity's onItemClick.
        cityList.setOnItemClickListener(cityItemClickListener);

        // 加载数据
        loadDirectory();
    }


}
