/*
 * Drives the order-management tab: it binds a set of tiles, shows badge counts for three order
 * states, and opens the matching business screen when a tile is tapped. On every resume the badges
 * are hidden and initOrderNum posts a JSON request whose reply, parsed by ADataManager into
 * StatusNums entries, decides which badges reappear and with what text. Tile clicks pass through
 * onClick, which for shipping, returns and the order-state tiles checks the role codes held in
 * userInfo before opening the real screen or RoleNoPermissionActivity. The fragment keeps
 * userInfo, listData and errMsg as state shared between these steps, and the base class is
 * expected to call findView before setListener and onResume so the view fields are set.
 */
package com.velrania.medicalsupplies.module.index.medicalfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.OrderStatusNumInfo;
import com.velrania.medicalsupplies.data.RolesInfo;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.PurchaseContractActivity;
import com.velrania.medicalsupplies.module.business.RoleNoPermissionActivity;
import com.velrania.medicalsupplies.module.business.logistics.ReturnRequestActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderTabActivity;
import com.velrania.medicalsupplies.module.business.supplier.BuyerDirectoryActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodStoreActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.news.NewsCenterActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *订单管理
 */
public class MBusinessFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Tiles and badge views looked up in findView; all of them stay null until that runs, so any
     * method that touches them depends on findView having been called first.
     */
    private LinearLayout lLShipOrder;
    private LinearLayout lLGoodStore;
    private LinearLayout lLReturnRequest;
    private LinearLayout lLDirectoryManage;
    private LinearLayout lLContract;
    private LinearLayout lLOrderWaitConfirm;
    private LinearLayout lLOrderWaitDelivery;
    private LinearLayout lLOrderDistribution;
    private LinearLayout lLOrderCompleted;
    private TextView tvOrder;
    private LinearLayout lLAnalysis;
    /**
     * The three badge TextViews for the wait_check, wait_send and sending states; only these three
     * states get a badge, and the completed tile has none.
     */
    private TextView tvWaitConfirmNum;
    private TextView tvWaitSendNum;
    private TextView tvSendingNum;
    private ImageView imgNewsCenter;

    /**
     * Read once in onCreate from the activity's application context, so a change of roles after
     * the fragment is created is not seen here until the fragment is built again.
     */
    private UserInfo userInfo;//用于获取用户权限
    /**
     * Replaced on every successful count reply with the list parsed from the response body; it is
     * read only inside that reply handler.
     */
    private List<OrderStatusNumInfo.StatusNums> listData;

    /**
     * Reused for every count request: getStatusNumsList fills it with the success flag, the
     * expired-session flag and the message text, which the reply handler then reads.
     */
    private BBase errMsg;

    /**
     * The layout is set and userInfo is captured before super.onCreate runs; the cast to
     * BaseFregmentActivity means this fragment can only be hosted by that activity type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.m_fragment_business);
        errMsg=new BBase();
        userInfo=((BaseFregmentActivity)getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
    }

    /**
     * Each lookup casts to a fixed widget type, so a layout whose ids point at a different widget
     * type fails here with a ClassCastException.
     */
    @Override
    protected void findView() {
        imgNewsCenter= (ImageView) findViewById(R.id.tv_news_center);
        lLShipOrder=(LinearLayout)findViewById(R.id.ll_l_ship_manage);
        lLGoodStore=(LinearLayout)findViewById(R.id.ll_l_good_store);
        lLReturnRequest=(LinearLayout)findViewById(R.id.ll_l_returns_manage);
        lLDirectoryManage=(LinearLayout)findViewById(R.id.ll_l_directory_manage);
        lLContract=(LinearLayout)findViewById(R.id.ll_l_contract);
        lLOrderWaitConfirm=(LinearLayout)findViewById(R.id.ll_order_wait_confirm);
        lLOrderWaitDelivery=(LinearLayout)findViewById(R.id.ll_order_wait_delivery);
        lLOrderDistribution=(LinearLayout)findViewById(R.id.ll_order_distribution);
        lLOrderCompleted=(LinearLayout)findViewById(R.id.ll_order_completed);
        tvOrder=(TextView)findViewById(R.id.tv_order);
        lLAnalysis=(LinearLayout)findViewById(R.id.ll_l_analysis);
        tvWaitConfirmNum=(TextView)findViewById(R.id.tv_order_num_wait_confirm);
        tvWaitSendNum=(TextView)findViewById(R.id.tv_order_num_wait_delivery);
        tvSendingNum=(TextView)findViewById(R.id.tv_order_num_distribution);
    }

    /**
     * Every tile shares this fragment as its listener, so onClick tells them apart by view id;
     * ll_order_wait_delivery and the others must be registered here or their case in onClick is
     * never reached.
     */
    @Override
    protected void setListener() {
        imgNewsCenter.setOnClickListener(this);
        lLShipOrder.setOnClickListener(this);
        lLGoodStore.setOnClickListener(this);
        lLReturnRequest.setOnClickListener(this);
        lLDirectoryManage.setOnClickListener(this);
        lLContract.setOnClickListener(this);
        lLOrderWaitConfirm.setOnClickListener(this);
        lLOrderDistribution.setOnClickListener(this);
        lLOrderWaitDelivery.setOnClickListener(this);
        lLOrderCompleted.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        lLAnalysis.setOnClickListener(this);
    }

    /**
     * Counts are fetched again on each resume so the badges reflect orders that changed on the
     * screens this fragment opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        // All three badges are hidden before the request, so a failed request or a reply that
        // leaves out a status keeps that badge hidden instead of showing an old count.
        tvWaitConfirmNum.setVisibility(View.GONE);
        tvWaitSendNum.setVisibility(View.GONE);
        tvSendingNum.setVisibility(View.GONE);
        initOrderNum();//数量角标
    }

    /**
     * 获取订单数量
     */
    public void initOrderNum(){
        // The request body is a nested map: name and methodName pick the server operation, token
        // comes from shared preferences, and para is a second map that buildJsonBody serialises
        // together with the outer keys.
        Map<String,Object> map=new HashMap<>();
        map.put("name","order");
        map.put("methodName","get_buyer_orders_num");
        // Missing preferences fall back to an empty string, so a request is still sent with an
        // empty token, username or password and the server's reply decides what happens next.
        map.put("token", SpUtils.getString(getActivity(),"token",""));
        Map<String,String> map1=new HashMap<>();
        String username= SpUtils.getString(getActivity(),"username","");
        String password= SpUtils.getString(getActivity(),"password","");
        map1.put("username",username);
        map1.put("password",password);
        // userType is always sent as ordinaryUser, whatever roles userInfo holds.
        map1.put("userType","ordinaryUser");
        map.put("para", map1);
        // buildJsonBody turns the whole map, with the inner para map, into the JSON entity that
        // postJson sends as the request body.
        StringEntity stringEntity= CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100",
                stringEntity, new AsyncHttpResponseHandler() {
                    // Any transport or HTTP error only shows the generic serverRequestFailed
                    // toast; the badges stay hidden from onResume and no retry is made.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        ToastUtils.makeErrorToast(getActivity(),
                                ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The body is decoded as UTF-8; UnsupportedEncodingException can only come
                        // from this decode, and its catch below just prints the stack trace and
                        // leaves the badges as they are.
                        String s = null;
                        try {
                            s = new String(bytes,"UTF-8");
                            listData=new ArrayList<>();
                            // The empty list made on the line above is replaced right away by the
                            // parsed result, which can be null, so the null check below is still
                            // needed.
                            listData=ADataManager.getInstance().getStatusNumsList(s,errMsg);
                            // Parsing reports success through errMsg rather than the return value,
                            // so this flag, not the list, decides between updating the badges and
                            // handling an error.
                            if(errMsg.isSuccess()){
                                if(listData!=null&&listData.size()>0){
                                    // Each entry is matched against all three status strings; an
                                    // entry with another status changes nothing, and if one status
                                    // appears twice the later entry wins because it sets the badge
                                    // last.
                                    for(int index=0;index<listData.size();index++){
                                        if("wait_check".equals(listData.get(index).getStatus())){
                                            int num=listData.get(index).getNum();
                                            // A count of zero or less hides the badge. Between 1
                                            // and 99 the number itself is shown, so 7 gives "7",
                                            // and anything above 99 is capped, so 150 gives "99+".
                                            if(num>0){
                                                tvWaitConfirmNum.setVisibility(View.VISIBLE);
                                                if(num<=99){
                                                    tvWaitConfirmNum.setText(""+num);
                                                }else{
                                                    tvWaitConfirmNum.setText("99+");
                                                }
                                            }else{
                                                tvWaitConfirmNum.setVisibility(View.GONE);
                                            }
                                        }
                                        // Same show, hide and cap rules as for wait_check, applied
                                        // to the wait-delivery badge.
                                        if("wait_send".equals(listData.get(index).getStatus())){
                                            int num=listData.get(index).getNum();
                                            if(num>0){
                                                tvWaitSendNum.setVisibility(View.VISIBLE);
                                                if(num<=99){
                                                    tvWaitSendNum.setText(""+num);
                                                }else{
                                                    tvWaitSendNum.setText("99+");
                                                }
                                            }else{
                                                tvWaitSendNum.setVisibility(View.GONE);
                                            }
                                        }
                                        // Same rules again for the sending badge, shown on the
                                        // distribution tile.
                                        if("sending".equals(listData.get(index).getStatus())){
                                            int num=listData.get(index).getNum();
                                            if(num>0){
                                                tvSendingNum.setVisibility(View.VISIBLE);
                                                if(num<=99){
                                                    tvSendingNum.setText(""+num);
                                                }else{
                                                    tvSendingNum.setText("99+");
                                                }
                                            }else{
                                                tvSendingNum.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                            }else{
                                // An expired session closes every activity kept by AppManager and
                                // then starts LoginActivity from this fragment's activity; any
                                // other failure shows the message text that the parser put in
                                // errMsg.
                                if(errMsg.isLoseEfficacy()){
                                    AppManager.getInstance().finishAllActivities();
                                    ActivityLauncher.startActivityFromContext(getActivity(),
                                            LoginActivity.class, null); //登录
                                }else{
                                    ToastUtils.makeErrorToast(getActivity(), errMsg.getExtraData()).show();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Handles every tile registered in setListener. Most tiles open their screen directly, while
     * the shipping, returns and order tiles first check the role codes in userInfo.
     */
    @Override
    public void onClick(View v) {
        // Clicks are dropped when isRapidRepeat returns true, which happens before any role check
        // or screen launch.
        if(CommonUtils.getInstance().isRapidRepeat()) return;
        // Shared extras map for the chosen screen; each case puts at most one key into it before
        // starting the activity.
        Map<String,String> map=new HashMap<>();
        switch (v.getId()){
            // Role check used by this case and, with different extras, by the returns and order
            // cases below. Roles are scanned in list order: group or logistics_centre opens the
            // screen at once, while apparatus_section scans the whole list again for either of
            // those and otherwise opens RoleNoPermissionActivity. Example: roles
            // [apparatus_section, group] opens the screen through the inner scan; [other,
            // apparatus_section] shows no permission; [other] matches nothing, so no screen opens
            // at all.
            case R.id.ll_l_ship_manage: //发运单管理
                // A null or empty role list goes straight to the no-permission screen in the else
                // branch.
                if(userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roles=userInfo.getRoles();
                    for(int index=0;index<roles.size();index++){
                        if("group".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("roleName","供应");
                            ActivityLauncher.startActivity(getActivity(),
                                    ShopOrderListActivity.class, map);
                            // This break only leaves the role loop; the switch's own break follows
                            // right after, so one match opens exactly one screen.
                            break;
                        }
                        if("logistics_centre".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("roleName","供应");
                            ActivityLauncher.startActivity(getActivity(),
                                    ShopOrderListActivity.class, map);
                            break;
                        }
                        if("apparatus_section".equals(userInfo.getRoles().get(index).getRoleCode())){
                            // The inner scan covers the whole list, including entries before
                            // index, so a group or logistics_centre role anywhere in the list
                            // grants access.
                            for(int i=0;i<roles.size();i++){
                                if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())||"group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    map.put("roleName","供应");
                                    ActivityLauncher.startActivity(getActivity(),
                                            ShopOrderListActivity.class, map);
                                    // return leaves onClick entirely; nothing runs after the
                                    // switch, so this behaves the same as breaking out of both
                                    // loops.
                                    return;
                                }
                            }
                            // The value extra passes the feature name to RoleNoPermissionActivity,
                            // which here is the shipping-management label.
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","发运单管理");
                            ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                            break;
                        }
                    }
                }else{
                    // The no-permission screen gets the same label as the apparatus_section path
                    // in the loop, so both refusal paths look the same.
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","发运单管理");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                }

                break;
            // Same role rules as the shipping case, but ReturnRequestActivity is started with no
            // extras and the refusal label is the returns-management text.
            case R.id.ll_l_returns_manage: //退货管理
                if(userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roles=userInfo.getRoles();
                    for(int index=0;index<roles.size();index++){
                        if("group".equals(userInfo.getRoles().get(index).getRoleCode())){
                            ActivityLauncher.startActivity(getActivity(),
                                    ReturnRequestActivity.class, null);
                            break;
                        }
                        if("logistics_centre".equals(userInfo.getRoles().get(index).getRoleCode())){
                            ActivityLauncher.startActivity(getActivity(),
                                    ReturnRequestActivity.class, null);
                            break;
                        }
                        if("apparatus_section".equals(userInfo.getRoles().get(index).getRoleCode())){
                            for(int i=0;i<roles.size();i++){
                                if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())||"group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    ActivityLauncher.startActivity(getActivity(),
                                            ReturnRequestActivity.class, null);
                                    return;
                                }
                            }
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","退货管理");
                            ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                            break;
                        }
                    }
                }else{
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","退货管理");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                }
                break;
            // The goods store opens for every user with no role check.
            case R.id.ll_l_good_store: //商品库
                ActivityLauncher.startActivity(getActivity(),
                            GoodStoreActivity.class, null);
                break;
            // The contract screen also skips the role check; the key extra is chosen from the
            // stored identity preference instead.
            case R.id.ll_l_contract: //合同管理
                // Only an identity equal to "1" gives the buyer key; any other value, including a
                // missing one that defaults to an empty string, gives the supplier key.
                if((SpUtils.getString(getActivity(),"identity","")).equals("1")){ //买家（采购）
                    map.put("key","采购");
                }else{
                    map.put("key","供应");
                }
                ActivityLauncher.startActivity(getActivity(),
                            PurchaseContractActivity.class, map);
                break;
            // Directory management opens without any role check or extras.
            case R.id.ll_l_directory_manage: //目录管理
                ActivityLauncher.startActivity(getActivity(),
                            BuyerDirectoryActivity.class,null);
                break;
            case R.id.ll_l_analysis: // 数据统计分析
                ToastUtils.makeInfoToast(getActivity(),"该功能正在开发中").show();
                break;
            // The news-center icon opens its screen directly, with no role check.
            case R.id.tv_news_center://消息中心
                ActivityLauncher.startActivity(getActivity(),
                        NewsCenterActivity.class, null);
                break;
            // The five order tiles share the same role rules and differ only in the intentStatus
            // sent to MOrderTabActivity: 0 for all orders, then 1 to 4 for waiting confirmation,
            // waiting delivery, in distribution and completed. All five use the order-center label
            // when access is refused.
            case R.id.ll_order_wait_confirm: //待确认
                if(userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roles=userInfo.getRoles();
                    for(int index=0;index<roles.size();index++){
                        if("group".equals(userInfo.getRoles().get(index).getRoleCode())){
                            // intentStatus 1 tells MOrderTabActivity which state to open on for
                            // this tile.
                            map.put("intentStatus","1");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("logistics_centre".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","1");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("apparatus_section".equals(userInfo.getRoles().get(index).getRoleCode())){
                            for(int i=0;i<roles.size();i++){
                                if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())||"group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    map.put("intentStatus","1");
                                    ActivityLauncher.startActivity(getActivity(),
                                            MOrderTabActivity.class, map);
                                    return;
                                }
                            }
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","订单中心");
                            ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                            break;
                        }
                    }
                }else{
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","订单中心");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                }
                break;
            // Same checks as the waiting-confirmation tile, with intentStatus 2.
            case R.id.ll_order_wait_delivery: //待发货
                if(userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roles=userInfo.getRoles();
                    for(int index=0;index<roles.size();index++){
                        if("group".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","2");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("logistics_centre".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","2");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("apparatus_section".equals(userInfo.getRoles().get(index).getRoleCode())){
                            for(int i=0;i<roles.size();i++){
                                if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())||"group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    map.put("intentStatus","2");
                                    ActivityLauncher.startActivity(getActivity(),
                                            MOrderTabActivity.class, map);
                                    return;
                                }
                            }
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","订单中心");
                            ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                            break;
                        }
                    }
                }else{
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","订单中心");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                }
                break;
            // Same checks again, with intentStatus 3 for orders in distribution.
            case R.id.ll_order_distribution: //配送中
                if(userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roles=userInfo.getRoles();
                    for(int index=0;index<roles.size();index++){
                        if("group".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","3");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("logistics_centre".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","3");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("apparatus_section".equals(userInfo.getRoles().get(index).getRoleCode())){
                            for(int i=0;i<roles.size();i++){
                                if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())||"group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    map.put("intentStatus","3");
                                    ActivityLauncher.startActivity(getActivity(),
                                            MOrderTabActivity.class, map);
                                    return;
                                }
                            }
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","订单中心");
                            ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                            break;
                        }
                    }
                }else{
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","订单中心");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                }
                break;
            // Same checks again, with intentStatus 4 for completed orders; this tile has no badge
            // because no count is shown for a completed status.
            case R.id.ll_order_completed: //已完成
                if(userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roles=userInfo.getRoles();
                    for(int index=0;index<roles.size();index++){
                        if("group".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","4");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("logistics_centre".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","4");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("apparatus_section".equals(userInfo.getRoles().get(index).getRoleCode())){
                            for(int i=0;i<roles.size();i++){
                                if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())||"group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    map.put("intentStatus","4");
                                    ActivityLauncher.startActivity(getActivity(),
                                            MOrderTabActivity.class, map);
                                    return;
                                }
                            }
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","订单中心");
                            ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                            break;
                        }
                    }
                }else{
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","订单中心");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                }
                break;
            // The all-orders text uses intentStatus 0 with the same role rules as the four state
            // tiles above.
            case R.id.tv_order: //全部订单
                if(userInfo.getRoles()!=null&&userInfo.getRoles().size()>0){
                    List<RolesInfo> roles=userInfo.getRoles();
                    for(int index=0;index<roles.size();index++){
                        if("group".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","0");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("logistics_centre".equals(userInfo.getRoles().get(index).getRoleCode())){
                            map.put("intentStatus","0");
                            ActivityLauncher.startActivity(getActivity(),
                                    MOrderTabActivity.class, map);
                            break;
                        }
                        if("apparatus_section".equals(userInfo.getRoles().get(index).getRoleCode())){
                            for(int i=0;i<roles.size();i++){
                                if("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())||"group".equals(userInfo.getRoles().get(i).getRoleCode())){
                                    map.put("intentStatus","0");
                                    ActivityLauncher.startActivity(getActivity(),
                                            MOrderTabActivity.class, map);
                                    return;
                                }
                            }
                            Map<String,String> map1=new HashMap<>();
                            map1.put("value","订单中心");
                            ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                            break;
                        }
                    }
                }else{
                    Map<String,String> map1=new HashMap<>();
                    map1.put("value","订单中心");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map1);
                }
                break;

        }
    }

}
