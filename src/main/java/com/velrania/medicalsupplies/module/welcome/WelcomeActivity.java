/*
 * Shows full-screen guide pages from three asset images in a ViewPager. Tapping the last page,
 * through welcomeAdapter, opens the login screen and records that the guide has been seen.
 */
package com.velrania.medicalsupplies.module.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.module.login.LoginActivity;

public class WelcomeActivity extends BaseActivity {
    private ViewPager viewPager;
    private welcomeAdapter adapter;
    /**
     * 查找界面布局
     */
    @Override
    protected void findView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }
    /**
     * 获取参数
     */
    @Override
    protected void getExras() {

    }
    /**
     * 初始化布局
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // viewPager is used right after this call, so it must already have been looked up in
        // findView by then.
        super.onCreate(savedInstanceState);
        // The array order is the page order, and the adapter treats the last entry as the page
        // that leads to login.
        String[] imgs = { "ic_guid1.jpg", "ic_guid2.jpg", "ic_guid3.jpg" };
        adapter = new welcomeAdapter(mContext, imgs);
        viewPager.setAdapter(adapter);

    }
    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // All three callbacks are empty, so changing pages has no side effects.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 进入登录界面
     */
    public void enterLogin() {
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        // Setting is_first_in to true makes StartActivity skip these pages on later launches.
        SpUtils.putValue(getApplicationContext(), "is_first_in", true);
        finish();
    }
}
