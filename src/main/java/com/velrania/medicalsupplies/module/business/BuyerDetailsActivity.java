/*
 * Shows the details of one directory entry as a tabbed pager under a status banner. getExras reads
 * the ids and the state from the launching intent. findView builds one argument bundle from those
 * ids and gives that same bundle to every page fragment, so getExras must run before findView or
 * the pages get no ids. The stored identity preference picks the pages. For "1" there are three:
 * basic data, group qualifications and supplied goods. Otherwise there are two: basic data and
 * medical institution qualifications. The state extra then decides whether the banner is hidden or
 * shows an icon with a waiting message.
 */
package com.velrania.medicalsupplies.module.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.TabLayoutUtils;
import com.velrania.medicalsupplies.module.business.fragment.MedicaGoodsListFragment;
import com.velrania.medicalsupplies.module.user.GroupAptitudeFragment;
import com.velrania.medicalsupplies.module.user.GroupBasicFragment;

import java.util.ArrayList;
import java.util.List;

public class BuyerDetailsActivity extends BaseFregmentActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private VPStateAdapter adapter;
    private List<Fragment> list;
    private List<String> listTitle;
    private LinearLayout headView;
    private TextView tvState;
    /**
     * The ids and state start as empty strings, but getExras replaces them with getStringExtra
     * results, which are null when an extra is absent; the TextUtils.isEmpty checks in findView
     * treat null and empty alike.
     */
    private String userId = "";
    private String buyerId = "";
    private String supplierId = "";
    private String state = "";

    @Override
    protected void findView() {
        setTitle("名录详情");
        headView = (LinearLayout) findViewById(R.id.layout_head);
        tvState = (TextView) findViewById(R.id.tv_state);
        tabLayout = (TabLayout) findViewById(R.id.tab_buyer_details);
        viewPager = (ViewPager) findViewById(R.id.vp_buyer_details);
        listTitle = new ArrayList<>();
        listTitle.add("基本资料");

        list = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.clear();
        // Only non-empty ids are put, so a fragment finds a key missing rather than holding an
        // empty value.
        if (!TextUtils.isEmpty(userId))
            bundle.putString("userId", userId);
        if (!TextUtils.isEmpty(buyerId))
            bundle.putString("buyerId", buyerId);
        if (!TextUtils.isEmpty(supplierId))
            bundle.putString("supplierId", supplierId);
        // Any identity other than "1", including an unset one that defaults to "", adds type "1";
        // types "1" is added for every identity.
        if (!SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
            bundle.putString("type", "1");
        }
        bundle.putString("types", "1");
        GroupBasicFragment baserFragment = new GroupBasicFragment();
        baserFragment.setArguments(bundle);

        GroupAptitudeFragment aptitudeFragment = new GroupAptitudeFragment();
        aptitudeFragment.setArguments(bundle);

        // The fragment order must match the title order in listTitle, because the adapter pairs
        // them by position: basic data first, the qualifications page second, and the goods page
        // third only for identity "1".
        list.add(baserFragment);
        list.add(aptitudeFragment);
        if (SpUtils.getString(getApplicationContext(), "identity", "").equals("1")) {
            listTitle.add("集团资质");
            listTitle.add("供应商品");
            MedicaGoodsListFragment supplyFragment = new MedicaGoodsListFragment();
            supplyFragment.setArguments(bundle);
            list.add(supplyFragment);
        } else {
            listTitle.add("医疗机构资质");
        }
        adapter = new VPStateAdapter(getSupportFragmentManager(), list, listTitle);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Posting defers the margin change until the tabs created by setupWithViewPager are in
        // place on the attached view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //设置左右两边空出来的宽度
                TabLayoutUtils.setTabMargins(tabLayout, 30, 30);
            }
        });
        // A missing state hides the banner, as do "0" and "1"; "2" and "3" show an icon with a
        // pending message, and any other value leaves the banner as the layout defines it.
        if (!TextUtils.isEmpty(state)) {
            switch (state) {
                case "0":
                    headView.setVisibility(View.GONE);
                    break;
                case "1":
                    headView.setVisibility(View.GONE);
                    break;
                case "2":
                    Drawable drawable3 = getDrawable(R.mipmap.ic_order_wait_detail);
                    // setCompoundDrawables draws a drawable within its own bounds, so the bounds
                    // are first set to the drawable's minimum size; without them it would draw
                    // with no size.
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tvState.setCompoundDrawablePadding(10);
                    tvState.setCompoundDrawables(drawable3, null, null, null);
                    tvState.setText("名录信息等待处理~");
                    break;
                case "3":
                    Drawable drawable4 = getDrawable(R.mipmap.ic_b_store_checking);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    tvState.setCompoundDrawablePadding(10);
                    tvState.setCompoundDrawables(drawable4, null, null, null);
                    tvState.setText("名录信息等待审核~");
                    break;
            }
        } else {
            headView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getExras() {
        state = getIntent().getStringExtra("state");
        userId = getIntent().getStringExtra("userId");
        buyerId = getIntent().getStringExtra("buyerId");
        supplierId = getIntent().getStringExtra("supplierId");
        System.out.print("123123");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups the base class makes during
        // creation already find the views.
        setContentView(R.layout.activity_buyer_info);
        super.onCreate(savedInstanceState);
    }


}
