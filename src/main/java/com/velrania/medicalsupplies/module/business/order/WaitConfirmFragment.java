/*
 * Shows orders in the wait_check status as a paged list with every group kept expanded, and lets
 * the user accept or reject one. The filters come from the fragment's arguments.
 * initWaitConfirmData posts them with the page number to the order API and merges the parsed
 * orders into listData, a list the adapter shares. Pull-to-refresh, visibility changes and
 * successful actions all go through refreshData, which restarts at page one; load-more advances
 * pageIndex up to totalPages. The adapter's accept and reject buttons reach onClick, which asks
 * for confirmation and then posts check_orders.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.OrderExpandableAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.business_data.OrderEx;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.http.HttpClientHelper;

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
 * Acts as the adapter's click listener and as the layout's refresh and load-more listener, so
 * every list action comes back to this class.
 */
public class WaitConfirmFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {

    /**
     * Set to the newest instance in onCreate and not reset in onDestroyView, so it keeps pointing
     * at this fragment after its view is gone.
     */
    public static WaitConfirmFragment wcfFragment = null;

    // 页码
    private int pageIndex = 1;
    // 数据
    private List<OrderEx.DataBean> listData = new ArrayList<>();

    /**
     * 搜索
     */
    private String searchValve = "";

    /**
     * 订单状态
     */
    private String orderType = "";

    /**
     * 开始时间
     */
    private String startTime = "";
    /**
     * 结束时间
     */
    private String endTime = "";
    /**
     * 总页数
     */
    private int totalPages = 0;
    /**
     * The adapter is built on the same listData reference, so changes to listData show up once
     * notifyDataSetChanged runs in onFinish.
     */
    private OrderExpandableAdapter adapter;
    private ExpandableListView listView;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private LinearLayout dataShow;
    private LinearLayout noDataShow;
    private UserInfo userInfo;

    // 是否已创建完成
    private boolean isFirstVisible = false;

    @Override
    protected void findView() {


        // The host must supply arguments, because a null bundle fails on the next line. A missing
        // key leaves its filter null, and that null goes into the request map unchanged.
        Bundle bundle = this.getArguments();//得到从Activity传来的数据

        searchValve = bundle.getString("searchValve");
        orderType = bundle.getString("orderType");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");
        listView = (ExpandableListView) findViewById(R.id.elv_wait_confirm_order);

//      去除系统默认箭头
        listView.setGroupIndicator(null);
        // 下拉刷新
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_wait_confirm_order);

