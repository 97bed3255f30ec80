/*
 * Shows a full-screen splash image with an animation and asks for permission to write external
 * storage. Once that is granted, it asks the server whether a newer app version exists. A newer
 * version leads to the install-permission check and then the update dialog. Otherwise the user is
 * routed by stored preference flags: a delayed message goes to SplashHandler, which opens the
 * index, login or welcome screen and finishes this activity. The version fields (download path,
 * name, notes, update mode) are filled only by a successful check and read later by startUpdate,
 * so the check must complete before any update dialog is shown.
 */
package com.velrania.medicalsupplies.module.welcome;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.Constants;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.common.utils.UpdateManager;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.VersionInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.permissionutils.PermissionCallback;
import com.velrania.medicalsupplies.permissionutils.PermissionEnum;
import com.velrania.medicalsupplies.permissionutils.PermissionListener;
import com.velrania.medicalsupplies.permissionutils.PermissionManager;
import com.velrania.medicalsupplies.yun.utils.DemoCache;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements PermissionCallback so that result() receives the outcome of the storage permission
 * request made in onCreate.
 */
public class StartActivity extends BaseActivity implements PermissionCallback {
    /**
     * 控件
     */
    private ImageView splashImage;
    /**
     * Update mode from the server, read by startUpdate to choose the last argument of
     * showUpdateDialog.
     */
    private String updateParam ="";
    /**
     * Download location, file name and release notes, copied from the version info on a successful
     * check and passed unchanged to the update dialog.
     */
    private String downloadPath = "";
    private String downloadName = "";
    private String updateContent = "";
    private VersionInfo versionInfo;
    /**
     * Status object passed to ADataManager.getVersion along with the JSON text, then read for
     * isSuccess, isLoseEfficacy and getExtraData. It is created once in onCreate.
     */
    private com.velrania.medicalsupplies.data.BBase response;
    /**
     * handler
     * 定义处理信息
     */

    private SplashHandler handler;

    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set before super.onCreate, so the views exist when the base class setup
        // runs.
        setContentView(R.layout.activity_start);
        /**
         * handler初始化数据
         * 接收处理
         */


        handler = new SplashHandler();
        response = new com.velrania.medicalsupplies.data.BBase();
        super.onCreate(savedInstanceState);

        // Needs splashImage, which is only assigned in findView, so this call has to come after
        // that lookup has happened.
        startLogoAnimation();

