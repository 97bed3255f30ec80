/*
 * Application class that initialises shared services once per process and acts as the store for
 * the logged-in user's profile. onCreate publishes the static instance, creates the single
 * UserInfo object, warns when offline, and initialises the image loader and DemoCache. It then
 * starts NIMClient with any cached login, and initialises NimUIKit only in the main process.
 * saveUserInfo writes profile fields to SharedPreferences through SpUtils, and getUserInfo reads
 * the same keys back into that one UserInfo object, so the two must keep matching key names.
 */
package com.velrania.medicalsupplies.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.yun.preference.Preferences;
import com.velrania.medicalsupplies.yun.utils.DemoCache;
import com.velrania.medicalsupplies.yun.utils.NimSDKOptionConfig;
import com.velrania.medicalsupplies.yun.utils.SystemUtil;

import java.util.ArrayList;

/**
 * 配置管理
 *
 */
public class BaseApplication extends MultiDexApplication {

    /**
     * Set only in onCreate, so getApplication returns null if it is called before the application
     * has been created.
     */
    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    private UserInfo userInfo;/*用户缓存登录信息*/

    /**
     * Returns null unless both the cached account and the token are non-empty; a null result
     * starts the SDK with no automatic login.
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();//调用缓存
        String token = Preferences.getUserToken();

        LoginInfo info = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // DemoCache gets the account in lower case, while LoginInfo keeps the original case;
            // for example "Abc" is cached as "abc" but sent as "Abc".
            DemoCache.setAccount(account.toLowerCase());
            info = new LoginInfo(account, token);
        }

        return info;
    }

    private void initUIKit() {
        // 初始化
        NimUIKit.init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in the secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    /**
     * 读取用户信息
     */
    public UserInfo getUserInfo() {
        ArrayList<String> rolesList = new ArrayList<>();
        // Each call refills and returns the same shared UserInfo instance, so callers share one
        // mutable object. Missing string keys default to "". It relies on onCreate having created
        // userInfo.
        userInfo.setMobilePhone(SpUtils.getString(getApplicationContext(), "phone", ""));
        userInfo.setSex(SpUtils.getString(getApplicationContext(), "sex", ""));
        userInfo.setHeadImagesPath(SpUtils.getString(getApplicationContext(), "headimage", ""));
        userInfo.setSpdBuyerCode(SpUtils.getString(getApplicationContext(), "spdBuyerCode", ""));
        userInfo.setSpdSupplierCode(SpUtils.getString(getApplicationContext(), "spdSupplierCode", ""));
        userInfo.setCompanyInfo(SpUtils.getCompanyInfo(getApplicationContext(), "companyinfo"));
        userInfo.setRoles(SpUtils.getRolesList(getApplicationContext(), "rolesinfo"));
        return userInfo;
    }

    /**
     * Application.onCreate runs in every process of the app, so comparing the package name with
     * the current process name picks out the main process.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }


    @Override
    public void onCreate() {
        // The instance is published first, so code run during the rest of onCreate can already
        // reach it through getApplication.
        application = this;
        userInfo = new UserInfo();

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.makeToast(getApplicationContext(), ErrorMessages.networkUnavailable).show();
        }
        ImageLoader.init(getApplicationContext());
        super.onCreate();
        // The context is given to DemoCache before the SDK init that follows. That init calls
        // getLoginInfo, which also writes the account into DemoCache.
        DemoCache.setContext(this);

        // SDK初始化
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions());

        // 以下逻辑只在主进程初始化时执行
        if (inMainProcess()) {
            // 初始化UIKit模块
            initUIKit();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * The keys match those read in getUserInfo, so a profile saved here comes back from
     * getUserInfo; company info is stored as a Serializable and roles as a list.
     */
    public void saveUserInfo(UserInfo userInfo) {
        SpUtils.putValue(getApplicationContext(), "phone", userInfo.getMobilePhone());//手机号
        SpUtils.putValue(getApplicationContext(), "sex", userInfo.getSex());//性别
        SpUtils.putValue(getApplicationContext(), "headimage", userInfo.getHeadImagesPath());//头像
        SpUtils.putValue(getApplicationContext(), "spdBuyerCode", userInfo.getSpdBuyerCode());//当前账号买方
        SpUtils.putValue(getApplicationContext(), "spdSupplierCode", userInfo.getSpdSupplierCode());//当前账号供方
        SpUtils.putValue(getApplicationContext(), "spdBuyerCode", userInfo.getSpdBuyerCode());//当前登录买方账号
        SpUtils.putSerializable(getApplicationContext(), "companyinfo", userInfo.getCompanyInfo());//企业信息
        SpUtils.saveList(getApplicationContext(), "rolesinfo", userInfo.getRoles());//角色
    }
}
