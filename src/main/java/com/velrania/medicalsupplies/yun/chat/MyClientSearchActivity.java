/*
 * Lets the user search their clients by contact name and open a peer-to-peer chat with the chosen
 * one, keeping a short list of opened contacts in a local SQLite table. When listeners are set,
 * the stored history is shown and the full client list is requested from the server into
 * mListTotle. A search filters mListTotle into mHistoryList, the same list the adapter draws, so
 * history and results share one RecyclerView and each refill clears it first. Tapping a row saves
 * that contact to history, then fetches its user info and starts the chat.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.velrania.medicalsupplies.http.HttpClientHelper;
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
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.network.JsonResponseHandler;
import com.velrania.medicalsupplies.yun.chat.bean.MyClientBean;
import com.velrania.medicalsupplies.yun.chat.bean.MyClientSearchBean;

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
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;
import org.xutils.ex.DbException;

/**
 * 搜索联系人
 *
 */
public class MyClientSearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvCancal, mTvHistoryClean, mTvHint;
    private EditText mEtInput;
    private LinearLayout mLlSearchHistory;
    private RelativeLayout mRlSearchEmpty;

    private RecyclerView mRecyclerView;
    /**
     * Bound to mHistoryList itself, so every change to that list needs notifyDataSetChanged before
     * it shows on screen.
     */
    private CommonAdapter<MyClientSearchBean> mAdapter;

    // 数据库对象
    private DbManager.DaoConfig mDaoConfig;
    /**
     * 搜索历史记录
     */
    private List<MyClientSearchBean> mHistoryList = new ArrayList<>();
    /**
     * Client groups fetched once by initTotleData; each group carries its own users list, and
     * filterData searches across all of them. Until the response arrives this stays empty, so a
     * search made before then finds nothing.
     */
    private List<MyClientBean> mListTotle = new ArrayList<>();

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        mEtInput = (EditText) findViewById(R.id.my_client_search_input);
        mTvCancal = (TextView) findViewById(R.id.my_client_search_cancal);
        mLlSearchHistory = (LinearLayout) findViewById(R.id.ll_my_client_search_history);
        mTvHistoryClean = (TextView) findViewById(R.id.my_client_search_history_clean);
        mRlSearchEmpty = (RelativeLayout) findViewById(R.id.my_client_search_empty);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_my_client_search);
        mTvHint = (TextView) findViewById(R.id.my_client_search_hint);
        // Stays hidden until a search returns at least one match; filterData and the empty-input
        // branch toggle it.
        mTvHint.setVisibility(View.GONE);
        // 设置管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommonAdapter<MyClientSearchBean>(this, mHistoryList, R.layout.contacts_search_item) {
            @Override
            public void convert(ViewHolder holder, MyClientSearchBean bean, int posion) {
                RoundImageView ivLogo = holder.getView(R.id.contacts_search_item_logo);
                // The icon field holds a path that is appended to a fixed host prefix to form the
                // image URL, with the default avatar as placeholder.
                ImageLoader.loadImage(ivLogo, "http://images.example" + bean.getIcon(), R.mipmap.ic_y_user_default);
                holder.setText(R.id.contacts_search_item_name, bean.getContact_person());
                holder.setText(R.id.contacts_search_item_mechanism, bean.getOrg_name());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // 配置数据库
        mDaoConfig = new DbManager.DaoConfig();
        // The database lives in the app cache directory; initHistory, onSaveBrowse and
        // deleteHistoryAll all open it through this same config via x.getDb.
        mDaoConfig.setDbDir(new File(getCacheDir().getAbsolutePath() + File.separator));
        mDaoConfig.setDbName("etime.db");
        mDaoConfig.setDbVersion(1);
        mDaoConfig.setAllowTransaction(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_client_search);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setListener() {
        // 取消、清空搜索历史
        mTvCancal.setOnClickListener(this);
        mTvHistoryClean.setOnClickListener(this);
        // 输入框输入事件
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击软键盘 “搜索按钮”
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input warns, hides the empty-result view and hint, and restores the
                    // history instead of searching.
                    if (TextUtils.isEmpty(mEtInput.getText())) {
                        ToastUtils.makeText(MyClientSearchActivity.this, "搜索内容为空").show();
                        // 恢复搜索历史
                        mRlSearchEmpty.setVisibility(View.GONE);
                        mTvHint.setVisibility(View.GONE);
                        initHistory();
                    } else {
                        // 开始搜索
                        String searchValue = mEtInput.getText().toString().toLowerCase();
                        filterData(searchValue);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling.
                return false;
            }
        });
        // 搜索列表的Item点击事件
        mAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
                // 保存搜索历史
                if (mHistoryList.size() > position && mHistoryList.get(position) != null) {
                    final MyClientSearchBean bean = mHistoryList.get(position);
                    onSaveBrowse(bean);
                    String uuid = bean.getUuid();
                    jumpChat(uuid);

                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object obj, int position) {
                return false;
            }
        });

        // History is drawn first from the local database; the client list request fills mListTotle
        // later in its callback.
        initHistory();
        initTotleData();


    }


    /**
     * Posts a JSON body naming the user service and the get_myclient method, with the stored
     * token, username and password as parameters; missing stored values become empty strings. The
     * returned groups go only into mListTotle and the adapter is not notified, so they appear only
     * through filterData.
     */
    public void initTotleData() {
        Map<String, Object> paramMap = new HashMap<>();
        //用户服务
        paramMap.put("name", "user");
        //获取我的客户
        paramMap.put("methodName", "get_myclient");

        paramMap.put("token", SpUtils.getString(this, "token", ""));
        Map<String, Object> userDetail = new HashMap<>();
        String username = SpUtils.getString(this, "username", "");
        String password = SpUtils.getString(this, "password", "");
        userDetail.put("username", username);
        userDetail.put("password", password);
        userDetail.put("userType", "ordinaryUser");
        paramMap.put("para", userDetail);

        StringEntity entity = CommonUtils.getInstance().buildJsonBody(paramMap);
        // The TypeToken keeps the full generic type so the handler can parse the response as
        // AppBaseData wrapping a list of MyClientBean.
        Type type = new TypeToken<AppBaseData<List<MyClientBean>>>() {
        }.getType();

        HttpClientHelper.postJson(this, "https://api.example:8801/home/api100", entity, new JsonResponseHandler<AppBaseData<List<MyClientBean>>>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, AppBaseData<List<MyClientBean>> object) {

                if (object != null && object.getRetData() != null) {

                    List<MyClientBean> datas = object.getRetData();
                    mListTotle.addAll(datas);


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, AppBaseData<List<MyClientBean>> erroObject) {
                // Only a failure whose message equals the string "0000" closes every activity and
                // opens the login screen; any other failure gives no feedback.
                if (throwable.getMessage() != null && throwable.getMessage().equals("0000")) {
                    AppManager.getInstance().finishAllActivities();
                    ActivityLauncher.startActivityFromContext(MyClientSearchActivity.this, LoginActivity.class, null);
                }

            }
        });
    }


    /**
     * 初始化搜索历史
     */
    private void initHistory() {
        mLlSearchHistory.setVisibility(View.VISIBLE);
        mHistoryList.clear();
        try {
            // 读取搜索历史
            List<MyClientSearchBean> history = x.getDb(mDaoConfig).selector(MyClientSearchBean.class).findAll();
            if (history != null) {
                // 把最新的浏览记录排在第一个
                Collections.reverse(history);
                // 控制数量不能超过5条
                if (history.size() > 5) {
                    mHistoryList.addAll(history.subList(0, 5));
                } else {
                    mHistoryList.addAll(history);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("tag", "initHistory:搜索历史异常 " + e.getMessage());
        } finally {
            // Runs in finally even when reading fails, so the clean button text, section
            // visibility and adapter refresh always match what mHistoryList ended up holding,
            // which may be empty after the clear above.
            if (mHistoryList.size() == 0) {
                mTvHistoryClean.setText("无搜索历史");
                mLlSearchHistory.setVisibility(View.GONE);
            } else {
                mTvHistoryClean.setText("清空");
            }
            // 数据刷新
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存搜索浏览过的记录
     */
    public void onSaveBrowse(MyClientSearchBean bean) {
        // Deleting rows with the same uuid first keeps one row per contact and moves a reopened
        // contact to the end of the table, which initHistory shows first. If the delete throws,
        // the save is skipped and the error is only printed.
        try {
            // 保存前先移除相同uuid的旧记录
            x.getDb(mDaoConfig).delete(MyClientSearchBean.class, WhereBuilder.b().and("uuid", "=", bean.getUuid()));
            // 添加记录到SQLite中
            x.getDb(mDaoConfig).save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按名字筛选
     */

    private void filterData(String charString) {
        // Results reuse mHistoryList, so after a search the history entries are gone from memory
        // until initHistory runs again.
        mLlSearchHistory.setVisibility(View.GONE);
        mHistoryList.clear();

        //循环遍历总数据
        for (int i = 0; i < mListTotle.size(); i++) {
            if (mListTotle.get(i) != null && mListTotle.get(i).getUsers() != null) {
                List<MyClientSearchBean> lists = mListTotle.get(i).getUsers();
                for (int j = 0; j < lists.size(); j++) {
                    // A user is kept when its lowercased contact name contains the query; null
                    // groups, user lists, users and names are skipped. A user listed in several
                    // groups is added once per group.
                    if (lists.get(j) != null && lists.get(j).getContact_person() != null && lists.get(j).getContact_person().toLowerCase().contains(charString)) {
                        mHistoryList.add(lists.get(j));
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // 搜索结果为空
        if (mHistoryList.size() == 0) {
            mRlSearchEmpty.setVisibility(View.VISIBLE);
            mTvHint.setVisibility(View.GONE);
        } else {
            mRlSearchEmpty.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空所有搜索历史
     */
    private void deleteHistoryAll() {
        try {
            // After every row is deleted, initHistory reloads the now empty table, which sets the
            // no-history text and hides the section.
            x.getDb(mDaoConfig).delete(MyClientSearchBean.class);
            // 重新调用历史记录
            initHistory();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /***
     * 点击跳转
     *
     */
    private void jumpChat(String uuid) {
        // The contact's user info is fetched from the remote service first; only a non-null result
        // starts the peer-to-peer session and closes this screen.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(uuid, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo nimUserInfo) {
                if (nimUserInfo == null) {
                    ToastUtils.makeText(MyClientSearchActivity.this,"获取用户信息失败").show();
                    return;
                }
                NimUIKit.startP2PSession(mContext, uuid);
                finish();
            }

            @Override
            public void onFailed(int i) {
                // Code 408 gets the network-settings message; every other failure code gets the
                // generic failure message.
                if (i == 408) {
                    ToastUtils.makeText(mContext, "网络连接失败，请检查你的网络设置").show();
                } else {
                    ToastUtils.makeText(mContext, "获取用户信息失败").show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtils.makeText(mContext, throwable.getMessage()).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_client_search_cancal:
                finish();
                break;
            case R.id.my_client_search_history_clean:
                deleteHistoryAll();
                break;
            default:
                break;
        }
    }
}
