/*
 * Shows a paged list of one category of user messages, chosen by the title passed in the intent,
 * and opens any message in a modal dialog. getExras maps the title to the server's parentCode, and
 * onCreate starts the first page load. loadNewsPage appends each page to the shared newsItems list
 * that backs the adapter. Pull-to-refresh resets to page 1 and clears the list; load-more advances
 * the page until it passes totalPages, which comes from the server's pageSum. Confirming an unread
 * message calls loadNewsDetail, which on success rebuilds the list from page 1.
 */
package com.velrania.medicalsupplies.module.other;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
 * 消息中心详情页面
 */

public class NewsCenterDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XtomRefreshLoadmoreLayout.OnStartListener {

    private ListView listView;
    private RefreshLoadmoreLayout refreshLayout;
    /**
     * Backing list of the adapter, created in setListener; pages are appended to it, and it is
     * cleared on refresh and after a message is marked read.
     */
    private List<NewsItemModule> newsItems;
    private List<NewsItemModule> loadedItems;
    private NewsAdapter adapter;
    /**
     * A single BBase reused by both requests; ADataManager fills it from each response, so its
     * status always reflects the response parsed most recently.
     */
    private BBase responseData;
    private String parentCode, newsType;
    /**
     * 1-based index of the last page requested: load-more raises it, a failed load-more lowers it
     * again, and refresh or marking a message read resets it to 1.
     */
    private int page = 1;
    /**
     * Stays 0 until a successful response supplies pageSum, so a load-more before then reaches
     * page 2, which exceeds 0, and stops without a request.
     */
    private int totalPages = 0;
    /**
     * Message 0 carries the requested page in arg1: page 1 means a refresh just finished, any
     * other page a load-more; for example, arg1 3 calls loadmoreSuccess.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 1) {
                        refreshLayout.refreshSuccess();
                    } else {
                        refreshLayout.loadmoreSuccess();
                    }
                    break;
            }
        }
    };
    // 根据不同的news type显示不同的内容
    private Dialog dialog;
    private TextView typeView, dateView, contentView, confirmView;
    private LinearLayout dataLayout, noDataLayout;

    @Override
    protected void findView() {
        listView = (ListView) findViewById(R.id.lv_news_center);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_news_center);
        dataLayout = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    @Override
    protected void getExras() {
        // The title is shown as the screen title and picks the parentCode; a title matching none
        // of these branches leaves parentCode null, and null is then sent in every page request.
        newsType = getIntent().getStringExtra("newsType");
        setTitle(newsType);
        if ("订单消息".equals(newsType)) {
            parentCode = "order_message";
        } else if ("系统消息".equals(newsType)) {
            parentCode = "system_message";
        } else if ("资质预警".equals(newsType)) {
            parentCode = "aptitude_alert";
        } else if ("协议消息".equals(newsType)) {
            parentCode = "contract_message";
        } else if ("审核消息".equals(newsType)) {
            parentCode = "audit_message";
        } else if ("名录消息".equals(newsType)) {
            parentCode = "directory_message";
        } else if ("商品消息".equals(newsType)) {
            parentCode = "goods_message";
        } else if ("商品授权消息".equals(newsType)) {
            parentCode = "goods_right_message";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and responseData are set up before super.onCreate. The first load runs last
        // because it reads parentCode, newsItems and adapter, which are assigned only in the
        // getExras and setListener hooks.
        setContentView(R.layout.activity_news_center_detail);
        responseData = new BBase();
        super.onCreate(savedInstanceState);

        loadNewsPage();
    }

    /**
     * 获取消息详情的消息
     */
    private void loadNewsPage() {
        // The outer map names the service and method and carries the token; the inner map, sent as
        // para, holds the category, the paging values and the stored user fields.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> m = new HashMap<>();
        map.put("name", "user_message");
        map.put("methodName", "get_user_message_by_page");
        map.put("token", SpUtils.getString(mContext, "token", ""));
        m.put("parentCode", parentCode);
        // Captures the page at send time, so every callback of this request works with the page it
        // asked for even if page changes before the response arrives.
        final int requestPage = page;
        m.put("pageIndex", requestPage);
        m.put("pageSize", "10");
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        m.put("username", username);
        m.put("password", password);
        m.put("userType", "ordinaryUser");
        map.put("para", m);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(mContext, "https://api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    loadedItems = new ArrayList<>();
                    // Parses the message list from the raw JSON and writes the status fields into
                    // responseData, which the checks below read.
                    loadedItems = ADataManager.getInstance().getNewsItemModule(result, responseData);
                    if (responseData.isSuccess()) {
                        if (null != loadedItems && loadedItems.size() > 0) {
                            // Appending rather than replacing keeps the earlier pages, so page 2
                            // results follow page 1 in the list.
                            newsItems.addAll(loadedItems);
                        }
                        if (responseData.getData() != null) {
                            // pageSum is read from the data JSON; if the key is missing, optInt
                            // yields 0.
                            int pageSum = new JSONObject(responseData.getData()).optInt("pageSum");
                            totalPages = pageSum;
                        }
                    } else if (responseData.isLoseEfficacy()) { //失效
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else {
                        ToastUtils.makeServerToast(mContext, responseData.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.makeToast(mContext, ErrorMessages.serverRequestFailed).show();
                // Rolls back only a load-more whose page is still current. For example, page goes
                // from 2 to 3, the request for 3 fails, and page returns to 2 so the next
                // load-more asks for 3 again. Page 1 is never decremented, and if a refresh reset
                // page in the meantime, nothing changes.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();
                handler.sendMessage(handler.obtainMessage(0, requestPage, 0));
                if (newsItems.size() > 0) {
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
     * 读取未读消息 把未读转为已读的消息
     */
    private void loadNewsDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> m = new HashMap<>();
        // The title "系统公告" selects the notice service; every other title fetches the user message
        // by id.
        if ("系统公告".equals(newsType)) {
            map.put("name", "notice");
            map.put("methodName", "get_notice_by_id");
            map.put("token", SpUtils.getString(mContext, "token", ""));

        } else {
            map.put("name", "user_message");
            map.put("methodName", "get_user_message_by_id");
            map.put("token", SpUtils.getString(mContext, "token", ""));
        }
        m.put("id", id);
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        m.put("username", username);
        m.put("password", password);
        m.put("userType", "ordinaryUser");
        map.put("para", m);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        HttpClientHelper.postJson(mContext, "https://api.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    ADataManager.getInstance().getStatus(result, responseData);
                    if (responseData.isSuccess()) {
                        // 刷新页面
                        page = 1;
                        newsItems.clear();
                        adapter.notifyDataSetChanged();
                        loadNewsPage();
                    } else if (responseData.isLoseEfficacy()) { //失效
                        AppManager.getInstance().finishAllActivities();
                        ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                    } else {
                        ToastUtils.makeServerToast(mContext, responseData.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.makeServerToast(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    private void showNewsDialog(final NewsItemModule item) {
        // A new dialog is built on every tap, and the view fields are overwritten each time.
        dialog = new Dialog(mContext, R.style.MyDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_item_show_read, null);
        typeView = (TextView) view.findViewById(R.id.tv_show_type);
        dateView = (TextView) view.findViewById(R.id.tv_show_date);
        contentView = (TextView) view.findViewById(R.id.tv_show_content);
        confirmView = (TextView) view.findViewById(R.id.tv_show_confirm);
        typeView.setText(newsType);
        // A missing creation time shows an empty date instead of a formatted relative day.
        if (null != item.getCreateAt()) {
            dateView.setText(CommonUtils.formatRelativeDay(item.getCreateAt()));
        } else {
            dateView.setText("");
        }
        contentView.setText(item.getContent());
        dialog.setContentView(view);
        // The dialog is not cancelable, so the confirm button is the only way to close it.
        dialog.setCancelable(false);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Read items only close the dialog; unread ones send the request that reloads the
                // list.
                if (!item.isRead()) {   // 判断是否标为已读
                    loadNewsDetail(item.getId());
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void setListener() {
        // The list and adapter created here are shared by every loader and handler, so they must
        // exist before the first loadNewsPage.
        newsItems = new ArrayList<>();
        adapter = new NewsAdapter(newsItems, mContext);
        listView.setAdapter(adapter);
        refreshLayout.setOnStartListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Taps that isRapidRepeat reports as repeats are dropped, so one quick double tap does not
        // open two dialogs.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        showNewsDialog(newsItems.get(position));
    }

    @Override
    public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
        // The page is advanced before the check. With totalPages 3 and page 3, it becomes 4, which
        // exceeds 3, so no request is sent and the animation is stopped directly.
        page++;
        if (page <= totalPages) {
            loadNewsPage();
        } else {
            ToastUtils.makeToast(mContext, getResources().getString(R.string.warn_message_loaded_bottom)).show();
            refreshLayout.loadmoreSuccess();
        }
    }

    @Override
    public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
        page = 1;
        // The list is cleared before the request, so onFinish sees only the fresh first page when
        // choosing the data or no-data layout.
        newsItems.clear();
        adapter.setItems(newsItems);
        loadNewsPage();
    }


}
