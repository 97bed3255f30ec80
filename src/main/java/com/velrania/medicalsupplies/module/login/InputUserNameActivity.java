/*
 * First step of password recovery: collects a username and looks up the mobile number bound to it
 * before opening ForgetPasswordCodeActivity. A tap on next stores the trimmed name and calls
 * requestTempToken. The token is saved and queryUserMobile called only after that call returns
 * status 200, so the two requests always run in that order. queryUserMobile sends the token and
 * username and, on success, launches the code screen with mobilePhone, token and userName extras.
 * The userName and token fields are the state the two callbacks share.
 */
package com.velrania.medicalsupplies.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.http.HttpClientHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class InputUserNameActivity extends BaseActivity implements View.OnClickListener {

    private Button nextButton;
    private EditText userNameEdit;
    //要修改密码的用户的用户名
    private String userName = "";
    //访问接口的临时token
    private String token = "";

    /**
     * 获取访问接口的临时token
     */
    private void requestTempToken() {
        // The token request carries only the operation name, with no token or para, since it is
        // the call that supplies the token.
        Map<String, Object> main = new HashMap<String, Object>();
        main.put("name", "get_tmp_token");
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(main);
        String url = "https://api.medsupply.example:8801/home/api100";
        // Each tap on next repeats the whole chain, fetching a fresh token before the lookup.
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

                    String result = new String(bytes, "utf-8");
                    JSONObject json = new JSONObject(result);
                    if (json == null || json.optString("status") == null) {
                        return;
                    }
                    if ("200".equals(json.optString("status"))) {
                        // retData is read as plain text; optString returns the text of whatever
                        // value it holds, or an empty string when it is missing.
                        String retStr = json.optString("retData");
                        if (retStr != null) {
                            // The token must be stored before queryUserMobile runs, since that
                            // method reads this field to build its request.
                            token = retStr;
                            //获取手机号
                            queryUserMobile();
                        }
                    } else {
                        // A non-200 status shows the server's top-level message.
                        String msg = json.optString("message");
                        ToastUtils.showError(mContext, msg).show();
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
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        setTitle("找回密码");
        userNameEdit = (EditText) findViewById(R.id.input_user_name);
        nextButton = (Button) findViewById(R.id.input_user_name_next);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout first, then super.onCreate, as in the other screens of this flow.
        setContentView(R.layout.activity_input_user_name);
        super.onCreate(savedInstanceState);
    }

    /**
     * 根据 userName 获取用户信息
     */
    private void queryUserMobile() {
        // This request carries a methodName as well as name; the username stored in onClick is its
        // only parameter.
        Map<String, Object> main = new HashMap<>();
        main.put("name", "mobile_user");
        main.put("methodName", "get_user_by_username");
        main.put("token", token);

        Map<String, String> para = new HashMap<>();
        para.put("username", userName);

        main.put("para", para);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(main);
        String url = "https://api.medsupply.example:8801/home/api100";
        HttpClientHelper.postJson(mContext, url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String responseStr = new String(bytes, "UTF-8");
                    JSONObject json = new JSONObject(responseStr);
                    if (json == null || json.optString("status") == null) {
                        return;
                    }
                    // Parse or decoding errors are only printed; a non-200 status with a retData
                    // object shows its reason, and any other failed outcome shows nothing.
                    if ("200".equals(json.optString("status"))) {
                        // The next screen opens only when retData is an object; its mobilePhone
                        // plus the same token and userName become the extras
                        // ForgetPasswordCodeActivity reads in findView.
                        if (json.optJSONObject("retData") != null && json.optJSONObject("retData").optString("mobilePhone") != null) {
                            String mobile = json.optJSONObject("retData").optString("mobilePhone");
                            Map<String, String> data = new HashMap<>();
                            data.put("mobilePhone", mobile);
                            data.put("token", token);
                            data.put("userName", userName);
                            ActivityLauncher.startActivity(InputUserNameActivity.this, ForgetPasswordCodeActivity.class, data);
                        }
                    } else if (json.optJSONObject("retData") != null && json.optJSONObject("retData").optString("reason") != null) {//获取失败时的提示信息
                        String hint = json.optJSONObject("retData").optString("reason");
                        ToastUtils.showError(mContext, hint).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP-level failure of the lookup; the token already fetched stays in
                // the field until the next tap replaces it.
                ToastUtils.showError(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.getInstance().isRapidRepeat()) {
            // 重复点击无效, 避免重复提交请求
            return;
        }
        switch (v.getId()) {
            case R.id.input_user_name_next:
                // The emptiness check is on the raw text, while the trimmed value is what gets
                // stored and sent.
                if (TextUtils.isEmpty(userNameEdit.getText())) {
                    ToastUtils.showWarning(mContext, getResources().getString(R.string.warn_message_name_notnull)).show();
                } else {
                    userName = userNameEdit.getText().toString().trim();
                    //获取token成功后再获取手机号
                    requestTempToken();
                }
                break;
            default:
                break;
        }
    }
}
