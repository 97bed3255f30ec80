/*
 * Shows the current user's orders with status finished or received_no_pay as a paged list with
 * pull-to-refresh and load-more, and lets the user open an order's waybills. findView reads the
 * filters, setListener builds the adapter and starts the first load, and initCompleteOrder posts
 * one request per page. Its success handler fills listData and sets totalPages, and onFinish
 * redraws the list and stops the indicator through handler. A click on an item's waybill view goes
 * through onClick to initCompleteShipListData, which fetches the waybills and passes them to
 * showShipList. Picking an entry in that dialog opens its details screen.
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
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderList;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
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
 * 已完成订单
 */
public class MCompleteOrderFragment extends BaseFragment implements View.OnClickListener, XtomRefreshLoadmoreLayout.OnStartListener {

    private RefreshLoadmoreLayout refreshArrow;
    private ListView listView;

    /*无数据和无网络*/
    private LinearLayout dataShow;
    private LinearLayout noDataShow;
    private BBase errMsg;
    private List<OrderList> listDataItem;
    private int pageIndex = 1;  // 页码数
    /**
     * pageIndex is the 1-based page last requested. totalPages comes from the server's pageSum and
     * stays 0 until a response succeeds, so load-more makes no request before then.
     */
    private int totalPages = 0; // 总页数
    /**
     * This is the single list handed to the adapter. It is never reassigned, only cleared and
     * refilled in place.
     */
    private ArrayList<OrderList> listData = new ArrayList<>();
    /**
     * Holds the waybills of the order whose waybill list was requested last, replaced on every
     * response.
     */
    private List<OrderCheckShopListData.DataBean> shipOrderList;

    /*请求参数*/
    private String searchValve = "";  // 关键字
    private String orderType = "";  // 订单类型
    private String startTime = "";  // 起始时间
    private String endTime = "";    // 结束时间

    private OrderListAdapter adapter;

    /**
     * Set to true only once setListener has built the adapter and started the first load, and back
     * to false in onDestroyView. setUserVisibleHint reloads only while it is true, so it never
     * reaches a null adapter.
     */
    private boolean isFirstInVisible = false;

    /**
     * Stops the layout's indicator on the main thread. Message 0 with arg1 0 ends a
     * pull-to-refresh; any other arg1 ends a load-more. onFinish sends arg1 1 exactly when the
     * request was for a page after the first.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.m_fragment_complete_order);
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change after the view is gone starts no reload until
        // setListener runs again for the new view.
        isFirstInVisible = false;
    }

    @Override
    protected void findView() {
        /*获取参数*/
        Bundle data = getArguments();
        // The arguments must be set. A missing key makes getString return null, which replaces
        // that filter's empty-string default.
        searchValve = data.getString("searchValve");
        orderType = data.getString("orderType");
        startTime = data.getString("startTime");
        endTime = data.getString("endTime");

        refreshArrow = (RefreshLoadmoreLayout) findViewById(R.id.m_rll_complete_order);
        listView = (ListView) findViewById(R.id.m_lv_complete_order);

