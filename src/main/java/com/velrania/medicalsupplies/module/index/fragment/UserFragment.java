/*
 * Shows the signed-in user's profile page, with name, group name, app version and cache size, and
 * sends taps on its rows to other screens. onCreate reads the user info once and fills the labels.
 * onClick dispatches by view id, and role checks decide who may open the group-info and storehouse
 * screens. Clearing the cache and logging out share one confirmation dialog, chosen by type "1" or
 * "2". A version update runs as a chain: storage permission, then the checkUpdate request, then a
 * versionCode comparison, then checkIsAndroidO's install-permission check (which may go through a
 * permission request or the settings screen and onActivityResult), then jumpInstall, which reads
 * the fields that checkUpdate's response filled.
 */
package com.velrania.medicalsupplies.module.index.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CacheUtils;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.Constants;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.common.utils.UpdateManager;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.RolesInfo;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.VersionInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.RoleNoPermissionActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.news.NewsCenterActivity;
import com.velrania.medicalsupplies.module.user.AboutActivity;
import com.velrania.medicalsupplies.module.user.GroupInfoActivity;
import com.velrania.medicalsupplies.module.user.HelpWebActivity;
import com.velrania.medicalsupplies.module.user.MyAccountActivity;
import com.velrania.medicalsupplies.module.user.UStoreHouseManageActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：用户界面
 */

