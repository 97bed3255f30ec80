/*
 * Builds a tabbed screen in which a TabLayout is bound to a ViewPager whose pages are fragments.
 * findView looks up the two views, and setListener fills the pager through initViewPager and then
 * links the tabs to it. onStart later adjusts the tab margins. The stored "identity" preference
 * picks the page set: the value "1" gives two pages, and any other value gives three.
 */
package com.velrania.medicalsupplies.module.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.TabLayoutUtils;
import com.velrania.medicalsupplies.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends BaseFregmentActivity
{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private VPStateAdapter stateAdapter;
    private List<String> listTitle;
    private List<Fragment> fragmentList;
    private UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // userInfo is read before super.onCreate, and initViewPager dereferences it without a null
        // check, so it must be assigned before setListener runs.
        userInfo = getApplicationContext().getUserInfo();
        setContentView(R.layout.activity_group_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The margins are applied from a posted Runnable, so they run from the message queue after
        // onStart returns rather than inside it. tabLayout must already have been found by
        // findView.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setTabMargins(tabLayout,30,30);
            }
        });
    }

    @Override
    protected void getExras()
    {

    }

    @Override
    protected void findView()
    {
        setTitle("集团资料");
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void setListener()
    {
        if (viewPager != null)
        {
            initViewPager(viewPager);
        }
        viewPager.setCurrentItem(0, true);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViewPager(ViewPager viewPager)
    {
        // A missing preference yields the default, which is not "1" and so takes the three-page
        // branch below.
        String type = SpUtils.getString(mContext, "identity", "");

        // Titles and fragments are added in matching order and must stay the same length: type "1"
        // gives 2 titles and 2 fragments, and any other type gives 3 and 3.
        listTitle = new ArrayList<>();
        listTitle.add("基本资料");
        if("1".equals(type)){
            listTitle.add("医疗机构资质");
        }else{
            listTitle.add("集团资质");
            listTitle.add("经营范围");
        }
        fragmentList = new ArrayList<>();
        GroupBasicFragment groupBasicFragment = new GroupBasicFragment();
        GroupAptitudeFragment aptitudeFragment= new GroupAptitudeFragment();
        GroupScopeFragment groupScopeFragment = new GroupScopeFragment();
        // One Bundle is shared by the first two pages. The scope page gets no arguments and reads
        // the user info itself. userId is left out when there is no company info.
        Bundle data = new Bundle();
        if(userInfo.getCompanyInfo()!=null){
            data.putString("userId",userInfo.getCompanyInfo().getUserId());
        }
        data.putString("type",type);
        groupBasicFragment.setArguments(data);
        aptitudeFragment.setArguments(data);

        fragmentList.add(groupBasicFragment);
        fragmentList.add(aptitudeFragment);
        if(!"1".equals(type)) {
            fragmentList.add(groupScopeFragment);
        }

        // setupWithViewPager in setListener builds the tabs from the adapter set here, which is
        // why initViewPager must run before it.
        stateAdapter = new VPStateAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(stateAdapter);
    }

}
