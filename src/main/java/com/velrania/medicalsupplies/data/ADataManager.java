/*
 * Converts raw response strings into the app's model objects. Each public getter hands off to a
 * private twin. The twin first runs the inherited isSuccess check on the caller's BBase and
 * returns null when that check fails. Otherwise it feeds the retData text to a new Gson instance.
 * Some results are read straight into a type or a typed list, while others are parsed into a
 * wrapper class and one list is taken from it. The caller owns the BBase and reads its flags and
 * error text after the call.
 */
package com.velrania.medicalsupplies.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrania.medicalsupplies.data.business_data.MyInventoryInfo;
import com.velrania.medicalsupplies.data.business_data.MyInventoryList;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderDetailsData;
import com.velrania.medicalsupplies.data.business_data.OrderInfo;
import com.velrania.medicalsupplies.data.business_data.OrderList;
import com.velrania.medicalsupplies.data.business_data.ReturnInfo;
import com.velrania.medicalsupplies.data.business_data.ReturnItemDetail;
import com.velrania.medicalsupplies.data.business_data.ReturnList;
import com.velrania.medicalsupplies.data.business_data.SupplierStockDetails;
import com.velrania.medicalsupplies.data.news_center.NewsInfo;
import com.velrania.medicalsupplies.data.news_center.NewsItemModule;
import com.velrania.medicalsupplies.data.news_center.NewsModule;
import com.velrania.medicalsupplies.data.user.GroupAptitudeInfo;
import com.velrania.medicalsupplies.data.user.GroupBasicInfo;
import com.velrania.medicalsupplies.data.user.GroupScopeList;
import com.velrania.medicalsupplies.data.user.StoreManageInfo;
import com.velrania.medicalsupplies.data.user.StoreManageMainList;

import java.util.List;

import org.json.JSONObject;

public class ADataManager extends ABase {
    private Context mContext;
    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static ADataManager mInstance = null;

    public static ADataManager getInstance() {
        // Checked once without the lock and again inside it, so two threads racing here create
        // only one instance.
        if (mInstance == null) {
            synchronized (ADataManager.class) {
                if (mInstance == null) {
                    mInstance = new ADataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo(String data, BBase bBase) {
        // Returns null whenever the response fails the status check; the reason is then in bBase.
        return aGetUserInfo(data, bBase);
    }

    /**
     * 获取用户信息
     */
    private UserInfo aGetUserInfo(String data, BBase bBase) {
        // The status check must run first, because it fills bBase.getData() with the retData text
        // that Gson parses below.
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // optString in isSuccess turns a retData object into its JSON text, which Gson maps onto
        // UserInfo by field name. Malformed text makes Gson throw, and that exception is not
        // caught here, so it reaches the caller.
        return new Gson().fromJson(bBase.getData(), UserInfo.class);
    }

    /**
     * 获取货品信息
     */
    public List<SupplierStockDetails.DataBean.SupplierGoodsesBean> getGoodSpecList(String data, BBase bBase) {
        return agetGoodSpecList(data, bBase);
    }

    /**
     * 获取货品信息
     */
    private List<SupplierStockDetails.DataBean.SupplierGoodsesBean> agetGoodSpecList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SupplierGoodsesBean elements rather than untyped maps.
        return new Gson().fromJson(bBase.getData(), new TypeToken<List<SupplierStockDetails.DataBean.SupplierGoodsesBean>>() {
        }.getType());
    }

    public JSONObject getStatus(String data, BBase bBase) {
        // Runs the shared status check, which leaves the outcome and any error text in bBase for
        // the caller.
        JSONObject json = isSuccess(data, bBase);
        if (bBase.isSuccess()) {

        } else {
            return json;
        }
        return null;
    }

    /**
     * 获取版本信息
     */
    public com.velrania.medicalsupplies.data.VersionInfo getVersion(String data, BBase bBase) {
        return aGetVersion(data, bBase);
    }

    /**
     * 获取版本信息
     */
    private com.velrania.medicalsupplies.data.VersionInfo aGetVersion(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        return new Gson().fromJson(bBase.getData(), com.velrania.medicalsupplies.data.VersionInfo.class);
    }

    /**
     * 获取新闻模块
     */
    public List<NewsModule> getNewsModule(String data, BBase bBase) {
        return aGetNewsModule(data, bBase);
    }

    /**
     * 获取新闻模块
     */
    private List<NewsModule> aGetNewsModule(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // The response wraps both news lists in one NewsInfo. This getter keeps the list from
        // getNewdata, while getNewsItemModule parses the same shape and keeps getData.
        return new Gson().fromJson(bBase.getData(), NewsInfo.class).getNewdata();
    }

    /**
     * 获取新闻条目
     */
    public List<NewsItemModule> getNewsItemModule(String data, BBase bBase) {
        return aGetNewsItemModule(data, bBase);
    }

    /**
     * 获取新闻条目
     */
    private List<NewsItemModule> aGetNewsItemModule(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        return new Gson().fromJson(bBase.getData(), NewsInfo.class).getData();
    }

    /**
     * 获取机构基本信息
     */
    public GroupBasicInfo getGroupBasicInfo(String data, BBase bBase) {
        return aGetGroupBasicInfo(data, bBase);
    }

    /**
     * 获取机构基本信息
     */
    private GroupBasicInfo aGetGroupBasicInfo(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        return new Gson().fromJson(bBase.getData(), GroupBasicInfo.class);
    }

    /**
     * 获取机构经营范围列表
     */
    public List<GroupScopeList> getGroupScopeList(String data, BBase bBase) {
        return aGetGroupScopeList(data, bBase);
    }

    /**
     * 获取机构经营范围列表
     */
    private List<GroupScopeList> aGetGroupScopeList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // Typed list built through TypeToken, the same way as for the goods spec list.
        return new Gson().fromJson(bBase.getData(), new TypeToken<List<GroupScopeList>>() {
        }.getType());
    }

    /**
     * 获取机构资质列表
     */
    public GroupAptitudeInfo getGroupAptitudeList(String data, BBase bBase) {
        // Returns a single GroupAptitudeInfo object parsed directly, not a list.
        return aGetGroupAptitudeList(data, bBase);
    }

    /**
     * 获取机构资质列表
     */
    private GroupAptitudeInfo aGetGroupAptitudeList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        return new Gson().fromJson(bBase.getData(), GroupAptitudeInfo.class);
    }

    /**
     * 获取供应库存管理列表
     */
    public List<StoreManageMainList> getStoreManageMainList(String data, BBase bBase) {
        return aGetStoreManageMainList(data, bBase);
    }

    /**
     * 获取供应库存管理列表
     */
    private List<StoreManageMainList> aGetStoreManageMainList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // The list sits inside StoreManageInfo, so the wrapper is parsed and only its data list is
        // returned.
        return new Gson().fromJson(bBase.getData(), StoreManageInfo.class).getData();
    }