public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the unknown-sources settings screen opened with startActivityForResult;
     * onActivityResult matches it to run the install-permission check again.
     */
    private static final int RESULT_OPEN_UNKNOWN_CODE = 321;
    /**
     * Request code for the REQUEST_INSTALL_PACKAGES permission request; it differs from 1, the
     * storage request, so onRequestPermissionsResult can tell the two results apart.
     */
    private static final int INSTALL_OPEN_UNKNOWN_CODE = 123;
    private ImageView imageLogo;//头像
    private TextView tvUserName;//用户名
    private TextView tvGroupName;//集团名
    private LinearLayout llMyAccount;//我的账户

    private TextView tvCacheSize;
    /**
     * Last cache-size text shown; it keeps its previous value if CacheUtils throws.
     */
    String cacheSize = "";
    private TextView tvVersionCode;
    /**
     * Installed version name with a "V" prefix, so versionName 2.3.1 shows as "V2.3.1"; it stays
     * empty if the package lookup fails.
     */
    String currentVersionCode = "";

    /**
     * Holds the dialog most recently built by showCommonDialog so its button listeners can dismiss
     * it; each call replaces it.
     */
    private Dialog commonDialog;
    /**
     * Read once in onCreate and dereferenced without null checks in initData and onClick, so it
     * must be set by then.
     */
    private UserInfo userInfo;

    private VersionInfo versionInfo;
    /**
     * Reused for every request; getVersion writes the status of the latest response into it, and
     * onSuccess then reads that status.
     */
    private BBase errMsg;//接口状态
    /**
     * These four are filled by checkUpdate's success branch and read later by jumpInstall,
     * possibly after a permission or settings round trip.
     */
    private String updateParam = "";
    private String versionPath = "";
    private String versionName = "";
    private String updateMsg = "";

    @Override
    protected void findView() {
        //获取相关组件
        imageLogo = (ImageView) findViewById(R.id.my_logo);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        llMyAccount = (LinearLayout) findViewById(R.id.ll_my_account);

        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        tvVersionCode = (TextView) findViewById(R.id.tv_version_code);
    }

    @Override
    protected void setListener() {
        //绑定点击事件
        llMyAccount.setOnClickListener(this);
        findViewById(R.id.ll_news_center).setOnClickListener(this);
        findViewById(R.id.ll_group_info).setOnClickListener(this);
        findViewById(R.id.ll_storehouse_manage).setOnClickListener(this);
        findViewById(R.id.ll_help_feedback).setOnClickListener(this);
        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.ll_version_update).setOnClickListener(this);
        findViewById(R.id.tv_user_back).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user);
        // The cast requires the host activity to be a BaseFregmentActivity; later changes to the
        // user info are not seen here until the fragment is created again.
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        errMsg = new BBase();
        super.onCreate(savedInstanceState);
        // initData writes to the views, so findView must have assigned them before this point.
        initData();
    }

    private void initData() {
        //获取用户信息并初始化
        tvUserName.setText(SpUtils.getString(getActivity(), "usernameNoMd5", ""));
        // Without company info the group label keeps whatever text the layout gives it.
        if (userInfo.getCompanyInfo() != null) {
            tvGroupName.setText(userInfo.getCompanyInfo().getCompanyName());
        }
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            currentVersionCode = "V" + packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            cacheSize = CacheUtils.getCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText(cacheSize);
        tvVersionCode.setText(currentVersionCode);
    }


    @Override
    public void onClick(View v) {
        // A tap that CommonUtils reports as a rapid repeat is dropped before any dispatch, so a
        // double tap cannot open two screens or two dialogs.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        // Only the first role decides access to group info; a null or empty role list gives null,
        // which matches neither accepted code and so leads to the no-permission screen.
        String roleCode = userInfo.getRoles() == null || userInfo.getRoles().isEmpty() ? null : userInfo.getRoles().get(0).getRoleCode();
        switch (v.getId()) {
            case R.id.ll_my_account:
                //我的账户
                ActivityLauncher.startActivity(getActivity(), MyAccountActivity.class, null);
                break;
            case R.id.ll_news_center:
                //消息中心
                ActivityLauncher.startActivity(getActivity(), NewsCenterActivity.class, null);
                break;
            case R.id.ll_group_info:
                //集团资料
                if ("group".equals(roleCode) || "supplier_group".equals(roleCode)) {
                    ActivityLauncher.startActivity(getActivity(), GroupInfoActivity.class, null);
                } else {
                    Map<String, String> map = new HashMap<>();
                    // The "value" entry passes the feature title to RoleNoPermissionActivity.
                    map.put("value", "集团资料");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map);
                }

                break;
            case R.id.ll_storehouse_manage:
                //库房管理
                if (userInfo.getRoles() == null || userInfo.getRoles().size() <= 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("value", "库房管理");
                    ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map);
                    return;
                }
                List<RolesInfo> roles = userInfo.getRoles();
                // Roles are scanned in order and the first one with a listed code decides;
                // unlisted codes are skipped, and if none match nothing opens. For example, with
                // roles [apparatus_section, group], i=0 hits apparatus_section, the inner loop
                // finds group at j=1, and the storehouse screen opens.
                for (int i = 0; i < roles.size(); i++) {
                    if ("group".equals(userInfo.getRoles().get(i).getRoleCode())) {
                        ActivityLauncher.startActivity(getActivity(), UStoreHouseManageActivity.class, null);
                        break;
                    } else if ("logistics_centre".equals(userInfo.getRoles().get(i).getRoleCode())) {
                        ActivityLauncher.startActivity(getActivity(), UStoreHouseManageActivity.class, null);
                        break;
                    } else if ("apparatus_section".equals(userInfo.getRoles().get(i).getRoleCode())) {
                        // apparatus_section alone does not grant access; logistics_centre or group
                        // must appear somewhere in the list, or else the no-permission screen
                        // opens and scanning stops.
                        for (int j = 0; j < roles.size(); j++) {
                            if ("logistics_centre".equals(userInfo.getRoles().get(j).getRoleCode()) || "group".equals(userInfo.getRoles().get(j).getRoleCode())) {
                                ActivityLauncher.startActivity(getActivity(), UStoreHouseManageActivity.class, null);
                                return;
                            }
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("value", "库房管理");
                        ActivityLauncher.startActivity(getActivity(), RoleNoPermissionActivity.class, map);
                        // This break leaves only the for loop; the break after the loop then ends
                        // the switch.
                        break;
                    } else if ("supplier_group".equals(userInfo.getRoles().get(i).getRoleCode())) {
                        ActivityLauncher.startActivity(getActivity(), UStoreHouseManageActivity.class, null);
                        break;
                    } else if ("supply_department".equals(userInfo.getRoles().get(i).getRoleCode())) {
                        ActivityLauncher.startActivity(getActivity(), UStoreHouseManageActivity.class, null);
                        break;
                    }
                }
                break;

            case R.id.ll_help_feedback:
                //帮助与反馈
                ActivityLauncher.startActivity(getActivity(), HelpWebActivity.class, null);
                break;
            case R.id.ll_about:
                //关于
                ActivityLauncher.startActivity(getActivity(), AboutActivity.class, null);
                break;
            case R.id.ll_clear_cache:
                //清除缓存
                showCommonDialog("确定要清除缓存吗？", "1");
                break;
            case R.id.ll_version_update:

                //版本更新
                //版本更新目前权限如下：请求写入手机内存权限
                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    checkUpdate();
                }
                break;
            case R.id.tv_user_back:
                //退出账号
                showCommonDialog("确定要退出该账号吗?", "2");
                break;

        }

    }

    private void showCommonDialog(String content, final String type) {
        // A fresh dialog is built on each call; type picks what the right-hand button does.
        commonDialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvLeft = (TextView) view.findViewById(R.id.left);
        TextView tvRight = (TextView) view.findViewById(R.id.right);
        tvTitle.setText(content);
        // The left button only closes the dialog; since the dialog is not cancelable, this is the
        // only way out without confirming.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1：清除缓存 2：退出账号
                if ("1".equals(type)) {
                    CacheUtils.clearCache(getActivity());
                    try {
                        // The size is read again after clearing so the label shows what remains;
                        // if reading throws, the previous text stays.
                        cacheSize = CacheUtils.getCacheSize(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvCacheSize.setText(cacheSize);
                    ToastUtils.makeSuccess(getActivity(), getString(R.string.suc_message_clear_cache)).show();
                    commonDialog.dismiss();
                } else if ("2".equals(type)) {
                    /*
                     * 退出账号
                     * 1 清空cookie
                     * 2 清空sp
                     * 3 跳转到login
                     */
                    Constants.defaultFlag = "1";
                    // Empties the cookie store held in the shared HTTP client's context so the
                    // next login starts without the old session's cookies; skipped when no store
                    // is attached.
                    CookieStore store = (CookieStore) HttpClientHelper.getClient().getHttpContext().getAttribute("http.cookie-store");
                    if (store != null) {
                        store.clear();
                    }
                    // accountName is read before clearAll wipes the preferences and written back
                    // after it, together with is_first_in set to true, so only these two survive
                    // logout.
                    String accountName = SpUtils.getString(getActivity(), "accountName", "");
                    SpUtils.clearAll(getActivity().getApplicationContext());
                    SpUtils.putValue(getActivity(), "is_first_in", true);
                    SpUtils.putValue(getActivity(), "accountName", accountName);
                    // All activities are finished before LoginActivity starts, so Back cannot
                    // return to a signed-in screen.
                    AppManager.getInstance().finishAllActivities();
                    ActivityLauncher.startActivity(getActivity(), LoginActivity.class, null);
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.setCancelable(false);
        commonDialog.setContentView(view);
        commonDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded only while defaultFlag is "4"; the stored headimage value is
        // appended to a fixed host prefix, and the default square icon is the fallback image.
        if ("4".equals(Constants.defaultFlag)) {
            String headimage = SpUtils.getString(getActivity(), "headimage", "");
            headimage = "http://img-cdn.example" + headimage;
            ImageLoader.loadImage(imageLogo, headimage, R.mipmap.ic_user_default_square);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 answers the storage request made in onClick; only a grant continues to
        // checkUpdate.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkUpdate();
            } else {
                // Permission Denied
                ToastUtils.makeWarning(getActivity(), getString(R.string.permission_no_open)).show();
            }
        } else if (requestCode == INSTALL_OPEN_UNKNOWN_CODE) {
            // When install permission is granted the update dialog opens at once; otherwise a
            // non-cancelable dialog offers to open the settings screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                jumpInstall();
                return;
            }
            final SingleBottomDialog dialog = new SingleBottomDialog(getActivity());
            dialog.setTitleText("请打开未知权限设置");
            dialog.setHintText("8.0+系统需要打开未知权限设置才能使用！");
            dialog.setEnsureText("去设置");
            dialog.setEnsureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 创建一个跳转到设置中的意图，并带上当前应用的包名，便于直接跳到当前应用的设置界面。
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    // The package URI points the settings screen at this app's own entry; the
                    // result comes back under RESULT_OPEN_UNKNOWN_CODE.
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivityForResult(intent, RESULT_OPEN_UNKNOWN_CODE);
                    dialog.cancel();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 检测版本更新
     */
    private void checkUpdate() {
        // The body is built as
        // {"name":"mobile_version","methodName":"check_is_update","para":{"type":2}} and
        // serialized by buildJsonBody.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "mobile_version");
        map.put("methodName", "check_is_update");
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("type", 2);
        map.put("para", map1);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(getActivity(), "https://api-server.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only shows a toast; fields from any earlier check are left as
                // they were.
                ToastUtils.makeError(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The response is decoded as UTF-8; the UnsupportedEncodingException is caught
                    // at the end of onSuccess.
                    String jsonStr = new String(responseBody, "UTF-8");
                    versionInfo = ADataManager.getInstance().getVersion(jsonStr, errMsg);
                    // On success, path, name, content and updateParam are stored in fields so
                    // jumpInstall can use them after any permission step.
                    if (errMsg.isSuccess()) {
                        versionPath = versionInfo.getPath();
                        versionName = versionInfo.getName();
                        int version = versionInfo.getVersion();
                        updateMsg = versionInfo.getContent();
                        // Turns each literal backslash-n pair in the content into a real line
                        // break, so "fix A\nfix B" as sent shows on two lines.
                        updateMsg = updateMsg.replace("\\n", "\n");
                        updateParam = versionInfo.getUpdateParam();
                        PackageManager packageManager = getActivity().getPackageManager();
                        int versionCode = 0;
                        try {
                            versionCode = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionCode;

                            // The server's integer version is compared with the installed
                            // versionCode; for example, installed 12 and server 13 starts the
                            // install flow, while 13 or lower on the server shows the
                            // already-newest toast.
                            if (versionCode < version) {
                                checkIsAndroidO();
                            } else {
                                ToastUtils.makeWarning(getActivity(), getString(R.string.warn_message_version_newest)).show();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When errMsg reports isLoseEfficacy, all activities close and the login
                        // screen opens; any other error shows its extra data in a toast.
                        if (errMsg.isLoseEfficacy()) {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else {
                            ToastUtils.makeError(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 检查是否是8.0,若是则进行相应处理
    private void checkIsAndroidO() {
        // From API 26 the app itself needs permission to install packages; below that, jumpInstall
        // runs directly.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
            if (b) {
                jumpInstall();
            } else {
                //请求安装未知应用来源的权限
                requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_OPEN_UNKNOWN_CODE);
            }
        } else {
            jumpInstall();
        }
    }

    private void jumpInstall() {
        UpdateManager updateManager = new UpdateManager(getActivity());
        // Only null or "no_must_update" gives an optional update (last argument false); any other
        // value makes the update forced.
        if (updateParam == null || "no_must_update".equals(updateParam)) {//不是强制更新
            updateManager.showUpdateDialog(versionPath, versionName, updateMsg, false);
        } else {
            updateManager.showUpdateDialog(versionPath, versionName, updateMsg, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_OPEN_UNKNOWN_CODE:
                // Coming back from settings checks canRequestPackageInstalls again instead of
                // reading resultCode; if it is still not allowed, the permission is requested
                // again.
                checkIsAndroidO();
                break;
        }
    }
}
