/*
 * Runs a home-screen fragment that loads notices and pending business messages from a server,
 * rotates the notices in a ViewFlipper, and routes taps to other screens. findView binds the views
 * and calls initNewData, whose JSON response fills mListNotice and mListWaitBussiness. The
 * fragment is itself the flipper's adapter: getCount and getItemView read mListNotice. Whenever
 * the fragment becomes visible again, onHiddenChanged clears both lists and the flipper, then
 * reloads. The scan icon opens CaptureActivity for a result, and onActivityResult branches on the
 * result code to log in by QR code, open a shipment detail after a role check, or show an error
 * toast.
 */
package com.velrania.medicalsupplies.module.index.medicalfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.activity.CaptureActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.BusinessMessageAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.common.utils.ViewFlipper;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.RolesInfo;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.base_data.AppBaseData;
import com.velrania.medicalsupplies.data.home.HomeNewData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.RoleNoPermissionActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderTabActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.network.JsonResponseHandler;
import com.velrania.medicalsupplies.module.news.NewsCenterActivity;
import com.velrania.medicalsupplies.module.news.SystemNoticeDetailActivity;
import com.velrania.medicalsupplies.module.other.NewsCenterDetailActivity;
import com.velrania.medicalsupplies.permissionutils.PermissionCallback;
import com.velrania.medicalsupplies.permissionutils.PermissionEnum;
import com.velrania.medicalsupplies.permissionutils.PermissionManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives clicks from the header views and the to-do list, supplies notice views to the flipper,
 * and receives the camera-permission outcome, all through the interfaces listed here.
 */
public class MHomeFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewFlipper.Adapter, PermissionCallback {
    /**
     * Request code for the CaptureActivity launch; onActivityResult acts only on this code.
     */
    private final int SCAN_CODE_REQUEST = 0;
    /**
     * Result codes that onActivityResult compares against after a scan: 500 leads to a QR login,
     * 600 to the shipment-detail route and 700 to an error toast. Each branch reads the string
     * extra "result".
     */
    private final int RESULT_OK_LOGIN = 500;
    private final int RESULT_OK_SHIPDETAIL = 600;
    private static final int RESULT_OK_OTHER = 700;
    /**
     * Status holder that ADataManager.getStatus fills in scanToLogin. It is created once in
     * onCreate and reused by every scan-login response.
     */
    private BBase errMsg;
    private LinearLayout mLlOrder,mLlBusinessAnalysis;
    private MyListView mLvWaitBussiness;
    private LinearLayout mLLNotice, mLLNoNotice,mLlEmptyWaitBussiness;
    private ImageView mIvScanLogin, mIvNewsCenter;
    private TextView mTvWaitList;
    private ViewFlipper mViewFlipper;
    private LinearLayout llTopFocus;
    private BusinessMessageAdapter mAdapterWaitBussiness;
    /**
     * Backs the notice flipper through getCount and getItemView. It is emptied in onHiddenChanged
     * before a reload.
     */
    private List<HomeNewData.NoticeBean> mListNotice = new ArrayList<>();
    /**
     * Backs mAdapterWaitBussiness; onItemClick indexes it by the list row position.
     */
    private List<HomeNewData.BusinessMessageBean> mListWaitBussiness = new ArrayList<>();

    /**
     * Logged-in user taken from the application context in onCreate. Its roles decide access to
     * the order center and the shipment detail.
     */
    private UserInfo userInfo;


    @Override
    protected void setListener() {
        mIvScanLogin.setOnClickListener(this);
        mIvNewsCenter.setOnClickListener(this);
        mLlOrder.setOnClickListener(this);
        mLlBusinessAnalysis.setOnClickListener(this);
        mTvWaitList.setOnClickListener(this);
        mLvWaitBussiness.setOnItemClickListener(this);
    }