    /**
     * 获取订单列表
     */
    public List<OrderList> getOrderList(String data, BBase bBase) {
        return aGetOrderList(data, bBase);
    }

    /**
     * 获取订单列表
     */
    private List<OrderList> aGetOrderList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // Same unwrap pattern: OrderInfo is parsed and only its data list is returned.
        return new Gson().fromJson(bBase.getData(), OrderInfo.class).getData();
    }

    /**
     * 获取订单详情
     */
    public OrderDetailsData getOrderDetailsData(String data, BBase bBase) {
        return aGetOrderDetailsData(data, bBase);
    }

    /**
     * 获取订单详情
     */
    private OrderDetailsData aGetOrderDetailsData(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // Order details map straight onto one object, with no wrapper step.
        return new Gson().fromJson(bBase.getData(), OrderDetailsData.class);
    }

    /**
     * 发货
     */
    public List<OrderCheckShopListData.DataBean> getShipOrderList(String data, BBase bBase) {
        return aGetShipOrderList(data, bBase);
    }

    /**
     * 发货
     */
    private List<OrderCheckShopListData.DataBean> aGetShipOrderList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // Parses OrderCheckShopListData and returns its data list of DataBean entries.
        return new Gson().fromJson(bBase.getData(), OrderCheckShopListData.class).getData();
    }

    /**
     * 获取订单状态数量列表
     */
    public List<OrderStatusNumInfo.StatusNums> getStatusNumsList(String data, BBase bBase) {
        return aGetStatusNumsList(data, bBase);
    }

    /**
     * 获取订单状态数量列表
     */
    private List<OrderStatusNumInfo.StatusNums> aGetStatusNumsList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // If the retData JSON has no statusNums array, that field stays null, so the result is
        // null even though the status check passed.
        return new Gson().fromJson(bBase.getData(), OrderStatusNumInfo.class).getStatusNums();
    }

    /**
     *  获取我的库存
     */
    public List<MyInventoryList> getMyInventoryList(String data, BBase bBase) {
        return aGetMyInventoryList(data, bBase);
    }

    /**
     *  获取我的库存
     */
    private List<MyInventoryList> aGetMyInventoryList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // Parses MyInventoryInfo and returns only its data list.
        return new Gson().fromJson(bBase.getData(), MyInventoryInfo.class).getData();
    }

    /**
     *  获取售后订单
     */
    public List<ReturnList> getReturnList(String data, BBase bBase) {
        return aGetReturnList(data, bBase);
    }

    /**
     *  获取售后订单
     */
    private List<ReturnList> aGetReturnList(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // Parses ReturnInfo and returns only its data list.
        return new Gson().fromJson(bBase.getData(), ReturnInfo.class).getData();
    }

    /**
     *  获取售后订单详情
     */
    public ReturnItemDetail getReturnItemDetail(String data, BBase bBase) {
        return aGetReturnItemDetail(data, bBase);
    }

    /**
     *  获取售后订单详情
     */
    private ReturnItemDetail aGetReturnItemDetail(String data, BBase bBase) {
        isSuccess(data, bBase);
        if (!bBase.isSuccess()){
            return null;
        }
        // The return detail maps straight onto one object, like the order details.
        return new Gson().fromJson(bBase.getData(), ReturnItemDetail.class);
    }
}
