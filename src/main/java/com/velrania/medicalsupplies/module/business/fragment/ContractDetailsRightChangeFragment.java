/*
 * Shows a contract's change record as two goods lists: the goods after the change (listDataNew)
 * and the goods before it (listDataOld), for the contract, buyer and supplier ids passed in the
 * fragment arguments. setListener attaches the listeners and starts initData, which fetches the
 * changed goods and decides which sections are visible. searchResult either reloads both lists
 * when the query is empty or posts a search whose results replace the change view with a single
 * old-goods list. initDataHistory fills the old list and shows at most 10 rows, and
 * onStartLoadmore then pages listDataOld in steps of 6 through listCache, using page as the shared
 * counter. The handler ends the refresh and load-more animations after a short delay.
 */
package com.velrania.medicalsupplies.module.business.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.ContractGoodsAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.ContractDetails;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.ContraactDetailsActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodDetailsActivity;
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
 * Description: 采购/供货合同--- 详情 --- 变更记录
 */
public class ContractDetailsRightChangeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, XtomRefreshLoadmoreLayout.OnStartListener {
    private EditText editValue;
    private ImageView imgSearch;
    private ContractGoodsAdapter adapterNew;// 变更后
    private ContractGoodsAdapter adapterOld;// 变更前
    private MyListView listViewOld, listViewNew;
    private List<ContractDetails.ContractGoodsBean> listDataOld;//变更前数据源
    private List<ContractDetails.ContractGoodsBean> listDataNew;//变更后数据源
    /**
     * Both ids start empty and are overwritten in findView from the arguments. A missing key there
     * leaves null, which is then sent as is in every request.
     */
    private String buyerId = "";
    private String supplierId = "";
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    /**
     * The host activity, cast in onCreate. initData uses it to pass the contract state and audit
     * reason up to the screen that owns this fragment.
     */
    private ContraactDetailsActivity activity;
    /**
     * The contract id, sent as "id" in all three requests this fragment makes.
     */
    private String id = "";
    private TextView tvSize, tvReason;
    private LinearLayout emptyLayout;
    private LinearLayout layoutReason;
    private LinearLayout layoutChange;
    private LinearLayout layoutList;
    /**
     * Holds the prefix of listDataOld currently given to adapterOld while paging. It is cleared
     * and rebuilt on every use and never trimmed in place.
     */
    private List<ContractDetails.ContractGoodsBean> listCache = new ArrayList<>();//缓存集合
    /**
     * Load-more page counter. onStartLoadmore raises it before computing what to show, and
     * onStartRefresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Each message only stops an animation. 0 and 2 end load-more and 1 ends refresh, and they are
     * posted with a delay so the spinner stays visible for one or two seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    break;
                case 1:
                    refreshLoadmoreLayout.refreshSuccess();
                    break;
                case 2:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    break;
            }
        }
    };

    /**
     * 统一设置各布局的可见性
     */
    private void initViewState(int state) {
        // Covers only these five views. Callers set emptyLayout separately.
        layoutReason.setVisibility(state);
        layoutList.setVisibility(state);
        layoutChange.setVisibility(state);
        listViewOld.setVisibility(state);
        listViewNew.setVisibility(state);
    }


