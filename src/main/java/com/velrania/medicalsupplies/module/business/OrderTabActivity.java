/*
 * Shows the user's orders in six swipeable tabs: all, to confirm, to deliver, in delivery,
 * completed and closed. Each tab is a fragment that gets the same argument bundle holding the
 * search keyword, order type, start time and end time. A right-side drawer collects the order type
 * and a date range into fields. The search button and the drawer's OK button then clear the
 * fragment list, refill it with six new fragments built from those fields, and notify the adapter.
 * The starting tab comes from the "intentStatus" intent extra.
 */
package com.velrania.medicalsupplies.module.business;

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
import com.velrania.medicalsupplies.module.business.order.AllOrderFragment;
import com.velrania.medicalsupplies.module.business.order.ClosedOrderFragment;
import com.velrania.medicalsupplies.module.business.order.CompleteOrderFragment;
import com.velrania.medicalsupplies.module.business.order.SendingFragment;
import com.velrania.medicalsupplies.module.business.order.WaitConfirmFragment;
import com.velrania.medicalsupplies.module.business.order.WaitDeliveryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderTabActivity extends BaseFregmentActivity implements View.OnClickListener, QNSRadioGroup.OnCheckedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles; index i here labels fragment i in fragmentList, and that index is also what
     * intentStatus selects.
     */
    private List<String> listTitle;
    /**
     * This same list object is handed to the adapter and later cleared and refilled in place, so
     * its order must stay the same as listTitle.
     */
    private List<Fragment> fragmentList;
    private VPStateAdapter stateAdapter;

    private String intentStatusStr;
    /**
     * Tab index parsed from intentStatusStr. Integer.parseInt throws NumberFormatException for
     * null or non-numeric text, so a missing extra or "abc" gives 0, the all-orders tab, while "3"
     * opens the in-delivery tab.
     */
    private int intentStatus;
    private DrawerLayout drawerLayout;
    /**
     * 右侧侧拉
     */
    private TextView tVRightCancel;
    private TextView tVRightOk;

    private ImageView mIVFilter;
    private EditText editSearch;
    private ImageView search;
    private QNSRadioGroup qnsRadioGroup;
    private TextView mTvDateChoice;
    private TextView tvDateClear, tvDateStart, tvDateEnd;

    /**
     * 订单查询关键字
     */
    private String searchValve = "";
    /**
     * Label of the chosen order type, changed only by the two typed radio buttons. While it is
     * still "全部", OK forces the type filter to empty.
     */
    private String filterStr = "全部";
    /**
     * Order type sent as "orderType": "" for no type filter, "novmi" for ordinary orders, "vmi"
     * for consignment orders.
     */
    private String filterStatus = "";
    /**
     * Normalized date-range bounds, empty when no range is set; they reach the fragments only on
     * the next search or OK.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so it is already in place for
        // whatever the base class does during creation.
        setContentView(R.layout.activity_tab_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_order);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tVRightCancel = (TextView) findViewById(R.id.tv_order_right_canael);
        tVRightOk = (TextView) findViewById(R.id.tv_order_right_ok);

        mIVFilter = (ImageView) findViewById(R.id.tv_order_filter);
        search = (ImageView) findViewById(R.id.img_search);
        editSearch = (EditText) findViewById(R.id.edit_search);

        /*订单类型单选*/
        qnsRadioGroup = (QNSRadioGroup) findViewById(R.id.qns_order);
        /*日期选择*/
        mTvDateChoice = (TextView) findViewById(R.id.tv_img_order_date_choice);
        /*清空日期筛选*/
        tvDateClear = (TextView) findViewById(R.id.tv_order_time_clear);
        tvDateStart = (TextView) findViewById(R.id.tv_order_date_start);
        tvDateEnd = (TextView) findViewById(R.id.tv_order_date_end);
    }

    @Override
    protected void getExras() {
        intentStatusStr = getIntent().getStringExtra("intentStatus");
        try {
            intentStatus = Integer.parseInt(intentStatusStr);
        } catch (NumberFormatException ex) {
            intentStatus = 0;
        }
    }

    @Override
    protected void setListener() {

        if (viewPager != null) {
            initViewPager(viewPager);
        }
        // This runs after initViewPager has attached the adapter, so the index from the intent
        // selects one of the six pages.
        viewPager.setCurrentItem(intentStatus, true);

        // Tabs take their labels from the adapter, which was built with listTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tVRightCancel.setOnClickListener(this);
        tVRightOk.setOnClickListener(this);
        mIVFilter.setOnClickListener(this);
        search.setOnClickListener(this);
        qnsRadioGroup.setOnCheckedChangeListener(this);
        mTvDateChoice.setOnClickListener(this);
        tvDateClear.setOnClickListener(this);
        editSearch.addTextChangedListener(textWatch);
        // The cursor stays hidden until the field is touched. The touch listener returns false, so
        // the EditText still handles the touch itself.
        editSearch.setCursorVisible(false);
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
    /**
     * Centres the text and hides the cursor while the field is empty. Once there is text it aligns
     * left and shows the cursor.
     */
    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                editSearch.setGravity(Gravity.LEFT|Gravity.CENTER);
                editSearch.setCursorVisible(true);
            }else {
                editSearch.setGravity(Gravity.CENTER);
                editSearch.setCursorVisible(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds the first six fragments in the same order as the titles. One Bundle with every filter
     * empty is passed to all of them.
     */
    private void initViewPager(ViewPager viewPager) {
        listTitle = new ArrayList<>();
        listTitle.add("全部订单");
        listTitle.add("待确认");
        listTitle.add("待发货");
        listTitle.add("配送中");
        listTitle.add("已完成");
        listTitle.add("已关闭");

        fragmentList = new ArrayList<>();
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        WaitConfirmFragment waitConfirmFragment = new WaitConfirmFragment();
        WaitDeliveryFragment waitDeliveryFragment = new WaitDeliveryFragment();
        SendingFragment sendingFragment = new SendingFragment();
        CompleteOrderFragment completeOrderFragment = new CompleteOrderFragment();
        ClosedOrderFragment closedOrderFragment = new ClosedOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchValve", "");
        bundle.putString("orderType", "");
        bundle.putString("startTime", "");
        bundle.putString("endTime", "");
        allOrderFragment.setArguments(bundle);
        waitConfirmFragment.setArguments(bundle);
        waitDeliveryFragment.setArguments(bundle);
        sendingFragment.setArguments(bundle);
        completeOrderFragment.setArguments(bundle);
        closedOrderFragment.setArguments(bundle);
        fragmentList.add(allOrderFragment);
        fragmentList.add(waitConfirmFragment);
        fragmentList.add(waitDeliveryFragment);
        fragmentList.add(sendingFragment);
        fragmentList.add(completeOrderFragment);
        fragmentList.add(closedOrderFragment);

        stateAdapter = new VPStateAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(stateAdapter);
    }

    /**
     * Updates only the filter fields; nothing reloads until OK or search. The "all" button clears
     * filterStatus but leaves filterStr unchanged, so after picking ordinary and then all,
     * filterStr stays "普通订单" and filterStatus is "".
     */
    @Override
    public void onCheckedChanged(QNSRadioGroup modeGroup, int checkedId) {
        switch (checkedId){
            case R.id.rb_order_all:
                filterStatus = "";
                break;
            case R.id.rb_order_ordinary:
                filterStr = "普通订单";
                filterStatus = "novmi";
                break;
            case R.id.rb_order_vmi:
                filterStr = "寄售订单";
                filterStatus = "vmi";
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The click is ignored when CommonUtils reports it as a rapid repeat.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_search:
                // Trims the keyword, so " 123 " is searched as "123". The current drawer filters
                // are sent as they stand, without the "全部" check that OK performs.
                searchValve = editSearch.getText().toString().trim();
                // Empties the shared list and refills it with six new fragments in tab order. The
                // adapter is then notified so the pager can pick up the new arguments.
                fragmentList.clear();
                AllOrderFragment allOrderFragment = new AllOrderFragment();
                WaitConfirmFragment waitConfirmFragment = new WaitConfirmFragment();
                WaitDeliveryFragment waitDeliveryFragment = new WaitDeliveryFragment();
                SendingFragment sendingFragment = new SendingFragment();
                CompleteOrderFragment completeOrderFragment = new CompleteOrderFragment();
                ClosedOrderFragment closedOrderFragment = new ClosedOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("searchValve", searchValve);
                bundle.putString("orderType", filterStatus);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                allOrderFragment.setArguments(bundle);
                waitConfirmFragment.setArguments(bundle);
                waitDeliveryFragment.setArguments(bundle);
                sendingFragment.setArguments(bundle);
                completeOrderFragment.setArguments(bundle);
                closedOrderFragment.setArguments(bundle);
                fragmentList.add(allOrderFragment);
                fragmentList.add(waitConfirmFragment);
                fragmentList.add(waitDeliveryFragment);
                fragmentList.add(sendingFragment);
                fragmentList.add(completeOrderFragment);
                fragmentList.add(closedOrderFragment);
                stateAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_order_right_canael:
                // Closes the drawer without reverting any choice; the selected type and dates stay
                // in the fields and apply to the next search or OK.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_order_filter:
                // The filter icon toggles the right drawer open or closed.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }else{
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.tv_order_right_ok:
                // Closes the drawer, then rebuilds all six fragments with the keyword from the
                // last search plus the drawer's type and date fields.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                fragmentList.clear();
                AllOrderFragment allOrderFragments = new AllOrderFragment();
                WaitConfirmFragment waitConfirmFragments = new WaitConfirmFragment();
                WaitDeliveryFragment waitDeliveryFragments = new WaitDeliveryFragment();
                SendingFragment sendingFragments = new SendingFragment();
                CompleteOrderFragment completeOrderFragments = new CompleteOrderFragment();
                ClosedOrderFragment closedOrderFragments = new ClosedOrderFragment();
                Bundle bundleOk = new Bundle();
                // When no typed radio button was ever picked, filterStr is still "全部", so the type
                // filter is sent empty.
                if ("全部".equals(filterStr)){
                    filterStatus="";
                }
                bundleOk.putString("searchValve", searchValve);
                bundleOk.putString("orderType", filterStatus);
                bundleOk.putString("startTime", startTime);
                bundleOk.putString("endTime", endTime);
                allOrderFragments.setArguments(bundleOk);
                waitConfirmFragments.setArguments(bundleOk);
                waitDeliveryFragments.setArguments(bundleOk);
                sendingFragments.setArguments(bundleOk);
                completeOrderFragments.setArguments(bundleOk);
                closedOrderFragments.setArguments(bundleOk);
                fragmentList.add(allOrderFragments);
                fragmentList.add(waitConfirmFragments);
                fragmentList.add(waitDeliveryFragments);
                fragmentList.add(sendingFragments);
                fragmentList.add(completeOrderFragments);
                fragmentList.add(closedOrderFragments);
                stateAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_img_order_date_choice:
                /*时间选择*/
                DateTwoDialog dateTwoDialog = new DateTwoDialog();
                dateTwoDialog.setDateSelectListener(new DateTwoDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date, String dates) {
                        Log.d("tag", "onDateTimePicked:--> "+date+"<----->"+dates);
                        // Both dates are converted to Unix seconds and compared as longs. A start
                        // later than the end shows a warning and leaves the previous range and
                        // labels unchanged. Equal dates are accepted.
                        if (Long.parseLong(CommonUtils.toUnixSeconds(date))>Long.parseLong(CommonUtils.toUnixSeconds(dates))){
                            ToastUtils.makeText(mContext, getResources().getString(R.string.warn_message_time_end_greater_start)).show();
                        }else{
                            // The labels show the dates as the dialog returned them, while
                            // startTime and endTime keep CommonUtils.normalizeDate's form for the
                            // fragment arguments.
                            tvDateStart.setText(date);
                            tvDateEnd.setText(dates);
                            // The clear button is recoloured to show that a range is set.
                            tvDateClear.setTextColor(getResources().getColor(R.color.news_title_bg_two));
                            startTime = CommonUtils.normalizeDate(date);
                            endTime = CommonUtils.normalizeDate(dates);
                        }
                    }
                });
                dateTwoDialog.show(getFragmentManager(), "twodate");
                break;
            case R.id.tv_order_time_clear:
                // Resets the labels to "无", empties both bounds and greys the clear button. Loaded
                // lists keep their old range until the next search or OK.
                tvDateStart.setText("无");
                tvDateEnd.setText("无");
                startTime = "";
                endTime = "";
                tvDateClear.setTextColor(getResources().getColor(R.color.common_tv_color_bbb));
                break;
        }
    }

}
