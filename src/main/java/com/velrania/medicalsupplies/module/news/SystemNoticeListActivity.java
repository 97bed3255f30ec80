/*
 * Shows system notices as a paged list with pull-to-refresh and load-more, and opens a detail page
 * when a notice is tapped. pageIndex and totalPages hold the paging state. The refresh and
 * load-more callbacks change pageIndex and call loadNotices, which appends the returned page to
 * the shared notices list and updates totalPages from the response. When the request ends, the
 * adapter is refreshed and the matching indicator is stopped through refreshHandler. The view then
 * switches between the data and no-data layouts.
 */
package com.velrania.medicalsupplies.module.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.NewsAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.news_center.NewsItemModule;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 系统公告页面
 */
public class SystemNoticeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XtomRefreshLoadmoreLayout.OnStartListener {

    private ListView noticeListView;
    private RefreshLoadmoreLayout refreshLayout;

    private NewsAdapter noticeAdapter;
    /**
     * Backing list handed to the adapter in setListener; pages are appended to it, and it is
     * cleared only on refresh.
     */
    private List<NewsItemModule> notices;
    /**
     * Items parsed from the most recent response only, before they are appended to notices.
     */
    private List<NewsItemModule> pageNotices;
    private BBase baseResponse;
    /**
     * One-based page number of the next request. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the server; it stays 0 until the first successful response carries
     * pageSum.
     */
    private int totalPages = 0;
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;

    @Override
    protected void findView() {

        setTitle("系统公告");

        noticeListView = (ListView) findViewById(R.id.lv_system_notice);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_system_notice);
        dataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_system_notice_list);

        baseResponse = new BBase();

        super.onCreate(savedInstanceState);

        // The first page is requested once, on creation; later pages come only from the refresh
        // and load-more callbacks.
        loadNotices();
    }

    @Override
    protected void setListener() {

        notices = new ArrayList<>();
        noticeAdapter = new NewsAdapter(notices, mContext);
        noticeListView.setAdapter(noticeAdapter);
        noticeListView.setOnItemClickListener(this);
        refreshLayout.setOnStartListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!CommonUtils.getInstance().isRapidRepeat()) {

            NewsItemModule oneNotice = notices.get(position);

            // Every value passes to the detail page as a string extra, so the id is turned into
            // text and the read flag becomes "true" or "false".
            String noticeIdStr = oneNotice.getId() + "";
            Boolean isReadBoolean = oneNotice.isRead();
            String date = oneNotice.getCreateAt();
            String title = oneNotice.getTitle();
            String content = oneNotice.getContent();

            Map<String, String> map = new HashMap<>();
            map.put("id", noticeIdStr);
            if (isReadBoolean) {

                map.put("isRead", "true");
            } else {

                map.put("isRead", "false");
            }
            map.put("date", date);
            map.put("title", title);
            map.put("content", content);

            ActivityLauncher.startActivity(mContext, SystemNoticeDetailActivity.class, map);
        }
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {

        // The index is raised before the check. For example, with totalPages 3 and pageIndex 3, it
        // becomes 4, no request is sent, and the "reached bottom" toast shows while the indicator
        // stops.
        pageIndex++;
        if (pageIndex <= totalPages) {

            loadNotices();
        } else {

            ToastUtils.infoToast(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLayout.loadmoreSuccess();
        }

    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {

        // The list is emptied before the request, so a failed refresh leaves it empty and onFinish
        // shows the no-data layout.
        pageIndex = 1;
        notices.clear();
        noticeAdapter.setItems(notices);
        loadNotices();
    }

    private void loadNotices() {

        Map<String, Object> map = new HashMap<>();
        map.put("name", "notice");
        map.put("methodName", "get_notice_by_page");
        map.put("token", SpUtils.getString(mContext, "token", ""));

        Map<String, Object> map1 = new HashMap<>();
        map1.put("pageIndex", pageIndex);
        // Captured when the request is built, so the callbacks know which kind of load this was
        // even after pageIndex has changed.
        final boolean loadingMore = pageIndex > 1;
        // The page size goes as the string "10" while pageIndex goes as a number.
        map1.put("pageSize", "10");
        map1.put("requestSource", "app");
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
                // A failed load-more undoes its increment, so the next pull retries the same page;
                // for example, 2 goes back to 1 and the next pull asks for 2 again. A failed first
                // page keeps index 1.
                if (loadingMore) {
                    pageIndex--;
                }

                ToastUtils.errorToast(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {

                    String result = new String(bytes, "UTF-8");
                    pageNotices = new ArrayList<>();

                    pageNotices = ADataManager.getInstance().getNewsItemModule(result, baseResponse);

                    // Items are appended only on success. A null or empty page adds nothing but
                    // still updates totalPages.
                    if (baseResponse.isSuccess()) {

                        if (pageNotices != null && pageNotices.size() > 0) {

                            notices.addAll(pageNotices);
                        }

                        if (baseResponse.getData() != null) {

                            JSONObject jsonObject = new JSONObject(baseResponse.getData());
                            // optInt yields 0 when pageSum is absent, which makes every later
                            // load-more hit the bottom branch.
                            int pageSum = jsonObject.optInt("pageSum");
                            totalPages = pageSum;
                        }
                    } else {

                        // An expired session closes all activities and returns to login; other
                        // failures show the server's message.
                        if (baseResponse.isLoseEfficacy()) {

                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                        } else {

                            ToastUtils.errorToast(mContext, baseResponse.getExtraData()).show();
                        }
                    }

                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

                super.onFinish();

                noticeAdapter.notifyDataSetChanged();
                // arg1 carries the kind of load (1 for load-more, 0 for refresh or first load) so
                // the handler stops the matching indicator.
                refreshHandler.obtainMessage(0, loadingMore ? 1 : 0, 0).sendToTarget();

                // Runs after both success and failure, so the empty state follows the list's
                // actual contents.
                if (notices.size() > 0) {

                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else {

                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Created during construction on the main thread, so it handles messages on that thread's
     * looper. Indicator calls made here run on a later turn of the main loop, after the adapter
     * refresh.
     */
    private Handler refreshHandler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case 0:

                    // Only arg1 0 stops the refresh indicator; any other value stops the load-more
                    // indicator.
                    if (msg.arg1 == 0) {

                        refreshLayout.refreshSuccess();
                    } else {

                        refreshLayout.loadmoreSuccess();
                    }

                    break;

                default:

                    break;
            }
        }
    };
}
