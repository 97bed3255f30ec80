/*
 * Shows the orders whose status is "sending" in a paged list, and handles two row actions: showing
 * an order's waybills in a dialog and ending an order after a confirmation. findView reads the
 * search filters from the fragment arguments and finds the views; setListener then builds the
 * adapter and starts the first load. Refresh, load-more, becoming visible again and a successful
 * end all go through initSendingData, which posts one JSON request and appends or replaces rows in
 * listData. When a request finishes, onFinish sends a message to handler, and handler ends the
 * matching pull indicator. Every response is parsed into the one shared errMsg.
 */
package com.velrania.medicalsupplies.module.business.morder;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.OrderListAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderList;
import com.velrania.medicalsupplies.http.HttpClientHelper;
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
 * 自定义的发货的Fragment
 *
 */
public class MSendingFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {
    /**
     * Pull-to-refresh container: each refresh or load-more it starts stays in its busy state until
     * handler calls refreshSuccess or loadmoreSuccess on it.
     */
    private RefreshLoadmoreLayout refreshArrow;
    private ListView listView;
    /**
     * Page numbers start at 1. Load-more raises this before the request, and a failed load-more
     * lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Taken from "pageSum" in the response. It starts at 0, so a load-more before any successful
     * response asks for page 2 and shows the bottom-reached toast.
     */
    private int totalPages = 0;
    /**
     * Rows of the page parsed last; they are copied into listData on success.
     */
    private List<OrderList> listDataItem;
    /**
     * The same list object is handed to the adapter and is only cleared or added to in place, so
     * notifyDataSetChanged shows its current contents.
     */
    private ArrayList<OrderList> listData = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Filled in by each ADataManager parse call and read right after that call in the same
     * callback, so it holds the status of the response just parsed.
     */
    private BBase errMsg;

    /**
     * Filter values sent with every order query; findView replaces these defaults with values from
     * the arguments.
     */
    private String searchValve = "";
    private String orderType = "";
    private String startTime = "";
    private String endTime = "";
    private List<OrderCheckShopListData.DataBean> shipOrderList;

    /**
     * Stays false until setListener has built the adapter and started the first load, so
     * setUserVisibleHint does not reload before that. onDestroyView sets it back to false.
     */
    private boolean isFirstInVisible = false;

    //声明没有数据的控件
    private LinearLayout dataShow;
    private LinearLayout noDataShow;
    /**
     * Points at the most recently created instance; it is set in onCreate.
     */
    public static MSendingFragment sendFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sendFragment = this;
        setContentView(R.layout.m_fragment_sending);
        // One result holder, reused by all three request types below.
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // getArguments() must not be null here. A key that is missing makes getString return null,
        // which then replaces the empty-string default.
        Bundle args = getArguments();
        searchValve = args.getString("searchValve");
        orderType = args.getString("orderType");
        startTime = args.getString("startTime");
        endTime = args.getString("endTime");