        // 展示数据
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        // 没有数据
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        // The fragment is passed to the adapter together with listData; onClick below handles the
        // accept and reject button ids.
        adapter = new OrderExpandableAdapter(getActivity(),listData,this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {




//      拦截分组点击，分组保持展开
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes every group click, so a group can never be collapsed and
                // the expansion done by the handler stays in place.
                return true;
            }
        });


        // child点击事件
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // When isRapidRepeat reports true the tap is dropped and left unconsumed.
                if (CommonUtils.getInstance().isRapidRepeat())
                    return false;


                // 跳转到订单详情界面，传递该订单的id
                OrderEx.DataBean dataBean = listData.get(groupPosition);
                String dataBeanId = dataBean.getId();
                Map<String, String> map = new HashMap<>();
                map.put("id", dataBeanId);

                String status = dataBean.getStatus();
                // Orders in partsending or allsending open the shipping detail screen with only
                // the id. Every other status opens the general detail screen with statusIdStr set
                // to 1.
                if ("partsending".equals(status) || "allsending".equals(status)) {


                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsSendingActivity.class, map);
                } else {
                    map.put("statusIdStr", "1");
                    ActivityLauncher.startActivityFromContext(getActivity(), OrderDetailsActivity.class, map);
                }
                return true;
            }
        });

        // refreshData needs the adapter created in findView, so the first load runs here, after
        // both views and listeners exist.
        refreshLoadmoreLayout.setOnStartListener(this);
        refreshData();
        // This flag is raised only after the first load, and setUserVisibleHint checks it so it
        // never reloads before the views are ready.
        isFirstVisible = true;

    }

    /**
     * The handler is created on the thread that builds the fragment. Message 0 is sent from
     * onFinish after each order load, whether the load succeeded or failed. It stops both the pull
     * and load-more indicators and expands every group, so newly appended orders show their child
     * rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    refreshLoadmoreLayout.refreshSuccess();
                    // 将集合的所有组都展开:
                    for (int i = 0; i < listData.size(); i++) {
                        listView.expandGroup(i);
                    }
                    break;

            }
        }
    };

    /**
     * Loads the page at pageIndex with the current filters and merges it into listData. A loading
     * dialog stays up until the reply or the failure arrives.
     */
    private void initWaitConfirmData() {
        final String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");

        // 填充参数
        Map<String, Object> map = new HashMap<>();

        map.put("name", "order");
        map.put("methodName", "get_orders");
        map.put("token", SpUtils.getString(getActivity(), "token", ""));


        //        填充para参数

        Map<String, Object> mapPara = new HashMap<>();

        mapPara.put("searchValue", searchValve);

        mapPara.put("orderType", orderType);

        mapPara.put("startTime", startTime);

        mapPara.put("endTime", endTime);

        mapPara.put("pageIndex", pageIndex);

        // pageSize is sent as the string 10, while pageIndex goes out as an integer.
        mapPara.put("pageSize", "10");


        // Only wait_check is requested, and that keeps the list limited to orders awaiting
        // confirmation.
        List<String> listStatus = new ArrayList<>();
        listStatus.add("wait_check");

        mapPara.put("status", listStatus);
        // A stored identity of 1 sends type 1. Any other value, including the empty default when
        // nothing is stored, sends type 2.
        if ("1".equals(identity)) {
            mapPara.put("type", 1);
        } else {
            mapPara.put("type", 2);
        }


        String username = SpUtils.getString(getActivity(), "username", "");


        String password = SpUtils.getString(getActivity(), "password", "");

        mapPara.put("username", username);

        mapPara.put("password", password);

        mapPara.put("userType", "ordinaryUser");





        /*填充para参数完成*/

        map.put("para", mapPara);


        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());

        loadingDialog.show();
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismiss();
                try {
                    // 解析json

                    String result = new String(responseBody, "UTF-8");


                    JSONObject jsonObject = new JSONObject(result);

                    String status = jsonObject.optString("status");


                    if (status.equals("200")) {
                        // A page-one reply replaces the list and later pages append. With three
                        // orders shown, a page-two reply of ten orders leaves thirteen.
                        if (pageIndex == 1) {
                            listData.clear();
                        }
                        JSONObject retData = jsonObject.optJSONObject("retData");


                        if (retData != null) {

                            Gson gson = new Gson();
                            //返回的数据
                            OrderEx orderInfo = gson.fromJson(retData.toString(), OrderEx.class);
                            if (orderInfo != null) {

                                if (orderInfo.getData() != null) {
                                    List<OrderEx.DataBean> data = orderInfo.getData();
//                                    添加数量
                                    for (int i = 0; i < data.size(); i++) {
                                        OrderEx.DataBean dataBean = data.get(i);
                                        // 每组两个子项
                                        dataBean.setChildCount(2);

                                    }

                                    listData.addAll(data);
                                }

                                if (orderInfo != null) {
                                    // pageSum becomes the bound that onStartLoadmore checks. For
                                    // example, a pageSum of 3 lets load-more request pages 2 and
                                    // 3, and the next attempt stops at 4 without sending a
                                    // request.
                                    int pageSum = orderInfo.getPageSum();
                                    totalPages = pageSum;
                                }


                            }

                        }
                    }else if (status.equals("515")){
                        // 关闭所有页面并返回登录
                        AppManager.getInstance().finishAll();
                        // This branch leaves listData untouched, so onFinish still redraws
                        // whatever rows were already there.
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        // Any other status shows the server's message field as an error toast.
                        String message = jsonObject.optString("message");

                        ToastUtils.showError(getActivity(), message).show();
                    }

                } catch (UnsupportedEncodingException e) {
                    // Decoding and parse failures are only logged. onFinish still runs and updates
                    // the views from whatever listData holds.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The dialog is dismissed on both outcomes, so a failed request never leaves it
                // covering the screen.
                loadingDialog.dismiss();
                // Rolls back the increment from onStartLoadmore so the same page is asked for next
                // time. For example, a failed page-3 request leaves pageIndex at 2, and the next
                // load-more retries page 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                ToastUtils.showError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {

                // onFinish runs after both success and failure. That means the adapter refresh,
                // the indicator reset and the empty or data view switch happen whatever the
                // outcome.
                super.onFinish();
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(0);
                // The data area shows only when at least one order is loaded; otherwise the
                // empty-state layout replaces it.
                if (listData.size() > 0) {
                    dataShow.setVisibility(View.VISIBLE);
                    noDataShow.setVisibility(View.GONE);
                } else {
                    dataShow.setVisibility(View.GONE);
                    noDataShow.setVisibility(View.VISIBLE);
                }
            }
        });


    }
    /**
     * Asks before accepting the order at group index combine. Only the right button sends the
     * request; the left one just closes the dialog.
     */
    private void initWaitConfirmDialog(final int combine) {

        final OrderHitDialog dialog = new OrderHitDialog(getActivity());
        dialog.setTitleText("确定要确认该订单吗?");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                waitConfirmOk(combine);
            }
        });
        dialog.show();
    }
    /**
     * 等待确认取消dialog
     */
    private void initWaitConfirmCancelDialog(final int combine) {

        // Same layout as the accept dialog, but the right button calls waitConfirmCancel instead.
        final OrderHitDialog dialog = new OrderHitDialog(getActivity());
        dialog.setTitleText("确定要取消该订单吗?");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                waitConfirmCancel(combine);
            }
        });
        dialog.show();


    }
    /**
     * Posts check_orders with status -1 for the order at index combine. The index is resolved when
     * the user confirms, so the list must still hold the same order at that position.
     */
    private void waitConfirmCancel(int combine) {

        Map<String, Object> map = new HashMap<>();

        map.put("name", "order");
        map.put("methodName", "check_orders");
        map.put("token", SpUtils.getString(getActivity(), "token", ""));

//        填充para参数

        Map<String, Object> mapPara = new HashMap<>();

        // combine has already been checked against listData.size() in onClick, but that check
        // happened before the dialog was shown.
        mapPara.put("id", listData.get(combine).getId());//订单id

        // 拒收-1  接收1  发货中allsending 完成finish
        mapPara.put("status", "-1");//等待确认--取消

        // 登陆的用户名
        String username = SpUtils.getString(getActivity(), "username", "");
        // 登陆的密码
        String password = SpUtils.getString(getActivity(), "password", "");
        mapPara.put("username", username);
        mapPara.put("password", password);
        mapPara.put("userType", "ordinaryUser");
            /*填充para参数完成*/
        map.put("para", mapPara);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                try {
                    String str = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(str);


                    if (jsonObject != null) {

                        String status = jsonObject.optString("status");
                        if (status != null) {

                            // On 200 the server message is shown, and the list is reloaded from
                            // page one so it matches the server's new state.
                            if ("200".equals(jsonObject.optString("status"))) {//成功

                                ToastUtils.showSuccess(getActivity(), jsonObject.optString("message")).show();
                                // 成功刷新界面上的数据
                                refreshData();

                            } else {
                                // On failure, the reason inside retData is shown if retData is
                                // present; without it, the top-level message is shown.
                                JSONObject retData = jsonObject.optJSONObject("retData");
                                if (retData != null) {

                                    String reason = retData.optString("reason");
                                    if (reason != null) {
                                        ToastUtils.showError(getActivity(), retData.optString("reason")).show();
                                    } else {
                                        ToastUtils.showError(getActivity(), jsonObject.optString("message")).show();
                                    }
                                } else {
                                    ToastUtils.showError(getActivity(), jsonObject.optString("message")).show();
                                }

                            }
                        }
                    }


                } catch (Exception e) {
                    // Any decoding or parsing error is only logged, and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // A network or HTTP failure shows the generic request-failed message, and the list
                // is not reloaded.
                ToastUtils.showError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }


        });
    }

    /**
     * 确认订单
     */
    private void waitConfirmOk(int combine) {

        // Builds the same request as waitConfirmCancel, except the status sent is 1; the reply is
        // handled the same way.
        Map<String, Object> map = new HashMap<>();

        map.put("name", "order");
        map.put("methodName", "check_orders");
        map.put("token", SpUtils.getString(getActivity(), "token", ""));

//        填充para参数

        Map<String, Object> mapPara = new HashMap<>();

        mapPara.put("id", listData.get(combine).getId());//订单id

        // 拒收-1  接收1  发货中allsending 完成finish
        mapPara.put("status", "1");//等待确认--确定

        // 登陆的用户名
        String username = SpUtils.getString(getActivity(), "username", "");
        // 登陆的密码
        String password = SpUtils.getString(getActivity(), "password", "");
        mapPara.put("username", username);
        mapPara.put("password", password);
        mapPara.put("userType", "ordinaryUser");
            /*填充para参数完成*/
        map.put("para", mapPara);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                try {
                    String str = new String(responseBody, "UTF-8");

                    // Logs the raw reply before it is parsed, which helps when the JSON fails to
                    // parse.
                    Log.d("tag", "onSuccess: 订单结果" + str);
                    JSONObject jsonObject = new JSONObject(str);


                    if (jsonObject != null) {

                        String status = jsonObject.optString("status");
                        if (status != null) {

                            if ("200".equals(jsonObject.optString("status"))) {//成功

                                ToastUtils.showSuccess(getActivity(), jsonObject.optString("message")).show();
                                // 成功刷新界面上的数据
                                refreshData();

                            } else {
                                JSONObject retData = jsonObject.optJSONObject("retData");
                                if (retData != null) {

                                    String reason = retData.optString("reason");
                                    if (reason != null) {
                                        ToastUtils.showError(getActivity(), retData.optString("reason")).show();
                                    } else {
                                        ToastUtils.showError(getActivity(), jsonObject.optString("message")).show();
                                    }
                                } else {
                                    ToastUtils.showError(getActivity(), jsonObject.optString("message")).show();
                                }

                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                ToastUtils.showError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }


        });
    }


    /**
     * The child buttons carry their group index as a tag under R.id.order_group. The size check
     * skips an index that no longer exists, for example tag 5 when only three orders are loaded.
     */
    @Override
    public void onClick(View v) {

        if (CommonUtils.getInstance().isRapidRepeat())
            return;

        switch (v.getId()) {
            case R.id.all_order_child_item_wait_confirm_ok:
//                等待确认-确定
                Integer tag2 = (Integer) v.getTag(R.id.order_group);
                if (listData.size() > tag2) {
                    // 等待确定弹出dialog提示框
                    initWaitConfirmDialog(tag2);
                }

                break;


            case R.id.all_order_child_item_wait_confirm_cancel:
//                等待确认-取消
                Integer tag1 = (Integer) v.getTag(R.id.order_group);
                if (listData.size() > tag1) {
                    // 等待确认取消弹出dialog提示框
                    initWaitConfirmCancelDialog(tag1);
                }


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stores this instance in the static field before the layout is set and before
        // super.onCreate runs.
        wcfFragment = this;
        setContentView(R.layout.fragment_wait_confirm);


        // The host activity must be a BaseFregmentActivity, or this cast fails.
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lowering the flag stops setUserVisibleHint from reloading while the views are gone;
        // setListener raises it again when it next runs.
        isFirstVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomLayout) {

        // pageIndex is advanced before the check. With totalPages 3 and pageIndex 3, it becomes 4
        // and the load stops. The counter stays at 4 until refreshData resets it to 1. Before any
        // reply totalPages is 0, so load-more stops right away.
        pageIndex++;
        if (pageIndex > totalPages) {
            ToastUtils.showInfo(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLoadmoreLayout.loadmoreSuccess();
            return;
        }
        initWaitConfirmData();


    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout xtomLayout) {

        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Paging restarts at one, and the shared list is emptied and handed to the adapter before
        // the request, so page-one results replace everything shown.
        pageIndex = 1;
        listData.clear();
        adapter.setOrders(listData);
        initWaitConfirmData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, but only once setListener has built the
        // adapter, because refreshData uses it immediately.
        if (isVisibleToUser && isFirstVisible) {
            refreshData();// 加载数据
        }
    }
}
