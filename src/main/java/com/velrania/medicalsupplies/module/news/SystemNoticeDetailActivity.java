/*
 * Shows one system notice whose date, title, content, id and read flag all arrive as Intent string
 * extras, and marks it read on the server when the read flag is "false". The mark-read call posts
 * a JSON body to a fixed endpoint, and the reply is parsed into the shared baseResponse. If the
 * status says the session has expired, the app closes its activities and opens login; any other
 * failure shows a toast. Successful replies change nothing on screen.
 */
package com.velrania.medicalsupplies.module.news;

import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统公告信息页面
 */
public class SystemNoticeDetailActivity extends BaseActivity {

    private TextView dateView;
    private TextView titleView;
    private TextView contentView;

    private String date;
    private String title;
    private String content;
    private String id;
    int noticeId;
    private String isRead;

    /**
     * Created in onCreate before any request can be sent, and reused so that each reply's status
     * is read back from this object.
     */
    private BBase baseResponse;

    @Override
    protected void findView() {

        setTitle("公告详情");

        dateView = (TextView) findViewById(R.id.tv_system_notice_detail_date);
        titleView = (TextView) findViewById(R.id.tv_system_notice_detail_title);
        contentView = (TextView) findViewById(R.id.tv_system_notice_detail_content);
    }

    @Override
    protected void getExras() {

        date = getIntent().getStringExtra("date");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        id = getIntent().getStringExtra("id");
        // The id extra must be a decimal integer string, such as "42" giving 42. A missing or
        // non-numeric extra throws NumberFormatException here.
        noticeId = Integer.parseInt(id);
        isRead = getIntent().getStringExtra("isRead");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_system_notice_detail);

        baseResponse = new BBase();

        // showNotice reads the view fields and the extras, so it is placed after super.onCreate
        // rather than before it.
        super.onCreate(savedInstanceState);

        showNotice();
    }

    private void showNotice() {

        // A notice without a date gets an empty date line rather than a formatted one.
        if (date != null) {

            dateView.setText(CommonUtils.formatRelativeDay(date));
        } else {

            dateView.setText("");
        }

        titleView.setText(title);
        contentView.setText(content);

        // Only the exact string "false" triggers the request, so a null or "true" flag leaves the
        // notice untouched on the server.
        if ("false".equals(isRead)) {

            markNoticeRead(noticeId);
        }

    }

    private void markNoticeRead(int id) {

        // The outer map names the service, the method and the stored session token. The nested
        // "para" map carries the notice id, the saved username and password, and a fixed user
        // type.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "notice");
        map.put("methodName", "get_notice_by_id");
        map.put("token", SpUtils.getString(mContext, "token", ""));

        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", id);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        map1.put("username", username);
        map1.put("password", password);
        map1.put("userType", "ordinaryUser");
        map.put("para", map1);

        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(mContext, "https://medical-api.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                ToastUtils.errorToast(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {

                    String result = new String(bytes, "UTF-8");
                    // getStatus is handed the reply text and baseResponse, and the checks below
                    // then read the status from baseResponse.
                    ADataManager.getInstance().getStatus(result, baseResponse);

                    if (!baseResponse.isSuccess()) {

                        // An expired session clears the open activities and opens LoginActivity.
                        // Any other failure shows the server's extra data as a toast.
                        if (baseResponse.isLoseEfficacy()) {

                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        } else {

                            ToastUtils.errorToast(mContext, baseResponse.getExtraData()).show();
                        }
                    }

                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
            }
        });

    }
}
