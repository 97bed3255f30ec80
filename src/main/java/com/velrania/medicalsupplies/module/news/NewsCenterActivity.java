/*
 * Shows the message center: a list of message categories fetched from the server and sorted newest
 * first, where tapping a row opens the detail page for that category. setListener binds an adapter
 * to the shared newsList once, and onResume calls loadNews each time the page becomes visible and
 * the network is available. loadNews posts a JSON request with the stored token and credentials.
 * The response is parsed into newsList, and onFinish refreshes the adapter.
 */
package com.velrania.medicalsupplies.module.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.NewsAdapter2;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.news_center.NewsModule;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.NewsCenterDetailActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心页面
 */
public class NewsCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * List view whose rows come from newsAdapter; findView looks it up in the layout set in
     * onCreate.
     */
    private ListView newsListView;

    private NewsAdapter2 newsAdapter;
    /**
     * The list the adapter was built with, so it is cleared and refilled in place and never
     * replaced; a new list would leave the adapter showing stale rows.
     */
    private ArrayList<NewsModule> newsList;
    /**
     * Parsed rows from the latest response, copied into newsList only when the response reports
     * success.
     */
    private List<NewsModule> fetchedNews;
    /**
     * Status holder that ADataManager fills while parsing; one instance is reused for every load,
     * so isSuccess and isLoseEfficacy always reflect the most recent response.
     */
    private BBase baseResponse;

    @Override
    protected void findView() {

        setTitle("消息中心");
        newsListView = (ListView) findViewById(R.id.lv_news_center_show);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // findView looks views up in this layout, so the content view is set first.
        setContentView(R.layout.activity_final_news_center);

        baseResponse = new BBase();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps that CommonUtils reports as a rapid repeat are dropped, so a double tap cannot open
        // the next page twice.
        if (!CommonUtils.getInstance().isRapidRepeat()) {

            String type = newsList.get(position).getType();
            Map<String, String> map = new HashMap<>();

            // System notices have their own paged list page, so they go to
            // SystemNoticeListActivity with no extras instead of the generic detail page.
            if ("system_notice".equals(type)) {

                ActivityLauncher.startActivity(mContext, SystemNoticeListActivity.class, null);

            } else {

                // Each known type code maps to the Chinese label passed as "newsType". An unknown
                // code adds no entry and still opens the detail page with an empty map.
                if ("order_message".equals(type)) {

                    map.put("newsType", "订单消息");

                } else if ("aptitude_alert".equals(type)) {

                    map.put("newsType", "资质预警");

                } else if ("contract_message".equals(type)) {

                    map.put("newsType", "协议消息");

                } else if ("directory_message".equals(type)) {

                    map.put("newsType", "名录消息");

                } else if ("system_message".equals(type)) {

                    map.put("newsType", "系统消息");

                } else if ("audit_message".equals(type)) {

                    map.put("newsType", "审核消息");

                } else if ("goods_message".equals(type)) {

                    map.put("newsType", "商品消息");

                } else if ("goods_right_message".equals(type)) {

                    map.put("newsType", "商品授权消息");
                }

                ActivityLauncher.startActivity(mContext, NewsCenterDetailActivity.class, map);
            }
        }
    }

    @Override
    protected void setListener() {

        // The list, adapter and click listener are created together here; loadNews later mutates
        // this same list.
        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter2(newsList, mContext);
        newsListView.setAdapter(newsAdapter);
        newsListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {

        super.onResume();

        // With no network the load is skipped silently and the list keeps whatever it showed
        // before.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            loadNews();
        }
    }

    private void loadNews() {

        // A fresh dialog per load; both onFailure and onFinish dismiss it, so it closes whichever
        // way the request ends.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("name", "user_message");
        map.put("methodName", "mobile_message_center");
        // Missing stored values default to empty strings, so the request is still sent without a
        // session and the server's reply decides what happens.
        map.put("token", SpUtils.getString(mContext, "token", ""));

        Map<String, Object> map1 = new HashMap<>();
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        map1.put("username", username);
        map1.put("password", password);
        map1.put("userType", "ordinaryUser");
        // The credentials travel nested under "para", next to the top-level name, methodName and
        // token fields.
        map.put("para", map1);

        StringEntity stringEntity = CommonUtils.getInstance().buildJsonBody(map);

        HttpClientHelper.postJson(mContext, "https://medical-api.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                ToastUtils.errorToast(mContext, ErrorMessages.serverRequestFailed).show();
                dialog.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {

                    String result = new String(bytes, "UTF-8");
                    // The list is cleared before the status check, so an error response leaves it
                    // empty after onFinish refreshes. A network failure goes to onFailure instead
                    // and keeps the previous rows.
                    newsList.clear();
                    fetchedNews = ADataManager.getInstance().getNewsModule(result, baseResponse);

                    if (baseResponse.isSuccess()) {

                        newsList.addAll(fetchedNews);

                        // 对消息排序
                        Collections.sort(newsList, new Comparator<NewsModule>() {

                            @Override
                            public int compare(NewsModule newsModule1, NewsModule newsModule2) {

                                // Rows without a creation time sort after dated rows; for example,
                                // compare(undated, dated) returns 1, so the undated row moves
                                // down.
                                if (newsModule1.getCreateAt() == null) {

                                    return newsModule2.getCreateAt() == null ? 0 : 1;
                                } else if (newsModule2.getCreateAt() == null) {

                                    return -1;
                                } else {

                                    String strDate1 = CommonUtils.formatDateTime(newsModule1.getCreateAt());
                                    String strDate2 = CommonUtils.formatDateTime(newsModule2.getCreateAt());

                                    // Only year through minute of the formatted text is parsed, so
                                    // two messages within the same minute compare equal.
                                    SimpleDateFormat formatter = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm");
                                    Date dt1 = null;
                                    Date dt2 = null;

                                    try {

                                        dt1 = formatter.parse(strDate1);
                                        dt2 = formatter.parse(strDate2);
                                    } catch (ParseException e) {

                                        e.printStackTrace();
                                    }

                                    // Arguments are reversed for descending order: dt1 = 10:05 and
                                    // dt2 = 09:30 give a negative result, so the 10:05 message
                                    // comes first.
                                    return dt2.compareTo(dt1);
                                }
                            }
                        });

                    } else {

                        // An expired session closes every open activity and starts the login page;
                        // any other failure shows the server's message from getExtraData.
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

            @Override
            public void onFinish() {

                super.onFinish();
                // onFinish runs after either success or failure, so the adapter refresh and dialog
                // dismissal happen exactly once per request.
                newsAdapter.notifyDataSetChanged();
                dialog.dismissLoading();
            }
        });

    }

}