        refreshArrow = (RefreshLoadmoreLayout) findViewById(R.id.m_rll_senging_order);
        listView = (ListView) findViewById(R.id.m_lv_senging_order);

        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot send
        // two requests or open two dialogs.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.all_order_group_item_sending_shop_list:
                // The order id and type are read from view tags keyed by string resource ids and
                // cast to String.
                String orderId1 = (String) v.getTag(R.string.order_id);
                String ordertype1 = (String) v.getTag(R.string.order_type);
                initSendingShipListData(orderId1, ordertype1);
                break;
            case R.id.all_order_group_item_sending_end:
                String orderId2 = (String) v.getTag(R.string.order_id);
                initSendingEndDialog(orderId2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, visibility changes do nothing until setListener runs again for the new view.
        isFirstInVisible = false;
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
        // The index is raised before the check. With totalPages 3 and pageIndex 3, it becomes 4,
        // which is greater than 3, so no request is sent and the index stays at 4 until the next
        // refresh sets it back to 1.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initSendingData();
        } else {
            ToastUtils.warningToast(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
            // Ends the load-more indicator here, because no request will reach onFinish.
            refreshArrow.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
        // Starts from page 1 with an empty list. Because loadingMore is false, the response
        // replaces the rows.
        pageIndex = 1;
        listData.clear();
        adapter.setItems(listData);
        initSendingData();
    }


    @Override
    protected void setListener() {
        // Passing this as the listener sends row button clicks to onClick. The "3" is passed on as
        // given.
        adapter = new OrderListAdapter(listData, getActivity(),
                this, "3");
        listView.setAdapter(adapter);
        // Pulling down or up now calls onStartRefresh or onStartLoadmore.
        refreshArrow.setOnStartListener(this);

        // 第一次进来默认取一次数据
        refreshData();
        // 告之第一次数据已经取完
        isFirstInVisible = true;
    }

    /**
     * 刷新订单列表
     */
    public void refreshData() {
        // The list is emptied and redrawn before the fetch starts, so old rows go away at once.
        listData.clear();
        adapter.notifyDataSetChanged();
        this.pageIndex = 1;
        initSendingData();
    }

    /**
     * 查询收货数据
     */
    private void initSendingData() {
        // The stored identity picks the query type further down.
        String identity = SpUtils.getString(getActivity().getApplicationContext(),
                "identity", "");
        String url = "https://api.orders.example:8801/home/api100";

        Map<String, Object> params = new HashMap<>();
        params.put("name", "order");
        params.put("methodName", "get_buyer_orders");
        params.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> parasMap = new HashMap<>();
        parasMap.put("searchValue", searchValve);
        parasMap.put("orderType", orderType);
        parasMap.put("startTime", startTime);
        parasMap.put("endTime", endTime);

        // pageIndex is sent as a number, while pageSize is sent as the string "10".
        parasMap.put("pageIndex", pageIndex);
        // The flag is captured when the request starts, so the callbacks know whether it was a
        // load-more even if pageIndex changes while it is in flight.
        final boolean loadingMore = pageIndex > 1;
        parasMap.put("pageSize", "10");

        // The status filter is a list with one entry, so only orders in the "sending" state are
        // asked for.
        List<String> status = new ArrayList<>();
        status.add("sending");
        parasMap.put("status", status);

        // An identity of "1" sends type 1. Any other value, including the empty default, sends
        // type 2.
        if ("1".equals(identity)) {
            parasMap.put("type", 1);
        } else {
            parasMap.put("type", 2);
        }

        // The stored user name and password go into the request body, with empty strings when
        // nothing is stored.
        String username = SpUtils.getString(getActivity(),
                "username", "");
        String password = SpUtils.getString(getActivity(),
                "password", "");
        parasMap.put("username", username);
        parasMap.put("password", password);
        parasMap.put("userType", "ordinaryUser");

        // The filters sit under "para", and name, methodName and token stay at the top level.
        // buildJsonBody turns the whole map into the JSON entity.
        params.put("para", parasMap);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(params);

        // Each request gets its own loading dialog, which both onFailure and onSuccess dismiss.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showLoading();
        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                loadingDialog.dismissLoading();
                // Undoes the rise made in onStartLoadmore: if page 2 fails, pageIndex goes back to
                // 1, so the next pull asks for page 2 again.
                if (loadingMore) {
                    pageIndex--;
                }
                ToastUtils.errorToast(getActivity(),
                        ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                loadingDialog.dismissLoading();
                try {
                    // The response bytes are decoded as UTF-8 before parsing.
                    String result = new String(arg2, "UTF-8");
                    listDataItem = new ArrayList<>();
                    listDataItem = ADataManager.getInstance()
                            .getOrderList(result, errMsg);
                    if (errMsg.isSuccess()) {
                        // A page-1 response replaces the rows. A later page is added after the
                        // existing ones.
                        if (!loadingMore) {
                            listData.clear();
                        }
                        // A null or empty page leaves listData as it is, and the empty view is
                        // then chosen in onFinish.
                        if (listDataItem != null && listDataItem.size() > 0) {
                            listData.addAll(listDataItem);
                        }
                        if (errMsg.getData() != null) {
                            JSONObject json = new JSONObject(errMsg
                                    .getData());
                            // optInt gives 0 when "pageSum" is missing, so a later load-more goes
                            // past the last page and shows the bottom toast.
                            int totalPage = json.optInt("pageSum");
                            totalPages = totalPage;
                        }
                    } else {
                        // When the session has expired, every activity is closed and the login
                        // screen opens. Other errors show the server's message.
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(),
                                    LoginActivity.class, null);
                        } else {
                            ToastUtils.errorToast(getActivity(),
                                    errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The handler runs this after either onSuccess or onFailure, so the list, the
                // indicator and the empty view update in both cases.
                super.onFinish();
                adapter.notifyDataSetChanged();
                // arg1 tells handler which indicator to end: 1 for load-more, 0 for refresh.
                handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();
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
     * Handles only what 0, and chooses between refreshSuccess and loadmoreSuccess from arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        refreshArrow.refreshSuccess();
                    } else {
                        refreshArrow.loadmoreSuccess();
                    }
                    break;
            }
        }
    };

    /**
     * 显示发货中的商家列表
     */
    private void showShipList(final List<OrderCheckShopListData.DataBean> shipOrderList, final String orderType) {
        // The dialog is created new each time, so isShowing is false and the body below always
        // runs.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        if (!dialog.isShowing()) {
            dialog.show();
            // 该dialog显示的View
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View v = inflater.inflate(
                    R.layout.order_show_shop_list_dialog, null);

            Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams;
            // Width is 90% of the screen. Height is one third for a single entry and half for
            // more. On a 1080x1920 display that gives 972x640 or 972x960.
            if (shipOrderList.size() <= 1) {

                layoutParams = new ViewGroup.LayoutParams(
                        (width * 90) / 100, (height * 1) / 3);
            } else {

                layoutParams = new ViewGroup.LayoutParams(
                        (width * 90) / 100, (height * 1) / 2);
            }
            dialog.setContentView(v, layoutParams);
            //新订单的门店列表
            final ListView mShowShopList = (ListView) v.findViewById(R.id.order_show_shop_list_dialog_lv);
            OrderShopListAdapter adapter = new OrderShopListAdapter(shipOrderList, getActivity());
            mShowShopList.setAdapter(adapter);
            //监听门店订单列表点击事件
            mShowShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //点击Item进入相应的订单详情
                    dialog.dismiss();
                    // The tapped position is used as an index into the same list the adapter
                    // shows. The order id and type are passed to the details screen as string
                    // extras.
                    String orderId = shipOrderList.get(i).getId();
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", orderId);
                    params.put("type", orderType);
                    ActivityLauncher.startActivityFromContext(getActivity(), ShopOrderListDatailsActivity.class, params);

                }
            });
        }

    }

    /**
     * 查询发货数据
     */
    private void initSendingShipListData(String orderId, final String ordertype) {
        // Asks only for page 1 with 10 waybills; there is no paging for this list.
        String url = "https://api.orders.example:8801/home/api100";

        Map<String, Object> params = new HashMap<>();
        params.put("name", "waybill");
        params.put("methodName", "get_waybills_by_order_id");
        params.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> parasMap = new HashMap<>();
        parasMap.put("orderId", orderId);
        parasMap.put("pageIndex", "1");
        parasMap.put("pageSize", "10");


        params.put("para", parasMap);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(params);

        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // Does nothing if the fragment is no longer attached when the response comes back.
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.errorToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    String result = new String(arg2, "UTF-8");
                    // The parsed waybills replace the field's contents and are passed to the
                    // dialog.
                    shipOrderList = new ArrayList<>();
                    shipOrderList = ADataManager.getInstance()
                            .getShipOrderList(result, errMsg);
                    if (errMsg.isSuccess()) {
                        // An empty result shows a warning instead of an empty dialog.
                        if (shipOrderList.size() == 0) {
                            ToastUtils.warningToast(getActivity(), getResources().getString(R.string.warn_message_ship_order_null)).show();
                        } else {
                            showShipList(shipOrderList, ordertype);
                        }

                    } else {
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(),
                                    LoginActivity.class, null);
                        } else {
                            ToastUtils.errorToast(getActivity(),
                                    errMsg.getExtraData()).show();
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 确定收货dialog
     */
    private void initSendingEndDialog(final String orderId) {
        // Left button only closes the dialog; right button closes it and then ends the order.
        final OrderHitDialog receivingDialog = new OrderHitDialog(getActivity());
        receivingDialog.setTitleText("确定要结束该订单吗?");
        receivingDialog.setLeftText("取消");
        receivingDialog.setRightText("确定");
        receivingDialog.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                receivingDialog.dismiss();
            }
        });

        receivingDialog.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                receivingDialog.dismiss();
                sendingEnd(orderId);
            }
        });
        receivingDialog.show();
    }

    /**
     * 确定收货
     */
    private void sendingEnd(String orderId) {
        // Sends the order id with the stored credentials, in the same body layout as the order
        // query.
        String url = "https://api.orders.example:8801/home/api100";

        Map<String, Object> params = new HashMap<>();
        params.put("name", "waybill");
        params.put("methodName", "finish_receive_goods");
        params.put("token", SpUtils.getString(getActivity(), "token", ""));

        Map<String, Object> parasMap = new HashMap<>();
        parasMap.put("orderId", orderId);

        String username = SpUtils.getString(getActivity(),
                "username", "");
        String password = SpUtils.getString(getActivity(),
                "password", "");
        parasMap.put("username", username);
        parasMap.put("password", password);
        parasMap.put("userType", "ordinaryUser");


        params.put("para", parasMap);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(params);

        HttpClientHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                ToastUtils.errorToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    String result = new String(arg2, "UTF-8");
                    // getStatus only fills errMsg. The success text comes from "message" in the
                    // raw response.
                    ADataManager.getInstance().getStatus(result, errMsg);
                    if (errMsg.isSuccess()) {
                        JSONObject json = new JSONObject(result);
                        ToastUtils.successToast(getActivity(), json.optString("message")).show();

                        // After the order is ended, the list reloads from page 1 so the ended
                        // order drops out.
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        initSendingData();
                    } else {
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(),
                                    LoginActivity.class, null);
                        } else {
                            ToastUtils.errorToast(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 each time the fragment becomes visible, but only after setListener has
        // finished the first load.
        if (isVisibleToUser && isFirstInVisible) {
            // 刷新待签收数据
            listData.clear();
            this.pageIndex = 1;
            // The cleared list is handed back to the adapter before the fetch.
            adapter.setItems(listData);
            initSendingData();
        }
    }
}
