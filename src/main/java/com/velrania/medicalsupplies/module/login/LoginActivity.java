/*
 * Login screen: validates the typed account and password, fetches a temporary token, then submits
 * the login and routes the user by identity. validateAndLogin stores the trimmed inputs in
 * accountName and password and calls requestLoginToken. That call's success callback passes the
 * token to performLogin, which encrypts the password and sends user_login. Both callbacks write
 * into the same BBase instance, baseResult, which ADataManager fills from each response. On
 * success the user's details are saved locally, and identity "1" or "2" decides which index
 * activity opens; other identities stay here with a warning.
 */
package com.velrania.medicalsupplies.module.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.Constants;
import com.velrania.medicalsupplies.common.utils.CryptoUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.yun.preference.Preferences;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    //用户名
    private EditText usernameEdit;
    //密码
    private EditText passwordEdit;
    //登录按钮
    private Button loginButton;
    //忘记密码
    private TextView forgotPasswordText;
    //密码是否明文显示
    private ImageView passwordToggle;
    //网络请求结果
    private BBase baseResult;
    //用户账号
    private String accountName = "";
    //用户密码
    private String password = "";
    //登录的用户信息
    private UserInfo userInfo;
    private final int requestCode = 100;

    //正在登录dialog
    private LoadingDialog loadingDialog;

    @Override
    protected void findView() {


        // The loading dialog is shown by each request's onStart and dismissed on failure or on the
        // paths that keep the user on this screen.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在登录 ...");

        //密码是否明文显示
        passwordToggle = (ImageView) findViewById(R.id.login_input_type_iv);
        // Unselected means the password is masked; the toggle listener in setListener flips this
        // state together with the input type.
        passwordToggle.setSelected(false);
        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setEnabled(true);
        forgotPasswordText = (TextView) findViewById(R.id.login_forgot_password);
        //从本地保存的数据获取上次成功登录的用户账号
        String accountName = SpUtils.getString(mContext, "accountName", "");
        if (!TextUtils.isEmpty(accountName)) {
            usernameEdit.setText(accountName);
        }

    }

    @Override
    protected void setListener() {
        forgotPasswordText.setOnClickListener(this);

        loginButton.setOnClickListener(this);

        Constants.defaultFlag = "1";
        // The toggle uses its own listener rather than onClick, so it is not subject to the
        // rapid-repeat check.
        passwordToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selected state tracks visibility: selecting shows the password as plain text,
                // deselecting restores the masked text-password type.
                if (passwordToggle.isSelected()) {
                    passwordToggle.setSelected(false);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordToggle.setSelected(true);
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

            }
        });
    }

    @Override
    protected void getExras() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_two);
        // baseResult must exist before any request runs, as both response handlers write into it;
        // it is created before super.onCreate.
        baseResult = new BBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.getInstance().isRapidRepeat()) {
            // 重复点击无效, 避免重复提交请求
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                validateAndLogin();
                break;
            // Forgot password starts the recovery flow at InputUserNameActivity with no extras.
            case R.id.login_forgot_password://忘记密码
                //进入到输入用户名的页面
                ActivityLauncher.startActivity(this, InputUserNameActivity.class, null);
                break;
            default:
                break;
        }
    }


    /**
     * 登录
     */
    private String validateAndLogin() {
        // Each field is rejected both when empty and when only whitespace, with the same warning;
        // the account is checked first, so an empty form only warns about the account.
        if (TextUtils.isEmpty(usernameEdit.getText())) {
            ToastUtils.showWarning(mContext, "请输入账号").show();
        } else if ("".equals(usernameEdit.getText().toString().trim())) {
            ToastUtils.showWarning(mContext, "请输入账号").show();
        } else if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtils.showWarning(mContext, "请输入密码").show();
        } else if (passwordEdit.getText().toString().trim().length() == 0) {
            ToastUtils.showWarning(mContext, "请输入密码").show();
        } else {
            // The trimmed values are kept in fields because performLogin runs later from a network
            // callback and reads them there.
            accountName = usernameEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            requestLoginToken();
        }
        return "";
    }

    /**
     * 提交登录信息
     *
     * @param token
     */
    private void performLogin(String token) {
        // Request body: the token from requestLoginToken plus the account, the password encrypted
        // by CryptoUtils, and fixed app_type and userType values.
        Map<String, Object> main = new HashMap<>();
        main.put("name", "user_login");
        main.put("token", token);

        Map<String, String> para = new HashMap<>();
        para.put("username", accountName);
        String encryptPass = CryptoUtils.encrypt(password);
        para.put("app_type", "operation");
        para.put("password", encryptPass);
        para.put("userType", "ordinaryUser");

        main.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(main);
        String url = "https://api.medsupply.example:8801/home/api100";
        HttpClientHelper.postJson(mContext, url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String finalResult = new String(bytes, "UTF-8");
                    // ADataManager parses the response into a UserInfo and records success and the
                    // error text in baseResult, which decides the branch below.
                    userInfo = ADataManager.getInstance().getUserInfo(finalResult.toString(), baseResult);
                    if (baseResult.isSuccess()) {
                        //保存 userInfo
                        getApplicationContext().saveUserInfo(userInfo);

                        // Local keys written here: username and usernameNoMd5 both get the
                        // server's username, accountName keeps what was typed, and password, token
                        // and sessionId come from userInfo.
                        String userName = userInfo.getUsername();
                        CryptoUtils.encrypt(userName);
                        String identity = userInfo.getCompanyInfo().getIdentity();
                        //保存 用户名 到手机本地
                        SpUtils.putValue(mContext, "username", userName);
                        SpUtils.putValue(mContext, "usernameNoMd5", userName);
                        //保存 用户账号 到手机本地
                        SpUtils.putValue(mContext, "accountName", accountName);
                        //保存 用户密码 到本地
                        SpUtils.putValue(mContext, "password", userInfo.getPassword());
                        //保存 token 到本地
                        SpUtils.putValue(mContext, "token", userInfo.getToken());
                        //保存 sessionId 到本地
                        SpUtils.putValue(mContext, "sessionId", userInfo.getSessionId());
                        //保存 云信账号和token 到本地
                        Preferences.saveUserAccount(userInfo.getUuid());
                        Preferences.saveUserToken(userInfo.getYunxinToken());

                        SpUtils.putValue(mContext, "identity", identity);

                        SpUtils.putValue(mContext, "is_login", true);

                        // Identity "1" opens MedicalIndexActivity and "2" opens IndexActivity,
                        // each finishing this screen; any other value keeps the user here with a
                        // warning and hides the loading dialog.
                        if("1".equals(identity)){
                            ActivityLauncher.startActivity(LoginActivity.this,MedicalIndexActivity.class,null);
                            finish();
                        }else if("2".equals(identity)){
                            ActivityLauncher.startActivity(LoginActivity.this, IndexActivity.class, null);
                            finish();
                        }else {
                            //其他角色不允许登录
                            ToastUtils.showWarning(mContext, "只允许供应商和采购商角色登录").show();
                            loadingDialog.dismiss();
                        }
                    } else {
                        // The error text comes from baseResult's extra data as filled by
                        // ADataManager.
                        ToastUtils.showError(mContext, baseResult.getExtraData()).show();
                        loadingDialog.dismiss();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP failure of the login call itself; the token fetched earlier is
                // not kept, so the next tap requests a new one.
                ToastUtils.showWarning(mContext, ErrorMessages.serverRequestFailed).show();
                //request data failed
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 获取临时token
     */
    private void requestLoginToken() {
        // The token request needs no parameters; its reply carries the token in the data that
        // ADataManager.getStatus writes into baseResult.
        Map<String, Object> main = new HashMap<>();
        main.put("name", "get_tmp_token");
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(main);
        String url = "https://api.medsupply.example:8801/home/api100";
        HttpClientHelper.postJson(this, url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is hidden when the token request finishes, whatever its outcome.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String finalResult = new String(bytes, "utf-8");
                    ADataManager.getInstance().getStatus(finalResult, baseResult);
                    if (baseResult.isSuccess()) {
                        // The login request starts from inside this callback, so it only runs
                        // after a successful token status.
                        performLogin(baseResult.getData());
                    } else {
                        // On a non-success status the server's message is shown and no login is
                        // attempted.
                        ToastUtils.showError(mContext, baseResult.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
                //request data failed
            }
        });
    }
}
