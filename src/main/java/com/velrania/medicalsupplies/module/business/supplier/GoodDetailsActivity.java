/*
 * Shows one supplier goods record across three tabs (basic info, goods info, goods authorisation)
 * and lets the user edit and save it. onCreate sends a get_detail request; a "200" response builds
 * the ViewPager, and every tab fragment gets the whole raw response plus the id in one shared
 * Bundle. After that, the fragment fields point at the live tab instances, and the edit button,
 * the save request and the status header all work through them. Saving reads specs, pictures and
 * delete-id lists back out of the three fragments and posts them as one save_detail request.
 * GoodGrantFragment reports the review status back through getStatusReason.
 */
package com.velrania.medicalsupplies.module.business.supplier;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.TabLayoutUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.GoodsPictures;
import com.velrania.medicalsupplies.data.business_data.SpecListInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailsActivity extends BaseFregmentActivity implements GoodGrantFragment.StatusReasonListener {

    /**
     * Edit icon: hidden while editing, for status "1" and when isShow is "false"; clicking it puts
     * all three tabs into edit mode.
     */
    private ImageView edit;
    /**
     * Save text button, shown in place of the edit icon once editing starts.
     */
    private TextView save;
    private ImageView imgStatus;
    private TextView tvStatus;
    private TextView tvReason;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Record id from the launching intent; it is sent in both requests and passed to every tab.
     */
    private String id;
    private String baseStandardGoodsCode;
    /**
     * Reused result holder that ADataManager.getStatus fills from each save response; it is
     * created in onCreate before any request can finish.
     */
    private BBase errMsg;
    private VPStateAdapter mTabAdapter;
    private List<Fragment> fragmentList;
    private List<String> listTitle;

    /**
     * These three stay null until the detail request succeeds and initViewPager assigns them, so
     * edit and save depend on that response having arrived.
     */
    GoodBasicFragment basicFragment;
    GoodInfoFragment infoFragment;
    GoodGrantFragment grantFragment;
    /**
     * Only the exact value "false" hides the edit icon; a missing extra leaves it null, which
     * equals() treats as not "false".
     */
    private String isShow = "";


    /**
     * Builds the envelope the server expects: service name, method name and token at top level,
     * with call arguments nested under "para". It needs id and viewPager already set; if viewPager
     * is null, a successful response builds nothing.
     */
    private void initData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("name", "supplier_goods");
        reqMap.put("methodName", "get_detail");
        reqMap.put("token", SpUtils.getString(mContext, "token", ""));
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        //用户类型
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("userType", "ordinaryUser");
        reqMap.put("para", paramsMap);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(reqMap);
        HttpClientHelper.postJson(mContext, "https://medical-api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Non-"200" statuses other than "515" show the server's message; decoding or JSON
                // errors are only printed, so the screen stays without tabs.
                try {
                    String response = new String(responseBody, "UTF-8");
                    Log.d("tagtagtaga1", response);
                    JSONObject result = new JSONObject(response);
                    String status = result.optString("status");
                    if ("200".equals(status)) {
                        if (viewPager != null) {
                            initViewPager(viewPager,response);
                        }
                    } else if (status.equals("515")){
                        // Status "515" closes every open activity and opens LoginActivity.
                        AppManager appManager = AppManager.getInstance();
                        appManager.finishAllActivities();
                        ActivityLauncher.startActivityFromContext(mContext,LoginActivity.class, null);
                    }else {
                        String errMsg = result.optString("message");
                        ToastUtils.showError(mContext, errMsg).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every tab gets the same Bundle and parses the unparsed detail response itself.
     */
    private void initViewPager(ViewPager vp,String response) {
        listTitle = new ArrayList<>();
        listTitle.add("基本信息");
        listTitle.add("商品信息");
        listTitle.add("商品授权");
        fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("result", response);
        bundle.putString("id", id);
        basicFragment = new GoodBasicFragment();
        infoFragment = new GoodInfoFragment();
        grantFragment = new GoodGrantFragment();
        basicFragment.setArguments(bundle);
        infoFragment.setArguments(bundle);
        grantFragment.setArguments(bundle);

        fragmentList.add(basicFragment);
        fragmentList.add(infoFragment);
        fragmentList.add(grantFragment);
        mTabAdapter = new VPStateAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        vp.setAdapter(mTabAdapter);
        // instantiateItem between startUpdate and finishUpdate returns the fragment object the
        // adapter holds for positions 0 to 2, so the fields end up pointing at the instances the
        // pager shows rather than at whatever was created above.
        mTabAdapter.startUpdate(vp);
        basicFragment = (GoodBasicFragment) mTabAdapter.instantiateItem(vp, 0);
        infoFragment = (GoodInfoFragment) mTabAdapter.instantiateItem(vp, 1);
        grantFragment = (GoodGrantFragment) mTabAdapter.instantiateItem(vp, 2);
        mTabAdapter.finishUpdate(vp);
    }

    /**
     * Sends nothing unless at least one spec is still kept. The three fragments must already
     * exist, because their current edits are read here at click time.
     */
    private void saveDetails() {
        Map<String, Object> reqMap = new HashMap<>();
        //基本信息
        String customName = (String) basicFragment.getBasicStr().get("customName");
        List<SpecListInfo> basicSpecs = basicFragment.getBasicSpecs();

        //判断是否删除
        int num = 0;
        // Counts specs whose isDelete is exactly "false". Any other value, including null, counts
        // as deleted. For example, three specs marked "true", "true", "false" give num = 1, so the
        // save goes ahead.
        for (int i = 0; i < basicSpecs.size(); i++) {
            if ("false".equals(basicSpecs.get(i).getIsDelete())) {
                num = num + 1;
            }
        }
        if (num <= 0) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_spec_least_one)).show();
        } else {
            //商品信息
            List<GoodsPictures> infoPaths = new ArrayList<>();
            infoPaths = infoFragment.getInfoPaths();

            List<String> deleteIds = new ArrayList<>();
            deleteIds = infoFragment.getDeleteIds();

            //商品授权
            List<GoodsPictures> grantPaths = new ArrayList<>();
            grantPaths = grantFragment.getGrantPaths();

            List<String> deleteIds1 = new ArrayList<>();
            deleteIds1 = grantFragment.getDeleteIds();

            Map<String, Object> reqMap1 = new HashMap<>();
            reqMap1.put("name", "supplier_goods");
            reqMap1.put("methodName", "save_detail");
            reqMap1.put("token", SpUtils.getString(mContext, "token", ""));

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("baseStandardGoodsCode", baseStandardGoodsCode);
            // Sent as the literal string "false", like the other flags in this request.
            paramsMap.put("isUpdateGoodsRight", "false");
            paramsMap.put("customName", customName);//自定义药品名称:
            // The spec list goes out whole, deleted-marked entries included, so the server sees
            // isDelete for each one.
            paramsMap.put("supplierGoodses", basicSpecs);
            paramsMap.put("supplierGoodsPictrueses", infoPaths);
            paramsMap.put("supplierGoodsPictruesesDelIds", deleteIds);
            paramsMap.put("productNoPictures", grantPaths);
            paramsMap.put("delProductNoPicturesIds", deleteIds1);
            //用户类型
            String username = SpUtils.getString(mContext, "username", "");
            String password = SpUtils.getString(mContext, "password", "");
            paramsMap.put("username", username);
            paramsMap.put("password", password);
            paramsMap.put("userType", "ordinaryUser");

            reqMap1.put("para", paramsMap);
            StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(reqMap1);
            HttpClientHelper.postJson(mContext, "https://medical-api.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String response = new String(responseBody, "UTF-8");
                        Log.d("tag", "onSuccess: 商品库保存" + response.toString());
                        // getStatus fills the shared errMsg field, so its success flag and
                        // extraData always come from this response.
                        ADataManager.getInstance().getStatus(response, errMsg);
                        if (errMsg.isSuccess()) {
                            // On success the screen closes first; the toast uses the
                            // application-level context in mContext, so it still shows.
                            GoodDetailsActivity.this.finish();
                            ToastUtils.showSuccess(mContext, getResources().getString(R.string.suc_message_save)).show();
                        } else {
                            StringBuilder builder=new StringBuilder();
                            String extraData = errMsg.getExtraData();
                            // extraData is read as comma-separated spec ids. Each id that matches
                            // a spec's getId adds that spec's specification plus a comma, and the
                            // final comma is then cut off. For example, extraData "7,9" with only
                            // id 7 present as "10ml" gives "10ml".
                            List<String> items = Arrays.asList(extraData.split(","));
                            for (int i = 0; i < items.size(); i++) {
                                for (int j = 0; j < basicSpecs.size(); j++) {
                                    if (items.get(i).equals(basicSpecs.get(j).getId())){
                                        builder.append(basicSpecs.get(j).getSepecification()+",");
                                    }
                                }
                            }
                            String substring = builder.length() > 0
                                    ? builder.toString().substring(0, builder.toString().length() - 1) : "";
                            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_spec_delete_no)).show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void findView() {
        edit = (ImageView) findViewById(R.id.tv_right_show);
        save = (TextView) findViewById(R.id.tv_right_hidden);
        save.setText("保存");

        imgStatus = (ImageView) findViewById(R.id.img_status);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void getExras() {
        id = getIntent().getStringExtra("id");
        baseStandardGoodsCode = getIntent().getStringExtra("baseStandardGoodsCode");
        isShow= getIntent().getStringExtra("isShow");
    }

    @Override
    public void getStatusReason(String status, String reason) {
        if ("1".equals(status)) {
            edit.setVisibility(View.GONE);
            tvReason.setVisibility(View.GONE);
            imgStatus.setImageResource(R.mipmap.ic_b_store_checking);
            tvStatus.setText("待审核");
            tvStatus.setTextColor(getResources().getColor(R.color.gorget_password_prompt));
        } else if ("2".equals(status)) {
            edit.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.GONE);
            imgStatus.setImageResource(R.mipmap.ic_b_store_passed);
            tvStatus.setText("已通过");
            tvStatus.setTextColor(getResources().getColor(R.color.home_line2_color));
        } else if ("3".equals(status)) {
            edit.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.mipmap.ic_b_store_fail);
            tvStatus.setText("未通过");
            tvStatus.setTextColor(getResources().getColor(R.color.good_no_pass));
        }
        if("false".equals(isShow)){
            edit.setVisibility(View.GONE);
        }
        // The reason text is set every time, even when tvReason was just hidden.
        tvReason.setText("原因：" + reason);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and errMsg is created before the request
        // starts, so both exist before any view lookup or response handling.
        setContentView(R.layout.activity_good_details);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void setListener() {
        viewPager.setCurrentItem(0, true);
        // With three pages, a limit of 2 keeps every tab alive from any position, so the fragment
        // getters and changeState always reach attached fragments.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the header to save mode and unlocks editing on all three tabs together;
                // nothing here switches back, because a successful save closes the screen.
                edit.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
                basicFragment.changeState(true);
                infoFragment.changeState(true);
                grantFragment.changeState(true);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDetails();
            }
        });
        //自定义TabLayout的间距
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread's queue so the margins are applied after the current
                // setup pass, once the TabLayout holds its tabs.
                TabLayoutUtils.setTabMargins(tabLayout, 30, 30);
            }
        });
    }
}
