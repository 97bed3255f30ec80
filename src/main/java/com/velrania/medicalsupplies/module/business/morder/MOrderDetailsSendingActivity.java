/*
 * Shows one sold order that is waiting to ship. The order id and two status strings come from the
 * launching Intent. They are handed to three copies of the same list fragment, one per tab, each
 * filtered by a different status code. The order header is fetched by an asynchronous JSON post
 * and written into the text views. Tapping the state view fetches the order's waybills and lists
 * them in a dialog, and picking one opens its detail screen. The server responses fill shared
 * fields: orderPhoneStr is read later by the dial click, and errMsg is reused by both requests.
 */
package com.velrania.medicalsupplies.module.business.morder;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.TabLayoutUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderDetailsData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.business.order.OrderDetailsSendAllFragment;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卖出订单详情：待发货
 */

public class MOrderDetailsSendingActivity extends BaseFregmentActivity implements View.OnClickListener {
    private TextView tVBack;//退出这个页面
    private TextView tVOrderState;//订单状态
    private TextView tVOrderTime;//订单时间
    private TextView tVContactPerson;//联系人
    private TextView tVContactPhone;//联系人电话
    private TextView tVAddress;//地址
    private TextView tVOrderCode;//订单编号
    private TextView tVCopy;//复制订单号
    private TextView tVName;//公司名称

    /**
     * Tabs are generated from the pager's adapter by setupWithViewPager, so tab order follows the
     * fragment order.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Parallel lists: title at index i labels the fragment at index i, and both are handed
     * together to VPStateAdapter.
     */
    private List<String> listTitle;
    private List<Fragment> fragmentList;
    private VPStateAdapter vPAdapter;

    /**
     * Both response handlers parse into this same object and then branch on isSuccess or
     * isLoseEfficacy, so the result of each parse is read right after it is written.
     */
    private BBase errMsg;//错误提示的信息
    /**
     * Reassigned on every waybill response, so it always holds the most recently fetched list.
     */
    private List<OrderCheckShopListData.DataBean> shipOrderList;

    /**
     * The "" default is replaced by getStringExtra in findView, which yields null if the launcher
     * sent no "id" extra.
     */
    private String id="";//订单的id
    private String status="";//订单的状态(买入的状态，就从这个字段里获取)
    private String statusIdStr="";//卖出订单的状态从这个字段里获取
    /**
     * Stays "" until an order response carries a non-empty phone; the dial click treats empty as
     * "no phone".
     */
    private String orderPhoneStr="";//订单的联系方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views exist before anything the superclass
        // runs during creation.
        setContentView(R.layout.activity_morder_details_sending);
        // Created before super.onCreate so it already exists if a request is started on that
        // creation path.
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        // Both values are copied unchanged into every fragment's arguments in setListener.
        status=getIntent().getStringExtra("state");
        statusIdStr=getIntent().getStringExtra("statusIdStr");

    }

    @Override
    protected void findView() {
        // The id must be read before setListener, which both builds the fragment bundles and sends
        // the order request with it.
        id=getIntent().getStringExtra("id");
        tVBack = (TextView) findViewById(R.id.tv_all_order_details_back);
        tVOrderState = (TextView) findViewById(R.id.tv_order_details_state);
        tVOrderTime = (TextView) findViewById(R.id.tv_order_details_time);
        tVContactPerson = (TextView) findViewById(R.id.tv_order_details_contact_person);
        tVContactPhone = (TextView) findViewById(R.id.tv_order_details_contact_phone);
        tVAddress = (TextView) findViewById(R.id.tv_order_details_address);
        tVOrderCode = (TextView) findViewById(R.id.tv_order_details_code);
        tVCopy = (TextView) findViewById(R.id.tv_order_details_copy);
        tVName = (TextView) findViewById(R.id.tv_order_details_name);
        tabLayout = (TabLayout) findViewById(R.id.tab_all_order_details);
        viewPager = (ViewPager) findViewById(R.id.vp_all_order_details);

    }

    @Override
    protected void setListener() {
        //开始设置tab
        fragmentList = new ArrayList<>();
        listTitle = new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("未完成");
        listTitle.add("已完成");

        OrderDetailsSendAllFragment sendAllFragment = new OrderDetailsSendAllFragment();
        OrderDetailsSendAllFragment sendAllFragment1 = new OrderDetailsSendAllFragment();
        OrderDetailsSendAllFragment sendAllFragment2 = new OrderDetailsSendAllFragment();
        // Each tab gets its own Bundle, identical except for "status". For example, tab index 1
        // ("未完成") gets status "1".
        Bundle bundle = new Bundle();
        bundle.putString("id",id);//订单的id
        bundle.putString("status","3");//3:全部;1:未完成;2:已完成
        bundle.putString("state",status);//订单的买入状态
        bundle.putString("statusIdStr",statusIdStr);//订单的卖出状态
        bundle.putString("role","1");//0:买入;1:卖出
        sendAllFragment.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putString("id",id);//订单的id
        bundle1.putString("status","1");//3:全部;1:未完成;2:已完成
        bundle1.putString("state",status);//订单的买入状态
        bundle1.putString("statusIdStr",statusIdStr);//订单的卖出状态
        bundle1.putString("role","1");//0:买入;1:卖出
        sendAllFragment1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("id",id);//订单的id
        bundle2.putString("status","2");//3:全部;1:未完成;2:已完成
        bundle2.putString("state",status);//订单的买入状态
        bundle2.putString("statusIdStr",statusIdStr);//订单的卖出状态
        bundle2.putString("role","1");//0:买入;1:卖出
        sendAllFragment2.setArguments(bundle2);

        fragmentList.add(sendAllFragment);
        fragmentList.add(sendAllFragment1);
        fragmentList.add(sendAllFragment2);

        // Uses the support fragment manager so the fragments are owned by this activity.
        vPAdapter = new VPStateAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(vPAdapter);
        tabLayout.setupWithViewPager(viewPager);


        // All four views share this activity as listener; onClick tells them apart by view id.
        tVBack.setOnClickListener(this);//退出
        tVCopy.setOnClickListener(this);//复制订单号
        tVContactPhone.setOnClickListener(this);//联系人
        tVOrderState.setOnClickListener(this);//查看货运单

        //初始化默认界面的数据
        initAllOrderDetails();

        // Posting defers the margin change until after the tab strip has been laid out, so the tab
        // views exist. 30 and 30 are the left and right values passed on.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //调整tab的左右边距
                TabLayoutUtils.setTabMargins(tabLayout, 30, 30);
            }
        });

    }
