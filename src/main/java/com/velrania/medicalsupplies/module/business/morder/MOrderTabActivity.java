/*
 * Shows orders in six status tabs (a TabLayout over a ViewPager), with a search box and a
 * right-hand drawer for choosing order type and a date range. The filter choices live in fields.
 * The search icon or the drawer's OK button rebuilds all six fragments, gives them one shared
 * Bundle of those values, and tells the adapter to refresh. findView, getExras and setListener are
 * base-class hooks. setListener reads intentStatus and the views, so it expects findView and
 * getExras to have run first.
 */
package com.velrania.medicalsupplies.module.business.morder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.customview.QNSRadioGroup;
import com.velrania.medicalsupplies.common.customview.dateselect.DateTwoDialog;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MOrderTabActivity extends BaseFregmentActivity implements View.OnClickListener,QNSRadioGroup.OnCheckedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> listTitle;
    private List<Fragment> fragmentList;
    private VPStateAdapter stateAdapter;
    private ImageView search, mIVFilter;
    private DrawerLayout drawerLayout;
    private EditText editSearch;
    /**
     * Raw tab index from the launching Intent; intentStatus is its parsed form and picks the first
     * visible tab.
     */
    private String intentStatusStr;
    private int intentStatus;
    /**
     * Search text captured at the last search-icon click, not the live box text; the OK button
     * reuses this stored value.
     */
    private String searchValve = "";
    /**
     * Chosen order-type label; it changes only when the vmi or ordinary option is picked.
     */
    private String filterStr = "全部";//订单类型
    /**
     * Order type sent to the fragments as "orderType": "" for all, "vmi" or "novmi".
     */
    private String filterStatus="";//筛选条件
    private QNSRadioGroup qnsRadioGroup;
    //取消和确定
    private TextView tVRightCancel;
    private TextView tVRightOk;
    //选择时间
    private TextView mTvDateChoice;
    private TextView tvDateClear;
    private TextView tvDateStart;
    private TextView tvDateEnd;//筛选结果
    /**
     * Normalized date bounds; an empty string means no bound and is what the date clear button
     * restores.
     */
    private String startTime="";
    private String endTime="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that its views already exist if the base
        // class looks them up while it is being created.
        setContentView(R.layout.m_activity_tab_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        Log.d("order", "findView: order-=-=-=-=");
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_order);
        editSearch = (EditText) findViewById(R.id.edit_search);
        search = (ImageView) findViewById(R.id.img_search);
        mIVFilter = (ImageView) findViewById(R.id.tv_order_filter);
        qnsRadioGroup = (QNSRadioGroup) findViewById(R.id.qns_order);
        tVRightCancel = (TextView) findViewById(R.id.tv_order_right_canael);
        tVRightOk = (TextView) findViewById(R.id.tv_order_right_ok);
        mTvDateChoice = (TextView) findViewById(R.id.tv_img_order_date_choice);
        tvDateClear = (TextView) findViewById(R.id.tv_order_time_clear);
        tvDateStart = (TextView) findViewById(R.id.tv_order_date_start);
        tvDateEnd = (TextView) findViewById(R.id.tv_order_date_end);
    }
    @Override
    protected void getExras() {
        //获取数据
        intentStatusStr= getIntent().getStringExtra("intentStatus");
        // A missing extra makes parseInt(null) throw NumberFormatException, just like text that is
        // not a number, so both fall back to tab 0 (全部订单).
        try {
            intentStatus=Integer.parseInt(intentStatusStr);
        } catch (NumberFormatException e) {
            intentStatus=0;
        }
    }

    @Override
    protected void setListener() {
        if (viewPager != null) {
            initViewpager(viewPager);
        }
        // Needs the adapter from initViewpager. For example, intentStatus 2 opens 待发货, and
        // ViewPager keeps an out-of-range index inside its page count.
        viewPager.setCurrentItem(intentStatus,true);
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets the six tab titles run past the screen width instead of being
        // squeezed.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tVRightCancel.setOnClickListener(this);
        tVRightOk.setOnClickListener(this);
        mIVFilter.setOnClickListener(this);
        search.setOnClickListener(this);
        qnsRadioGroup.setOnCheckedChangeListener(this);
        mTvDateChoice.setOnClickListener(this);
        tvDateClear.setOnClickListener(this);

        // The cursor stays hidden until the box is touched; the touch listener returns false, so
        // the EditText still gets the touch and handles focus and the keyboard as usual.
        editSearch.setCursorVisible(false);
        editSearch.addTextChangedListener(textWatch);
        editSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editSearch.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onCheckedChanged(QNSRadioGroup group, int checkedId) {
        // The all option only clears filterStatus and leaves filterStr as it was; the OK handler
        // resets filterStatus from filterStr only while filterStr is still 全部.
        switch (checkedId) {
            case R.id.rb_order_all:
                filterStatus = "";
                break;
            case R.id.rb_order_vmi:
                filterStr = "寄售订单";
                filterStatus = "vmi";
                break;
            case R.id.rb_order_ordinary:
                filterStr = "普通订单";
                filterStatus = "novmi";
                break;
            default:
                break;
        }

    }
    @Override
    public void onClick(View v) {
        // Any click that CommonUtils reports as a rapid repeat is dropped.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()) {
                case R.id.img_search:
                    searchValve = editSearch.getText().toString().trim();
                    // Clears and refills the same list the adapter holds, in the same order as
                    // listTitle, so each title stays with its status fragment. The bundle also
                    // carries whatever type and dates were last picked in the drawer, even if OK
                    // was never pressed.
                    fragmentList.clear();
                    MAllOrderFragment fragmentA = new MAllOrderFragment();
                    MWaitConfirmFragment fragmentC = new MWaitConfirmFragment();
                    MWaitDeliveryFragment fragmentD = new MWaitDeliveryFragment();
                    MSendingFragment fragmentE = new MSendingFragment();
                    MCompleteOrderFragment fragmentF = new MCompleteOrderFragment();
                    Bundle bundle = new Bundle();
                    MClosedOrderFragment fragmentG = new MClosedOrderFragment();
                    bundle.putString("searchValve", searchValve);
                    bundle.putString("orderType", filterStatus);
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                    fragmentA.setArguments(bundle);
                    fragmentC.setArguments(bundle);
                    fragmentD.setArguments(bundle);
                    fragmentE.setArguments(bundle);
                    fragmentF.setArguments(bundle);
                    fragmentG.setArguments(bundle);
                    fragmentList.add(fragmentA);
                    fragmentList.add(fragmentC);
                    fragmentList.add(fragmentD);
                    fragmentList.add(fragmentE);
                    fragmentList.add(fragmentF);
                    fragmentList.add(fragmentG);
                    stateAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_order_filter:
                    //进行侧滑操作
                    if (drawerLayout.isDrawerOpen(5)) {
                        drawerLayout.closeDrawer(5);
                    } else {
                        drawerLayout.openDrawer(5);
                    }
                    break;
                case R.id.tv_img_order_date_choice:
                    //选择开始和结束时间
                    DateTwoDialog dateSelect = new DateTwoDialog();
                    dateSelect.setDateSelectListener(new DateTwoDialog.DateSelectListener() {
                        @Override
                        public void onDateTimePicked(String startTimes, String endTimes) {
                            Log.d("tag", "onDateTimePicked:--> " + startTimes + "<----->" + endTimes);
                            // Both picked strings are turned into epoch seconds so they compare as
                            // numbers. A start later than the end shows a warning and keeps the
                            // earlier range; equal times are accepted.
                            long startTime = Long.parseLong(CommonUtils.toUnixSeconds(startTimes));
                            long endTime = Long.parseLong(CommonUtils.toUnixSeconds(endTimes));
                            if (startTime > endTime) {
                                ToastUtils.makeToast(mContext, getResources().getString(R.string.warn_message_time_end_greater_start)).show();
                            } else {
                                tvDateStart.setText(startTimes);
                                tvDateEnd.setText(endTimes);
                                tvDateClear.setTextColor(getResources().getColor(R.color.news_title_bg_two));
                                // The callback's local startTime and endTime hide the fields, so
                                // the qualified names are needed to store the normalized dates;
                                // the labels keep the dialog's raw strings.
                                MOrderTabActivity.this.startTime = CommonUtils.normalizeDate(startTimes);
                                MOrderTabActivity.this.endTime = CommonUtils.normalizeDate(endTimes);
                            }
                        }
                    });
                    dateSelect.show(getFragmentManager(), "twodate");
                    break;
                case R.id.tv_order_time_clear:
                    //清除时间
                    tvDateStart.setText("无");
                    tvDateEnd.setText("无");
                    startTime="";
                    endTime="";
                    tvDateClear.setTextColor(getResources().getColor(R.color.common_tv_color_bbb));
                    break;
                case R.id.tv_order_right_canael:
            /*
            取消
             */
                    drawerLayout.closeDrawer(5);
                    break;
                case R.id.tv_order_right_ok:
            /*
            确定
             */
                    drawerLayout.closeDrawer(5);
                    fragmentList.clear();
                    MAllOrderFragment fragmentA2 = new MAllOrderFragment();
                    MWaitConfirmFragment fragmentC2 = new MWaitConfirmFragment();
                    MWaitDeliveryFragment fragmentD2 = new MWaitDeliveryFragment();
                    MSendingFragment fragmentE2 = new MSendingFragment();
                    MCompleteOrderFragment fragmentF2 = new MCompleteOrderFragment();
                    MClosedOrderFragment fragmentG2 = new MClosedOrderFragment();
                    Bundle bundle2 = new Bundle();
                    if ("全部".equals(filterStr)) {
                        filterStatus = "";
                    }
                    bundle2.putString("searchValve", searchValve);
                    bundle2.putString("orderType", filterStatus);
                    bundle2.putString("startTime", startTime);
                    bundle2.putString("endTime", endTime);
                    fragmentA2.setArguments(bundle2);
                    fragmentC2.setArguments(bundle2);
                    fragmentD2.setArguments(bundle2);
                    fragmentE2.setArguments(bundle2);
                    fragmentF2.setArguments(bundle2);
                    fragmentG2.setArguments(bundle2);
                    fragmentList.add(fragmentA2);
                    fragmentList.add(fragmentC2);
                    fragmentList.add(fragmentD2);
                    fragmentList.add(fragmentE2);
                    fragmentList.add(fragmentF2);
                    fragmentList.add(fragmentG2);
                    stateAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds six titles and six fragments in matching order and creates stateAdapter. This must
     * run before any search or OK click, because both reuse fragmentList and stateAdapter. All
     * initial fragments share one bundle whose four keys are empty strings, meaning no search
     * text, type or dates.
     */
    private void initViewpager(ViewPager viewPager) {
        listTitle = new ArrayList<>();
        listTitle.add("全部订单");
        listTitle.add("待确认");
        listTitle.add("待发货");
        listTitle.add("配送中");
        listTitle.add("已完成");
        listTitle.add("已关闭");

        fragmentList = new ArrayList<>();
        MAllOrderFragment fragmentA = new MAllOrderFragment();
        MWaitConfirmFragment fragmentC = new MWaitConfirmFragment();
        MWaitDeliveryFragment fragmentD = new MWaitDeliveryFragment();
        MSendingFragment fragmentE = new MSendingFragment();
        MCompleteOrderFragment fragmentF = new MCompleteOrderFragment();
        MClosedOrderFragment fragmentG = new MClosedOrderFragment();
        Bundle bundleTab = new Bundle();
        bundleTab.putString("searchValve", "");
        bundleTab.putString("orderType", "");
        bundleTab.putString("startTime", "");
        bundleTab.putString("endTime", "");
        fragmentA.setArguments(bundleTab);
        fragmentC.setArguments(bundleTab);
        fragmentD.setArguments(bundleTab);
        fragmentE.setArguments(bundleTab);
        fragmentF.setArguments(bundleTab);
        fragmentG.setArguments(bundleTab);

        fragmentList.add(fragmentA);
        fragmentList.add(fragmentC);
        fragmentList.add(fragmentD);
        fragmentList.add(fragmentE);
        fragmentList.add(fragmentF);
        fragmentList.add(fragmentG);
        stateAdapter = new VPStateAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(stateAdapter);
    }

    /**
     * Created when the activity is constructed, but it only touches editSearch inside its
     * callbacks, which run after findView has assigned it.
     */
    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //如果有输入框，光标向左，如果输入框没有值光标居中
            if (s.length() > 0) {
                editSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                editSearch.setCursorVisible(true);
            } else {
                editSearch.setGravity(Gravity.CENTER);
                editSearch.setCursorVisible(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
