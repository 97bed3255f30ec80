/*
 * Second step of password recovery: takes the mobile number, temporary token and username passed
 * in as intent extras, shows the number masked, and lets the user request an SMS code and set a
 * new password. A tap on the countdown button starts its timer and posts a post_sms request. A tap
 * on the update button runs validateInputs and, only if every check passes, posts
 * update_password_by_mobile with the encrypted new password. Both requests carry the token and
 * mobile number read in findView. A successful update opens a non-cancelable dialog whose confirm
 * button finishes the tracked activities and opens LoginActivity.
 */
package com.velrania.medicalsupplies.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.CountdownButton;
import com.velrania.medicalsupplies.common.dialog.SetPasswordDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.CryptoUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.http.HttpClientHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView phoneTextView;
    private CountdownButton countdownButton;
    private Button updatePassButton;
    private EditText codeEditText;
    private EditText firstPasswordEdit;
    private EditText secondPasswordEdit;
    /**
     * Shown only after the server accepts the new password; it cannot be cancelled, so it is left
     * through its confirm button, which this activity handles in onClick.
     */
    private SetPasswordDialog successDialog;

    private String mobile = "";//发送验证码的手机号
    private String maskedMobile = "";//处理之后的手机号
    /**
     * Temporary token obtained in the username step, read from the "token" extra and sent with
     * both requests here.
     */
    private String token = "";
    private String userName = "";

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Request body shape shared by both calls: "name" selects the server operation, "token"
        // goes alongside it and "para" holds the arguments, here just the mobile number.
        Map<String, Object> main = new HashMap<>();
        main.put("name", "post_sms");
        main.put("token", token);

        Map<String, String> para = new HashMap<>();
        para.put("mobile", mobile);
        main.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(main);

        String url = "https://api.medsupply.example:8801/home/api100";
        HttpClientHelper.postJson(this, url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Decoding or JSON parse errors land in the catch below and only print a
                    // trace, so the user sees no toast in that case.
                    String responseStr = new String(bytes, "utf-8");
                    JSONObject json = new JSONObject(responseStr);
                    if (json == null || json.optString("status") == null) {

                        ToastUtils.showError(mContext, getResources()
                                .getString(R.string.error_message_send_code))
                                .show();
                        return;
                    }
                    // optString turns a numeric status into text, so both 200 and "200" in the
                    // response count as success; any other value shows the send-code error.
                    if ("200".equals(json.optString("status"))) {
                        ToastUtils.showSuccess(mContext, getResources()
                                .getString(R.string.suc_message_send_code))
                                .show();
                    } else {
                        ToastUtils.showError(mContext, getResources()
                                .getString(R.string.error_message_send_code))
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP-level failure; the countdown started in onClick keeps running
                // regardless.
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * 修改密码请求
     *
     * @param code
     */
    private void updatePassword(String code) {

        // The password is trimmed before encryption, matching the trimmed value that
        // validateInputs checked; the confirm field is not sent.
        String encryptPass = CryptoUtils.encrypt(firstPasswordEdit.getText().toString().trim());
        Map<String, Object> main = new HashMap<>();

        main.put("name", "update_password_by_mobile");
        main.put("token", token);

        Map<String, String> para = new HashMap<>();
        para.put("mobile", mobile);
        para.put("verifyCode", code);
        para.put("username", userName);
        para.put("password", encryptPass);
        main.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(main);

        String url = "https://api.medsupply.example:8801/home/api100";
        HttpClientHelper.postJson(this, url, entity, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Parse or decoding errors go to the catch below and are only printed; a
                    // status of 200 opens successDialog, anything else shows an error toast.
                    String result = new String(bytes, "utf-8");
                    JSONObject json = new JSONObject(result);
                    if (json == null || json.optString("status") == null) {
                        return;
                    }
                    //状态为200的时候请求成功
                    if ("200".equals(json.optString("status"))) {
                        //密码设置成功
                        successDialog.show();
                    } else {
                        // A reason inside a retData object takes priority; otherwise the top-level
                        // message is shown.
                        if (json.optJSONObject("retData") != null && json.optJSONObject("retData").optString("reason") != null) {
                            String hint = json.optJSONObject("retData").optString("reason");
                            ToastUtils.showError(mContext, hint).show();
                        } else {
                            String msg = json.optString("message");
                            ToastUtils.showError(mContext, msg).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    @Override
    protected void setListener() {
        countdownButton.setOnClickListener(this);
        updatePassButton.setOnClickListener(this);
    }

    @Override
    protected void getExras() {

    }

    /**
     * 验证输入框的内容
     */
    private boolean validateInputs() {
        // Checks run in a fixed order and stop at the first failure, so only one warning is shown
        // per tap: code, new password and confirmation present, each 8 to 20 characters after
        // trimming, each accepted by CommonUtils.isValidPassword, then both equal.
        boolean result = false;
        String code = codeEditText.getText().toString().trim();
        String firstPass = firstPasswordEdit.getText().toString().trim();
        String secondPass = secondPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_code_notnull)).show();
        } else if (TextUtils.isEmpty(firstPass)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_new_pass_notnull)).show();
        } else if (TextUtils.isEmpty(secondPass)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_confirm_pass_notnull)).show();
        } else if (!TextUtils.isEmpty(firstPass.trim()) && (firstPass.trim().length() < 8 || firstPass.trim().length() > 20)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_pass_length)).show();
        } else if (!TextUtils.isEmpty(secondPass.trim()) && (secondPass.trim().length() < 8 || secondPass.trim().length() > 20)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_confirm_pass_length)).show();
        } else if (!CommonUtils.getInstance().isValidPassword(firstPass)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_pass_contain)).show();
        } else if (!CommonUtils.getInstance().isValidPassword(secondPass)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_confirm_pass_contain)).show();
        } else if (!secondPass.equals(firstPass)) {
            ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_two_pass_no_equal)).show();
        } else {
            result = true;
        }

        return result;
    }

    @Override
    protected void findView() {
        setTitle("找回密码");
        updatePassButton = (Button) findViewById(R.id.btn_update_pass);
        phoneTextView = (TextView) findViewById(R.id.forgot_password_code_phone);
        codeEditText = (EditText) findViewById(R.id.et_code);
        countdownButton = (CountdownButton) findViewById(R.id.forgot_password_code_countdown);

        Intent intent = getIntent();
        // The extra keys "mobilePhone", "token" and "userName" match those put by
        // InputUserNameActivity when it launches this screen.
        mobile = intent.getStringExtra("mobilePhone");
        // The pattern needs eleven consecutive digits and keeps the first three and last four, so
        // 12345678901 becomes 123****8901; text without such a run of digits is shown unchanged.
        maskedMobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

        token = intent.getStringExtra("token");
        userName = intent.getStringExtra("userName");

        phoneTextView.setText(maskedMobile);

        firstPasswordEdit = (EditText) findViewById(R.id.set_password_first);
        secondPasswordEdit = (EditText) findViewById(R.id.set_password_second);

        successDialog = new SetPasswordDialog(this);
        successDialog.setEnsureText("返回登录页");
        successDialog.setHintText("成功找回密码,请登录！");
        successDialog.setIconResource(R.mipmap.set_pass_success);
        successDialog.setCancelable(false);
        // Clicks on the dialog's confirm button are routed to this activity's onClick.
        successDialog.setEnsureListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made while the base class
        // creates the activity find these ids.
        setContentView(R.layout.activity_forget_password_code);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils judges too close to the previous one are dropped, so a double tap
        // cannot send two SMS or update requests.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }

        switch (v.getId()) {
            // The countdown starts before the request is sent and is not reset if sending fails.
            case R.id.forgot_password_code_countdown://发送验证码按钮
                //开始倒计时
                countdownButton.startDown();
                //向服务器发送短信验证码的请求
                sendSmsCode();
                break;
            case R.id.btn_update_pass:
                // The update request is sent only when every check passes; otherwise
                // validateInputs has already shown a warning.
                if (validateInputs()) {
                    updatePassword(codeEditText.getText().toString().trim());
                }
                break;
            case R.id.tv_set_pass_ensure:
                //设置密码成功后的对话框的确定按钮，返回登录页
                successDialog.dismiss();
                // The activities tracked by AppManager are finished before a new LoginActivity is
                // launched with no extras.
                AppManager.getInstance().finishAll();
                ActivityLauncher.startActivity(this, LoginActivity.class, null);
                break;
            default:
                break;
        }
    }
}
