/*
 * Feeds a ViewPager pages taken by position from a caller-supplied list of fragments, with tab
 * titles from a parallel list of strings. The page count comes from the fragment list alone, so
 * the title list needs at least as many entries. FragmentStatePagerAdapter destroys fragments that
 * move out of range and keeps their saved state.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器
 */
public class VPStateAdapter extends FragmentStatePagerAdapter {
    /*fragment集合*/
    private List<Fragment> fragments;
    /*tab title集合*/
    private List<String> listTitle;

    /**
     * 构造方法
     *
     * @param fm        FragmentManager
     * @param fragments Fragment的集合
     * @param listTitle tab的标题的集合
     */
    public VPStateAdapter(FragmentManager fm, List<Fragment> fragments,
                          List<String> listTitle) {
        super(fm);
        this.fragments = fragments;
        this.listTitle = listTitle;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // 返回POSITION_NONE，数据源变化时重新加载所有的Fragment
        return FragmentStatePagerAdapter.POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title list by page position, so it must line up one-to-one with the fragment
        // list.
        return listTitle.get(position);
    }


}
