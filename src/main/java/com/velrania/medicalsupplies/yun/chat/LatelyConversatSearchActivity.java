/*
 * Lets the user search their recent chat sessions by display name and shows a short history of
 * contacts opened from earlier searches. findView builds the adapter over mListResult and starts
 * an asynchronous load of all recent contacts into mListMessage. When that load finishes, the
 * history is read from a local xUtils database and matched against the loaded contacts. A search
 * action refills mListResult with name matches, and tapping a one-to-one result records that
 * contact in the history table before opening the chat. mListResult is the one list the adapter
 * draws, so history and search results replace each other in it.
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

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.customview.RoundImageView;
import com.velrania.medicalsupplies.common.rv_adapter.CommonAdapter;
import com.velrania.medicalsupplies.common.rv_adapter.ItemClickListener;
import com.velrania.medicalsupplies.common.rv_adapter.ViewHolder;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.yun.chat.bean.LatelyConversatSearchBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;
import org.xutils.ex.DbException;

/**
 * 功能：云通信 搜索最近的会话
 */

public class LatelyConversatSearchActivity extends BaseFregmentActivity implements View.OnClickListener {

    private EditText mEtInput;
    private TextView mTvCancal;
    private RelativeLayout mRlSearchEmpty;
    private RecyclerView mRecyclerView;
    private CommonAdapter<RecentContact> mAdapter;
    /**
     * Every recent contact loaded once from the SDK; both search and history are matched against
     * this list, so it stays empty if the load fails.
     */
    private List<RecentContact> mListMessage = new ArrayList<>();
    /**
     * Backing list of mAdapter, holding either history entries or search matches; callers clear it
     * and call notifyDataSetChanged after changing it.
     */
    private List<RecentContact> mListResult = new ArrayList<>();
    private LinearLayout mLLSearchHistory;
    /**
     * At most five history rows, newest first, refilled by initHistory.
     */
    private List<LatelyConversatSearchBean> mHistoryList = new ArrayList<>();
    private TextView mTvHint;
    private RecentContactsCallback callback;
    private TextView mTvSearchHistoryClean;
    /**
     * Set in setListener and used by every database call in this class, so database access needs
     * setListener to have run.
     */
    private DbManager.DaoConfig mDaoConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lately_conversat_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        mLLSearchHistory = (LinearLayout) findViewById(R.id.ll_lately_conversat_search_history);
        mRlSearchEmpty = (RelativeLayout) findViewById(R.id.lately_conversat_search_empty);
        mTvSearchHistoryClean = (TextView) findViewById(R.id.lately_conversat_search_history_clean);
        mEtInput = (EditText) findViewById(R.id.lately_conversat_search_input);
        mTvCancal = (TextView) findViewById(R.id.lately_conversat_search_cancal);
        mRecyclerView = (RecyclerView) findViewById(R.id.lately_conversat_search_rv);
        mTvHint = (TextView) findViewById(R.id.lately_conversat_search_hint);
        //刚开始的规则提示隐藏
        mTvHint.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to mListResult, so later changes to that list show after
        // notifyDataSetChanged rather than by handing in a new list.
        mAdapter = new CommonAdapter<RecentContact>(this, mListResult, R.layout.contacts_search_item) {
            @Override
            public void convert(ViewHolder holder, RecentContact recentContact, int position) {
                RoundImageView logo = holder.getView(R.id.contacts_search_item_logo);
                String account = recentContact.getContactId();
                NimUserInfo info = (NimUserInfo) NimUserInfoCache.getInstance().getUserInfo(account);
                // Without cached user info only the name is set, from the same title helper the
                // search uses, and the method returns before the avatar and company lines are
                // touched.
                if (info == null) {
                    holder.setText(R.id.contacts_search_item_name, getTitleYunName(account, recentContact.getSessionType()));
                    return;
                }
                if (info.getAvatar() != null) {
                    ImageLoader.load(logo, "http://avatars.example" + info.getAvatar(), R.mipmap.ic_y_user_default);
                }
                if (info.getName() != null) {
                    holder.setText(R.id.contacts_search_item_name, info.getName());
                }
                // The company line is filled only when the extension map has a company_name entry;
                // its value is cast to String.
                if (info.getExtensionMap() != null) {
                    if (info.getExtensionMap().get("company_name") != null) {
                        holder.setText(R.id.contacts_search_item_mechanism, (String) info.getExtensionMap().get("company_name"));
                    }
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // The load is asynchronous, and its callback fills mListMessage and then shows the
        // history.
        initLatelyMessage();
    }

    @Override
    protected void setListener() {
        // The database file lives in the app cache directory, with schema version 1 and
        // transactions allowed.
        mDaoConfig = new DbManager.DaoConfig();
        mDaoConfig.setDbDir(new File(getCacheDir().getAbsolutePath()+ File.separator));
        mDaoConfig.setDbName("etime.db");
        mDaoConfig.setDbVersion(1);
        mDaoConfig.setAllowTransaction(true);
        mTvCancal.setOnClickListener(this);
        mTvSearchHistoryClean.setOnClickListener(this);

        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; other editor actions and keys are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query clears the result views and goes back to the history list
                    // instead of searching.
                    if (TextUtils.isEmpty(mEtInput.getText())) {
                        ToastUtils.makeText(LatelyConversatSearchActivity.this,"搜索内容为空").show();
                        mRlSearchEmpty.setVisibility(View.GONE);
                        mTvHint.setVisibility(View.GONE);
                        initHistory();
                    } else {
                        String keyword = mEtInput.getText().toString();
                        filterList(keyword);
                    }
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Guards against a stale position after mListResult has been cleared or refilled.
                if (position<mListResult.size()){
                    RecentContact recentContact = mListResult.get(position);
                    SessionTypeEnum sessionTypeEnum = recentContact.getSessionType();
                    // Team and P2P results can both match a search, but only one-to-one sessions
                    // are saved to history and opened.
                    if (sessionTypeEnum==SessionTypeEnum.Team){
                        //群聊不做处理

                    } else if (sessionTypeEnum==SessionTypeEnum.P2P){
                        //跳转到单聊
                        Log.d("tag", "onItemClick: " + recentContact.getContactId());
                        LatelyConversatSearchBean latelyConversatSearchBean = new LatelyConversatSearchBean();
                        latelyConversatSearchBean.setContactId(recentContact.getContactId());
                        //讲新的单聊信息保存到数据库
                        onSaveBrowse(latelyConversatSearchBean);
                        NimUIKit.startP2PSession(LatelyConversatSearchActivity.this,recentContact.getContactId());
                        // Closing this screen after starting the chat means going back from the
                        // chat skips the search screen.
                        finish();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    public void onSaveBrowse(LatelyConversatSearchBean latelyConversatSearchBean) {

        try {
            // Deleting any row for the same contact and then saving again moves that contact to
            // the end of the table. For example, with rows A, B, opening A again leaves B, A,
            // which initHistory reverses so that A shows first.
            x.getDb(mDaoConfig).delete(LatelyConversatSearchBean.class, WhereBuilder.b().and("contactId","=",latelyConversatSearchBean.getContactId()));
            x.getDb(mDaoConfig).save(latelyConversatSearchBean);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取最近会话所有信息
     */
    private void initLatelyMessage() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> list, Throwable exception) {
                // Any other code or a null list leaves mListMessage empty, so the history call
                // below then finds no matches.
                if (code == 200 && list != null) {
                    //获取最近会话成功
                    mListMessage.addAll(list);
                    initHistory();
                } else {
                    //失败
                    initHistory();
                }
            }
        });
    }


    /**
     * 根据关键字过滤结果
     */
    private void filterList(String keyword) {
        // The history entries shown in the list are dropped and the history section is hidden
        // while results are on screen.
        mListResult.clear();
        mLLSearchHistory.setVisibility(View.GONE);

        for (int i = 0; i < mListMessage.size(); i++) {
            RecentContact recentContact = mListMessage.get(i);
            String yuanName = getTitleYunName(recentContact.getContactId(), recentContact.getSessionType());
            // A case-sensitive substring match on the display title: the keyword "张" matches "张三"
            // but not "李四".
            if (yuanName.contains(keyword)) {
                mListResult.add(mListMessage.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
        // No matches shows the empty view; any match shows the hint line above the results.
        if (mListResult.size() == 0) {
            mRlSearchEmpty.setVisibility(View.VISIBLE);
            mTvHint.setVisibility(View.GONE);
        } else {
            mRlSearchEmpty.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取云通讯名字
     */
    private String getTitleYunName(String account, SessionTypeEnum sessionTypeEnum) {

        return UserInfoHelper.getUserTitleName(account, sessionTypeEnum);
    }


    /**
     * 获取搜索历史记录
     */
    private void initHistory() {
        // Clearing first avoids adding history entries on top of search results or an earlier
        // history list.
        mListResult.clear();
        mLLSearchHistory.setVisibility(View.VISIBLE);
        mHistoryList.clear();
        try {
            List<LatelyConversatSearchBean> list = x.getDb(mDaoConfig).selector(LatelyConversatSearchBean.class).findAll();
            if (list!=null){
                // Rows are read in table order, where onSaveBrowse puts the latest contact last,
                // so reversing puts the newest first. With 7 rows, the 5 newest are kept.
                Collections.reverse(list);
                //获取五条数据
                if (list.size()>5){
                    mHistoryList.addAll(list.subList(0,5));
                } else {
                    mHistoryList.addAll(list);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the query fails, so the list is always redrawn, with no history
            // entries if none were read.
            initFilterHistory();
        }

    }

    /**
     * 根据搜索的历史记录 过滤历史数据
     */
    private void initFilterHistory() {


        // Keeps the history order and skips history contacts that are no longer among the loaded
        // recent contacts; each matching recent contact is added once per history entry.
        for (int i = 0; i < mHistoryList.size(); i++) {
            String contactId = mHistoryList.get(i).getContactId();

            for (int j = 0; j < mListMessage.size(); j++) {
                RecentContact recentContact = mListMessage.get(j);
                if (contactId.equals(recentContact.getContactId())) {
                    mListResult.add(recentContact);
                }

            }
        }
        // When nothing matches, the whole history section is hidden.
        if(mListResult.size()==0){
            mTvSearchHistoryClean.setText("无搜索历史");
            mLLSearchHistory.setVisibility(View.GONE);
        }else{
            mTvSearchHistoryClean.setText("清除");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lately_conversat_search_cancal:
                finish();
                break;
            case R.id.lately_conversat_search_history_clean:
                deleteHistoryAll();
                break;
        }
    }

    private void deleteHistoryAll() {
        try {
            // Removes every history row and then reloads, which leaves the history section hidden
            // because no rows remain.
            x.getDb(mDaoConfig).delete(LatelyConversatSearchBean.class);
            initHistory();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
