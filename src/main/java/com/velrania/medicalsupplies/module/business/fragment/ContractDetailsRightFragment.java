/*
 * Shows the goods of one contract in a list and lets the user narrow them with a search term. The
 * contract id, buyerId and supplierId come from the fragment arguments. initData fetches the full
 * goods list once, from onCreate, and searchResult replaces the list with the server's filtered
 * result when the search icon is tapped. Both post JSON to the same endpoint and handle the reply
 * the same way: status "200" fills the list, "515" closes every activity and opens the login
 * screen, and any other status shows the server message. Pull-to-refresh and load-more do not
 * fetch anything; they only stop their indicators after one second.
 */
package com.velrania.medicalsupplies.module.business.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.ContractGoodsAdapter;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.data.business_data.ContractDetails;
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
 * Implements the refresh/load-more start listener itself, so both gestures end up in the same
 * delayed handler message.
 */
public class ContractDetailsRightFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {
    private static final String URL_STRING = "https://server.example:8801/home/api100";
    private ImageView imgSearch;
    private EditText editValue;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private ListView listView;
    private List<ContractDetails.ContractGoodsBean> listData;
    private ContractGoodsAdapter adapter;
    private List<String> list;
    /**
     * The empty defaults are overwritten in findView by whatever the arguments hold, which can be
     * null if a key is missing.
     */
    private String buyerId = "", supplierId = "";
    private String id ="";
    @Override
    protected void findView() {
        // Arguments must be set and hold String values under "id", "buyerId" and "supplierId"; a
        // missing bundle throws a NullPointerException, and a non-String value throws a
        // ClassCastException at the cast.
        Bundle arguments = getArguments();
        id = (String) arguments.getSerializable("id");
         buyerId=(String)arguments.getSerializable("buyerId");
         supplierId=(String)arguments.getSerializable("supplierId");

        imgSearch = (ImageView) findViewById(R.id.img_detail_search);
        editValue = (EditText) findViewById(R.id.edit_search);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_contract_details_right);
        listView = (ListView) findViewById(R.id.lv_contract_details_right);
        // initData and searchResult both fill this list and the adapter is built on it, so neither
        // may run before findView has created them.
        listData = new ArrayList<>();
        adapter = new ContractGoodsAdapter(listData, getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(this);
        imgSearch.setOnClickListener(this);
    }


    @Override
    public void onStartRefresh(final XtomRefreshLoadmoreLayout view) {
        // No data is reloaded; this only schedules message 0, which ends the spinner after 1000
        // ms.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onStartLoadmore(final XtomRefreshLoadmoreLayout view) {
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Handles message 0 by ending both the refresh and the load-more state, whichever gesture
     * started it, so one message type serves both callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    refreshLoadmoreLayout.refreshSuccess();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are dropped, so a double tap does not
        // send two searches.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_detail_search:
                searchResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contract_details_right);
        // initData runs right after super.onCreate and needs listData and adapter from findView,
        // so findView must already have run by this point.
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Requests all goods of the contract and appends them to listData without clearing it first,
     * so calling it twice would show every row twice.
     */
    void initData(){
        //合同货品
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "get_contract_goods_by_id");
        // The token is read from shared preferences and is an empty string if none is stored.
        map.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map parmap = new HashMap();
        parmap.put("id",id);
        parmap.put("buyerId",buyerId);
        parmap.put("supplierId",supplierId);

        // The stored login name and password are sent inside "para" along with the ids; both
        // default to "" when absent.
        String user = SpUtils.getString(getActivity(), "username", "");
        String pass = SpUtils.getString(getActivity(), "password", "");
        parmap.put("username", user);
        parmap.put("password", pass);
        parmap.put("userType", "ordinaryUser");
        map.put("para", parmap);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(getActivity(), URL_STRING, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String datas = new String(bytes, "UTF-8");
                    Log.d("tag", "onSuccess: " + "采购合同Right" + datas);
                    JSONObject json = new JSONObject(datas);
                    String status = json.optString("status");
                    // status is read as a string with optString, so a numeric 200 in the JSON also
                    // matches "200"; a missing status gives "" and falls through to the message
                    // toast.
                    if ("200".equals(status)){
                        JSONObject jsobj = json.optJSONObject("retData");
                        if (jsobj != null) {
                            Gson gson = new Gson();
                            ContractDetails contractDetails = gson.fromJson(jsobj.toString(), ContractDetails.class);
                            // A reply without retData or without a contractGoods array leaves the
                            // list unchanged, and no error is shown.
                            if (contractDetails != null&&contractDetails.getContractGoods()!=null) {
                                List<ContractDetails.ContractGoodsBean> contractGoods = contractDetails.getContractGoods();
                                // The new rows are appended and also handed to the adapter through
                                // updateGoods; onFinish then notifies the adapter again.
                                listData.addAll(contractGoods);
                                adapter.updateGoods(listData);
                            }
                        }

                    }else if ("515".equals(status)) {
                        // Status 515 closes every open activity and then opens the login screen.
                        AppManager appManager = AppManager.getInstance();
                        appManager.finishAll();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String message = json.optString("message");
                        ToastUtils.makeToast(getActivity(), message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure only shows the generic error toast; the list is left
                // as it was.
                ToastUtils.makeToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the ListView is always redrawn
                // once the request ends.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears listData before sending, so the rows disappear at once and stay empty if the request
     * fails; the result is whatever the server returns for the typed searchValue.
     */
    private void searchResult(){
        //合同货品
        listData.clear();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("methodName", "get_Contract_goods_by_param");
        map.put("name", "contractGoods");
        Map parmap = new HashMap();
        parmap.put("id",id);
        parmap.put("searchValue",editValue.getText().toString());
        parmap.put("buyerId",buyerId);
        parmap.put("supplierId",supplierId);
        // Here the body is built by buildAuthBody from the method map and the parameter map; no
        // token or login fields are put in by hand, unlike initData.
        StringEntity entity = CommonUtils.getInstance().buildAuthBody(getActivity(), map, parmap);
        HttpClientHelper.postJson(getActivity(), URL_STRING, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String datas = new String(bytes, "UTF-8");
                    Log.d("tag", "onSuccess: " + "采购合同Right" + datas);
                    JSONObject json = new JSONObject(datas);
                    String status = json.optString("status");
                    if ("200".equals(status)){
                        JSONObject jsobj = json.optJSONObject("retData");
                        if (jsobj != null) {
                            Gson gson = new Gson();
                            ContractDetails contractDetails = gson.fromJson(jsobj.toString(), ContractDetails.class);
                            if (contractDetails != null&&contractDetails.getContractGoods()!=null) {
                                List<ContractDetails.ContractGoodsBean> contractGoods = contractDetails.getContractGoods();
                                // Unlike initData, updateGoods is not called here; the display
                                // relies on notifyDataSetChanged in onFinish.
                                listData.addAll(contractGoods);
                            }
                        }
                    }else if ("515".equals(status)) {
                        AppManager appManager = AppManager.getInstance();
                        appManager.finishAll();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String message = json.optString("message");
                        ToastUtils.makeToast(getActivity(), message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.makeToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
