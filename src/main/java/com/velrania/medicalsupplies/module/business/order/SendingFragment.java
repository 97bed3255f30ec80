/*
 * Shows orders in the sending state as an always-expanded grouped list with pull-to-refresh and
 * page-by-page loading, filtered by values from the fragment arguments. initSendingData posts to
 * the order API, and its response replaces or extends listData, which the adapter shares. The
 * request's onFinish then refreshes the adapter and switches between the data and empty views, and
 * through the handler it stops the refresh animations and expands every group. Child taps open a
 * details screen chosen by order status, while buttons inside child rows either open the shipping
 * screen or fetch the order's waybills into a dialog. pageIndex and totalPages drive paging, and
 * isFirstVisible lets visibility changes reload only after setListener has run.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.OrderExpandableAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderEx;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.deliver.DeliverGoodsActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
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
 * Acts both as the click listener handed to the adapter for buttons inside child rows and as the
 * start listener of the refresh layout.
 */
public class SendingFragment extends BaseFragment implements View.OnClickListener,
        XtomRefreshLoadmoreLayout.OnStartListener {
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private ExpandableListView listView;
    /**
     * dataShow and noDataShow are toggled in onFinish, so one is visible and the other gone
     * depending on whether listData is empty.
     */
    private LinearLayout dataShow;
    private LinearLayout noDataShow;
    private OrderExpandableAdapter adapter;
    private UserInfo userInfo;
    /**
     * 1-based page last requested; refreshData resets it to 1, onStartLoadmore advances it and a
     * failed load-more request steps it back.
     */
    private int pageIndex = 1;
    // 订单列表
    private List<OrderEx.DataBean> listData = new ArrayList<>();

    // 接收标识
    private String searchValve = "";
    /**
     * These filters and the search value above are read once from the arguments in findView and
     * sent unchanged with every page request.
     */
    private String orderType = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Page count from the last successful response; it stays 0 until the first load, and
     * onStartLoadmore compares pageIndex against it.
     */
    private int totalPages = 0;
    /**
     * Message 0 is sent from onFinish of every order request; it ends both the refresh and the
     * load-more animation, whichever started the request, then expands each group so child rows
     * show without tapping.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLoadmoreLayout.loadmoreSuccess();
                    refreshLoadmoreLayout.refreshSuccess();
                    for (int i = 0; i < listData.size(); i++) {
                        listView.expandGroup(i);
                    }
                    break;
            }
        }
    };

    @Override
    protected void findView() {
        Bundle bundle = getArguments();
        searchValve = bundle.getString("searchValve");
        orderType = bundle.getString("orderType");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");
        listView = (ExpandableListView) findViewById(R.id.elv_senging_order);
        //去掉列表展开指示器
        listView.setGroupIndicator(null);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_senging_order);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        // The adapter holds the same listData instance, so clearing or appending to it changes
        // what the list shows once notifyDataSetChanged runs.
        adapter = new OrderExpandableAdapter(getActivity(), listData, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // isRapidRepeat screens out quick repeated taps; for those the whole switch is skipped.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (view.getId()) {
                case R.id.all_order_child_item_sending_shop_list:
                    // Group position and order type come from tags on the clicked button; the size
                    // check keeps a stale position from indexing past listData after a refresh
                    // shrank it.
                    Integer groupPosition = (Integer) view.getTag(R.id.order_group);
                    String type = (String) view.getTag(R.string.order_type);
                    //验证下标是否越界
                    if (listData.size() > groupPosition) {
                        checkShopListData(groupPosition, type);
                    }
                    break;
                case R.id.all_order_child_item_sending_next:
                    // The order id tag is passed on to DeliverGoodsActivity as the orderId extra.
                    String orderId = (String) view.getTag(R.string.order_id);
                    // 跳转到发货页
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", orderId);
                    ActivityLauncher.startActivity(getActivity(), DeliverGoodsActivity.class, params);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the user info read before the base class runs its own onCreate.
        setContentView(R.layout.fragment_sending);
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
    }

    /**
     * 查询订单的运单列表
     *
     * @param groupPostion    订单本身位置
     * @param type            订单类型
     */
    private void checkShopListData(int groupPostion, String type) {
        // name and methodName select the waybill lookup and the stored token is sent, empty if
        // absent; only the first page of up to 10 waybills is requested, so an order with more
        // shows just those.
        Map<String, Object> uriParams = new HashMap<String, Object>();
        uriParams.put("name", "waybill");
        uriParams.put("methodName", "get_waybills_by_order_id");
        uriParams.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", listData.get(groupPostion).getId());
        paramsMap.put("pageIndex", "1");
        paramsMap.put("pageSize", "10");
        uriParams.put("para", paramsMap);
        StringEntity requestParam = CommonUtils.getInstance().buildJsonBody(uriParams);

        // Unlike the order list request, no loading dialog is shown while this one runs.
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", requestParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String value = new String(responseBody, "UTF-8");
                    JSONObject json = new JSONObject(value);
                    if (json != null) {
                        // 返回状态
                        String state = json.optString("status");
                        // Outcomes: status 200 with a non-empty list opens the dialog, an empty
                        // list gives a warning, missing retData or data gives an error toast, and
                        // any other status shows the server's message; parse errors are only
                        // printed, so the user sees nothing.
                        if ("200".equals(state)) {
                            if (json.optJSONObject("retData") != null) {
                                JSONObject jsonData = json.optJSONObject("retData");
                                Gson gson = new Gson();
                                // 物流信息
                                OrderCheckShopListData orderCheckShopListData = gson.fromJson(
                                        jsonData.toString(), OrderCheckShopListData.class);
                                if (orderCheckShopListData != null && orderCheckShopListData.getData() != null) {
                                    List<OrderCheckShopListData.DataBean> orderCheckShopList = orderCheckShopListData.getData();

                                    if (orderCheckShopList.size() == 0) {
                                        ToastUtils.showWarning(getActivity(),
                                                getResources().getString(R.string.warn_message_ship_order_null)).show();
                                    } else {
                                        showCheckShopList(orderCheckShopList, type);
                                    }
                                } else {
                                    ToastUtils.showError(getActivity(), getResources().
                                            getString(R.string.error_message_get_ship_order)).show();
                                }
                            } else {
                                ToastUtils.showError(getActivity(), getResources().
                                        getString(R.string.error_message_get_ship_order)).show();
                            }
                        } else {
                            ToastUtils.showError(getActivity(), json.optString("message")).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Any network or HTTP failure gets the same generic toast.
                ToastUtils.showError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so setUserVisibleHint does not call refreshData while the views are gone;
        // setListener sets it again once new views exist.
        isFirstVisible = false;
    }

    /**
     * 列表加载更多
     */
    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
        // Example: with totalPages 3 and pageIndex 3, it becomes 4, which exceeds 3, so the
        // warning shows and the layout is told load-more finished; pageIndex then stays at 4 until
        // refreshData resets it, and each later pull advances it further.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initSendingData();
        } else {
            ToastUtils.showWarning(getActivity(), getResources().
                    getString(R.string.warn_message_loaded_bottom)).show();
            refreshLoadmoreLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
        refreshData();
    }

    /**
     * Resets paging and empties the shared list before asking for page 1; setOrders hands the
     * now-empty list back to the adapter.
     */
    public void refreshData() {
        pageIndex = 1;
        listData.clear();
        adapter.setOrders(listData);
        initSendingData();
    }

    @Override
    protected void setListener() {
        // 设置组视图的点击监听
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps groups from collapsing, since the handler
                // expands them all after each load.
                return true;
            }
        });

        // 设置子视图的点击监听
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A rapid repeat returns false, so the tap is not consumed and nothing opens.
                if (CommonUtils.getInstance().isRapidRepeat()) {
                    return false;
                } else {
                    // 获取订单ID
                    OrderEx.DataBean dataBean = listData.get(groupPosition);
                    String id2 = dataBean.getId();
                    // 跳转到订单详情页
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id2);
                    // partsending and allsending open the sending-details screen with that state
                    // as an extra; any other status opens the general details screen with
                    // statusIdStr 3.
                    String status = dataBean.getStatus();
                    if ("partsending".equals(status)) {
                        params.put("state", "partsending");
                        ActivityLauncher.startActivity(getActivity(), OrderDetailsSendingActivity.class, params);
                    } else if ("allsending".equals(status)) {
                        params.put("state", "allsending");
                        ActivityLauncher.startActivity(getActivity(), OrderDetailsSendingActivity.class, params);
                    } else {
                        params.put("statusIdStr", "3");
                        ActivityLauncher.startActivity(getActivity(), OrderDetailsActivity.class, params);
                    }
                    return true;
                }
            }
        });

        // The first load starts here, after every listener is set; isFirstVisible is set only
        // afterwards, so setUserVisibleHint calls before this point cause no early load.
        refreshLoadmoreLayout.setOnStartListener(this);
        refreshData();
        isFirstVisible = true;
    }

    private boolean isFirstVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after setup, the list reloads from page 1 with
        // the same filters.
        if (isVisibleToUser && isFirstVisible) {
            refreshData();
        }
    }

    /**
     * 订单列表
     */
    private void initSendingData() {
        // identity 1 maps to type 1; any other value, including the empty default, maps to type 2.
        String identity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");
        Map<String, Object> uriParams = new HashMap<String, Object>();
        uriParams.put("name", "order");
        uriParams.put("methodName", "get_orders");
        uriParams.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("searchValue", searchValve);
        paramsMap.put("orderType", orderType);
        paramsMap.put("startTime", startTime);
        paramsMap.put("endTime", endTime);
        paramsMap.put("pageIndex", pageIndex);
        // Captured at request time so the callbacks know whether this was page 1 or a later page
        // even if pageIndex changes meanwhile.
        final boolean loadingMore = pageIndex > 1;
        paramsMap.put("pageSize", "10");
        // The status filter is a list holding only sending, so only those orders come back.
        List<String> status = new ArrayList<>();
        status.add("sending");
        paramsMap.put("status", status);

        if ("1".equals(identity)) {
            paramsMap.put("type", 1);
        } else {
            paramsMap.put("type", 2);
        }
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("userType", "ordinaryUser");
        uriParams.put("para", paramsMap);
        StringEntity requestParam = CommonUtils.getInstance().buildJsonBody(uriParams);
        // 加载框
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        HttpClientHelper.postJson(getActivity(), "https://orders.example:8801/home/api100", requestParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismiss();
                try {
                    String value = new String(responseBody, "UTF-8");
                    JSONObject json = new JSONObject(value);
                    // 返回状态
                    String state = json.optString("status");
                    if ("200".equals(state)) {
                        // For page 1 the list is cleared again here, so the response replaces
                        // rather than adds to whatever the list held when it arrived.
                        if (!loadingMore) {
                            listData.clear();
                        }
                        JSONObject jsonData = json.optJSONObject("retData");
                        if (jsonData != null) {
                            Gson gson = new Gson();
                            OrderEx orders = gson.fromJson(jsonData.toString(), OrderEx.class);
                            if (orders != null && orders.getData() != null) {
                                List<OrderEx.DataBean> orders2 = orders.getData();
                                // Every order is given a child count of 2 before being appended.
                                for (int i = 0; i < orders2.size(); i++) {
                                    orders2.get(i).setChildCount(2);
                                }
                                listData.addAll(orders2);
                            }
                            if (orders != null) {
                                // pageSum is read even when data is null, so an empty result still
                                // updates totalPages.
                                int pageSum = orders.getPageSum();
                                totalPages = pageSum;
                            }
                        }
                    } else if ("515".equals(state)) {
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        String message = json.optString("message");
                        ToastUtils.showError(getActivity(), message).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                loadingDialog.dismiss();
                // Undoing the increment lets the next pull retry the same page instead of skipping
                // it.
                if (loadingMore) {
                    pageIndex--;
                }
                ToastUtils.showError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(0);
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
     * 显示运单列表弹窗
     *
     * @param type 订单类型
     */
    private void showCheckShopList(List<OrderCheckShopListData.DataBean> orderCheckShopList, String type) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        if (!dialog.isShowing()) {
            dialog.show();
            View popView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.order_show_shop_list_dialog, null);
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            // Width is 90% of the screen; height is a third for one waybill and half for more.
            // Example: on a 1080x1920 screen, one waybill gives 972x640 and three give 972x960.
            int dialogWidth = d.getWidth();
            //自适应高度
            int dialogHeight = d.getHeight();
            ViewGroup.LayoutParams params;
            if (orderCheckShopList.size() <= 1) {
                //设置布局宽高
                params = new ViewGroup.LayoutParams(dialogWidth * 90 / 100, dialogHeight * 1 / 3);
            } else {
                //设置布局宽高
                params = new ViewGroup.LayoutParams(dialogWidth * 90 / 100, dialogHeight * 1 / 2);
            }

            dialog.setContentView(popView, params);

            ListView history = (ListView) popView.findViewById(R.id.order_show_shop_list_dialog_lv);
            history.setAdapter(new OrderShopListAdapter(orderCheckShopList, getActivity()));
            history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a waybill closes the dialog and opens its details, passing the
                    // waybill id as orderId together with the order type taken from the clicked
                    // button.
                    dialog.dismiss();

                    String parentId = orderCheckShopList.get(position).getId();

                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", parentId);
                    params.put("type", type);
                    ActivityLauncher.startActivity(getActivity(), ShopOrderListDatailsActivity.class, params);

                }
            });
        }
    }
}
