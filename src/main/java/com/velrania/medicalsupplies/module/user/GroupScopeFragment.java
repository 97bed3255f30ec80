/*
 * Fetches a supplier's scope entries from a JSON POST endpoint and shows them in an
 * ExpandableListView whose groups are all expanded and cannot be collapsed. scopeLists is the list
 * shared with the adapter. Each request fills it, and onFinish refreshes the adapter and chooses
 * between the data panel and the no-data panel by its size. The search button stores the box text
 * as a filter, clears the list and sends the request again. A text watcher and a touch listener
 * switch the search box between centred and left-aligned text and show or hide its cursor.
 */
package com.velrania.medicalsupplies.module.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.ScopeListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.CompanyInfo;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.user.GroupScopeList;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupScopeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener
{
    private ExpandableListView listView;         // 经营范围列表
    private ScopeListAdapter adapter;            // 适配器
    private ImageView search;
    private EditText editSearch;
    private LinearLayout dataShow;               // 数据存在
    private LinearLayout noDataShow;             // 无数据

    /**
     * Filled by the parser with each response's status and reused for every request.
     */
    private BBase errMsg;
    private UserInfo userInfo;
    private List<GroupScopeList> listData;

    private String userId = "";
    private String supplierId = "";

    /**
     * Backing list passed to the adapter. It is the only list that onFinish checks when choosing
     * which panel to show.
     */
    private List<GroupScopeList> scopeLists = new ArrayList<>();

    /**
     * Holds the box text from the last search click and is sent as materialTypeCode. Before any
     * search it still has its initial value.
     */
    private String searchValve = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_group_scope);
        errMsg = new BBase();
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);

        // A request is sent only when company info exists and the network is up. Otherwise
        // onFinish never fires, and both panels keep the visibility the layout gives them.
        if (userInfo.getCompanyInfo() != null)
        {
            CompanyInfo companyInfo = userInfo.getCompanyInfo();
            if (companyInfo != null)
            {
                userId = companyInfo.getUserId();
                supplierId = companyInfo.getSupplierId();
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                {
                    initData();
                }
            }
        }
    }

    @Override
    protected void findView()
    {
        listView = (ExpandableListView) findViewById(R.id.lv_group_scope);
        search = (ImageView) findViewById(R.id.img_search);
        editSearch = (EditText) findViewById(R.id.edit_search);
        dataShow = (LinearLayout) findViewById(R.id.ll_common_data_show);
        noDataShow = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
    }

    @Override
    protected void setListener()
    {
        adapter = new ScopeListAdapter(scopeLists, getActivity());
        listView.setAdapter(adapter);

        search.setOnClickListener(this);
        editSearch.addTextChangedListener(textWatch);
        editSearch.setCursorVisible(false);
        editSearch.setOnTouchListener(this);

        // Returning true consumes group clicks, so groups that are expanded after each load cannot
        // be collapsed by tapping.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                return true;
            }
        });

    }

    /**
     * 查询
     */
    TextWatcher textWatch = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Non-empty text is left-aligned with a visible cursor. Clearing the box centres the
            // text and hides the cursor again, which matches the initial state set in setListener.
            if (s.length() > 0)
            {
                editSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                editSearch.setCursorVisible(true);
            } else
            {
                editSearch.setGravity(Gravity.CENTER);
                editSearch.setCursorVisible(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            editSearch.setCursorVisible(true);
        }
        // Returning false leaves the event to the EditText, so focus and typing still work. Only
        // the cursor is switched on here.
        return false;
    }


    /**
     * 经营范围
     */

    private void initData()
    {
        // The body has outer name, methodName and token keys plus a nested para map holding the
        // supplier id, the filter and the stored login values. buildJsonBody serialises it for the
        // POST.
        Map data = new HashMap();
        data.put("name", "scope");
        data.put("methodName", "get_supplier_scope");
        data.put("token", SpUtils.getString(getActivity(), "token", ""));
        Map para = new HashMap<>();
        para.put("supplierId", supplierId);
        para.put("materialTypeCode", searchValve);
        String username = SpUtils.getString(getActivity(), "username", "");
        String password = SpUtils.getString(getActivity(), "password", "");
        para.put("username", username);
        para.put("password", password);
        para.put("userType", "ordinaryUser");
        data.put("para", para);

        StringEntity message = CommonUtils.getInstance().buildJsonBody(data);
        HttpClientHelper.postJson(getActivity(), "https://api.example:8801/home/api100", message, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                try
                {
                    String content = new String(responseBody, "UTF-8");
                    Log.d("tag", "onSuccess: 供应商集团经营范围" + content);
                    listData = new ArrayList<>();
                    // The parser reports status through errMsg, and listData is used only when
                    // isSuccess is true.
                    listData = ADataManager.getInstance().getGroupScopeList(content, errMsg);
                    if (errMsg.isSuccess())
                    {
                        // A successful but empty result leaves scopeLists unchanged. After a
                        // search click the list was already cleared, so the no-data panel appears.
                        if (listData != null && listData.size() > 0)
                        {
                            scopeLists.clear();
                            scopeLists.addAll(listData);

                            // Every group is expanded, e.g. 3 results expand positions 0, 1 and 2.
                            for (int i = 0; i < scopeLists.size(); i++)
                            {
                                listView.expandGroup(i);
                            }
                        }
                    } else
                    {
                        // A lost-efficacy status closes every activity and then opens the login
                        // screen. Any other error shows the returned text in a toast.
                        if (errMsg.isLoseEfficacy())
                        {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else
                        {
                            ToastUtils.makeToast(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                ToastUtils.makeToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // onFinish runs after both onSuccess and onFailure, so the refresh and the panel
                // toggle happen for every completed request. On failure scopeLists keeps its
                // previous rows.
                adapter.notifyDataSetChanged();
                if (scopeLists.size() > 0)
                {
                    dataShow.setVisibility(View.VISIBLE);
                    noDataShow.setVisibility(View.GONE);
                } else
                {
                    dataShow.setVisibility(View.GONE);
                    noDataShow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Taps flagged by isRapidRepeat are ignored, so quick repeated clicks do not send
        // duplicate requests.
        if (!CommonUtils.getInstance().isRapidRepeat())
        {
            switch (v.getId())
            {
                case R.id.img_search:
                    searchValve = editSearch.getText().toString();
                    // Clearing before the request keeps stale rows off screen while waiting, and
                    // an empty result ends on the no-data panel.
                    scopeLists.clear();
                    adapter.updateData(scopeLists);
                    initData();
                    break;
            }
        }
    }

}
