/*
 * Shows one supplier product's details: basic fields, the current qualification and its image, a
 * collapsible qualification history, and a checkable list of specifications. onCreate reads a JSON
 * string and a product id from the fragment arguments, and initData parses that JSON with Gson to
 * fill the views and to seed specList and hisAptList, the lists the two RecyclerView adapters draw
 * from. The search button empties specList and posts a request whose results are appended to it.
 * changeState switches between view mode and edit mode, and getBasicSpecs and getBasicStr return
 * what was edited. Each spec's delete flag is the shared state that the rows, the select-all box
 * and getBasicSpecs all read.
 */
package com.velrania.medicalsupplies.module.business.supplier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.rv_adapter.CommonAdapter;
import com.velrania.medicalsupplies.common.rv_adapter.ViewHolder;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.SpecListInfo;
import com.velrania.medicalsupplies.data.business_data.SupplierStockDetails;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商产品简介fragment
 */
public class GoodBasicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Header fields; initData writes them once from the argument JSON and nothing else in this
     * class changes them.
     */
    private TextView tvCode;
    private TextView tvName;
    private TextView tvBrand;
    private TextView tvClassify;
    private TextView tvWordBook;
    private TextView tvType;
    private TextView tvManufacturer;
    /**
     * The custom name has two views: the text view inside llTvShow for view mode and the edit
     * field inside llEdShow for edit mode. changeState toggles the two containers and copies the
     * edit text back when edit mode ends.
     */
    private TextView tvCustomName;
    private EditText edCustomName;
    private EditText edSearch; //搜索文本
    private LinearLayout llTvShow; //自定义 显示 文本编辑
    private LinearLayout llEdShow;
    /**
     * llCheckbox and checkBoxAll are hidden in findView and shown only by changeState(true).
     * Whether checkBoxAll is visible also decides whether the row checkboxes are enabled in
     * bindSpec.
     */
    private LinearLayout llCheckbox; //复选框
    private LinearLayout llHistoryOpen; //历史资质展开
    private ImageView imgSearch; //搜索按钮

    /**
     * Views for the current qualification, filled by initData from getStandardGoodsAptitude.
     */
    private TextView tvAptitudeType;
    private TextView tvAptitudeCode;
    private TextView tvAptitudeTime;
    private ImageView imgAptitudePath;
    private LinearLayout llAptitudeHistory; //资质历史
    private ImageView imgHistoryOpen;
    private TextView mTvHistoryOpen;
    private CheckBox checkBoxAll;

    private RecyclerView listViewSpec; //规格列表
    /**
     * Backing list of commonAdapter. A spec whose delete flag is false is drawn as checked, and
     * one whose flag is true is drawn as unchecked.
     */
    private List<SupplierStockDetails.DataBean.SupplierGoodsesBean> specList;
    private CommonAdapter<SupplierStockDetails.DataBean.SupplierGoodsesBean> commonAdapter;

    private RecyclerView listViewHistoryAptitude; //历史资质列表
    /**
     * Backing list of commonAdapterHisApt. initData clears and refills it, and it is only visible
     * after the history section is expanded.
     */
    private List<SupplierStockDetails.DataBean.StandardGoodsAptitudeBean> hisAptList;
    private CommonAdapter<SupplierStockDetails.DataBean.StandardGoodsAptitudeBean> commonAdapterHisApt; //历史资质适配器
    /**
     * A single BBase reused by every spec request. ADataManager writes the outcome into it, and
     * the response handler reads isSuccess, isLoseEfficacy and getExtraData right after that.
     */
    private BBase errMsg; //返回码

    /**
     * Sent with every spec request. It is refreshed from the search box only when the search
     * button is clicked, not while the user types.
     */
    private String searchValue = "";

    /**
     * Starts false to match llAptitudeHistory being hidden in findView. Only the two history
     * toggle controls in onClick flip it.
     */
    boolean historyExpanded = false; //是否展开

    private String ids = ""; //选中的规格id
    private ArrayList listIds = new ArrayList(); //选中的规格id
    /**
     * result holds the raw JSON argument parsed by initData. id is sent as baseSupplierGoodsId in
     * initSpecList.
     */
    private String result;
    private String id; //产品id
    /**
     * aptitudePath is the first image path of the current qualification and serves as the
     * thumbnail. onClick only opens the viewer when it is non-empty, and then passes the whole of
     * listAptitudePaths.
     */
    private String aptitudePath = ""; //当前资质图片
    private List<String> listAptitudePaths = new ArrayList<>(); //当前资质图片列表

    @Override
    protected void setListener() {
        // Every click is routed to onClick, which tells the controls apart by view id. The fields
        // used here must already have been set by findView.
        imgHistoryOpen.setOnClickListener(this);
        mTvHistoryOpen.setOnClickListener(this);
        checkBoxAll.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgAptitudePath.setOnClickListener(this); //放大查看资质图片

        edSearch.addTextChangedListener(textWatch);
        // The cursor stays hidden until the box is touched or text appears in it; textWatch hides
        // it again when the text is cleared.
        edSearch.setCursorVisible(false);
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    //触摸按下
                    case MotionEvent.ACTION_DOWN:
                        edSearch.setCursorVisible(true);// 再次点击显示光标
                        break;
                }
                // Returning false lets the EditText's own touch handling still run, so focusing
                // and typing behave as usual.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_good_basic);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that carry "result" and "id", because
        // getArguments() is dereferenced with no null check.
        result = getArguments().getString("result");
        id = getArguments().getString("id"); //传递过来的id 发送规格请求传递baseSupplierGoodsId
        // initData writes into views and notifies adapters that findView creates, so findView must
        // already have run by this point.
        initData(result); //填充数据
    }

    /**
     * 查找控件
     */
    @Override
    protected void findView() {
        mTvHistoryOpen = (TextView) findViewById(R.id.tv_good_aptitude_history_open);
        tvCode = (TextView) findViewById(R.id.tv_good_code);
        tvName = (TextView) findViewById(R.id.tv_good_name);
        tvAptitudeCode = (TextView) findViewById(R.id.tv_good_aptitude_code);
        tvAptitudeTime = (TextView) findViewById(R.id.tv_good_aptitude_time);
        imgAptitudePath = (ImageView) findViewById(R.id.img_good_aptitude_path);
        tvManufacturer = (TextView) findViewById(R.id.tv_good_manufacturer);
        tvClassify = (TextView) findViewById(R.id.tv_good_classify);
        tvWordBook = (TextView) findViewById(R.id.tv_good_wordbook);
        tvBrand = (TextView) findViewById(R.id.tv_good_brand);
        llTvShow = (LinearLayout) findViewById(R.id.ll_good_custom_tv_show);
        llEdShow = (LinearLayout) findViewById(R.id.ll_good_custom_ed_show);
        tvCustomName = (TextView) findViewById(R.id.tv_good_custom_name); //自定义文本
        edCustomName = (EditText) findViewById(R.id.ed_good_custom_name); //自定义文本编辑
        tvType = (TextView) findViewById(R.id.tv_good_type); //类型
        llCheckbox = (LinearLayout) findViewById(R.id.ll_checkbox_all); //复选框
        // Both select-all controls start hidden. changeState(true) shows them for edit mode.
        llCheckbox.setVisibility(View.GONE);
        edSearch = (EditText) findViewById(R.id.edit_search); //搜索文本
        imgSearch = (ImageView) findViewById(R.id.img_search); //搜索按钮
        checkBoxAll = (CheckBox) findViewById(R.id.cb_select_all); //复选框
        checkBoxAll.setVisibility(View.GONE);
        tvAptitudeType = (TextView) findViewById(R.id.tv_good_aptitude_type);

        llHistoryOpen = (LinearLayout) findViewById(R.id.ll_good_basic_history_open); //资质历史展开
        imgHistoryOpen = (ImageView) findViewById(R.id.img_good_aptitude_history_open); //资质历史展开
        llAptitudeHistory = (LinearLayout) findViewById(R.id.ll_good_basic_history); //资质历史列表
        llAptitudeHistory.setVisibility(View.GONE);
        listViewHistoryAptitude = (RecyclerView) findViewById(R.id.lv_good_basic_history_aptitude);
        // The adapter keeps this very list instance, so it is cleared and refilled rather than
        // reassigned; a new list would not reach the adapter.
        hisAptList = new ArrayList<>();
        listViewHistoryAptitude.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        commonAdapterHisApt = new CommonAdapter<SupplierStockDetails.DataBean.StandardGoodsAptitudeBean>(getActivity(), hisAptList, R.layout.good_basic_history_aptitude_item) {
            // Binds one history row. It fills the type label, the number and the date range, loads
            // the first image, and opens the full image set in CheckBigIConActivity when tapped.
            public void bindAptitudeHistory(ViewHolder holder, final SupplierStockDetails.DataBean.StandardGoodsAptitudeBean standardGoodsAptitudeBean, int position) {
                TextView tvType = (TextView) holder.getView(R.id.tv_good_aptitude_type_history);
                TextView tvCode = (TextView) holder.getView(R.id.tv_good_aptitude_code_history);
                TextView tvTime = (TextView) holder.getView(R.id.tv_good_aptitude_time_history);
                ImageView imgPath = (ImageView) holder.getView(R.id.img_good_aptitude_path_history);

                final String aptitudeType = standardGoodsAptitudeBean.getAptitudeType();
                String aptitudeNumber = standardGoodsAptitudeBean.getAptitudeNumber();
                String startTime = standardGoodsAptitudeBean.getStartTime();
                String endTime = standardGoodsAptitudeBean.getEndTime();
                List paths = new ArrayList();
                String hisPath = "";
                // The path holds image paths joined by "|". For example "a.jpg|b.jpg" becomes
                // [a.jpg, b.jpg], and a.jpg is the thumbnail. A null path leaves hisPath empty and
                // paths empty.
                if (standardGoodsAptitudeBean.getPath() != null) {
                    paths = Arrays.asList(standardGoodsAptitudeBean.getPath().split("\\|"));
                    hisPath = (String) paths.get(0);
                }
                // Type codes "1" to "4" map to fixed labels; any other code leaves the label text
                // as it was.
                if ("1".equals(aptitudeType)) {
                    tvType.setText("注册证");
                } else if ("2".equals(aptitudeType)) {
                    tvType.setText("备案");
                } else if ("3".equals(aptitudeType)) {
                    tvType.setText("卫生消毒许可证");
                } else if ("4".equals(aptitudeType)) {
                    tvType.setText("非医疗耗材");
                }
                tvCode.setText(aptitudeNumber);
                tvTime.setText(CommonUtils.formatDateOnly(startTime) + " 至 " + CommonUtils.formatDateOnly(endTime));

                // The row's first path is appended to the fixed base address, and the default
                // certificate drawable is passed as the fallback image.
                ImageLoader.loadImage(imgPath, "http://cdn.example" + hisPath, R.mipmap.ic_common_certificate_long_default); //历史资质图片
                // A tap listener is attached only when there is a first path. finalPaths exists
                // because the anonymous listener can only capture an effectively final local.
                if (!TextUtils.isEmpty(hisPath)) {
                    final List finalPaths = paths;
                    imgPath.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                            ArrayList<String> list = new ArrayList<>();
                            list.addAll(finalPaths);
                            // The viewer receives every path of this entry and opens at index 0.
                            intent.putExtra("pos", 0);
                            intent.putStringArrayListExtra("list", list);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void convert(ViewHolder holder, SupplierStockDetails.DataBean.StandardGoodsAptitudeBean standardGoodsAptitudeBean, int position) {
                bindAptitudeHistory(holder, standardGoodsAptitudeBean, position);
            }
        };
        listViewHistoryAptitude.setAdapter(commonAdapterHisApt);

        listViewSpec = (RecyclerView) findViewById(R.id.lv_good_basic);
        specList = new ArrayList<>();
        listViewSpec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<SupplierStockDetails.DataBean.SupplierGoodsesBean>(getActivity(), specList, R.layout.good_basic_item) {
            // Binds one spec row. It also resyncs the select-all box, sets the row's checked look
            // from its delete flag, and installs the tap handler that flips that flag.
            public void bindSpec(ViewHolder holder, SupplierStockDetails.DataBean.SupplierGoodsesBean supplierGoodsesBean, final int position) {
                final ImageView checkBox = (ImageView) holder.getView(R.id.cb_select_single);
                TextView tvCode = (TextView) holder.getView(R.id.tv_good_basic_item_code);
                TextView tvName = (TextView) holder.getView(R.id.tv_good_basic_item_name);

                // The select-all state is recounted over the whole list on every row bind. For
                // example, with 4 specs of which one is flagged delete, count is 3, which is not
                // 4, so select-all is unchecked.
                int num = specList.size();
                int count = 0;
                for (int j = 0; j < specList.size(); j++) { //判断全选是否选中
                    if (!specList.get(j).getDelete()) { //如果state是false 是选中操作
                        count++; //选中的条数
                    }
                }
                if (num == count) {
                    checkBoxAll.setChecked(true);
                } else {
                    checkBoxAll.setChecked(false);
                }

                //设置是否选中
                if (specList != null && specList.size() > 0) {
                    // A row is checked exactly when its spec is not flagged for delete. selected
                    // is used as the checked look because the view is an ImageView.
                    if (specList.get(position).getDelete()) { //如果是删除状态 执行不选中
                        checkBox.setSelected(false);
                    } else {
                        checkBox.setSelected(true);
                    }
                }

                // Row checkboxes are only enabled while select-all is visible, which is in edit
                // mode. changeState re-notifies the adapter so this is rebound.
                if (GoodBasicFragment.this.checkBoxAll.getVisibility() == View.VISIBLE) {
                    checkBox.setEnabled(true);
                } else {
                    checkBox.setEnabled(false);
                }

                tvCode.setText(supplierGoodsesBean.getStandardGoodsCode());
                tvName.setText(supplierGoodsesBean.getSepecification());

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag flips right away, but the redraw from notifyDataSetChanged
                        // happens later, so checkBox still shows the pre-tap state below.
                        specList.get(position).setDelete(!specList.get(position).getDelete());
                        commonAdapter.notifyDataSetChanged();
                        // This branch runs when the row was unchecked before the tap and is now
                        // kept, so the kept count is compared with the total. For example, with 3
                        // specs, 2 kept and this one just kept, stateNum is 3, which equals 3, so
                        // select-all becomes checked.
                        if (!checkBox.isSelected()) { //选中状态尚未刷新 仍是点击前的状态
                            int selectedNum = specList.size(); //供应商所有item数
                            int stateNum = 0;
                            for (int i = 0; i < specList.size(); i++) {
                                if (!specList.get(i).getDelete()) { //如果state是false 是选中操作
                                    stateNum++; //选中的条数
                                }
                            }
                            Log.d("tag", "selectedNum" + selectedNum + "stateSelectedNum" + stateNum);
                            if (selectedNum == stateNum) {
                                checkBoxAll.setChecked(true);
                            } else {
                                checkBoxAll.setChecked(false);
                            }
                        } else {
                            // The row was checked and is now flagged delete, so the list can no
                            // longer be fully selected.
                            checkBoxAll.setChecked(false);
                        }
                    }
                });
            }

            @Override
            public void convert(ViewHolder holder, SupplierStockDetails.DataBean.SupplierGoodsesBean supplierGoodsesBean, int position) {
                bindSpec(holder, supplierGoodsesBean, position);
            }
        };
        listViewSpec.setAdapter(commonAdapter);
    }

    /**
     * Keeps the search hint centered while the box is empty. Once there is text, it aligns the
     * text left and shows the cursor.
     */
    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s.length() > 0) {
                edSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                edSearch.setCursorVisible(true);
            } else {
                edSearch.setGravity(Gravity.CENTER);
                edSearch.setCursorVisible(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 规格列表及其删除状态
     * @return 规格信息列表
     */
    public List<SpecListInfo> getBasicSpecs(){
        // Builds one SpecListInfo per spec currently in specList, in list order. After a search
        // the list holds only the matching specs, so only those are returned.
        List<SpecListInfo> specIds = new ArrayList<>();
        for (int i = 0; i < specList.size(); i++) {
            SpecListInfo specListInfo = new SpecListInfo();
            specListInfo.setId(specList.get(i).getId()); //规格id
            // The delete flag is passed on as the string "true" or "false", not as a boolean.
            if (specList.get(i).getDelete()) {
                specListInfo.setIsDelete("true");
            } else {
                specListInfo.setIsDelete("false");
            }

            specListInfo.setSepecification(specList.get(i).getSepecification()); //规格名称
            specIds.add(specListInfo);
        }
        return specIds;
    }

    /**
     * 编辑后的自定义文本数据
     * @return 自定义名称参数
     */
    public Map<String, String> getBasicStr(){
        // The map this method returns holds a single entry, customName.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        int num = specList.size();
        for (int i = 0; i < num; i++) {
            JSONObject jo = new JSONObject();
            try {
                if (specList.get(i).getDelete()) {
                    jo.put("id", specList.get(i).getId()); //id
                    jsonArray.put(jo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String str = jsonArray.toString();
        Map<String,String> map = new HashMap<>();
        // The value is the edit field's text exactly as it stands. When edit mode was never
        // opened, that is the text initData put there.
        map.put("customName", edCustomName.getText().toString());
        return map;
    }

    /**
     * 初始化规格列表
     */
    public void initSpecList() {
        // Builds the request body in the shape CommonUtils.buildJsonBody expects: service name,
        // method name and token at the top level, and the call's arguments under "para".
        Map map = new HashMap();
        map.put("name", "supplier_goods");
        map.put("methodName", "get_bySepec_SGCode_BSGId_otherParam");
        String token = SpUtils.getString(getActivity(), "token", "");
        map.put("token", token);
        // The arguments carry the product id, the current searchValue and the stored login values
        // read from SpUtils.
        Map para = new HashMap(); //参数
        para.put("baseSupplierGoodsId", id); //传递过来的产品id
        para.put("searchValue", searchValue); //搜索值
        String userName = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        para.put("username", userName);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        map.put("para", para);
        StringEntity params = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(getActivity(), "https://api.example:8801/home/api100", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The response can arrive after the fragment has left its activity. Returning
                // early avoids touching views or a null context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    String result = new String(bytes, "UTF-8");
                    Log.d("tag", "onSuccess: 规格basic" + result);
                    List<SupplierStockDetails.DataBean.SupplierGoodsesBean> specResData = new ArrayList<>();
                    // getGoodSpecList parses the body and records the outcome in the shared
                    // errMsg, which the checks below then read.
                    specResData = ADataManager.getInstance().getGoodSpecList(result, errMsg);
                    if (errMsg.isSuccess()) {
                        if (specResData != null && specResData.size() > 0) {
                            // The results are appended, not swapped in. onClick clears specList
                            // before calling this, so a search does not stack onto old results.
                            specList.addAll(specResData);
                        }
                        // The list height is resized to the new count before the rows are redrawn.
                        setLvHeight();
                        commonAdapter.notifyDataSetChanged();
                    } else if (errMsg.isLoseEfficacy()) { //失效
                        AppManager.getInstance().exit();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.makeToast(GoodBasicFragment.this.getActivity(), errMsg.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                // A transport failure only shows a toast. specList stays as it was, which after a
                // search means empty.
                ToastUtils.makeToast(GoodBasicFragment.this.getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * 填充数据
     *
     * @param result 接口返回的json
     */
    private void initData(String result) {
        // Parses the argument JSON. A status of "200" with a retData object fills every view and
        // both lists. "515" sends the user to login, and any other status shows the message field
        // as a toast.
        JSONObject jsonRes;
        List<SupplierStockDetails.DataBean.StandardGoodsAptitudeBean> historyAptitude;
        try {
            jsonRes = new JSONObject(result);
            String status = jsonRes.optString("status");
            if (status.equals("200")) { //请求成功
                if (jsonRes.optJSONObject("retData") != null) {
                    JSONObject dataJo = jsonRes.optJSONObject("retData");
                    Gson gson = new Gson();
                    // retData is turned back into a string so Gson can map it onto
                    // SupplierStockDetails. Each nested part below is checked for null before use.
                    SupplierStockDetails fullData = gson.fromJson(dataJo.toString(), SupplierStockDetails.class);
                    if (fullData != null) {
                        if (fullData.getData() != null) {
                            SupplierStockDetails.DataBean data = fullData.getData();
                            String baseStandardGoodsCode = data.getBaseStandardGoodsCode(); //编码
                            String name = data.getName(); //名称
                            String manufacturer = data.getManufacturer();//生产厂家
                            String brand = data.getBrand(); //品牌
                            String customName = data.getCustomName(); //自定义名称

                            tvCode.setText(baseStandardGoodsCode);
                            tvName.setText(name);
                            tvManufacturer.setText(manufacturer);
                            tvBrand.setText(brand);
                            // A null or empty custom name shows a fixed placeholder in view mode,
                            // while the edit field receives the raw value.
                            if (customName != null && !customName.isEmpty()) {
                                tvCustomName.setText(customName); //自定义文本显示
                            } else {
                                tvCustomName.setText("无");
                            }
                            edCustomName.setText(customName);//自定义文本编辑

                            //标准产品信息
                            if (data.getBaseStandardGoods() != null) {
                                SupplierStockDetails.DataBean.BaseStandardGoods baseStandardGoods = data.getBaseStandardGoods();
                                String materialTypeName = baseStandardGoods.getMaterialTypeName(); //分类
                                String baseMaterialName = baseStandardGoods.getBaseMaterialName(); //词条
                                String type = baseStandardGoods.getType(); //类型
                                tvClassify.setText(materialTypeName);
                                tvWordBook.setText(baseMaterialName);
                                // Product type codes "1" to "3" map to fixed labels; other codes
                                // leave the label unchanged.
                                if ("1".equals(type)) {
                                    tvType.setText("进口");
                                } else if ("2".equals(type)) {
                                    tvType.setText("国产");
                                } else if ("3".equals(type)) {
                                    tvType.setText("合资");
                                }
                            }
                            //资质信息
                            if (data.getStandardGoodsAptitude() != null) {
                                SupplierStockDetails.DataBean.StandardGoodsAptitudeBean standardGoodsAptitude = data.getStandardGoodsAptitude();
                                String aptitudeType = standardGoodsAptitude.getAptitudeType(); //资质类型
                                String aptitudeNumber = standardGoodsAptitude.getAptitudeNumber(); //资质编号
                                String startTime = standardGoodsAptitude.getStartTime(); //开始时间
                                String endTime = standardGoodsAptitude.getEndTime(); //截止时间
                                // The path is split on "|", as in the history rows. An empty path
                                // string gives [""], which leaves aptitudePath empty, so the tap
                                // in onClick does nothing.
                                if (standardGoodsAptitude.getPath() != null) {
                                    listAptitudePaths = Arrays.asList(standardGoodsAptitude.getPath().split("\\|"));
                                    aptitudePath = listAptitudePaths.get(0); //第一张资质图片
                                }
                                if ("1".equals(aptitudeType)) {
                                    tvAptitudeType.setText("注册证");
                                } else if ("2".equals(aptitudeType)) {
                                    tvAptitudeType.setText("备案");
                                } else if ("3".equals(aptitudeType)) {
                                    tvAptitudeType.setText("卫生消毒许可证");
                                } else if ("4".equals(aptitudeType)) {
                                    tvAptitudeType.setText("非医疗耗材");
                                }
                                tvAptitudeCode.setText(aptitudeNumber);
                                tvAptitudeTime.setText(CommonUtils.formatDateOnly(startTime) + " 至 " + CommonUtils.formatDateOnly(endTime));
                                ImageLoader.loadImage(imgAptitudePath, "http://cdn.example" + aptitudePath, R.mipmap.ic_common_certificate_long_default);
                            }
                            //如果有资质历史
                            if (data.getStandardGoodsAptitudeHistorys() != null && data.getStandardGoodsAptitudeHistorys().size() > 0) {
                                llHistoryOpen.setVisibility(View.VISIBLE); //展开按钮
                                hisAptList.clear();
                                historyAptitude = data.getStandardGoodsAptitudeHistorys();
                                hisAptList.addAll(historyAptitude);

                            } else {
                                llHistoryOpen.setVisibility(View.GONE); //展开按钮
                            }

                            //规格
                            if (data.getSupplierGoodses() != null) {
                                specList.clear();
                                List<SupplierStockDetails.DataBean.SupplierGoodsesBean> list = data.getSupplierGoodses();
                                specList.addAll(list);
                                setLvHeight();
                            }
                        }
                    }
                }
            } else if (status.equals("515")) { //token失效
                AppManager.getInstance().exit();
                ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
            } else { //请求失败
                String extraData = jsonRes.optString("message");
                ToastUtils.makeToast(getActivity(), extraData).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs even after a JSONException, so both adapters redraw whatever was filled
            // before the failure.
            commonAdapter.notifyDataSetChanged();
            commonAdapterHisApt.notifyDataSetChanged();
        }
    }

    /**
     * true enters edit mode: the edit field and the select-all controls are shown. false goes back
     * to view mode and copies the edited name into the label.
     */
    public void changeState(boolean load) {
        if (load) {
            llTvShow.setVisibility(View.GONE);
            llEdShow.setVisibility(View.VISIBLE);
            llCheckbox.setVisibility(View.VISIBLE);
            checkBoxAll.setVisibility(View.VISIBLE);
        } else {
            //将编辑文本的内容赋值给文本
            String editStr = edCustomName.getText().toString();
            // The copied text is shown as typed, so an empty edit leaves the label empty rather
            // than the placeholder from initData.
            tvCustomName.setText(editStr);
            llTvShow.setVisibility(View.VISIBLE);
            llEdShow.setVisibility(View.GONE);
            llCheckbox.setVisibility(View.GONE);
            checkBoxAll.setVisibility(View.GONE);
        }
        // Rows are rebound so that bindSpec enables or disables their checkboxes to match the new
        // visibility of select-all.
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils reports as a rapid repeat are dropped before any action runs.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_search: //搜索按钮
                searchValue = edSearch.getText().toString();
                specList.clear();
                commonAdapter.notifyDataSetChanged();
                initSpecList();
                break;
            case R.id.cb_select_all: //复选框全选
                // By the time this click is handled, the CheckBox has already toggled, so
                // isChecked is the new state. Checked clears every delete flag, and unchecked sets
                // them all.
                if (checkBoxAll.isChecked()) {
                    for (int i = 0; i < specList.size(); i++) {
                        specList.get(i).setDelete(false);
                    }
                } else {
                    for (int i = 0; i < specList.size(); i++) {
                        specList.get(i).setDelete(true);
                    }
                }
                commonAdapter.notifyDataSetChanged();
                break;
            case R.id.img_good_aptitude_path:
                // The viewer opens only when the current qualification has a first image path.
                if (!TextUtils.isEmpty(aptitudePath)) {
                    Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                    ArrayList list = new ArrayList();
                    list.addAll(listAptitudePaths);
                    intent.putExtra("pos", 0);
                    intent.putStringArrayListExtra("list", list);
                    startActivity(intent);
                }
                break;
            case R.id.tv_good_aptitude_history_open: //展开历史资质
            case R.id.img_good_aptitude_history_open: //展开历史资质
                // The text and the icon both toggle one shared state, so the label, the icon and
                // the list's visibility change together.
                if (historyExpanded) {
                    mTvHistoryOpen.setText("展开");
                    llAptitudeHistory.setVisibility(View.GONE);
                    imgHistoryOpen.setImageResource(R.mipmap.ic_b_open_more);
                    historyExpanded = false;
                } else { //展开
                    llAptitudeHistory.setVisibility(View.VISIBLE);
                    mTvHistoryOpen.setText("收起");
                    imgHistoryOpen.setImageResource(R.mipmap.ic_b_close_more);
                    historyExpanded = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 包裹在布局上，重新计算规格列表的高度
     */
    public void setLvHeight() {
        // Sizes the list from its count. For example, 3 specs on a density of 2.0 gives 3 × 120 =
        // 360 px. Five or more specs are capped at 300 dp, and the list scrolls inside that
        // height.
        if (specList.size() >= 5) {
            // The cast requires the spec list's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listViewSpec.getLayoutParams();
            lp.height = dip2px(getActivity().getApplicationContext(), 300);
            listViewSpec.setLayoutParams(lp);
        } else if (specList.size() == 0){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listViewSpec.getLayoutParams();
            lp.height = 0;
            listViewSpec.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listViewSpec.getLayoutParams();
            lp.height = specList.size() * dip2px(getActivity().getApplicationContext(), 60);
            listViewSpec.setLayoutParams(lp);
        }
    }

    /**
     * 获取像素值
     *
     * @param context 上下文
     * @param dipValue dip值
     * @return 像素值
     */
    public int dip2px(Context context, float dipValue) {
        // The value is scaled by screen density and rounded by adding 0.5 before truncating. For
        // example, 60 dp at a density of 1.5 gives 90.5, which becomes 90 px.
        final float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }
}
