/*
 * Builds the supplier business home tab: it binds the entry tiles and three order-status badges,
 * routes taps on the tiles to one click handler, and reloads the badge counts from the server each
 * time the fragment resumes. onCreate sets the layout and creates the shared errMsg holder.
 * onResume hides the badges, toggles the inventory tile and calls initOrderNum, whose asynchronous
 * callback either fills the badges or handles a failed or expired session. onClick maps each view
 * id to a target activity and the string extras it receives, ignoring rapid repeat taps.
 */
package com.velrania.medicalsupplies.module.index.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.OrderTabActivity;
import com.velrania.medicalsupplies.module.business.PurchaseContractActivity;
import com.velrania.medicalsupplies.module.business.logistics.ReturnRequestActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListActivity;
import com.velrania.medicalsupplies.module.business.supplier.BuyerDirectoryActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodStoreActivity;
import com.velrania.medicalsupplies.module.business.supplier.MyInventoryActivity;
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
 *supplier集团业务
 */
public class SupplierGroupBusinessFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout lLShipOrder;//发货单管理
    private LinearLayout lLGoodStore;//优品商城
    private LinearLayout lLReturnRequest;//退货申请
    private LinearLayout lLDirectoryManage;//采购商目录
    private LinearLayout lLInventory;//my Inventory
    private LinearLayout lLContract;//合同管理
    private LinearLayout lLOrderWaitConfirm;//订单管理
    private LinearLayout lLOrderWaitDelivery;//订单管理
    private LinearLayout lLOrderDistribution;//订单管理
    private LinearLayout lLOrderCompleted;//订单管理
    private LinearLayout lLAnalysis;//数据分析
    private TextView tvOrder;//订单管理
    /**
     * Count badges for the wait_check, wait_send and sending statuses; each stays hidden unless
     * the latest response reports a count above zero.
     */
    private TextView tvWaitConfirmNum;//待确认数量
    private TextView tvWaitSendNum;//待发货数量
    private TextView tvSendingNum;//物流中数量
    private ImageView imgNewsCenter;//消息中心
    private UserInfo userInfo;
    /**
     * Created once in onCreate and passed to every parse; its success and session flags decide
     * which branch the response callback takes.
     */
    private BBase errMsg;
    /**
     * Replaced by the parse result on each successful HTTP response.
     */
    private List<OrderStatusNumInfo.StatusNums> listData;

    @Override
    protected void findView() {
        imgNewsCenter = (ImageView) findViewById(R.id.tv_news_center);
        lLShipOrder = (LinearLayout) findViewById(R.id.ll_l_ship_manage);
        lLGoodStore = (LinearLayout) findViewById(R.id.ll_l_good_store);
        lLReturnRequest = (LinearLayout) findViewById(R.id.ll_l_returns_manage);
        lLDirectoryManage = (LinearLayout) findViewById(R.id.ll_l_directory_manage);
        lLContract = (LinearLayout) findViewById(R.id.ll_l_contract);
        lLInventory = (LinearLayout) findViewById(R.id.ll_l_inventory);
        lLOrderWaitConfirm = (LinearLayout) findViewById(R.id.ll_order_wait_confirm);
        lLOrderWaitDelivery = (LinearLayout) findViewById(R.id.ll_order_wait_delivery);
        lLOrderDistribution = (LinearLayout) findViewById(R.id.ll_order_distribution);
        lLOrderCompleted = (LinearLayout) findViewById(R.id.ll_order_completed);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        lLAnalysis = (LinearLayout) findViewById(R.id.ll_l_analysis);
        tvWaitConfirmNum = (TextView) findViewById(R.id.tv_order_num_wait_confirm);
        tvWaitSendNum = (TextView) findViewById(R.id.tv_order_num_wait_delivery);
        tvSendingNum = (TextView) findViewById(R.id.tv_order_num_distribution);
    }

    /**
     * Posts a JSON request asking for per-status order counts. Token, username and password are
     * read from stored preferences and fall back to "" when absent. The result arrives later in
     * the handler, so the badges change only after this method has returned.
     */
    public void initOrderNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "order");
        map.put("methodName", "get_supplier_orders_num");
        map.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map<String, Object> para = new HashMap<String, Object>();
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");

        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        // The credentials and the fixed userType travel as a nested map under "para", beside the
        // top-level name, methodName and token keys.
        map.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(getActivity(), "https://medsupply.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only shows a toast; the badges stay hidden because onResume hid
                // them before this call.
                ToastUtils.makeError(getActivity(), ErrorMessages.requestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The body is decoded as UTF-8; if that encoding were unsupported, the catch
                    // below only prints the trace and no badge changes.
                    String result = new String(bytes, "UTF-8");
                    Log.d("tag", "onSuccess: 订单数量" + result);
                    listData = new ArrayList<>();
                    // The parser receives errMsg as well as the raw text, and errMsg's flags are
                    // read right after to judge the outcome, so both must be set up before this
                    // callback runs.
                    listData = ADataManager.getInstance().getStatusNumsList(result, errMsg);

                    if (errMsg.isSuccess()) {
                        if (listData != null && listData.size() > 0) {
                            // Each entry is compared against three status strings; any other
                            // status is skipped. If a status appears twice, the later entry's
                            // count wins, since it is written last.
                            for (int j = 0; j < listData.size(); j++) {
                                if ("wait_check".equals(listData.get(j).getStatus())) {
                                    int waitCheckNum = listData.get(j).getNum();
                                    // Example: 0 hides the badge, 57 shows "57", and 150 shows
                                    // "99+" because anything above 99 is capped.
                                    if (waitCheckNum > 0) {
                                        tvWaitConfirmNum.setVisibility(View.VISIBLE);
                                        if (waitCheckNum <= 99) {
                                            tvWaitConfirmNum.setText("" + waitCheckNum);
                                        } else {
                                            tvWaitConfirmNum.setText("99+");
                                        }
                                    } else {
                                        tvWaitConfirmNum.setVisibility(View.GONE);
                                    }
                                }
                                // Same display rule as the wait_check case, applied to the
                                // wait-to-send badge.
                                if ("wait_send".equals(listData.get(j).getStatus())) {
                                    int waitCheckNum = listData.get(j).getNum();
                                    if (waitCheckNum > 0) {
                                        tvWaitSendNum.setVisibility(View.VISIBLE);
                                        if (waitCheckNum <= 99) {
                                            tvWaitSendNum.setText("" + waitCheckNum);
                                        } else {
                                            tvWaitSendNum.setText("99+");
                                        }
                                    } else {
                                        tvWaitSendNum.setVisibility(View.GONE);
                                    }
                                }
                                // Same display rule again, applied to the in-logistics badge.
                                if ("sending".equals(listData.get(j).getStatus())) {
                                    int waitCheckNum = listData.get(j).getNum();
                                    if (waitCheckNum > 0) {
                                        tvSendingNum.setVisibility(View.VISIBLE);
                                        if (waitCheckNum <= 99) {
                                            tvSendingNum.setText("" + waitCheckNum);
                                        } else {
                                            tvSendingNum.setText("99+");
                                        }
                                    } else {
                                        tvSendingNum.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else {
                        // An expired session closes every activity tracked by AppManager, then
                        // opens LoginActivity with no extras.
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAll();
                            ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else {
                            // Any other server-side failure shows the message text the server
                            // returned in errMsg.
                            ToastUtils.makeError(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils reports as a rapid repeat are dropped, so a double tap does not
        // open the same screen twice.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            Map<String, String> map = new HashMap<String, String>();
            switch (v.getId()) {
                // intentStatus tells OrderTabActivity which tab to open: 0 for the whole-order
                // header, 1 for wait confirm, 2 for wait delivery, 3 for distribution and 4 for
                // completed.
                case R.id.tv_order:
                    map.put("intentStatus", "0");
                    ActivityLauncher.startActivity(getActivity(), OrderTabActivity.class, map);
                    break;
                case R.id.ll_order_wait_confirm:
                    map.put("intentStatus", "1");
                    ActivityLauncher.startActivity(getActivity(), OrderTabActivity.class, map);
                    break;
                case R.id.ll_order_wait_delivery:
                    map.put("intentStatus", "2");
                    ActivityLauncher.startActivity(getActivity(), OrderTabActivity.class, map);
                    break;
                case R.id.ll_order_distribution:
                    map.put("intentStatus", "3");
                    ActivityLauncher.startActivity(getActivity(), OrderTabActivity.class, map);
                    break;
                case R.id.ll_order_completed:
                    map.put("intentStatus", "4");
                    ActivityLauncher.startActivity(getActivity(), OrderTabActivity.class, map);
                    break;
                case R.id.ll_l_ship_manage://发货单管理
                    // The shipping-order list is always opened with the supplier role, whatever
                    // the stored identity.
                    map.put("roleName", "供应");
                    ActivityLauncher.startActivity(getActivity(), ShopOrderListActivity.class, map);
                    break;
                case R.id.ll_l_returns_manage://退货申请
                    ActivityLauncher.startActivity(getActivity(), ReturnRequestActivity.class, null);
                    break;
                case R.id.ll_l_good_store://优品商城
                    ActivityLauncher.startActivity(getActivity(), GoodStoreActivity.class, null);
                    break;
                case R.id.ll_l_contract://合同管理
                    // A stored identity of "1" opens contracts with the purchasing key; any other
                    // value, including a missing one (""), uses the supplying key.
                    if (SpUtils.getString(getActivity(), "identity", "").equals("1")) {
                        map.put("key", "采购");
                    } else {
                        map.put("key", "供应");
                    }
                    ActivityLauncher.startActivity(getActivity(), PurchaseContractActivity.class, map);
                    break;
                case R.id.ll_l_directory_manage://采购商目录
                    ActivityLauncher.startActivity(getActivity(), BuyerDirectoryActivity.class, null);
                    break;
                case R.id.ll_l_analysis://数据分析
                    // Data analysis opens no screen and only shows an in-development notice.
                    ToastUtils.makeInfo(getActivity(), "该功能正在开发中").show();
                    break;
                case R.id.ll_l_inventory://my Inventory
                    ActivityLauncher.startActivity(getActivity(), MyInventoryActivity.class, null);
                    break;
                case R.id.tv_news_center:
                    ActivityLauncher.startActivity(getActivity(), NewsCenterActivity.class, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and errMsg are set before super.onCreate runs, and the user info is read from
        // the hosting activity's application context. This requires the host to be a
        // BaseFregmentActivity, or the cast fails.
        setContentView(R.layout.fragment_supplier_business);
        errMsg = new BBase();
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badges are hidden first, so counts from an earlier visit disappear. A status the new
        // response omits, or a failed request, leaves its badge hidden. These calls need the view
        // fields bound by findView before onResume runs.
        tvWaitConfirmNum.setVisibility(View.GONE);
        tvWaitSendNum.setVisibility(View.GONE);
        tvSendingNum.setVisibility(View.GONE);
        // The inventory tile appears only when a non-empty spdSupplierCode is stored; a missing
        // key reads as "" and hides it.
        if (!SpUtils.getString(getActivity(), "spdSupplierCode", "").isEmpty()) {
            lLInventory.setVisibility(View.VISIBLE);
        } else {
            lLInventory.setVisibility(View.GONE);
        }
        // Counts are refetched on every resume, so returning from an order screen shows fresh
        // numbers.
        initOrderNum();
    }

    @Override
    protected void setListener() {
        // Each of the thirteen tiles and headers shares this fragment as its listener. The three
        // badge TextViews get no listener, so a tap on a badge is handled only if it reaches its
        // parent tile.
        imgNewsCenter.setOnClickListener(this);
        lLShipOrder.setOnClickListener(this);
        lLGoodStore.setOnClickListener(this);
        lLReturnRequest.setOnClickListener(this);
        lLDirectoryManage.setOnClickListener(this);
        lLInventory.setOnClickListener(this);
        lLContract.setOnClickListener(this);
        lLOrderWaitConfirm.setOnClickListener(this);
        lLOrderDistribution.setOnClickListener(this);
        lLOrderWaitDelivery.setOnClickListener(this);
        lLOrderCompleted.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        lLAnalysis.setOnClickListener(this);
    }
}
