/*
 * Drives the home screen: it loads notices and business to-do messages from the server, shows the
 * notices in a rotating flipper and the to-dos in a list, and routes taps and scan results to
 * other screens. The fragment is its own ViewFlipper adapter, so getCount and getItemView read
 * listNotice, while listBusiness backs the to-do list adapter. Before each reload, onHiddenChanged
 * and onResume empty both lists and the flipper. The response handler then refills the lists in
 * onSuccess, and onFinish updates the panels, rebinds the flipper and hides the loading dialog.
 * The scan button starts a capture screen for a result, and onActivityResult branches on the
 * returned result code.
 */
package com.velrania.medicalsupplies.module.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.BusinessMessageAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.Constants;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.common.utils.ViewFlipper;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.home.HomeNewData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.OrderTabActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodStoreActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.news.NewsCenterActivity;
import com.velrania.medicalsupplies.module.news.SystemNoticeDetailActivity;
import com.velrania.medicalsupplies.module.other.NewsCenterDetailActivity;
import com.velrania.medicalsupplies.permissionutils.PermissionEnum;
import com.velrania.medicalsupplies.permissionutils.PermissionCallback;
import com.velrania.medicalsupplies.permissionutils.PermissionManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主类
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,ViewFlipper.Adapter,PermissionCallback {

    /**
     * Shown when the last successful load returned at least one notice; only onSuccess switches it
     * and mLLNoNotice.
     */
    private LinearLayout mLLNotice;//有消息
    private LinearLayout mLLNoNotice;//无消息
    private ImageView mIvScanLogin;//扫码登陆
    private ImageView ivNewsCentre;
    private LinearLayout llGoodStore;//优选商城
    private LinearLayout llOrder;//订单
    private LinearLayout llBusinessAnalysis;//业务分析
    private BusinessMessageAdapter adapterBusiness;
    private MyListView listViewBusinesNews;
    private List<HomeNewData.BusinessMessageBean> listBusiness;
    private List<HomeNewData.NoticeBean> listNotice;
    private LoadingDialog loadingDialog;
    /**
     * Shown instead of the list and tvInToDoList when listBusiness is empty; onFinish toggles both
     * after every request, whether it succeeded or failed.
     */
    private LinearLayout llBusinessTodoNoData;//无代办
    private TextView tvInToDoList;//查看全部
    private ViewFlipper viewFlipper;
    /**
     * Request code for the capture screen; onActivityResult ignores results that carry any other
     * request code.
     */
    final static int SCAN_CODE_REQUEST = 0;
    /**
     * Result codes the capture screen may return. Each selects one branch in onActivityResult: QR
     * login, order detail or a plain toast.
     */
    private static final int RESULT_OK_LOGIN = 500;
    private static final int RESULT_OK_SHIPDETAIL = 600;
    private static final int RESULT_OK_OTHER = 700;
    private LinearLayout llTopFocus;

    /**
     * One shared status holder that ADataManager.getStatus fills from each scan-login response; it
     * is reused across requests rather than recreated.
     */
    private BBase errMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
        // 请求摄像头权限
        PermissionManager.with(getActivity()).requestCode(9000).permission(PermissionEnum.CAMERA).callback(this).request();
    }

    @Override
    public void result(boolean granted) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Clearing before the request matters because onSuccess appends with addAll. Without
            // it, every show of the fragment would duplicate the notices and to-dos.
            viewFlipper.removeAllViews();
            listNotice.clear();
            listBusiness.clear();
            initNewData(getContext());
        }
    }

    @Override
    protected void findView() {
        mLLNotice = (LinearLayout) findViewById(R.id.ll_home_notice);
        mLLNoNotice = (LinearLayout) findViewById(R.id.ll_home_no_notice);
        mIvScanLogin = (ImageView) findViewById(R.id.tv_scan_login);
        ivNewsCentre = (ImageView) findViewById(R.id.tv_news_center);
        llGoodStore = (LinearLayout) findViewById(R.id.ll_home_good_store);
        llOrder = (LinearLayout) findViewById(R.id.ll_home_order);
        llBusinessAnalysis = (LinearLayout) findViewById(R.id.ll_home_business_analysis);
        listViewBusinesNews = (MyListView) findViewById(R.id.lv_business_todo_show);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        llBusinessTodoNoData = (LinearLayout) findViewById(R.id.ll_business_todo_no_data);
        tvInToDoList = (TextView) findViewById(R.id.tv_in_todo_list);
        llTopFocus = (LinearLayout) findViewById(R.id.ll_home_top_focus);
        // The top container claims focus, including in touch mode, so it holds the initial focus
        // rather than another child such as the list.
        llTopFocus.setFocusable(true);
        llTopFocus.setFocusableInTouchMode(true);
        llTopFocus.requestFocus();
        llTopFocus.requestFocusFromTouch();
    }

    @Override
    protected void setListener() {

        // The lists are created here, not at declaration, so onHiddenChanged, onResume and
        // getCount depend on this method having run first.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setLoadingText("正在加载 ...");
        listBusiness = new ArrayList<HomeNewData.BusinessMessageBean>();
        listNotice = new ArrayList<>();
        // The adapter receives listBusiness itself. The list is then refilled in place and never
        // replaced, and onFinish calls notifyDataSetChanged after each load.
        adapterBusiness = new BusinessMessageAdapter(listBusiness, getActivity());
        listViewBusinesNews.setAdapter(adapterBusiness);
        mIvScanLogin.setOnClickListener(this);
        ivNewsCentre.setOnClickListener(this);
        llGoodStore.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        llBusinessAnalysis.setOnClickListener(this);
        listViewBusinesNews.setOnItemClickListener(this);//跳转
        tvInToDoList.setOnClickListener(this);

    }
    //适配滚动

    @Override
    public int getCount() {
        // Zero right after a clear, so the flipper has nothing to show until the next load refills
        // listNotice.
        return listNotice.size();
    }


    @Override
    public View getItemView(View convertView, final int position) {
        // The flipper may pass back a used view; the notice layout is inflated only when none is
        // given.
        if(convertView == null){
            convertView = View.inflate(getActivity(), R.layout.home_notice_item_flipper, null);
        }
        TextView textView= (TextView) convertView.findViewById(R.id.tv_content);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.tv_has_read);
        LinearLayout llNotice = (LinearLayout) convertView.findViewById(R.id.ll_home_notice);//消息体
        // Guards against a position beyond the list, for example when the list was cleared after
        // the flipper was bound; the view is then returned without its text being set.
        if(listNotice.size()>position){
            textView.setText(listNotice.get(position).getTitle());
            // The unread marker is visible only when the notice's isRead flag is false.
            if(listNotice.get(position).isIsRead()){
                //已读
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }

        // The listener is attached again on every bind so it captures this call's position. The
        // size is checked again at click time because the list may have changed since.
        llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listNotice.size()>position){
                    HomeNewData.NoticeBean noticeBean = listNotice.get(position);
                    String id = noticeBean.getId();
                    Boolean isRead = noticeBean.isIsRead();
                    String createAt = noticeBean.getCreateAt();
                    String title = noticeBean.getTitle();
                    String content = noticeBean.getContent();
                    Map<String, String> mapSystemNotice = new HashMap<>();
                    mapSystemNotice.put("id",id);
                    // ActivityLauncher takes a map of strings, so the flag travels as the text
                    // "true" or "false", and createAt is passed under the key "date".
                    if(isRead){
                        mapSystemNotice.put("isRead","true");
                    } else {
                        mapSystemNotice.put("isRead","false");
                    }
                    mapSystemNotice.put("date",createAt);
                    mapSystemNotice.put("title",title);
                    mapSystemNotice.put("content",content);

                    ActivityLauncher.startActivity(HomeFragment.this.getActivity(), SystemNoticeDetailActivity.class,
                            mapSystemNotice);
                }
            }
        });
        return convertView;
    }




    /**
     * 网络请求，扫码登陆
     */
    private void scanToLogin(String cCode2) {

        // The body has the shape {name:"login_by_qrcode", token, para:{username, password,
        // sessionId, code, userType}}. All values except the scanned code and the fixed userType
        // come from SpUtils, and a missing entry becomes an empty string.
        Map<String, Object> mapScan = new HashMap<>();
        mapScan.put("name", "login_by_qrcode");
        String tokenString = SpUtils.getString(getActivity(), "token", "");
        mapScan.put("token", tokenString);
        Map<String, String> mapParams1 = new HashMap<>();

        //获得本地存储的用户名和加密后的密码
        String usernameNoMd5 = SpUtils.getString(getActivity(),"usernameNoMd5","");
        String password = SpUtils.getString(getActivity(), "password", "");
        String sessionId = SpUtils.getString(getActivity(), "sessionId", "");
        mapParams1.put("username", usernameNoMd5);
        mapParams1.put("password", password);
        mapParams1.put("sessionId", sessionId);
        // The scanned text from the capture screen is sent unchanged as "code"; a null from the
        // result extra is passed through as null.
        mapParams1.put("code", cCode2);//要发的条码
        mapParams1.put("userType", "ordinaryUser");

        //设置账号密码到map
        mapScan.put("para", mapParams1);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(mapScan);

        //发送登录请求
        HttpClientHelper.postJson(getActivity(), "https://medical-api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any transport or HTTP failure only shows a generic error toast; no state
                // changes.
                ToastUtils.error(HomeFragment.this.getActivity(), ErrorMessages.serverRequestFailed).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = null;
                try {
                    result = new String(responseBody, "utf-8");
                    // getStatus parses the response into errMsg, and the three branches below
                    // depend on what it sets.
                    ADataManager.getInstance().getStatus(result, errMsg);
                    if (errMsg.isSuccess()) {
                        ToastUtils.success(HomeFragment.this.getActivity(), HomeFragment.this.getResources().getString(R.string.suc_message_login)).show();

                    } else {
                        // When the response marks the session as expired, every activity is closed
                        // and the login screen is opened. Otherwise, the server's extra data is
                        // shown as the error text.
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivity();
                            ActivityLauncher.startActivityFromContext(HomeFragment.this.getActivity(), LoginActivity.class, null);
                        } else {
                            ToastUtils.error(HomeFragment.this.getActivity(), errMsg.getExtraData()).show();
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only while Constants.defaultFlag equals "1"; this code never sets
        // that flag.
        if("1".equals(Constants.defaultFlag)){
            //此处做网络请求刷新界面
            viewFlipper.removeAllViews();
            listNotice.clear();
            listBusiness.clear();
            initNewData(getContext());
        }
    }


    public void initNewData(Context context) {

        // The body has the shape {name:"user_message", methodName:"get_notice_and_message", token,
        // para:{username, password, userType}}. This request reads the stored "username" key,
        // whereas scanToLogin reads "usernameNoMd5".
        Map<String, Object> map = new HashMap<>();
        map.put("name", "user_message");
        map.put("methodName", "get_notice_and_message");
        String tokenString = SpUtils.getString(getActivity(), "token", "");
        map.put("token", tokenString);
        Map<String, String> mapParams = new HashMap<>();
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        mapParams.put("username", username);
        mapParams.put("password", password);
        mapParams.put("userType", "ordinaryUser");
        //设置账号密码到map
        map.put("para", mapParams);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        // The request is posted with the context argument, while preferences and toasts use
        // getActivity().
        HttpClientHelper.postJson(context, "https://medical-api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.error(HomeFragment.this.getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                // AsyncHttpResponseHandler calls onFinish after either onSuccess or onFailure.
                // This UI refresh therefore always runs: after a failed request the cleared lists
                // stay empty, and the no-data panel appears.
                super.onFinish();

                if (listBusiness.size() > 0) {
                    llBusinessTodoNoData.setVisibility(View.GONE);
                    tvInToDoList.setVisibility(View.VISIBLE);
                } else {
                    llBusinessTodoNoData.setVisibility(View.VISIBLE);
                    tvInToDoList.setVisibility(View.GONE);
                }
                adapterBusiness.notifyDataSetChanged();
                // The fragment is bound as the adapter again after each load, and flipping starts
                // even with zero notices.
                viewFlipper.setIAdapter(HomeFragment.this);
                viewFlipper.startFlipping();
                loadingDialog.dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears when the request starts and is dismissed only in onFinish.
                loadingDialog.showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String result = null;
                try {
                    result = new String(responseBody, "UTF-8");
                    JSONObject jo = new JSONObject(result);
                    // The status is compared as a string. For example,
                    // {"status":"200","retData":{...}} fills the lists, "515" sends the user to
                    // login, and any other value toasts the "message" field.
                    String status = jo.optString("status");

                    if ("200".equals(status)) {
                        // A 200 response with no retData object changes neither the lists nor the
                        // notice panels.
                        if (jo.optJSONObject("retData") != null) {
                            JSONObject ob = jo.optJSONObject("retData");
                            Gson gson = new Gson();
                            HomeNewData homeNewData;
                            homeNewData = gson.fromJson(ob.toString(), HomeNewData.class);
                            // Each part of the Gson result is null-checked separately, so a
                            // response that has notices but no businessMessage still fills
                            // listNotice.
                            if(homeNewData!=null && homeNewData.getNotice()!=null){
                                List<HomeNewData.NoticeBean> listResult = homeNewData.getNotice();
                                listNotice.addAll(listResult);
                            }
                            // The notice panels are decided here, after the append, so they follow
                            // the list's final size rather than the size of the new batch.
                            if(listNotice.size()>0){
                                mLLNoNotice.setVisibility(View.GONE);
                                mLLNotice.setVisibility(View.VISIBLE);
                            } else {
                                mLLNoNotice.setVisibility(View.VISIBLE);
                                mLLNotice.setVisibility(View.GONE);
                            }

                            if(homeNewData!=null &&homeNewData.getBusinessMessage()!=null){
                                List<HomeNewData.BusinessMessageBean> listMessageResult = homeNewData.getBusinessMessage();
                                listBusiness.addAll(listMessageResult);
                            }

                        }
                    } else {
                        if ("515".equals(status)) {
                            // Status 515 is handled like session expiry in scanToLogin: all
                            // activities are closed and the login screen is opened.
                            AppManager.getInstance().finishAllActivity();
                            ActivityLauncher.startActivityFromContext(HomeFragment.this.getActivity(), LoginActivity.class, null);
                        } else {
                            String message = jo.optString("message");
                            ToastUtils.error(HomeFragment.this.getActivity(), message).show();
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    // Bad encoding or malformed JSON is only logged. The lists then stay as
                    // cleared, and onFinish still runs.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * 处理条码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == SCAN_CODE_REQUEST) {
            // Each branch expects the capture screen to return an Intent whose extras hold the
            // scanned text under "result". The checks are separate ifs, but a single result code
            // can match only one of them.
            if (resultCode == RESULT_OK_LOGIN) {
                Bundle bundle = data.getExtras();
                String code = bundle.getString("result");
                //扫码登陆
                scanToLogin(code);
            }
            if (resultCode == RESULT_OK_SHIPDETAIL) {
                Bundle bundle = data.getExtras();
                String code = bundle.getString("result");
                // For shipping details, the scanned text is used directly as the order id.
                Map<String, String> mapScanIn = new HashMap<>();
                mapScanIn.put("orderId", code);
                ActivityLauncher.startActivity(getActivity(), ShopOrderListDatailsActivity.class, mapScanIn);
            }
            if (resultCode == RESULT_OK_OTHER) {
                Bundle bundle = data.getExtras();
                String code = bundle.getString("result");
                // For any other scan, the raw scanned text is shown in an error-styled toast.
                ToastUtils.error(getActivity(),code).show();
            }
        }
    }



    @Override
    public void onClick(View v) {
        // Returns early when the helper reports a rapid repeated tap, so a double tap does not
        // open two screens.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        Map<String, String> mapOrder = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_scan_login://扫码登陆
                Intent intentSlf = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intentSlf, SCAN_CODE_REQUEST);
                break;
            case R.id.tv_news_center://跳转到消息中心
                ActivityLauncher.startActivity(getActivity(), NewsCenterActivity.class, null);
                break;
            case R.id.tv_in_todo_list://查看全部
				ActivityLauncher.startActivity(getActivity(), NewsCenterActivity.class, null);
                break;
            case R.id.ll_home_good_store://跳转到优选商城
                ActivityLauncher.startActivity(getActivity(), GoodStoreActivity.class, null);
                break;
            case R.id.ll_home_order://对应订单
                // The order screen receives intentStatus "0" as a string in the launcher map.
                mapOrder.put("intentStatus", "0");
                ActivityLauncher.startActivity(getActivity(), OrderTabActivity.class, mapOrder);
                break;
            case R.id.ll_home_business_analysis://跳转到业务分析
                // The business analysis entry opens nothing and only shows a notice toast.
                ToastUtils.normal(getActivity(), "该功能正在开发中").show();
                break;
        }
    }

    //点击跳转到待办列表自动跳转到消息中心指定位置
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        Map<String, String> mapNews = new HashMap<>();
        // The title is read before the switch by list position, so the position must fall within
        // listBusiness.
        String title = listBusiness.get(position).getTitle();
        switch (parent.getId()) {
            case R.id.lv_business_todo_show://点击待办菜单
                // Titles map to a news type for the detail screen. For example, a "退货消息" (return
                // message) item opens with newsType "订单消息" (order message), the same type as order
                // items. A title not listed leaves the map empty, but the detail screen still
                // opens.
                if ("退货消息".equals(title)) {
                    mapNews.put("newsType", "订单消息");
                } else if ("订单消息".equals(title)) {
                    mapNews.put("newsType", "订单消息");
                } else if ("协议消息".equals(title)) {
                    mapNews.put("newsType", "协议消息");
                } else if ("名录消息".equals(title)) {
                    mapNews.put("newsType", "名录消息");
                } else if ("资质预警".equals(title)) {
                    mapNews.put("newsType", "资质预警");
                } else if ("审核消息".equals(title)) {
                    mapNews.put("newsType", "审核消息");
                } else if ("商品消息".equals(title)) {
                    mapNews.put("newsType", "商品消息");
                } else if ("商品授权消息".equals(title)) {
                    mapNews.put("newsType", "商品授权消息");
                }
                ActivityLauncher.startActivity(getActivity(), NewsCenterDetailActivity.class, mapNews);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's permission answer to PermissionManager, the helper that sent the
        // camera request with code 9000 in onCreate.
        PermissionManager.handleResult(requestCode, permissions, grantResults);
    }

}
