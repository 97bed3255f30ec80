/*
 * Shows one agreement's details in two pager pages, basic data and a goods list, under a status
 * banner. findView gives both fragments one bundle holding the id, supplierId and buyerId that
 * getExras read from the intent, so getExras must run first. The goods page fetches its data only
 * the first time it is selected, guarded by rightLoad. Status is pushed in through inte, which
 * sets the banner icon and text unless setTag(true) was called. When the banner text overflows one
 * line and reports a failure, tapping the banner opens a bottom dialog with the full reason, and
 * onClick closes it.
 */
package com.velrania.medicalsupplies.module.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.TabLayoutUtils;
import com.velrania.medicalsupplies.module.business.fragment.ContractDetailsLeftFragment;
import com.velrania.medicalsupplies.module.business.fragment.ContractDetailsRightChangeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议详情
 */
public class ContraactDetailsActivity extends BaseFregmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private VPStateAdapter adapter;
    private LinearLayout mLayout;
    private ImageView iVBack, imgState;
    private List<Fragment> list;
    private List<String> listTitle;
    private TextView tvState;
    private String id = "", supplierId = "", buyerId = "";
    /**
     * Banner texts for the statuses handled in inte. FAIL is also the prefix that the pre-draw
     * check uses to decide whether the banner opens the failure dialog, so its wording affects
     * both.
     */
    private static String WAIT = "您的协议信息正在审核，请您耐心等待~";
    private static String CHECK = "您的协议信息需对方确认，请您耐心等待~";
    private static String PASS = "您的协议信息已通过审核~";
    private static String OVER = "您的协议信息已过期~";
    private static String FAIL = "您的协议信息审核未通过。";
    private ContractDetailsLeftFragment leftFragment;
    private ContractDetailsRightChangeFragment changeFragment;

    @Override
    protected void findView() {
        setTitle("协议详情");
        viewPager = (ViewPager) findViewById(R.id.vp_contract_details);
        tabLayout = (TabLayout) findViewById(R.id.tab_contract_details);
        imgState = (ImageView) findViewById(R.id.img_state);
        tvState = (TextView) findViewById(R.id.tv_state);
        mLayout = (LinearLayout) findViewById(R.id.layout_status);

        list = new ArrayList<>();
        listTitle = new ArrayList<>();
        listTitle.add("基本资料");
        listTitle.add("商品列表");
        Bundle bundle = new Bundle();
        bundle.clear();
        // Both fragments receive this same bundle; a value is null when the intent lacked that
        // extra.
        bundle.putSerializable("id", id);
        bundle.putSerializable("supplierId", supplierId);
        bundle.putSerializable("buyerId", buyerId);
        leftFragment = new ContractDetailsLeftFragment();
        leftFragment.setArguments(bundle);
        list.add(leftFragment);
        changeFragment = new ContractDetailsRightChangeFragment();
        changeFragment.setArguments(bundle);
        list.add(changeFragment);
        adapter = new VPStateAdapter(getSupportFragmentManager(), list, listTitle);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // onPageSelected is not called for the starting page 0, so the goods list loads only once
        // the user moves to page 1. The rightLoad flag keeps later visits from calling
        // initDataHistory again.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 商品列表页首次选中时才加载
                if (position == 1){
                    if (!rightLoad){
                        rightLoad=true;
                        changeFragment.initDataHistory();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //设置左右两边空出来的宽度
                TabLayoutUtils.setTabMargins(tabLayout, 50, 50);
            }
        });
    }

    @Override
    protected void getExras() {
        id = getIntent().getStringExtra("id");
        supplierId = getIntent().getStringExtra("supplierId");
        buyerId = getIntent().getStringExtra("buyerId");
    }

    @Override
    protected void setListener() {
        mLayout.setOnClickListener(this);
    }

    /**
     * reasonStr keeps the failure reason for the dialog; it is set only when the banner text
     * overflowed.
     */
    private String reasonStr;
    /**
     * While tag is true, inte returns without touching the banner.
     */
    private boolean tag = false;
    private boolean rightLoad =false;

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    /**
     * Sets the banner from a status code; status must not be null, since a switch on a null String
     * throws NullPointerException. The pass, wait, expired and confirm texts are set only when the
     * stored identity is not "1", so for identity "1" those codes change just the icon and the
     * text keeps its previous value. Codes "3" and "7" always set the failure text. An unknown
     * code changes nothing but still registers the pre-draw check.
     */
    public void inte(String status, final String reason) {
        if (!tag) {
            switch (status) {
                case "1"://待审核
                    imgState.setImageResource(R.mipmap.ic_b_store_checking);

                    if (!SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                        tvState.setText(WAIT);
                    }
                    break;
                case "2"://审核通过
                    imgState.setImageResource(R.mipmap.ic_b_store_passed);
                    if (!SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                        tvState.setText(PASS);
                    }

                    break;
                case "3"://审核未通过
                    imgState.setImageResource(R.mipmap.ic_b_store_fail);
                    // Example: status "3" with reason "x" gives FAIL followed by "原因：x"; if that
                    // wraps past one line, the pre-draw check makes the banner open the dialog.
                    tvState.setText(FAIL + "原因：" + reason);
                    break;
                case "4"://已过期
                    imgState.setImageResource(R.mipmap.ic_b_purchase_over);
                    if (!SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                        tvState.setText(OVER);
                    }
                    break;
                case "5"://待审核
                    imgState.setImageResource(R.mipmap.ic_b_store_checking);
                    if (!SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                        tvState.setText(WAIT);
                    }
                    break;
                case "6"://审核通过
                    imgState.setImageResource(R.mipmap.ic_b_store_passed);
                    if (!SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                        tvState.setText(PASS);
                    }
                    break;
                case "7"://审核未通过
                    imgState.setImageResource(R.mipmap.ic_b_store_fail);
                    tvState.setText(FAIL + "原因：" + reason);
                    break;
                case "8"://需对方确认
                    imgState.setImageResource(R.mipmap.ic_order_wait_check);
                    if (!SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
                        tvState.setText(CHECK);
                    }
                    break;
                default:
                    break;
            }
            // The check waits for a draw pass because getLineCount reflects the text only after
            // layout. The listener stays registered and runs before every draw, and returning true
            // lets the frame draw. Once the text is single-line, later passes count one line and
            // change nothing.
            tvState.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (tvState.getLineCount() > 1) {
                        tvState.setSingleLine(true);
                        Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_white_right_arrow);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tvState.setCompoundDrawablePadding(10);
                        tvState.setCompoundDrawables(null, null, drawable1, null);
                        // isClick is set only here, so the layout opens the dialog only when the
                        // status text overflowed and shows the failure text.
                        isClick = tvState.getText().toString().startsWith(FAIL);
                        reasonStr = reason;
                    }

                    return true;
                }
            });
        }
    }

    private boolean isClick = false;
    private SingleBottomDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_status:
                // isClick stays false until an overflowing failure text has been seen, so taps on
                // the banner before that do nothing.
                if (isClick) {
                    dialog = new SingleBottomDialog(this);
                    dialog.setTitleText("审核未通过");
                    dialog.setHintText(FAIL + "原因：" + reasonStr);
                    // Clicks that the dialog passes to its ensure listener come back to this
                    // method, where the tv_ensure case dismisses the stored dialog.
                    dialog.setEnsureListener(this);
                    dialog.alignHintLeft();
                    dialog.show();
                }
                break;
            case R.id.tv_ensure:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so views exist for any lookups made while
        // the base class creates the activity.
        setContentView(R.layout.activity_contraact_details);
        super.onCreate(savedInstanceState);
    }
}
