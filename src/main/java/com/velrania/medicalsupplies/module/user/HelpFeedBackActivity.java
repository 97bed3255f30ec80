/*
 * Shows a help screen with one online-service image and fourteen topic buttons, all handled by one
 * click listener. findView binds each view by id, and setListener then registers this activity on
 * all fifteen views, so it relies on findView having filled the fields first. onClick ignores
 * clicks that CommonUtils flags as rapid repeats. The online-service image opens a chat URI if
 * either of two chat app packages is installed, and shows a toast if neither is. Each topic button
 * puts its own key under "url" in a map and starts HelpWebActivity through ActivityLauncher.
 */
package com.velrania.medicalsupplies.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类命: HelpFeedBackActivity
 * @注 解: 帮助与反馈页面
 */
public class HelpFeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Online-service entry; clicking it takes the chat path, not the HelpWebActivity path.
     */
    private ImageView onlineServiceImage;
    private Button firstLoginButton;//首页-登录
    private Button firstPhotoButton;//首页-头像
    private Button firstPasswordButton;//首页-密码
    private Button storeHouseButton;//节点-库房
    private Button goodStoreButton;//节点-商品库
    private Button directoryButton;//节点-科室目录
    private Button contractButton;//节点-合同管理
    private Button stockButton;//节点-采购物品
    private Button confirmOrderButton;//节点-确认订单
    private Button deliverGoodButton;//节点-配送商品
    private Button orderStatusButton;//节点-订单状态
    private Button messageButton;//节点-消息
    private Button shipInfoButton;//节点-发运信息
    private Button returnRequestButton;//节点-退货申请

    /**
     * 判断是否安装qq
     */
    public boolean isQqInstalled(Context context) {
        // Flag 0 asks only for basic package info; the list is scanned in order and the first
        // matching name ends the search.
        final List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        // A null list is treated like no match and falls through to false.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pkName = packageInfos.get(i).packageName;
                // Compares without regard to case against either of the two package names; any
                // other name is skipped.
                if (pkName.equalsIgnoreCase("com.tencent.qqlite") || pkName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        // Reached on a null or empty list, or when no package matches.
        return false;
    }

    @Override
    protected void findView() {
        // Each id must exist in activity_help_feed_back, which onCreate sets as the content view;
        // an id not found there leaves its field null, and setListener would then throw on it.
        onlineServiceImage = (ImageView) findViewById(R.id.img_online_service);
        firstLoginButton = (Button) findViewById(R.id.help_first_login);
        firstPhotoButton = (Button) findViewById(R.id.help_first_photo);
        firstPasswordButton = (Button) findViewById(R.id.help_first_pass);
        storeHouseButton = (Button) findViewById(R.id.help_second_store_house);
        goodStoreButton = (Button) findViewById(R.id.help_second_good_store);
        directoryButton = (Button) findViewById(R.id.help_second_directory);
        contractButton = (Button) findViewById(R.id.help_second_contract);
        stockButton = (Button) findViewById(R.id.help_second_stock);
        confirmOrderButton = (Button) findViewById(R.id.help_third_confirm_order);
        deliverGoodButton = (Button) findViewById(R.id.help_third_deliver_good);
        orderStatusButton = (Button) findViewById(R.id.help_third_order_status);
        messageButton = (Button) findViewById(R.id.help_third_message);
        shipInfoButton = (Button) findViewById(R.id.help_fourth_ship_info);
        returnRequestButton = (Button) findViewById(R.id.help_fourth_return_request);
    }

    @Override
    protected void setListener() {
        // Every view shares this one listener, so onClick tells them apart by view id.
        onlineServiceImage.setOnClickListener(this);
        firstLoginButton.setOnClickListener(this);
        firstPhotoButton.setOnClickListener(this);
        firstPasswordButton.setOnClickListener(this);
        storeHouseButton.setOnClickListener(this);
        goodStoreButton.setOnClickListener(this);
        directoryButton.setOnClickListener(this);
        contractButton.setOnClickListener(this);
        stockButton.setOnClickListener(this);
        confirmOrderButton.setOnClickListener(this);
        deliverGoodButton.setOnClickListener(this);
        orderStatusButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        shipInfoButton.setOnClickListener(this);
        returnRequestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new map is built on each click, so the launched screen only ever gets the single url
        // entry put below.
        Map<String, String> map = new HashMap<>();
        // A click flagged as a rapid repeat is dropped before the switch runs, so it neither
        // launches a screen nor shows a toast.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_online_service://在线客服
                // If neither package is found, a toast with warn_message_qq_install_no is shown
                // and nothing is launched.
                if (isQqInstalled(this)) {
                    // The chat URI goes to ACTION_VIEW only after the installed-package check
                    // above passes.
                    Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(qqIntent);
                } else {
                    ToastUtils.makeToast(mContext, getResources().getString(R.string.warn_message_qq_install_no)).show();
                }
                break;
            case R.id.help_first_login://首页-登录
                // The topic cases differ only in the string stored under url; for example, the
                // login button stores "login" and starts HelpWebActivity with that map.
                map.put("url", "login");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_first_photo://首页-头像
                map.put("url", "touxiang");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_first_pass://首页-密码
                map.put("url", "mima");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_second_store_house://节点-库房
                map.put("url", "kufang");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_second_good_store://节点-商品库
                map.put("url", "shangpin");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_second_directory://节点-科室目录
                map.put("url", "minglu");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_second_contract://节点-合同管理
                map.put("url", "hetong");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_second_stock://节点-采购物品
                map.put("url", "kucun");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_third_confirm_order://节点-确认订单
                map.put("url", "querendd");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_third_deliver_good://节点-配送商品
                map.put("url", "fahuo");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_third_order_status://节点-订单状态
                map.put("url", "ddzhuangtai");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_third_message://节点-消息
                map.put("url", "xiaoxi");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_fourth_ship_info://节点-发运信息
                map.put("url", "fayun");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            case R.id.help_fourth_return_request://节点-退货申请
                map.put("url", "tuihuo");
                ActivityLauncher.startActivity(this, HelpWebActivity.class, map);
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }

    /**
     * This screen reads no extras from its intent.
     */
    @Override
    protected void getExras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already inflated when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_help_feed_back);
        super.onCreate(savedInstanceState);
    }
}