//全部的初始化数据
    private void initAllOrderDetails() {
        // Request envelope shared by both calls: "name" and "methodName" choose the server
        // operation, "token" comes from stored preferences, and "para" holds the arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "get_order_by_id");
        map.put("token", SpUtils.getString(mContext,"token",""));
        // Arguments for get_order_by_id: the order id, the stored username and password (each ""
        // if none is stored), and a fixed userType.
        Map<String, String> infoForChief = new HashMap<>();
        infoForChief.put("id",id);
        String username=SpUtils.getString(mContext,"username","");
        String password=SpUtils.getString(mContext,"password","");
        infoForChief.put("username", username);
        infoForChief.put("password",password);
        infoForChief.put("userType", "ordinaryUser");
        map.put("para", infoForChief);
        // Serializes the nested maps into one JSON request body.
        StringEntity jsonBody = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(mContext, "https://api.example:8801/home/api100", jsonBody, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On transport failure only a toast is shown; the views keep their layout text.
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8 before parsing.
                    String result = new String(responseBody, "UTF-8");
                    Log.d("tag", "mOnSuccess订单详情" + result);
                    // Parsing also records the outcome in errMsg, which decides the branch below.
                    OrderDetailsData orderDetailsData = ADataManager.getInstance().getOrderDetailsData(result, errMsg);
                    if(errMsg.isSuccess()){
                        OrderDetailsData.OrderBean order=orderDetailsData.getOrder();
                        // The value shown as the order time is taken from getUpdateAt.
                        String createTime = order.getUpdateAt();
                        String contactPerson = order.getContactPerson();
                        String contactPhone = order.getContactPhone();
                        String address = order.getAddress();
                        String code = order.getCode();
                        String carrierCompanyName = order.getSupplierCompanyName();
                        tVOrderTime.setText(CommonUtils.formatDateTime(createTime));
                        // With person "A" and phone "123", the view reads "A(123)". Only this
                        // branch stores the phone, so with no phone the dial click shows a warning
                        // instead.
                        if(contactPhone != null && !contactPhone.equals("")) {
                            tVContactPerson.setText(contactPerson+"("+contactPhone+")");
                            orderPhoneStr=contactPhone;
                        }else{
                            tVContactPerson.setText(contactPerson);
                        }
                        // TextUtils.isEmpty covers both null and "", so either shows "无".
                        if (TextUtils.isEmpty(address)){
                            tVAddress.setText("无");
                        }else {
                            tVAddress.setText(address);
                        }
                        tVOrderCode.setText(code);
                        tVName.setText(carrierCompanyName);
                    } else if(errMsg.isLoseEfficacy()){
                        //返回登录界面
                        AppManager.getInstance().finishAllActivities();
                        // An expired session closes every tracked activity, then opens the login
                        // screen from this context.
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    }else {
                        // Any other failure shows the server's message from errMsg.
                        ToastUtils.makeError(mContext, errMsg.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when isRapidRepeat returns false; otherwise the click does
        // nothing.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()){
                case R.id.tv_all_order_details_back://退出当前界面
                    finish();
                    break;
                case R.id.tv_order_details_copy://复制订单号到剪切板
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever the code view shows, which is the layout's text until the
                    // order response arrives.
                    cmb.setText(tVOrderCode.getText());
                    ToastUtils.makeSuccess(mContext, getResources().getString(R.string.copy_to_clipboard_order_code)).show();
                    break;
                case R.id.tv_order_details_contact_phone://联系人
                    if (TextUtils.isEmpty(orderPhoneStr)) {
                        ToastUtils.makeWarning(mContext, getResources().getString(R.string.warn_message_no_phone)).show();
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        String phoneNo = orderPhoneStr.trim();
                        Intent phoneIntent = new Intent();
                        phoneIntent.setAction(Intent.ACTION_DIAL);
                        phoneIntent.setData(Uri.parse("tel:" + phoneNo));
                        startActivity(phoneIntent);
                    }

                    break;
                case R.id.tv_order_details_state://查看货运单
                        // Each tap sends a new request; nothing is cached between taps.
                        initSendingShipListData();


                    break;
            }
        }
    }


    //待发货订单的运单列表数据初始化
    private void initSendingShipListData() {
        // Same envelope as the order request, addressed to the waybill operation.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "waybill");
        map.put("methodName", "get_waybills_by_order_id");
        map.put("token", SpUtils.getString(mContext,"token",""));
        Map<String, String> infoForChief = new HashMap<>();
        infoForChief.put("orderId",id);
        // Only page 1 with size 10 is requested; no further pages are fetched here.
        infoForChief.put("pageIndex","1");
        infoForChief.put("pageSize","10");
        map.put("para", infoForChief);
        StringEntity jsonBody = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(mContext, "https://api.example:8801/home/api100", jsonBody, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.makeError(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    Log.d("tag", "mOnSuccess: 发运单列表结果"+result);
                    shipOrderList = new ArrayList<>();
                    shipOrderList = ADataManager.getInstance().getShipOrderList(result, errMsg);
                    if (errMsg.isSuccess()) {
                        // An empty result shows a warning and no dialog.
                        if (shipOrderList.size() == 0) {
                            ToastUtils.makeWarning(mContext, getResources().getString(R.string.warn_message_ship_order_null)).show();
                        } else {
                            // Only a non-empty list reaches the dialog.
                            showShipList(shipOrderList);
                        }
                    } else if (errMsg.isLoseEfficacy()) {
                        //返回登陆界面
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else {
                        ToastUtils.makeError(mContext, errMsg.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示运单的list
     */
    private void showShipList(final List<OrderCheckShopListData.DataBean> shipList) {
        // A new Dialog is built on every call, using the MyDialog style.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        if (!dialog.isShowing()) {
            dialog.show();
            // Inflated without a parent, so its size comes from the LayoutParams passed to
            // setContentView below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_show_shop_list_dialog, null);
            //按屏幕尺寸设置对话框的大小
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // Integer math multiplies first so the percentage is not truncated to 0. On a
            // 1080x1920 screen one waybill gives 972x640, and two or more give 972x960.
            if (shipList.size() <= 1) {
                dialog.setContentView(view, new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 3));
            } else {
                dialog.setContentView(view, new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 2));
            }
            ListView listView = (ListView) view.findViewById(R.id.order_show_shop_list_dialog_lv);
            // The adapter displays the same list used by the click handler, so a row position
            // indexes the matching waybill.
            listView.setAdapter(new OrderShopListAdapter(shipList, this));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed before the detail screen is launched.
                    dialog.dismiss();
                    String checkId = shipList.get(position).getId();
                    Map<String, String> map = new HashMap<>();
                    // The chosen waybill's id is passed under the key "orderId".
                    map.put("orderId",checkId);
                    ActivityLauncher.startActivityFromContext(mContext, ShopOrderListDatailsActivity.class, map);
                }
            });
        }
    }

}
