/*
 * Searches the signed-in user's colleagues by contact name and keeps a short history of the people
 * opened from the results. On setup, initHistory fills the list from a local xUtils database, and
 * initTotleData fetches every colleague group from the server into mListTotle. A search action
 * from the keyboard then either filters those groups or, on empty input, shows the history again.
 * mHistoryList is the adapter's only data source, so history and filter results replace each other
 * in the same list. Tapping a row records it through onSaveBrowse, then jumpChat loads that user's
 * profile and opens a one-to-one chat.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.RoundImageView;
import com.velrania.medicalsupplies.common.rv_adapter.CommonAdapter;
import com.velrania.medicalsupplies.common.rv_adapter.ItemClickListener;
import com.velrania.medicalsupplies.common.rv_adapter.ViewHolder;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.base_data.AppBaseData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.network.JsonResponseHandler;
import com.velrania.medicalsupplies.yun.chat.bean.MyColleagueBean;
import com.velrania.medicalsupplies.yun.chat.bean.MyColleagueSearchBean;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MyColleagueSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtInput;
    private RelativeLayout mRlSearchEmpty;
    private TextView mTvCancal;
    private LinearLayout mLlSearchHistory;
    private TextView mTvHistoryClean;
    private RecyclerView mRecyclerView;
    /**
     * Bound to mHistoryList, so every change to that list must be followed by notifyDataSetChanged
     * before it shows on screen.
     */
    private CommonAdapter<MyColleagueSearchBean> mAdapter;
    /**
     * Database settings used by every history read and write; they are built in findView, so the
     * history methods may only run after findView.
     */
    private DbManager.DaoConfig mDaoConfig;
    private TextView mTvHint;

    //全部同事数据
    private List<MyColleagueBean> mListTotle = new ArrayList<>();
    //搜索的历史记录和筛选之后的数据源
    private List<MyColleagueSearchBean> mHistoryList = new ArrayList<>();

    /**
     * 删除所有的历史搜索
     */
    private void deleteHistoryAll() {
        try {
            // Removes every stored history row and then reloads, which leaves the list empty, sets
            // the label to its no-history text and hides the history panel; on a database error
            // only the stack trace is printed and the screen is not refreshed.
            x.getDb(mDaoConfig).delete(MyColleagueSearchBean.class);
            initHistory();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除单条历史数据
     */
    private void deleteHistory(MyColleagueSearchBean myColleagueSearchBean) {
        try {
            // Matches on uuid, so every stored row for that colleague is removed; initHistory then
            // rebuilds the visible list.
            x.getDb(mDaoConfig).delete(MyColleagueSearchBean.class, WhereBuilder.b().and("uuid", "=", myColleagueSearchBean.getUuid()));
            initHistory();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存浏览记录
     */
    public void onSaveBrowse(MyColleagueSearchBean myColleagueSearchBean) {
        MyColleagueSearchBean Browse;
        try {
            // Deleting by uuid before saving keeps at most one row per colleague, so opening the
            // same colleague again stores a fresh row instead of a duplicate.
            x.getDb(mDaoConfig).delete(MyColleagueSearchBean.class, WhereBuilder.b().and("uuid", "=", myColleagueSearchBean.getUuid()));
            Browse = myColleagueSearchBean;
            x.getDb(mDaoConfig).save(Browse);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据过滤筛选
     *
     * @param s 输入的字符
     */
    private void filterData(String s) {
        // Hides the history panel while results are shown; s must already be lower-case, because
        // only the contact name is lower-cased before the substring test.
        mLlSearchHistory.setVisibility(View.GONE);
        mHistoryList.clear();

        // Walks each group and each user in it, skipping null groups, null user lists and users
        // with no contact name. Results depend on initTotleData's response; until it arrives
        // mListTotle is empty and nothing matches.
        for (int i = 0; i < mListTotle.size(); i++) {
            if (mListTotle.get(i) != null && mListTotle.get(i).getUsers() != null) {
                List<MyColleagueSearchBean> myColleagueSearchBeans = mListTotle.get(i).getUsers();
                for (int y = 0; y < myColleagueSearchBeans.size(); y++) {
                    if (myColleagueSearchBeans.get(y) != null && myColleagueSearchBeans.get(y).getContact_person() != null) {
                        // Plain substring test: the key "an" matches a contact_person of "Danny"
                        // because "danny" contains it. A user listed under two groups is added
                        // once per group.
                        if (myColleagueSearchBeans.get(y).getContact_person().toLowerCase().contains(s)) {
                            mHistoryList.add(myColleagueSearchBeans.get(y));
                        }
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();

        // No match shows the empty view and hides the hint; any match does the reverse.
        if (mHistoryList.size() == 0) {
            mRlSearchEmpty.setVisibility(View.VISIBLE);
            mTvHint.setVisibility(View.GONE);
        } else {
            mRlSearchEmpty.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化搜索历史记录
     */
    private void initHistory() {
        // Shown first; the finally block hides it again if nothing was loaded.
        mLlSearchHistory.setVisibility(View.VISIBLE);
        mHistoryList.clear();
        try {
            List<MyColleagueSearchBean> findAll = x.getDb(mDaoConfig).selector(MyColleagueSearchBean.class).findAll();
            if (findAll != null) {
                // Reversed, then capped at five: with eight stored rows r1..r8 in the order
                // findAll returns them, the list shows r8, r7, r6, r5, r4. A null result or any
                // exception leaves the list empty.
                Collections.reverse(findAll);
                if (findAll.size() > 5) {
                    mHistoryList.addAll(findAll.subList(0, 5));
                } else {
                    mHistoryList.addAll(findAll);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the label, the panel visibility and the adapter
            // always match mHistoryList.
            if (mHistoryList.size() == 0) {
                mTvHistoryClean.setText("无搜索历史");
                mLlSearchHistory.setVisibility(View.GONE);
            } else {
                mTvHistoryClean.setText("清空");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {
        mEtInput = (EditText) findViewById(R.id.contacts_search_input);
        mRlSearchEmpty = (RelativeLayout) findViewById(R.id.contacts_search_empty);
        mTvCancal = (TextView) findViewById(R.id.contacts_search_cancal);
        mLlSearchHistory = (LinearLayout) findViewById(R.id.ll_contacts_search_history);
        mTvHistoryClean = (TextView) findViewById(R.id.contacts_search_history_clean);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_contacts_search);
        mTvHint = (TextView) findViewById(R.id.contacts_search_hint);

        // The hint stays hidden until a filter produces results.
        mTvHint.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter reads mHistoryList directly, so both history mode and search mode are shown
        // by clearing and refilling that list, then notifying.
        mAdapter = new CommonAdapter<MyColleagueSearchBean>(this, mHistoryList, R.layout.contacts_search_item) {
            @Override
            public void convert(ViewHolder holder, MyColleagueSearchBean myColleagueSearchBean, int pos) {
                RoundImageView logo = holder.getView(R.id.contacts_search_item_logo);
                String url = "http://images.example";
                // The icon field is appended to a fixed image-host prefix;
                // R.mipmap.ic_y_user_default is passed as the fallback image.
                ImageLoader.display(logo, url + myColleagueSearchBean.getIcon(), R.mipmap.ic_y_user_default);
                holder.setText(R.id.contacts_search_item_name, myColleagueSearchBean.getContact_person());
                holder.setText(R.id.contacts_search_item_mechanism, myColleagueSearchBean.getOrg_name());
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mDaoConfig = new DbManager.DaoConfig();

        // The database file sits in the app's cache directory, which the system may clear, taking
        // the search history with it.
        mDaoConfig.setDbDir(new File(getCacheDir().getAbsolutePath() + File.separator));
        mDaoConfig.setDbName("etime.db");
        mDaoConfig.setDbVersion(1);
        //允许事务
        mDaoConfig.setAllowTransaction(true);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_my_colleague_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        // Uses mAdapter, which findView creates, so findView must have run before this method.
        mTvCancal.setOnClickListener(this);
        mTvHistoryClean.setOnClickListener(this);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the search action is handled. Empty input goes back to history and hides
                // the empty view and the hint; other input is lower-cased to match what filterData
                // expects.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtInput.getText())) {
                        ToastUtils.makeText(MyColleagueSearchActivity.this, "搜索内容为空").show();
                        mRlSearchEmpty.setVisibility(View.GONE);
                        initHistory();
                        mTvHint.setVisibility(View.GONE);
                    } else {
                        String key = mEtInput.getText().toString().toLowerCase();
                        filterData(key);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int pos) {
                // The bounds check guards against a stale position after the list was cleared. The
                // row is saved to history before jumpChat runs, because jumpChat finishes this
                // screen on success.
                if (mHistoryList.size() > pos && mHistoryList.get(pos) != null) {
                    MyColleagueSearchBean myColleagueSearchBean = mHistoryList.get(pos);
                    onSaveBrowse(myColleagueSearchBean);
                    jumpChat(myColleagueSearchBean.getUuid());
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

        // History is shown at once while the colleague list loads over the network.
        initHistory();
        initTotleData();
    }

    //跳转到聊天界面
    private void jumpChat(final String account) {
        // The profile is fetched from the server first, and the chat opens only when a non-null
        // profile arrives; this activity then finishes.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(final NimUserInfo param) {
                // 获取到用户信息后的回调
                if (param == null) {
                    ToastUtils.makeText(MyColleagueSearchActivity.this, "获取用户信息失败").show();
                } else {
                    NimUIKit.startP2PSession(MyColleagueSearchActivity.this.mContext, account);
                    finish();
                }
            }

            @Override
            public void onFailed(int code) {
                // Code 408 shows the network message; every other failure code shows the generic
                // one.
                if (code == 408) {
                    ToastUtils.makeText(mContext, "网络连接失败，请检查你的网络设置").show();
                } else {
                    ToastUtils.makeText(mContext, "获取用户信息失败").show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.makeText(mContext, exception.getMessage()).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contacts_search_cancal:
                finish();
                break;
            case R.id.contacts_search_history_clean:
                deleteHistoryAll();
                break;
        }
    }

    /**
     * Sends one JSON request whose body names the service and method, carries the stored token,
     * and nests the stored username, password and a fixed user type under para. Results are
     * appended without clearing, so each call adds another copy of the groups.
     */
    public void initTotleData() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "user");
        map.put("methodName", "get_mycollegue");

        String token = SpUtils.getString(this, "token", "");
        map.put("token", token);

        Map<String, Object> map2 = new HashMap<>();
        String username = SpUtils.getString(this, "username", "");
        String password = SpUtils.getString(this, "password", "");
        map2.put("username", username);
        map2.put("password", password);
        map2.put("userType", "ordinaryUser");

        map.put("para", map2);
        StringEntity entity = CommonUtils.getInstance().buildJsonBody(map);
        Type type = new TypeToken<AppBaseData<List<MyColleagueBean>>>() {
        }.getType();

        HttpClientHelper.postJson(this, "https://api.example:8801/home/api100", entity, new JsonResponseHandler<AppBaseData<List<MyColleagueBean>>>(type) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, AppBaseData<List<MyColleagueBean>> data) {
                if (data != null && data.getRetData() != null) {
                    List<MyColleagueBean> retData = data.getRetData();
                    mListTotle.addAll(retData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, AppBaseData<List<MyColleagueBean>> data) {
                // Only a failure whose message is exactly "0000" calls AppManager's finishAll and
                // opens LoginActivity; any other failure leaves mListTotle as it was, so searches
                // find nothing.
                if (throwable.getMessage() != null && throwable.getMessage().equals("0000")) {
                    AppManager.getInstance().finishAll();
                    ActivityLauncher.startActivityFromContext(MyColleagueSearchActivity.this, LoginActivity.class, null);
                }
            }
        });
    }
}
