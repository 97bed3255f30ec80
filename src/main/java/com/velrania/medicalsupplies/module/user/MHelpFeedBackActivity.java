/*
 * Shows an after-sales help screen with one online-service image and eleven topic buttons, all
 * handled by one click listener. findView binds the views from activity_mhelp_feed_back, and
 * setListener, which reads those fields, registers this activity on all twelve. onClick ignores
 * rapid repeat clicks. The image opens a chat URI when either of two chat app packages is
 * installed, or shows a toast otherwise. Each topic button puts its key under "url" and starts
 * HelpWebActivity through ActivityLauncher.startActivityFromContext with mContext.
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
 * @类命: MHelpFeedBackActivity
 * @注 解: 售后帮助
 */
public class MHelpFeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Online-service entry; clicking it takes the chat path, not the HelpWebActivity path.
     */
    private ImageView onlineServiceImage;
    private Button firstLoginButton;//首页-登录
    private Button firstPhotoButton;//首页-头像
    private Button firstPasswordButton;//首页-修改密码
    private Button storeHouseButton;//个人中心-库房
    private Button directoryButton;//个人中心-科室目录
    private Button contractButton;//个人中心-合同管理
    private Button messageButton;//个人中心-消息
    private Button confirmOrderButton;//个人中心-确认订单
    private Button orderStatusButton;//个人中心-订单状态
    private Button shipInfoButton;//个人中心-发运信息
    private Button returnRequestButton;//个人中心-退货申请

    /**
     * 判断是否安装qq
     */
    public boolean isQqInstalled(Context context) {
        // Scans the installed packages in order and returns on the first name that matches either
        // of the two package names, ignoring case.
        final List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        // A null list falls through to false, the same as no match.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pkName = packageInfos.get(i).packageName;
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
        // Each id must exist in activity_mhelp_feed_back; an id not found there leaves its field
        // null, and setListener would throw when it uses that field.
        onlineServiceImage = (ImageView) findViewById(R.id.img_online_service);
        firstLoginButton = (Button) findViewById(R.id.help_first_login);
        firstPhotoButton = (Button) findViewById(R.id.help_first_photo);
        firstPasswordButton = (Button) findViewById(R.id.help_first_pass);
        storeHouseButton = (Button) findViewById(R.id.help_second_store_house);
        directoryButton = (Button) findViewById(R.id.help_second_directory);
        contractButton = (Button) findViewById(R.id.help_second_contract);
        confirmOrderButton = (Button) findViewById(R.id.help_third_confirm_order);
        orderStatusButton = (Button) findViewById(R.id.help_third_order_status);
        messageButton = (Button) findViewById(R.id.help_third_message);
        shipInfoButton = (Button) findViewById(R.id.help_fourth_ship_info);
        returnRequestButton = (Button) findViewById(R.id.help_fourth_return_request);
    }

    @Override
    protected void setListener() {
        // All twelve views share this listener, so onClick tells them apart by view id.
        onlineServiceImage.setOnClickListener(this);
        firstLoginButton.setOnClickListener(this);
        firstPhotoButton.setOnClickListener(this);
        firstPasswordButton.setOnClickListener(this);
        storeHouseButton.setOnClickListener(this);
        directoryButton.setOnClickListener(this);
        contractButton.setOnClickListener(this);
        confirmOrderButton.setOnClickListener(this);
        orderStatusButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        shipInfoButton.setOnClickListener(this);
        returnRequestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new map on each click, so each launch carries only the one url entry.
        Map<String, String> map = new HashMap<>();
        // Rapid repeat clicks return before the switch, so they neither launch a screen nor show a
        // toast.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_online_service://在线客服
                // The check uses mContext; if neither package is found, the
                // warn_message_qq_install_no toast is shown and nothing is started.
                if (isQqInstalled(mContext)) {
                    Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(qqIntent);
                } else {
                    ToastUtils.makeToast(mContext, getResources().getString(R.string.warn_message_qq_install_no)).show();
                }
                break;
            case R.id.help_first_login://首页-登录
                // Topic cases differ only in the url string; for example, the login button stores
                // "login" and starts HelpWebActivity through startActivityFromContext with
                // mContext, where the first feedback screen uses startActivity with this.
                map.put("url", "login");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_first_photo://首页-头像
                map.put("url", "touxiang");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_first_pass://首页-修改密码
                map.put("url", "mima");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_second_store_house://个人中心-库房
                map.put("url", "kufang");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_second_directory://个人中心-科室目录
                map.put("url", "minglu");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_second_contract://个人中心-合同管理
                map.put("url", "hetong");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            // The case order here differs from the field order, but each case is matched by id, so
            // the order has no effect.
            case R.id.help_third_message://个人中心-消息
                map.put("url", "xiaoxi");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_third_confirm_order://个人中心-确认订单
                map.put("url", "querendd");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_third_order_status://个人中心-订单状态
                map.put("url", "ddzhuangtai");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_fourth_ship_info://个人中心-发运信息
                map.put("url", "fayun");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
                break;
            case R.id.help_fourth_return_request://个人中心-退货申请
                map.put("url", "tuihuo");
                ActivityLauncher.startActivityFromContext(mContext, HelpWebActivity.class, map);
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
        setContentView(R.layout.activity_mhelp_feed_back);
        super.onCreate(savedInstanceState);
    }

}