    /**
     * With an empty query, restores the normal view by calling initData and initDataHistory and
     * returns before the dialog is shown. With text, it posts the search and shows only the
     * old-goods list with the results.
     */
    private void searchResult() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("methodName", "get_Contract_goods_by_param");
        map.put("name", "contractGoods");
        Map<String, Object> para = new HashMap<>();
        para.put("id", id);//合同id
        // The query text is read twice, here and when it is added as searchValue. Whitespace
        // counts as a query because only zero length takes the reset path.
        if (TextUtils.isEmpty(editValue.getText().toString())) {
            emptyLayout.setVisibility(View.GONE);
            refreshLoadmoreLayout.setLoadmoreable(true);
            refreshLoadmoreLayout.setRefreshable(true);
            initData();
            initDataHistory();
            return;
        } else {
            dialog.showDialog();
            para.put("searchValue", editValue.getText().toString());
            para.put("buyerId", buyerId);//采购方id
            para.put("supplierId", supplierId);//供应商id
        }
        // The method map and para are handed separately to buildAuthBody, whereas initData and
        // initDataHistory nest para themselves, put the token in the map and use buildJsonBody.
        StringEntity entity = CommonUtils.getInstance().buildAuthBody(getActivity(), map, para);
        HttpClientHelper.postJson(getActivity(), "https://api.medsupply.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismissDialog();
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the old list is redrawn whatever the
                // response was.
                adapterOld.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dialog.dismissDialog();
                try {
                    // Hides the reason, change header, list header and both lists first, then
                    // brings back only the old list. The search results therefore stand alone in
                    // the view.
                    initViewState(View.GONE);
                    listViewNew.setVisibility(View.GONE);
                    listViewOld.setVisibility(View.VISIBLE);
                    String response = new String(bytes, "UTF-8");
                    Log.d("tag", "onSuccess: 采购合同Right" + response);
                    // Cleared before the status is read, so a non-200 answer or a parse error ends
                    // with no old goods shown once onFinish notifies the adapter.
                    listDataOld.clear();
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("status");
                    if ("200".equals(status)) {
                        JSONObject json1 = json.optJSONObject("retData");
                        if (json1 != null) {
                            Gson gson = new Gson();
                            ContractDetails contractDetails = gson.fromJson(json1.toString(), ContractDetails.class);
                            if (contractDetails != null && contractDetails.getContractGoods() != null) {
                                List<ContractDetails.ContractGoodsBean> list = contractDetails.getContractGoods();
                                listDataOld.addAll(list);
                                adapterOld.updateGoods(listDataOld);
                                // An empty result disables pull-to-refresh and load-more, so
                                // paging can't run over an empty list.
                                if (listDataOld.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    refreshLoadmoreLayout.setLoadmoreable(false);
                                    refreshLoadmoreLayout.setRefreshable(false);
                                } else {
                                    // Only the list header is restored. The reason and change
                                    // sections stay hidden from the step above.
                                    layoutList.setVisibility(View.VISIBLE);//展示变更前右侧布局
                                    emptyLayout.setVisibility(View.GONE);
                                    refreshLoadmoreLayout.setLoadmoreable(true);
                                    refreshLoadmoreLayout.setRefreshable(true);
                                }
                            }
                        }
                    } else if ("515".equals(status)) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String message = json.optString("message");
                        ToastUtils.makeError(getActivity(), message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void findView() {
        Bundle args = getArguments();
        // The ids are read with getSerializable and cast to String, so the caller must have put
        // String values under these keys.
        id = (String) args.getSerializable("id");
        buyerId = (String) args.getSerializable("buyerId");
        supplierId = (String) args.getSerializable("supplierId");
        imgSearch = (ImageView) findViewById(R.id.img_detail_search);
        editValue = (EditText) findViewById(R.id.edit_search);
        tvSize = (TextView) findViewById(R.id.ic_b_contract_size);
        tvReason = (TextView) findViewById(R.id.ic_b_contract_change_reason);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_contract_details_right);
        listViewNew = (MyListView) findViewById(R.id.lv_contract_details_right_new);
        listViewOld = (MyListView) findViewById(R.id.lv_contract_details_right_old);
        layoutReason = (LinearLayout) findViewById(R.id.ic_b_contract_layout_reason);
        layoutChange = (LinearLayout) findViewById(R.id.ic_b_contract_layout_change);
        layoutList = (LinearLayout) findViewById(R.id.ic_b_contract_layout_list);
        // Both lists are created here once and afterwards only cleared and refilled, never
        // reassigned. The adapters built on them keep pointing at the same objects.
        listDataNew = new ArrayList<>();
        listDataOld = new ArrayList<>();
        adapterNew = new ContractGoodsAdapter(listDataNew, getActivity());
        adapterOld = new ContractGoodsAdapter(listDataOld, getActivity());
        listViewNew.setAdapter(adapterNew);
        listViewOld.setAdapter(adapterOld);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    /**
     * 调用商品接口数据
     */
    public void initData() {
        // The dialog is shown at once and dismissed on failure, on each early return and at the
        // end of onSuccess.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "contractGoods");
        map.put("methodName", "get_current_changeGoods_byId");
        map.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map params = new HashMap();
        params.put("id", id);
        params.put("buyerId", buyerId);//采购方id
        params.put("supplierId", supplierId);//供应商id
        // The stored username and password are read from SpUtils with empty defaults and sent with
        // userType "ordinaryUser" inside para.
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        params.put("username", username);
        params.put("password", password);
        params.put("userType", "ordinaryUser");
        map.put("para", params);
        // The body is the whole map, with token at the top level and the ids and login values
        // nested under "para".
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(getActivity(), "https://api.medsupply.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismissDialog();
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes, "UTF-8");
                    // Cleared before the status check, so an error status leaves the new list
                    // empty.
                    listDataNew.clear();
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("status");
                    if ("200".equals(status)) {
                        JSONObject json1 = json.optJSONObject("retData");
                        // Every section is shown first. The branches below then hide what has no
                        // data.
                        initViewState(View.VISIBLE);
                        // No retData means there is no current change. The reason, change header
                        // and new list are hidden, while the list header and old list stay
                        // visible.
                        if (json1 == null) {//不显示变更后商品
                            layoutReason.setVisibility(View.GONE);
                            layoutChange.setVisibility(View.GONE);
                            listViewNew.setVisibility(View.GONE);
                            dialog.dismissDialog();
                            return;
                        }
                        initViewState(View.VISIBLE);
                        Gson gson = new Gson();
                        ContractDetails details = gson.fromJson(json1.toString(), ContractDetails.class);
                        if (details == null) {
                            dialog.dismissDialog();
                            return;
                        }
                        // The reason, count and new list are filled only when at least one changed
                        // item came back. Otherwise the else branch hides the same three views as
                        // the null case.
                        if (details.getContractGoods() != null && details.getContractGoods().size() > 0) {
                            // The host activity is told only when both state and audit reason are
                            // non-empty. A change with no audit reason leaves the host untouched.
                            if (!TextUtils.isEmpty(details.getState()) && !TextUtils.isEmpty(details.getAuditReason())) {
                                activity.inte(details.getState(), details.getAuditReason());
                                activity.setTag(true);
                            }
                            List<ContractDetails.ContractGoodsBean> list = details.getContractGoods();
                            // Shows the count of changed goods as text, so 3 items give "3".
                            tvSize.setText(list.size() + "");
                            tvReason.setText(details.getChangeReason());//变更原因
                            listDataNew.addAll(list);
                            adapterNew.updateGoods(listDataNew);
                            if (listDataNew.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            layoutReason.setFocusable(true);//分页到第一条--变更原因处
                            layoutReason.setFocusableInTouchMode(true);
                            layoutReason.requestFocus();
                        } else {
                            layoutReason.setVisibility(View.GONE);
                            layoutChange.setVisibility(View.GONE);
                            listViewNew.setVisibility(View.GONE);
                        }
                    } else if ("515".equals(status)) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String message = json.optString("message");
                        ToastUtils.makeError(getActivity(), message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    // Decoding and JSON errors are only logged. The dialog is still dismissed
                    // below because both catches fall through to it.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 查询变更前商品历史记录
     */
    public void initDataHistory() {
        // Loads the pre-change goods into listDataOld. It is called only from searchResult when
        // the query is empty.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.showDialog();
        Map<String, Object> maps = new HashMap<>();
        // Unlike the other two requests, this body has no methodName entry. The operation name is
        // carried in "name".
        maps.put("name", "get_contract_goods_by_id");
        maps.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map params = new HashMap();
        params.put("id", id);
        params.put("buyerId", buyerId);//采购方id
        params.put("supplierId", supplierId);//供应商id
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        params.put("username", username);
        params.put("password", password);
        params.put("userType", "ordinaryUser");
        maps.put("para", params);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(maps);
        HttpClientHelper.postJson(getActivity(), "https://api.medsupply.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismissDialog();
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes, "UTF-8");
                    JSONObject json = new JSONObject(response);
                    listDataOld.clear();
                    String status = json.optString("status");
                    if ("200".equals(status)) {
                        JSONObject json1 = json.optJSONObject("retData");
                        String retData = json1.toString();
                        if (json1 == null) {
                            dialog.dismissDialog();
                            return;
                        }
                        Gson gson = new Gson();
                        ContractDetails details = gson.fromJson(retData, ContractDetails.class);
                        if (details == null) {
                            dialog.dismissDialog();
                            return;
                        }
                        // A null goods list leaves listDataOld empty after the clear above, and
                        // the adapter is not updated in that case.
                        if (details.getContractGoods() != null) {
                            List<ContractDetails.ContractGoodsBean> list = details.getContractGoods();
                            listDataOld.clear();
                            listDataOld.addAll(list);
                            // 超过10条时先只展示前10条
                            if (listDataOld.size() > 10) {
                                listCache.clear();
                                // With 25 goods, indices 0 to 9 go into listCache and 10 rows are
                                // shown, while all 25 stay in listDataOld for load-more. A first
                                // load-more then shows 12 rows.
                                for (int index = 0; index < 10; index++) {
                                    listCache.add(listDataOld.get(index));
                                }
                                adapterOld.updateGoods(listCache);
                            } else {
                                adapterOld.updateGoods(listDataOld);
                            }
                        }
                    } else if ("515".equals(status)) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String message = json.optString("message");
                        ToastUtils.makeError(getActivity(), message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 自动显示光标| 隐藏光标
     */
    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length is the only switch. Deleting the last character re-centres the hint and hides
            // the cursor, and typing the first one left-aligns the text.
            int length = s.length();
            if (length > 0) {
                editValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//设置editText左对齐
                editValue.setCursorVisible(true);
            } else {
                editValue.setGravity(Gravity.CENTER);//hint居中对齐
                editValue.setCursorVisible(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View view) {
        // A tap that isRapidRepeat reports as a repeat is dropped. Only the search icon has a
        // case, and other views do nothing.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_detail_search://搜索
                searchResult();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contract_details_right_change);
        super.onCreate(savedInstanceState);
        // The host must be a ContraactDetailsActivity, otherwise this cast throws
        // ClassCastException.
        activity = (ContraactDetailsActivity) getActivity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shows the cursor as soon as the field is touched, even while it is still empty.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editValue.setCursorVisible(true);
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles focus and the
        // keyboard itself.
        return false;
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(this);//事件监听者
        imgSearch.setOnClickListener(this);
        listViewNew.setOnItemClickListener(this);
        listViewOld.setOnItemClickListener(this);
        editValue.addTextChangedListener(textWatch);
        editValue.setOnTouchListener(this);
        // The first load asks only for the changed goods. The old-goods history is requested when
        // a search runs with an empty query.
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        // Users whose stored identity is "1" get no goods details, and nothing else happens on the
        // tap.
        String identity = SpUtils.getString(getActivity(), "identity", "");
        if (identity.equals("1")) {
            return;
        }
        //先判断该商品是否在供应商的基础库，如果不是则不让查看商品详情，如果点击list则跳转到详情
        List<ContractDetails.ContractGoodsBean> clickedList = parent.getId() == R.id.lv_contract_details_right_new ? listDataNew : listDataOld;
        // Goods without a supplier goods id can't be opened. The user gets an info toast saying
        // the item has not been added to the medical device goods library.
        if (TextUtils.isEmpty(clickedList.get(position).getSupplierGoodsId())) {
            ToastUtils.makeInfo(getActivity(), "此商品暂未添加至医疗器械商品库").show();
            return;
        }
        String baseSupplierGoodsId = "";
        String baseStandardGoodsCode = "";
        Map<String, String> map = new HashMap();
        // Both cases open GoodDetailsActivity in the same way, with the goods library id, the
        // standard code and isShow "false", taken from whichever list was tapped.
        switch (parent.getId()) {
            case R.id.lv_contract_details_right_old:
                ContractDetails.ContractGoodsBean.SupplierGoodsBean bean = listDataOld.get(position).getSupplierGoods();
                baseSupplierGoodsId = bean.getBaseSupplierGoodsId();//供应商商品库的商品id
                baseStandardGoodsCode = bean.getBaseStandardGoodsCode();//供应商商品库的商品标准码
                map.put("id", baseSupplierGoodsId);
                map.put("baseStandardGoodsCode", baseStandardGoodsCode);
                map.put("isShow", "false");// 不显示供应商
                ActivityLauncher.startActivityFromContext(getActivity(), GoodDetailsActivity.class, map);
                break;
            case R.id.lv_contract_details_right_new:
                ContractDetails.ContractGoodsBean.SupplierGoodsBean bean1 = listDataNew.get(position).getSupplierGoods();
                baseSupplierGoodsId = bean1.getBaseSupplierGoodsId();//供应商商品库的商品id
                baseStandardGoodsCode = bean1.getBaseStandardGoodsCode();//供应商商品库的商品标准码
                map.put("id", baseSupplierGoodsId);
                map.put("baseStandardGoodsCode", baseStandardGoodsCode);
                map.put("isShow", "false");// 不显示供应商
                ActivityLauncher.startActivityFromContext(getActivity(), GoodDetailsActivity.class, map);
                break;
        }
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {//加载更多
        // Every load-more is counted, including those that end in the bottom-reached toast.
        page++;
        // sum is the number of full pages of 6 and size is what is left over. With 14 goods, sum
        // is 2 and size is 2.
        int sum = listDataOld.size() / 6;//商品总数/6张
        int size = listDataOld.size() - sum * 6;//余数，等于0=总数整除
        if (size > 0) {//大于0，小于每页条目数，刷新列表显示剩余条目数
            // With 14 goods: page 2 copies the first 12, page 3 (page - sum == 1) copies all 14,
            // and page 4 is past sum, so the bottom toast shows.
            if (page - sum == 1) {
                listCache.clear();
                listCache.addAll(listDataOld);
            } else if (page > sum) {
                // Message 0 ends the load-more spinner after one second, and the return skips the
                // adapter update, so the rows already shown stay.
                handler.sendEmptyMessageDelayed(0, 1000);
                ToastUtils.makeInfo(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
                return;
            } else {
                listCache.clear();
                // Copies the first page * 6 goods. For page 2 that is indices 0 to 11, which
                // always exist here because page is at most sum.
                for (int i = 0; i < page * 6; i++) {
                    listCache.add(listDataOld.get(i));
                }
            }
            // On a successful page step the spinner is kept for two seconds, twice as long as the
            // bottom-reached case.
            handler.sendEmptyMessageDelayed(2, 2000);
        } else if (size < 0) {
            handler.sendEmptyMessageDelayed(0, 1000);
            ToastUtils.makeInfo(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
        } else if (size == 0) {//刚好每页条目数是总数整除
            // With exactly 12 goods, sum is 2: page 2 copies all 12 and page 3 reports the bottom.
            if (page > sum) {
                handler.sendEmptyMessageDelayed(0, 1000);
                ToastUtils.makeInfo(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
                return;
            }
            listCache.clear();
            for (int i = 0; i < page * 6; i++) {
                listCache.add(listDataOld.get(i));
            }
            handler.sendEmptyMessageDelayed(2, 2000);
        }
        // listCache, not listDataOld, is handed to the adapter, so the old list shows only the
        // rows paged in so far.
        adapterOld.updateGoods(listCache);
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {//下拉刷新
        // Only the page counter and the spinner are touched. The lists keep what they show, and
        // the next load-more counts from page 2 again.
        page = 1;
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
