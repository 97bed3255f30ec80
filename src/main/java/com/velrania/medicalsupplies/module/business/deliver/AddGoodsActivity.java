/*
 * Lets the user pick one shippable item of an order from a paged server list and hands it on to
 * batch editing. getExras reads the order id, the rows already being shipped, the commit detail
 * and the ids to exclude. findView builds the views and fires the first page request; loadGoods
 * posts the order id, exclusions and page to the server and refreshes the adapter from the reply.
 * Row clicks keep at most one row selected. The add button copies that row into a new edit entry,
 * appends it to the existing rows and opens DeliverBatchEditActivity on the new entry.
 */
package com.velrania.medicalsupplies.module.business.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.DeliverAddGoodsAdapter;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.DeliverAddGoodsInfo;
import com.velrania.medicalsupplies.data.business_data.DeliverCommitDetail;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class AddGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the running screen, assigned in findView so other code can reach this
     * activity.
     */
    public static AddGoodsActivity instance = null;

    private ListView listView;
    private DeliverAddGoodsAdapter goodsAdapter;
    private TextView addGoodsView;
    private RefreshLoadmoreLayout refreshLayout;
    private DeliverAddGoodsInfo addGoodsInfo;
    private DeliverCommitDetail commitDetail;
    private LoadingDialog loadingDialog;

    private String orderId = "";
    /**
     * Ids the server should leave out of the list; getExras may set this to null when the extra is
     * absent.
     */
    private List<String> excludeIds = new ArrayList<>();

    /**
     * Rows shown in the list; page 1 replaces this reference with the reply's list, later pages
     * append to it.
     */
    private List<DeliverAddGoodsInfo.RetDataBean.DataBean> goods = new ArrayList<>();
    /**
     * One-based page counter; load-more raises it before a request and a failed request lowers it
     * again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private List<DeliverGoodsEditInfo> deliverGoods = new ArrayList<>();

    /**
     * Empty list handed to the adapter at construction; rows reach the adapter later through
     * updateGoods.
     */
    private List<DeliverAddGoodsInfo.RetDataBean> retDataList = new ArrayList<>();

    private XtomRefreshLoadmoreLayout.OnStartListener loadmoreListener = new XtomRefreshLoadmoreLayout.OnStartListener() {

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
            // With no reply yet, nothing is loaded and loadmoreSuccess is not called.
            if (addGoodsInfo != null) {
                // Compares the server's total with the rows held: with a total of 23 and 20 rows,
                // page 2 becomes 3 and is fetched; with 20 of 20, only the info toast shows.
                if (addGoodsInfo.getRetData().getNum() != goods.size()) {
                    pageIndex++;
                    loadGoods();
                } else {
                    ToastUtils.info(getApplicationContext(), "已加载到底部").show();
                }
                // The loading indicator is closed straight away, before the request started above
                // has answered.
                refreshLayout.loadmoreSuccess();
            }
        }

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
            // Refresh always restarts at page 1, so the reply replaces the list instead of
            // extending it.
            pageIndex = 1;
            loadGoods();
            refreshLayout.refreshSuccess();
        }

    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Rows whose shelve value is "off_shelve" cannot be chosen and keep their current
            // selection state.
            if (goods.get(i).getShelve().equals("off_shelve")) {
                ToastUtils.info(getApplicationContext(), "已下架商品不可添加，请选择其他商品").show();
            } else {
                // Only one item can be selected at a time
                if (goods.get(i).isSelect()) {
                    goods.get(i).setSelect(false);
                } else if (!goods.get(i).isSelect()) {
                    // Clearing every flag before setting the tapped one keeps the selection to a
                    // single row.
                    for (DeliverAddGoodsInfo.RetDataBean.DataBean goodsBean : goods) {
                        goodsBean.setSelect(false);
                    }
                    goods.get(i).setSelect(true);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        }
    };

    private void loadGoods() {
        String url = "https://server.example:8801/home/api100";
        Map<String, Object> apiMap = new HashMap<>();
        apiMap.put("methodName", "get_can_send_details_by_param");
        apiMap.put("name", "order");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("orderId", orderId);
        // excludeIds goes into the body as an array only when present; a null list omits the key.
        if (excludeIds != null) {
            bodyMap.put("excludeIds", excludeIds.toArray());
        }
        // Page number and size are sent as strings.
        bodyMap.put("pageIndex", pageIndex + "");
        bodyMap.put("pageSize", pageSize + "");
        // The body is wrapped with auth data by CommonUtils before posting; the loading dialog
        // stays open until one of the callbacks hides it.
        StringEntity entity = CommonUtils.getInstance().buildAuthBody(getApplicationContext(), apiMap, bodyMap);
        loadingDialog.showLoading();
        HttpClientHelper.postJson(getApplicationContext(), url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loadingDialog.hideLoading();
                // Undoes the increment made by load-more, so the next attempt asks for the same
                // page; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.error(getApplicationContext(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                loadingDialog.hideLoading();
                String result = new String(bytes);
                Log.e("--->", result);
                try {
                    addGoodsInfo = new Gson().fromJson(result, DeliverAddGoodsInfo.class);
                    if (addGoodsInfo.getStatus() == 200) {
                        // Every row arrives unselected, so a selection made on earlier pages is
                        // dropped on each reload.
                        for (DeliverAddGoodsInfo.RetDataBean.DataBean goodsBean : addGoodsInfo.getRetData().getData()) {
                            goodsBean.setSelect(false);
                        }
                        if (pageIndex == 1) {
                            // Clears the old list before the reference is switched to the reply's
                            // list, so the adapter is then given the new list.
                            goods.clear();
                            goods = addGoodsInfo.getRetData().getData();
                            // An empty first page opens a dialog: the left button only closes it,
                            // the right button closes it and finishes this screen.
                            if (goods.size() == 0) {
                                final OrderHitDialog dialog = new OrderHitDialog(AddGoodsActivity.this);
                                dialog.setTitleText("没有可发运的商品");
                                dialog.setLeftListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                    }
                                });
                                dialog.setRightListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                                dialog.show();
                            }

                        } else {
                            // Later pages are appended, so rows stay in server order across pages.
                            goods.addAll(addGoodsInfo.getRetData().getData());
                        }
                        goodsAdapter.updateGoods(goods);
                    } else {
                        // A status other than 200 shows the server's message and leaves the
                        // current list unchanged.
                        ToastUtils.error(getApplicationContext(), addGoodsInfo.getMessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void findView() {
        instance = this;
        setTitle("添加商品");
        loadingDialog = new LoadingDialog(this);
        listView = (ListView) findViewById(R.id.lv_goods);
        addGoodsView = (TextView) findViewById(R.id.deliver_add_goods);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
        // The adapter starts on the empty retDataList and receives real rows through updateGoods
        // after each reply.
        goodsAdapter = new DeliverAddGoodsAdapter(retDataList, getApplicationContext());
        listView.setAdapter(goodsAdapter);
        // The first request reads orderId and excludeIds, which getExras fills from the intent.
        loadGoods();
    }

    @Override
    protected void getExras() {
        orderId = getIntent().getStringExtra("orderId");
        // The "deliver" extra holds the rows already being edited; it may be null, which onClick
        // handles.
        deliverGoods = (List<DeliverGoodsEditInfo>) getIntent().getSerializableExtra("deliver");
        commitDetail = (DeliverCommitDetail) getIntent().getSerializableExtra("detail");
        excludeIds = getIntent().getStringArrayListExtra("excludeIds");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deliver_add_goods:
                if (deliverGoods == null) {
                    deliverGoods = new ArrayList<>();
                }
                // One editInfo is created for each click. Because selection is limited to one row,
                // at most one entry is appended to the copy of deliverGoods sent on here.
                DeliverGoodsEditInfo editInfo = new DeliverGoodsEditInfo();
                // Copying keeps the received deliverGoods list itself unchanged when the new row
                // is appended.
                List<DeliverGoodsEditInfo> sendGoods = new ArrayList<>(deliverGoods);
                int selectNum = 0;
                for (DeliverAddGoodsInfo.RetDataBean.DataBean retDataBean : goods) {
                    if (retDataBean.isSelect()) {
                        selectNum++;
                        editInfo.setId(retDataBean.getId());
                        editInfo.setStandardGoodsName(retDataBean.getStandardGoodsName());
                        editInfo.setStandardGoodsCode(retDataBean.getStandardGoodsCode());
                        editInfo.setGoodsNum(retDataBean.getGoodsNum());
                        editInfo.setCanSendNum(retDataBean.getCanSendNum());
                        editInfo.setOrderId(retDataBean.getOrderId());
                        editInfo.setUnit(retDataBean.getUnit());
                        editInfo.setPrice(retDataBean.getPrice());
                        editInfo.setSupplierGoodsId(retDataBean.getSupplierGoodsId());
                        editInfo.setManufacturer(retDataBean.getManufacturer());
                        editInfo.setSepecification(retDataBean.getSepecification());
                        editInfo.setShowName(retDataBean.getShowName());
                        editInfo.setShowcode(retDataBean.getShowCode());

                        // The full shippable amount is also stored as allCanSend, so the edit
                        // screen starts with both set to the same number.
                        editInfo.setAllCanSend(retDataBean.getCanSendNum());

                        editInfo.setBatchNeeded(retDataBean.isIsBatchNeeded());
                        editInfo.setExpiryDateNeeded(retDataBean.isIsExpiryDateNeeded());
                        editInfo.setProductionNoNeeded(retDataBean.isIsProductionNoNeeded());
                        editInfo.setSterilizationDateNeeded(retDataBean.isIsSterilizationDateNeeded());
                        editInfo.setSterilizationNumberNeeded(retDataBean.isIsSterilizationBatchNeeded());
                        // sendGoods is a copy of the list received through the "deliver" extra, so the
                        // new row is appended after the rows already being edited and the whole
                        // list is passed on.
                        sendGoods.add(editInfo);
                    }
                }
                // Nothing selected means no edit entry is added and no screen is opened.
                if (selectNum == 0) {
                    ToastUtils.info(getApplicationContext(), "您尚未选择商品").show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, DeliverBatchEditActivity.class);
                intent.putExtra("deliver", (Serializable) sendGoods);
                // Points the edit screen at the appended row: with two existing rows plus the new
                // one, the size is 3 and the position sent is "2".
                intent.putExtra("position", sendGoods.size() - 1 + "");
                intent.putExtra("state", "1");
                // Exclusions and commit detail are passed through unchanged, so the edit screen
                // has the same context this one received.
                intent.putExtra("excludeIds", (Serializable) excludeIds);
                intent.putExtra("detail", commitDetail);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so it already exists if the base class
        // looks up views during its own setup.
        setContentView(R.layout.deliver_add_goods);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen through ActivityLauncher, and the key is still passed to
            // the default handling.
            ActivityLauncher.finishActivity(AddGoodsActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        // Wires row taps, the add button and pull-to-refresh/load-more to the handlers above.
        listView.setOnItemClickListener(itemClickListener);
        addGoodsView.setOnClickListener(this);
        refreshLayout.setOnStartListener(loadmoreListener);
    }
}