        // Request code 7000 is the code result() checks before starting the version check. The
        // rationale listener shows showPermissionRationale's dialog and hands the user's choice
        // back to the responder.
        PermissionManager.with(this)
                .requestCode(7000)
                .permission(PermissionEnum.WRITE_EXTERNAL_STORAGE)
                .askAgain(true)
                .rationale(new PermissionListener() {
                    @Override
                    public void onRationale(PermissionListener.PermissionResponder permissionResponder) {
                        showPermissionRationale(permissionResponder);
                    }
                })
                .callback(this)
                .request();
        DemoCache.setMainTaskLaunching(true);

    }

    private void startLogoAnimation() {
        // The image is set before the animation starts, so the animated view already shows the
        // splash picture.
        loadSplashImage();

        Animation splashLogoAnimation = AnimationUtils.loadAnimation(this,R.anim.logo);
        // All of this listener's callbacks are empty, so nothing waits for the animation to end.
        // Navigation is timed only by the handler delays in routeByLoginState.
        splashLogoAnimation.setAnimationListener(new SplashAnimationListener());
        splashImage.startAnimation(splashLogoAnimation);
    }

    private class SplashAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is one of the two buttons. Each button
     * answers the responder: true for the positive button, false for the negative one.
     */
    private void showPermissionRationale(final PermissionListener.PermissionResponder permissionResponder) {
        new AlertDialog.Builder(mContext).setTitle("权限需要").setMessage("这个程序真的需要这个权限，你不会授权吗？").setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionResponder.respond(true);
            }
        }).setNegativeButton("不是现在", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionResponder.respond(false);
            }
        }).setCancelable(false).show();
    }


    /**
     * 权限请求结果
     *
     * @param granted
     */

    @Override
    public void result(boolean granted) {
        // The request code is read back from PermissionManager rather than passed in, and only
        // 7000 is handled. A denial only shows a toast, so the splash stays and nothing is routed.
        int requestCode = PermissionManager.with(this).getRequestCode();
        if (requestCode == 7000) {
            if (granted) {
                //连接网络，进行校验

                checkVersion();
            } else {
                ToastUtils.hintToast(mContext, "请打开存储权限才能使用").show();
            }
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // 查版本更新
        Map<String, Object> datas = new HashMap<String, Object>();
        // The body names the server-side target and method and nests type 2 in a para map.
        // buildJsonBody turns the whole map into the JSON entity that is posted.
        datas.put("name", "mobile_version");
        datas.put("methodName", "check_is_update");
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("type", 2);
        datas.put("para", para);
        StringEntity entity = null;
        entity = CommonUtils.getInstance().buildJsonBody(datas);
        HttpClientHelper.postJson(mContext, "https://server.example:8801/home/api100", entity,
                new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // On a network or HTTP failure only a toast appears and no routing message is
                // posted, so the screen stays on the splash.
                ToastUtils.errorToast(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBytes) {
                try {
                    String result = new String(responseBytes, "UTF-8");
                    Log.d("tag","result"+result.toString());
                    // getVersion parses the JSON text. The shared response object is checked next,
                    // and versionInfo's fields are read only on success.
                    versionInfo = ADataManager.getInstance()
                            .getVersion(result, response);
                    if (response.isSuccess()) {
                        downloadPath = versionInfo.getPath();
                        downloadName = versionInfo.getName();
                        int serverVersionCode = versionInfo.getVersion();
                        // The server text carries a literal backslash followed by n, which is
                        // turned into a real line break. For example, fix A\nfix B becomes two
                        // lines in the dialog.
                        updateContent = versionInfo.getContent().replace("\\n","\n");
                        updateParam = versionInfo.getUpdateParam();

                        PackageManager pm = getPackageManager();
                        PackageInfo info = null;
                        try {
                            info = pm.getPackageInfo(mContext.getPackageName(), 0);
                            int versionCode = info.versionCode;
                            // Example: installed versionCode 5 with server version 6 takes the
                            // update path. Installed 6 against server 6, or 7 against 6, routes
                            // normally.
                            if (versionCode < serverVersionCode) {
                                checkInstallPermission();
                            } else {
                                routeByLoginState();
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When isLoseEfficacy is true, every open activity is finished and the
                        // login screen is opened. Any other failure shows the server's extra data
                        // as a toast.
                        if (response.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(
                                    mContext, LoginActivity.class,
                                    null);
                        } else {
                            ToastUtils.errorToast(mContext, response.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    private void checkInstallPermission(){
        // From Android 8.0 (API 26), installing an APK needs the install-unknown-apps permission,
        // while older versions go straight to the update dialog. The request made here with code
        // 123 is answered in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                startUpdate();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 123);
            }
        }else{
            startUpdate();
        }
    }
    /**
     * 判断登录状态，进行路由
     */
    private void routeByLoginState() {
        // is_first_in is set to true by WelcomeActivity.enterLogin. While it is false, message
        // 1002 sends the user to the welcome pages.
        boolean isFirstIn = SpUtils.getBoolean(this, "is_first_in", false);
        if (isFirstIn) {
            boolean isLogin = SpUtils.getBoolean(this, "is_login", false);
            if (isLogin) {

                // A logged-in user without company info has all preferences cleared. is_first_in
                // is then written back as true so the welcome pages are not shown again, and the
                // user goes to login.
                if (getApplicationContext().getUserInfo().getCompanyInfo() == null) {
                    SpUtils.clearAll(getApplicationContext());

                    SpUtils.putValue(mContext, "is_first_in", true);
                    // Every route waits 1500 ms so the splash stays visible. In SplashHandler,
                    // code 1000 opens the index, 1001 the login screen and 1002 the welcome pages.
                    handler.sendEmptyMessageDelayed(1001, 1500);
                } else {
                    handler.sendEmptyMessageDelayed(1000, 1500);
                }
            } else {
                handler.sendEmptyMessageDelayed(1001, 1500);
            }
        } else {

            handler.sendEmptyMessageDelayed(1002, 1500);
        }
    }

    /**
     * 跳转到登录界面
     */
    private void gotoLoginPage() {
        ActivityLauncher.startActivity(StartActivity.this, LoginActivity.class, null);
        // Finishing removes the splash from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    /**
     * 接收加载首页
     */

    class SplashHandler extends Handler {
        /**
         * The handler is created in onCreate with the no-argument constructor, so it is bound to
         * the main thread's looper and each navigation runs on the UI thread. Unknown codes are
         * ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    gotoIndexPage();
                    break;
                case 1001:
                    gotoLoginPage();
                    break;
                case 1002:
                    gotoWelcomePage();
                    break;
                default:
                    break;

            }
        }
    }

    private void loadSplashImage() {
        try {
            // The image is loaded from assets at run time. If ic_splash.jpg cannot be opened, the
            // exception is only logged and the view keeps whatever the layout gave it.
            BitmapDrawable drawable = new BitmapDrawable(mContext.getAssets().open("ic_splash.jpg"));
            splashImage.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至首页
     */
    private void gotoIndexPage() {
        Constants.defaultFlag = "1";
        // A stored identity of "1" opens MedicalIndexActivity. Any other value, including the
        // empty default when nothing is stored, opens IndexActivity.
        if ("1".equals(SpUtils.getString(mContext, "identity", ""))) {
            ActivityLauncher.startActivity(mContext,MedicalIndexActivity.class,null);

        } else {
            ActivityLauncher.startActivity(mContext, IndexActivity.class, null);
        }
        finish();
    }

    private void gotoWelcomePage() {
        ActivityLauncher.startActivity(StartActivity.this, WelcomeActivity.class, null);
        finish();
    }

    /**
     * 查找界面布局
     */

    @Override
    protected void findView() {
        splashImage = (ImageView) findViewById(R.id.imageview);
        Constants.defaultFlag = "1";
    }

    /**
     * 启动apk更新
     */
    private void startUpdate() {
        UpdateManager updateManager = new UpdateManager(this);
        // Only null or "no_must_update" passes false to showUpdateDialog; every other value passes
        // true.
        if(updateParam==null||"no_must_update".equals(updateParam)) {
            updateManager.showUpdateDialog(downloadPath, downloadName, updateContent,false);
        }else{
            updateManager.showUpdateDialog(downloadPath, downloadName, updateContent,true);
        }
    }


    /**
     * 获取参数，无参传递为空
     */
    @Override
    protected void getExras() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 321 is the request code used when the unknown-sources settings page is opened. On
            // return the install permission is checked again, which either starts the update or
            // asks for the permission again.
            case 321:
                checkInstallPermission();
                break;
        }
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded first so PermissionManager can process its own requests, such as
        // the storage request with code 7000.
        PermissionManager.handleResult(requestCode, permissions, grantResults);

        if (requestCode == 123) {
            // grantResults may be empty when the request is interrupted, so the length is checked
            // before element 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                //这里进行授权被允许的处理
                startUpdate();
            } else {
                //这里进行权限被拒绝的处理

                final SingleBottomDialog dialog = new SingleBottomDialog(mContext);
                dialog.setTitleText("请打开未知权限设置");
                dialog.setHintText("8.0+系统需要打开未知权限设置才能使用！");
                dialog.setEnsureText("去设置");
                dialog.setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's entry on the unknown-sources settings screen. Coming
                        // back from it triggers onActivityResult with code 321.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivityForResult(intent,321);
                        dialog.cancel();
                    }
                });
                // The dialog cannot be cancelled, so the settings button is the only way to leave
                // it.
                dialog.setCancelable(false);
                dialog.show();
            }

            return;

        }

    }
}