        /*无数据和无网络*/
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    @Override
    protected void setListener() {
        // This fragment is passed to the adapter as click listener, which is how clicks on an
        // item's waybill view reach onClick.
        adapter = new OrderListAdapter(listData, getActivity(), this, "4");
        listView.setAdapter(adapter);
        refreshArrow.setOnStartListener(this);
        refreshData();
        // Set only after the first load has started, so visibility hints delivered before this
        // point do not send a second request.
        isFirstInVisible = true;
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
        // Example with totalPages 3: if page 2 is shown, pageIndex becomes 3 and page 3 is
        // requested. If page 3 is shown, it becomes 4, no request is made and the indicator is
        // stopped directly.
        pageIndex++;
        if (pageIndex <= totalPages) {
            initCompleteOrder();
        } else {
            ToastUtils.createWarnToast(getActivity(), getResources().
                    getString(R.string.warn_message_loaded_bottom)).show();
            refreshArrow.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that isRapidRepeat reports as too quick a repeat of the previous one.
        if (CommonUtils.getInstance().isRapidRepeat())
            return;

        switch (v.getId()) {
            case R.id.all_order_group_item_complete_shop_list:
                // The order id and order type are read from view tags keyed by string resource
                // ids. The type is carried through unchanged to the details screen.
                initCompleteShipListData((String) v.getTag(R.string.order_id), (String) v.getTag(R.string.order_type));
                break;
            default:
                break;
        }
    }

    /**
     * 解析物流列表
     */
    private void initCompleteShipListData(String orderId, final String shipType) {
        // Asks for the first page of up to 10 waybills of one order. No loading dialog is shown
        // and the list's paging state is not touched.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "waybill");
        map.put("methodName", "get_waybills_by_order_id");//方法名
        map.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("orderId", orderId);
        tempMap.put("pageIndex", "1");
        tempMap.put("pageSize", "10");

        map.put("para", tempMap);
        final StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(getActivity(), "https://api.medsupply.example:8801/home/api100", entity,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          byte[] arg2, Throwable arg3) {
                        // The response can arrive after the fragment has been detached, when
                        // getActivity returns null; the handler then does nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.createToast(getActivity(), ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1,
                                          byte[] response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            String temp = new String(response, "UTF-8");
                            shipOrderList = new ArrayList<>();
                            // getShipOrderList parses the response text and records the outcome in
                            // errMsg, which the branches below read.
                            shipOrderList = ADataManager.getInstance().getShipOrderList(temp, errMsg);
                            if (errMsg.isSuccess()) {
                                // An empty waybill list gives a warning toast instead of opening
                                // an empty dialog.
                                if (shipOrderList.size() == 0) {
                                    ToastUtils.createWarnToast(getActivity(), getResources().
                                            getString(R.string.warn_message_ship_order_null)).show();
                                } else {
                                    showShipList(shipOrderList, shipType);
                                }
                            } else if (errMsg.isLoseEfficacy()) {
                                // An expired session closes every activity and opens the login
                                // screen.
                                AppManager.getInstance().finishAllActivities();
                                ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                            } else {
                                ToastUtils.createToast(getActivity(), errMsg.getExtraData()).show();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示物流列表
     */
    private void showShipList(final List<OrderCheckShopListData.DataBean> shipList, final String shipType) {
        // The dialog has just been created, so isShowing is false and the block always runs.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        if (!dialog.isShowing()) {
            dialog.show();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_show_shop_list_dialog, null);
            Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            int width = d.getWidth();
            int height = d.getHeight();
            ViewGroup.LayoutParams params;
            // The width is 90% of the screen. The height is a third of the screen for one waybill
            // or none, and half for more. Example: on a 1080x1920 display, one waybill gives
            // 972x640 and two give 972x960.
            if (shipList.size() <= 1) {
                params = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 3);
            } else {
                params = new ViewGroup.LayoutParams(width * 90 / 100, height * 1 / 2);
            }
            dialog.setContentView(view, params);
            ListView lv = (ListView) view.findViewById(R.id.order_show_shop_list_dialog_lv);
            OrderShopListAdapter adapter = new OrderShopListAdapter(shipList, getActivity());
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the dialog, then opens the details screen with the chosen waybill's
                    // id under the key orderId and the clicked item's order type under the key
                    // type.
                    dialog.dismiss();
                    String orderId = shipList.get(position).getId();
                    Map<String, String> param = new HashMap<>();
                    param.put("orderId", orderId);
                    param.put("type", shipType);
                    ActivityLauncher.startActivityFromContext(getActivity(), ShopOrderListDatailsActivity.class, param);
                }
            });
        }
    }

    public void refreshData() {
        // Resets to the first page and empties the shared list before requesting, so a refresh
        // replaces the rows instead of extending them.
        pageIndex = 1;
        listData.clear();
        adapter.setItems(listData);
        initCompleteOrder();
    }

    /**
     * 已完成订单列表数据
     */
    private void initCompleteOrder() {
        String getIdentity = SpUtils.getString(getActivity().getApplicationContext(), "identity", "");
        // The outer map names the service and method and carries the token. The nested para map
        // carries the filters, paging, statuses and account fields.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "get_buyer_orders");//方法名
        map.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("searchValue", searchValve);
        tempMap.put("orderType", orderType);
        tempMap.put("startTime", startTime);
        tempMap.put("endTime", endTime);
        tempMap.put("pageIndex", pageIndex);
        // Captured before the request, so the callbacks know whether this was page 1 (replace
        // rows, end the refresh) or a later page (append rows, end the load-more), even if
        // pageIndex changes in the meantime.
        final boolean loadingMore = pageIndex > 1;
        tempMap.put("pageSize", "10");

        List<String> status = new ArrayList<>();
        // Two statuses are requested together in one list, finished and received_no_pay, so both
        // appear in this list.
        status.add("finished");
        status.add("received_no_pay");
        tempMap.put("status", status);
        // Identity "1" sends type 1. Any other value, including the empty default, sends type 2.
        if ("1".equals(getIdentity)){
            tempMap.put("type", 1);
        }else {
            tempMap.put("type", 2);
        }
        String name = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        tempMap.put("username", name);
        tempMap.put("password", password);
        tempMap.put("userType", "ordinaryUser");

        map.put("para", tempMap);
        final StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        // A new loading dialog is shown for each page request and dismissed in onSuccess or
        // onFailure.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        HttpClientHelper.postJson(getActivity(), "https://api.medsupply.example:8801/home/api100", entity,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          byte[] arg2, Throwable arg3) {
                        loadingDialog.dismiss();
                        if (loadingMore) {
                            // Rolls back the increment made in onStartLoadmore, so the next
                            // load-more asks for the same page again. For example, a failed page 2
                            // leaves pageIndex at 1.
                            pageIndex--;
                        }
                        ToastUtils.createToast(getActivity(), ErrorMessages.serverRequestFailed).show();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after onSuccess or onFailure, so on both paths the list is redrawn,
                        // the indicator is stopped and the empty view is chosen.
                        super.onFinish();
                        adapter.notifyDataSetChanged();
                        handler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();

                        if (listData.size() > 0) {
                            dataShow.setVisibility(View.VISIBLE);
                            noDataShow.setVisibility(View.GONE);
                        } else {
                            dataShow.setVisibility(View.GONE);
                            noDataShow.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1,
                                          byte[] response) {
                        loadingDialog.dismiss();
                        try {
                            String temp = new String(response, "UTF-8");
                            listDataItem = new ArrayList<>();
                            listDataItem = ADataManager.getInstance().getOrderList(temp, errMsg);
                            if (errMsg.isSuccess()) {
                                // A first-page response replaces any rows already present; later
                                // pages are appended.
                                if (!loadingMore) {
                                    listData.clear();
                                }
                                if (listDataItem != null && listDataItem.size() > 0)
                                    listData.addAll(listDataItem);
                                if (errMsg.getData() != null) {
                                    JSONObject json = new JSONObject(errMsg.getData());
                                    // optInt returns 0 when pageSum is absent, and then no further
                                    // load-more request is made.
                                    totalPages = json.optInt("pageSum");
                                }
                            } else if (errMsg.isLoseEfficacy()) {
                                AppManager.getInstance().finishAllActivities();
                                ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                            } else {
                                ToastUtils.createToast(getActivity(), errMsg.getExtraData()).show();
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 each time the page becomes visible again, but only after setListener has
        // run.
        if (isVisibleToUser && isFirstInVisible) {
            listData.clear();
            pageIndex = 1;
            adapter.setItems(listData);
            initCompleteOrder();
        }
    }
}