    /**
     * Posts a login_by_qrcode request with the stored token at the top level and, inside para, the
     * stored credentials, the session id, the scanned code and userType ordinaryUser. The username
     * sent is the value stored under usernameNoMd5, while initNewData sends the one stored under
     * username.
     */
    private void scanToLogin(String userQrCode) {
        //第１步；获取基本的参数　并传递网络请求集合
        Map<String, Object> params = new HashMap<>();
        params.put("name", "login_by_qrcode");
        params.put("token", SpUtils.getString(getActivity(), "token", ""));
        //第２步；　获取基本对象
        Map<String, Object> para = new HashMap<>();
        para.put("username", SpUtils.getString(getActivity(), "usernameNoMd5", ""));
        para.put("password", SpUtils.getString(getActivity(), "password", ""));
        para.put("sessionId", SpUtils.getString(getActivity(), "sessionId", ""));
        para.put("code", userQrCode);
        para.put("userType", "ordinaryUser");

        //第三步　获取基本的参数
        params.put("para", para);
        //第四步　封装JSON
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(params);
        HttpClientHelper.postJson(getActivity(), "https://portal.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Transport-level failure shows only a generic toast and leaves errMsg untouched.
                ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String notDecryptDatas = null;
                try {
                    notDecryptDatas = new String(responseBody, "utf-8");
                    // getStatus writes into the shared errMsg, so the checks below read this
                    // response's status. A lost-efficacy status closes every activity and opens
                    // LoginActivity; any other failure toasts errMsg's extra data.
                    ADataManager.getInstance().getStatus(notDecryptDatas, errMsg);
                    if (errMsg.isSuccess()) {
                        ToastUtils.success(getActivity(),getResources().getString(R.string.suc_message_login)).show();
                    } else {
                        boolean loseEfficacy = errMsg.isLoseEfficacy();
                        if (loseEfficacy) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else {
                            ToastUtils.error(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void findView() {
        mLLNotice = (LinearLayout) findViewById(R.id.ll_home_notice);
        mLLNoNotice = (LinearLayout) findViewById(R.id.ll_home_no_notice);
        mIvScanLogin = (ImageView) findViewById(R.id.tv_scan_login);
        mIvNewsCenter = (ImageView) findViewById(R.id.tv_news_center);
        mTvWaitList = (TextView) findViewById(R.id.tv_in_todo_list);
        mLlOrder = (LinearLayout) findViewById(R.id.ll_home_order);
        mLlBusinessAnalysis = (LinearLayout) findViewById(R.id.ll_home_business_analysis);
        mLvWaitBussiness = (MyListView) findViewById(R.id.lv_business_todo_show);
        mLlEmptyWaitBussiness = (LinearLayout) findViewById(R.id.ll_business_todo_no_data);
        llTopFocus = (LinearLayout) findViewById(R.id.ll_home_top_focus);
        // Giving llTopFocus focus places the initial focus on the top container rather than on a
        // focusable child further down.
        llTopFocus.setFocusable(true);
        llTopFocus.setFocusableInTouchMode(true);
        llTopFocus.requestFocus();
        llTopFocus.requestFocusFromTouch();
        // The ListView shows this view itself whenever the adapter reports no rows, so the to-do
        // list needs no manual empty toggle.
        mLvWaitBussiness.setEmptyView(mLlEmptyWaitBussiness);
        mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        mAdapterWaitBussiness = new BusinessMessageAdapter(mListWaitBussiness, getActivity());

        mLvWaitBussiness.setAdapter(mAdapterWaitBussiness);
        // The first load starts only after the adapter is attached, so handleSuccess can notify
        // it.
        initNewData();
    }

    @Override
    public int getCount() {
        return mListNotice.size();
    }

    @Override
    public View getItemView(View myView, final int position) {
        View rootView = myView;
        if (myView == null) {
            rootView = View.inflate(getActivity(), R.layout.home_notice_item_flipper, null);
        }
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        ImageView tvHasRead = (ImageView) rootView.findViewById(R.id.tv_has_read);
        LinearLayout llParent = (LinearLayout) rootView.findViewById(R.id.ll_home_notice);
        if (mListNotice.size() > position) {
            tvContent.setText(mListNotice.get(position).getTitle());
            if (mListNotice.get(position).isIsRead()) {
                tvHasRead.setVisibility(View.GONE);
            } else {
                tvHasRead.setVisibility(View.VISIBLE);
            }
        }
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListNotice.size() > position) {
                    HomeNewData.NoticeBean noticeBean = mListNotice.get(position);
                    String noticeId = noticeBean.getId();
                    Boolean isRead = noticeBean.isIsRead();
                    String createAt = noticeBean.getCreateAt();
                    String title = noticeBean.getTitle();
                    String content = noticeBean.getContent();

                    // Everything is passed to SystemNoticeDetailActivity as strings, so isRead
                    // becomes the text "true" or "false".
                    Map<String, String> map = new HashMap<>();
                    map.put("id", noticeId);
                    if (isRead) {
                        map.put("isRead","true");
                    }else{
                        map.put("isRead","false");
                    }
                    map.put("date", createAt);
                    map.put("title", title);
                    map.put("content", content);

                    ActivityLauncher.startActivity(getActivity(),SystemNoticeDetailActivity.class,map);
                }
            }
        });
        return rootView;
    }

    //　初始化最新页面的数据
    public void initNewData() {
        //第１步；获取基本的参数　并传递网络请求集合
        Map<String, Object> params = new HashMap<>();
        // Requests user_message with methodName get_notice_and_message, sending the stored
        // username and password. JsonResponseHandler parses the reply into
        // AppBaseData<HomeNewData> using the TypeToken type. onSuccess and onFailure only forward
        // to handleSuccess and handleFailure.
        params.put("name", "user_message");
        params.put("methodName", "get_notice_and_message");
        params.put("token", SpUtils.getString(getActivity(), "token", ""));
        //第２步；　获取基本对象
        Map<String, Object> para = new HashMap<>();
        String username=SpUtils.getString(getActivity(), "username", "");
        String password=SpUtils.getString(getActivity(), "password", "");
         para.put("username",username);
         para.put("password",password);
         para.put("userType","ordinaryUser");
         params.put("para", para);
         //第四步　封装JSON
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(params);
        //第五步　创建Handler用于接收网络的回调
        final Type type = new TypeToken<AppBaseData<HomeNewData>>() {
        }.getType();

        // The TypeToken keeps the full generic type at runtime, so the handler can deserialize the
        // nested HomeNewData rather than an erased AppBaseData.
        HttpClientHelper.postJson(getActivity(), "https://portal.example:8801/home/api100", entity, new JsonResponseHandler<AppBaseData<HomeNewData>>(type) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // Appends rather than replaces, because only onHiddenChanged empties the lists. Each
            // section updates only when its list is present in the response, so a missing section
            // keeps the previous visibility. mTvWaitList shows only when at least one pending
            // message exists.
            public void handleSuccess(int statusCode, Header[] headers, String responseString, AppBaseData<HomeNewData> object) {
                if (object != null&&object.getRetData()!=null){
                    HomeNewData homeNewData=object.getRetData();
                    if (homeNewData.getBusinessMessage() != null) {
                        List<HomeNewData.BusinessMessageBean> tempWaitBussiness = homeNewData.getBusinessMessage();
                        mListWaitBussiness.addAll(tempWaitBussiness);
                        if (mListWaitBussiness.size() > 0) {
                            mTvWaitList.setVisibility(View.VISIBLE);
                        } else {
                            mTvWaitList.setVisibility(View.GONE);
                        }
                        mAdapterWaitBussiness.notifyDataSetChanged();
                    }
                    if (homeNewData.getNotice() != null) {
                        List<HomeNewData.NoticeBean> tempNoticeList = homeNewData.getNotice();
                        mListNotice.addAll(tempNoticeList);
                        if (mListNotice.size() > 0) {
                            mLLNoNotice.setVisibility(View.GONE);
                            mLLNotice.setVisibility(View.VISIBLE);
                        } else {
                            mLLNoNotice.setVisibility(View.VISIBLE);
                            mLLNotice.setVisibility(View.GONE);
                        }
                    }
                }

                // Attached and started even when the response is null; with no notices, getCount
                // returns 0. From here on, the flipper reads mListNotice through this fragment.
                mViewFlipper.setIAdapter(MHomeFragment.this);
                mViewFlipper.startFlipping();
            }

            // An exception whose message is exactly "0000" is treated as an expired session: all
            // activities close and LoginActivity opens. Any other failure toasts a generic error.
            // The notice panels are then set from whatever mListNotice still holds; for example,
            // after the clear in onHiddenChanged the list is empty, so the no-notice panel shows.
            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, AppBaseData<HomeNewData> object) {
                String error = throwable.getMessage();
                if (error != null && (error.equals("0000"))) {
                    AppManager.getInstance().finishAllActivities();
                    ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                } else {
                    ToastUtils.error(getActivity(), ErrorMessages.serverRequestFailed).show();
                }

                if (mListNotice.size() > 0) {
                    mLLNoNotice.setVisibility(View.GONE);
                    mLLNotice.setVisibility(View.VISIBLE);
                } else {
                    mLLNoNotice.setVisibility(View.VISIBLE);
                    mLLNotice.setVisibility(View.GONE);
                }
            }

            // The library callbacks only forward, so all handling stays in handleSuccess and
            // handleFailure.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AppBaseData<HomeNewData> errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AppBaseData<HomeNewData> response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断需要显示什么页面
        if (requestCode == SCAN_CODE_REQUEST) {
            //登录
            if (resultCode == RESULT_OK_LOGIN) {
                Bundle bundle = data.getExtras();
                String userQrCode = bundle.getString("result");
                scanToLogin(userQrCode);

            }
            //发运单跳转权限验证
            if (resultCode == RESULT_OK_SHIPDETAIL) {
                Bundle bundle = data.getExtras();
                String shipId = bundle.getString("result");
                Map<String,String> map=new HashMap<>();
                // Roles are scanned in order, and the first role with code group, logistics_centre
                // or apparatus_section decides. group or logistics_centre opens the detail with
                // orderId. apparatus_section searches all roles again, so a user with roles
                // [apparatus_section, group] still gets the detail; with neither,
                // RoleNoPermissionActivity opens. Roles with other codes are skipped, and if none
                // of the three codes appears, nothing opens.
                if (userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roleCodes = userInfo.getRoles();
                    for (int i = 0; i < roleCodes.size(); i++) {
                        if ("group".equals(userInfo.getRoles().get(i).getRoleCode())){
                            map.put("orderId",shipId);
                            ActivityLauncher.startActivity(getActivity(),ShopOrderListDatailsActivity.class,map);
                            break;
                        }else if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())){
                             map.put("orderId",shipId);
                            ActivityLauncher.startActivity(getActivity(),ShopOrderListDatailsActivity.class,map);
                            break;
                        }else if("apparatus_section".equals(userInfo.getRoles().get(i).getRoleCode())){
                            for (int j = 0; j <roleCodes.size() ; j++) {
                                if ("logistics_centre".equals(userInfo.getRoles().get(j).getRoleCode())||"group".equals(userInfo.getRoles().get(j).getRoleCode()))
                                    {
                                        map.put("orderId",shipId);
                                        ActivityLauncher.startActivity(getActivity(),ShopOrderListDatailsActivity.class,map);
                                        // return rather than break, because the detail is already
                                        // open and the no-permission launch after the inner loop
                                        // must be skipped.
                                        return;
                                    }
                            }
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","发运单管理");
                            ActivityLauncher.startActivity(getActivity(),RoleNoPermissionActivity.class,map1);
                            break;
                        }
                    }
                }else {
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","发运单管理");
                    ActivityLauncher.startActivity(getActivity(),RoleNoPermissionActivity.class,map1);
                }
            }
            if (resultCode == RESULT_OK_OTHER) {
                Bundle bundle = data.getExtras();
                String errorMessage = bundle.getString("result");
                ToastUtils.error(getActivity(), errorMessage).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        //禁止连续点击
        boolean rapidRepeat = CommonUtils.getInstance().isRapidRepeat();
        if (!rapidRepeat) {
            Map<String, String> map = new HashMap<>();
            switch (v.getId()) {
                case R.id.tv_news_center:
                    ActivityLauncher.startActivity(getActivity(), NewsCenterActivity.class, null);
                    break;
                case R.id.tv_in_todo_list:
                    ActivityLauncher.startActivity(getActivity(), NewsCenterActivity.class, null);
                    break;
                case R.id.tv_scan_login:
                    Intent resultIntent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(resultIntent, SCAN_CODE_REQUEST);
                    break;
                case R.id.ll_home_order:
                    //从首页点击订单中心　跳转页面
                    //判断跳转页面时判断是否有角色权限
                    if (userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                        List<RolesInfo> roleCodes = userInfo.getRoles();
                        for (int i = 0; i < roleCodes.size(); i++) {
                            if ("group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                map.put("intentStatus", "0");
                                ActivityLauncher.startActivity(getActivity(), MOrderTabActivity.class, map);
                                break;
                            }else if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())){
                                map.put("intentStatus", "0");
                                ActivityLauncher.startActivity(getActivity(), MOrderTabActivity.class, map);
                                break;
                            }else if("apparatus_section".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    for (int j = 0; j <roleCodes.size() ; j++) {
                                         if ("logistics_centre".equals(userInfo.getRoles().get(j).getRoleCode())||"group".equals(userInfo.getRoles().get(j).getRoleCode()))
                                        {
                                            map.put("intentStatus", "0");
                                            ActivityLauncher.startActivity(getActivity(), MOrderTabActivity.class, map);
                                            // return skips the no-permission launch once the order
                                            // screen has been opened.
                                            return;
                                        }
                                    }
                                    Map<String,String> map1=new HashMap<>();
                                    map1.put("value","订单中心");
                                    ActivityLauncher.startActivity(getActivity(),RoleNoPermissionActivity.class,map1);
                                break;
                            }
                        }
                    }else {
                        Map<String,String> map1=new HashMap<>();
                        map1.put("value","订单中心");
                        ActivityLauncher.startActivity(getActivity(),RoleNoPermissionActivity.class,map1);
                    }
                    break;
                case R.id.ll_home_business_analysis:
                    // Business analysis only shows an info toast; no screen is opened.
                    ToastUtils.info(getActivity(),"该功能正在开发中").show();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.m_fragment_home);
        errMsg = new BBase();
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
        //调用较高版本系统的危险权限申请
        PermissionManager.with(getActivity())
                .requestCode(9000)
                .permission(PermissionEnum.CAMERA)
                .callback(this)
                .request();
    }

    /**
     * The grant outcome is ignored, and onClick starts the scanner regardless.
     */
    @Override
    public void result(boolean allGranted) {

    }


    //重新显示时刷新数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            mViewFlipper.removeAllViews();
            mListNotice.clear();
            mListWaitBussiness.clear();
            initNewData();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //禁止连续点击
        boolean rapidRepeat = CommonUtils.getInstance().isRapidRepeat();
        if (!rapidRepeat) {
            Map<String, String> map = new HashMap<>();
            switch (parent.getId()) {
                case R.id.lv_business_todo_show:
                    String newsType = mListWaitBussiness.get(position).getTitle();
                    if ("退货消息".equals(newsType)) {
                        map.put("newsType", "订单消息");
                    } else if ("订单消息".equals(newsType)) {
                            map.put("newsType", "订单消息");
                    } else if ("协议消息".equals(newsType)) {
                        map.put("newsType", "协议消息");
                    } else if ("名录消息".equals(newsType)) {
                        map.put("newsType", "名录消息");
                    } else if ("资质预警".equals(newsType)) {
                        map.put("newsType", "资质预警");
                    } else if ("审核消息".equals(newsType)) {
                        map.put("newsType", "审核消息");
                    } else if ("商品消息".equals(newsType)) {
                        map.put("newsType", "商品消息");
                    } else if ("商品授权消息".equals(newsType)) {
                        map.put("newsType", "商品授权消息");
                    }
                    ActivityLauncher.startActivity(getActivity(), NewsCenterDetailActivity.class, map);
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handleResult(requestCode, permissions, grantResults);
    }
}
