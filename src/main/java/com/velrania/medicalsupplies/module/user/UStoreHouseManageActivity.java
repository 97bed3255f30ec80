/*
 * Shows a paged, searchable list of stores fetched from a JSON POST endpoint. loadStores sends the
 * keyword, page index and saved credentials, then appends each successful page to the stores list
 * that the adapter also holds, and stores the server's page total in pageSum. A search or
 * pull-to-refresh resets to page 1 and clears the list, while load-more moves on to the next page
 * while it is within pageSum. Whether a request succeeds or fails, onFinish refreshes the list,
 * switches between the data and empty layouts, and ends the matching refresh or load-more
 * animation through the handler.
 */
package com.velrania.medicalsupplies.module.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.StoreMainAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.user.StoreManageMainList;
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

import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class UStoreHouseManageActivity extends BaseActivity implements XtomRefreshLoadmoreLayout.OnStartListener, View.OnClickListener, View.OnTouchListener {
    private RefreshLoadmoreLayout refreshLayout;
    private ListView listView;
    private StoreMainAdapter storeAdapter;
    private EditText searchEdit;
    private ImageView searchButton;
    /**
     * A single instance created in onCreate and passed into every parse call; its success, expiry,
     * data and error fields are read straight after parsing.
     */
    private BBase response;
    private List<StoreManageMainList> pageList;
    private LinearLayout dataLayout;
    private LinearLayout emptyLayout;
    private String keyword = "";
    /**
     * Pages are 1-based; pageSum stays 0 until a successful response carries data, so load-more
     * stops at once before that.
     */
    private int pageIndex = 1;
    private int pageSum = 0;
    /**
     * Accumulates every loaded page; the adapter is built on this same instance, so clearing or
     * appending to it shows up after notifyDataSetChanged.
     */
    private ArrayList<StoreManageMainList> stores = new ArrayList<>();
    /**
     * Aligns typed text to the left with a visible cursor, and returns to a centered field with no
     * cursor when the text is emptied.
     */
    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                searchEdit.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
                searchEdit.setCursorVisible(true);
            } else {
                searchEdit.setGravity(Gravity.CENTER);
                searchEdit.setCursorVisible(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * arg1 carries the requested page: page 1 ends a refresh, and any other page ends a load-more,
     * e.g. page 3 calls loadmoreSuccess.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    if (message.arg1 == 1)
                        refreshLayout.refreshSuccess();
                    else
                        refreshLayout.loadmoreSuccess();
                    break;
                default:
            }
        }
    };

    /**
     * Builds an outer map with the method name and the saved token, and an inner "para" map with
     * the search, paging and saved credential values; isMobile is added only for a non-empty
     * keyword.
     */
    private void loadStores() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", "store");
        paramsMap.put("methodName", "get_stores");
        paramsMap.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("searchValue", keyword);
        if (!TextUtils.isEmpty(keyword))
            paraMap.put("isMobile", 1);
        paraMap.put("pageIndex", pageIndex);
        paraMap.put("pageSize", "10");
        String userName = SpUtils.getString(mContext, "username", "");
        String userPassword = SpUtils.getString(mContext, "password", "");
        paraMap.put("username",userName);
        paraMap.put("password",userPassword);
        paraMap.put("userType", "ordinaryUser");
        paramsMap.put("para", paraMap);
        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(paramsMap);
        // The page number is captured so the callbacks act on the page that was asked for, even if
        // a search or refresh changes pageIndex while the request is in flight.
        final int requestedPage = pageIndex;
        HttpClientHelper.postJson(mContext, "https://store-api.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Rolls back a failed load-more so the next one asks for the same page again, e.g.
                // a failed page 3 sets pageIndex back to 2. It is skipped when pageIndex has since
                // been reset.
                if (requestedPage > 1 && pageIndex == requestedPage) pageIndex -= 1;
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String responseContent = new String(bytes, "UTF-8");
                    pageList = new ArrayList<>();
                    pageList = ADataManager.getInstance().getStoreManageMainList(responseContent, response);
                    if (response.isSuccess()) {
                        // Rows are appended only on a successful response; pageSum is updated only
                        // when data is present, and optInt gives 0 if the key is missing.
                        if (pageList != null && pageList.size() > 0) stores.addAll(pageList);
                        if (response.getData() != null) {
                            org.json.JSONObject data = new org.json.JSONObject(response.getData());
                            int pageSum = data.optInt("pageSum");
                            UStoreHouseManageActivity.this.pageSum = pageSum;
                        }
                    } else {
                        // An expired session closes every activity and opens the login screen; any
                        // other failure shows the server's message.
                        if (response.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        } else {
                            ToastUtils.makeError(mContext, response.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs after both success and failure, so the list, the spinner and the empty view are
            // always brought up to date.
            @Override
            public void onFinish() {
                super.onFinish();
                storeAdapter.notifyDataSetChanged();
                messageHandler.obtainMessage(0, requestedPage, 0).sendToTarget();
                if (stores.size() > 0) {
                    dataLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    dataLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void findView() {
        setTitle("库房管理");
        listView = (ListView) findViewById(R.id.lv_store_house);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_store_house_manage);
        searchButton = (ImageView) findViewById(R.id.img_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        dataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    @Override
    protected void getExras() {

    }

    @Override
    public void onClick(View view) {
        // Taps that come too fast after a previous one are ignored.
        if (CommonUtils.getInstance().isRapidRepeat()) return;
        switch (view.getId()) {
            case R.id.img_search:
                // A search restarts at page 1 with an emptied list, so results from the old
                // keyword are not mixed with the new ones.
                keyword = searchEdit.getText().toString();
                pageIndex = 1;
                stores.clear();
                storeAdapter.notifyDataSetChanged();
                loadStores();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ustore_house_manage);
        response = new BBase();
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the activity is created, using the empty keyword.
        loadStores();
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout view) {
        // pageIndex is raised before the check, e.g. with pageSum 3 and pageIndex 2 page 3 is
        // requested, while at pageIndex 3 it becomes 4 and only the end-of-list warning is shown.
        pageIndex += 1;
        if (pageIndex <= pageSum) {
            loadStores();
        } else {
            ToastUtils.makeWarning(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout view) {
        // A refresh keeps the current keyword and reloads from page 1.
        pageIndex = 1;
        stores.clear();
        storeAdapter.setItems(stores);
        loadStores();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shows the cursor when the field is touched; returning false lets the EditText still
        // handle the touch itself.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            searchEdit.setCursorVisible(true);
        }
        return false;
    }

    @Override
    protected void setListener() {
        storeAdapter = new StoreMainAdapter(stores, mContext);
        listView.setAdapter(storeAdapter);
        refreshLayout.setOnStartListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(searchTextWatcher);
        // The cursor stays hidden until the field is touched or text is entered.
        searchEdit.setCursorVisible(false);
        searchEdit.setOnTouchListener(this);
    }
}
