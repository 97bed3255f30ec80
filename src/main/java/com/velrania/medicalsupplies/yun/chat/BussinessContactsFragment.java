/*
 * Shows the business contacts screen as two swipeable tabs, "my clients" and "my colleagues", in a
 * ViewPager tied to a TabLayout, with a search bar above them. findView builds the titles and
 * pages and attaches the adapter, setListener hooks up the search bar, and onClick opens the
 * search screen that matches the tab currently shown. Tab order is shared state: onClick reads the
 * pager index and assumes the order that findView set.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：云通讯联系人
 */

public class BussinessContactsFragment extends BaseFragment implements View.OnClickListener {

    private List<String> mListTitle = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private LinearLayout mLlSearch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_bussiness_contacts);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_bussiness_contacts);
        mTabLayout = (TabLayout) findViewById(R.id.tab_bussiness_contacts);
        mLlSearch = (LinearLayout) findViewById(R.id.bussiness_contacts_search);

        // Titles and pages are added at matching indexes: 0 is clients and 1 is colleagues. Adding
        // a tab means adding to both lists and adding a matching case in onClick.
        mListTitle.add("我的客户");
        mListTitle.add("我的同事");
        mFragmentList.add(new MyClientFragment());
        mFragmentList.add(new MyColleagueFragment());
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment rather than owned by the activity.
        mViewPager.setAdapter(new VPStateAdapter(getChildFragmentManager(), mFragmentList, mListTitle));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void setListener() {
        mLlSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bussiness_contacts_search:
                // The pager index picks the search screen: 0 opens client search and 1 opens
                // colleague search. Any other index starts nothing.
                int currentItem = mViewPager.getCurrentItem();
                if(currentItem==0){
                    ActivityLauncher.startActivity(getActivity(), MyClientSearchActivity.class,null);
                }else if(currentItem==1){
                    ActivityLauncher.startActivity(getActivity(), MyColleagueSearchActivity.class,null);
                }
                break;
        }
    }
}
