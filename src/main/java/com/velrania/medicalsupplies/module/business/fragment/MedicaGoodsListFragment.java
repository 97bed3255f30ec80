/*
 * Shows a paged, searchable list of one supplier's goods that are on shelf, ten per page.
 * supplierId comes from the arguments in onCreate. Every load goes through initData: it sends the
 * current page number and the search text, replaces the list when page is 1 and appends to it
 * otherwise. Refresh and the search icon reset page to 1, load-more advances it, and a failed
 * request steps it back. The last parsed reply is kept in medicalGoodsListBean so that load-more
 * can compare page with its pageSum.
 */
package com.velrania.medicalsupplies.module.business.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.MedicalGoodsAdapter;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.data.business_data.MedicalGoodsListBean;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class MedicaGoodsListFragment extends BaseFragment implements View.OnClickListener {
    private ListView mRecyclerView;
    private ImageView mImgSearch;
    private EditText mEditSearch;
    private RefreshLoadmoreLayout mLoadmoreLayout;
    private LinearLayout mLayout;
    private String supplierId = "";
    /**
     * 1-based page number sent as pageIndex; it is shared by refresh, load-more, search and the
     * failure rollback.
     */
    private int page=1;
    /**
     * After a first-page reply this field points at the reply's own data list, and later pages are
     * appended to that list.
     */
    private List<MedicalGoodsListBean.RetDataBean.DataBean> mBeanList = new ArrayList<>();
    private MedicalGoodsAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The arguments must hold a String under "supplierId"; it is read before the layout is set
        // and before super.onCreate runs.
        supplierId=(String)arguments.getSerializable("supplierId");
        setContentView(R.layout.fragment_medica_goods);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        mLoadmoreLayout = ((RefreshLoadmoreLayout) findViewById(R.id.refresh_layout));
        mLayout = (LinearLayout) findViewById(R.id.ll_common_no_data_show);
        mEditSearch = (EditText) findViewById(R.id.edit_search);
        mImgSearch = (ImageView) findViewById(R.id.img_detail_search);
        mRecyclerView = (ListView) findViewById(R.id.recycler_view);
        mAdapter = new MedicalGoodsAdapter(mBeanList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested as soon as the views are found, with an empty search text.
        initData();
    }

    @Override
    protected void setListener() {
        mImgSearch.setOnClickListener(this);
        mLoadmoreLayout.setOnStartListener(mListener);
        mEditSearch.addTextChangedListener(textWatch);
        // The cursor starts hidden and only appears once the field is touched or holds text.
        mEditSearch.setCursorVisible(false);
        mEditSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEditSearch.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // the keyboard work as usual.
                return false;
            }
        });
    }

    XtomRefreshLoadmoreLayout.OnStartListener mListener = new XtomRefreshLoadmoreLayout.OnStartListener() {
        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout view) {
            page=1;
            initData();
            // The refresh indicator ends right away, not when the response arrives.
            mLoadmoreLayout.refreshSuccess();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout view) {
            // Before any reply has been parsed there is no pageSum to compare against, so
            // load-more just ends.
            if (medicalGoodsListBean == null || medicalGoodsListBean.getRetData() == null) {
                mLoadmoreLayout.loadmoreSuccess();
                return;
            }
            page++;
            // Together the two tests mean page > pageSum: with pageSum 3 and page at 3, page
            // becomes 4, 4 > 3, and the bottom toast is shown instead of a request.
            if(page>=medicalGoodsListBean.getRetData().getPageSum()&&page!=medicalGoodsListBean.getRetData().getPageSum()){
                ToastUtils.makeInfoToast(getActivity(),getResources()
                        .getString(R.string.warn_message_loaded_bottom)).show();
            }else{
                initData();
            }
            mLoadmoreLayout.loadmoreSuccess();
        }
    };

    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With text present the field is left-aligned with a visible cursor; when it is
            // emptied it goes back to centred with no cursor.
            if (s.length() > 0) {
                mEditSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                mEditSearch.setCursorVisible(true);

            } else {
                mEditSearch.setGravity(Gravity.CENTER);
                mEditSearch.setCursorVisible(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_detail_search:
                // A new search always starts from the first page, so the page-1 branch replaces
                // the current rows.
                page = 1;
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Set by every successful parse, even when status is not 200, and read by load-more for
     * pageSum.
     */
    private MedicalGoodsListBean medicalGoodsListBean;

    private void initData() {
        // A new loading dialog is shown for each request and dismissed in both onSuccess and
        // onFailure.
        final LoadingDialog dialog=new LoadingDialog(getActivity());
        dialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("methodName", "get_supplier_goods_by_id");
        map.put("name", "supplier_goods");
        Map parMap = new HashMap<String,String>();
        parMap.put("supplierId",supplierId);
        parMap.put("shelve","on_shelve");
        // pageIndex and pageSize are sent as strings, for example "2" and "10" for the second
        // page.
        parMap.put("pageIndex",""+page);
        parMap.put("pageSize","10");
        parMap.put("searchValue",""+mEditSearch.getText().toString());

        StringEntity stringEntity = CommonUtils.getInstance().buildAuthBody(getActivity(), map, parMap);
        HttpClientHelper.postJson(getActivity(), "https://server.example:8801/home/api100", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                dialog.dismiss();
                // The bytes are decoded with the platform default charset.
                String s = new String(bytes);
                log_e(s);
                try {
                    Gson gson = new Gson();
                    medicalGoodsListBean = gson.fromJson(s, MedicalGoodsListBean.class);
                    if (medicalGoodsListBean.getStatus() == 200) {
                        // Page 1 replaces the rows: the old list is cleared and then swapped for
                        // the reply's list; any later page is appended to it.
                        if(page==1){
                            mBeanList.clear();
                            mBeanList = medicalGoodsListBean.getRetData().getData();
                        }else{
                            mBeanList.addAll(medicalGoodsListBean.getRetData().getData());
                        }

                        mAdapter.setItems(mBeanList);
                        // An empty result shows the no-data layout in place of the list.
                        if (mBeanList.size() == 0) {
                            mLayout.setVisibility(View.VISIBLE);
                        } else {
                            mLayout.setVisibility(View.GONE);
                        }
                    } else if (medicalGoodsListBean.getStatus() == 515) {
                        AppManager.getInstance().finishAll();
                        ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                    } else {
                        ToastUtils.makeToast(getActivity(), medicalGoodsListBean.getMessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismiss();
                // Page is stepped back so the next load-more asks for the same page again; page 1
                // never goes lower.
                if (page > 1) {
                    page--;
                }
                ToastUtils.makeToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });
    }

}
