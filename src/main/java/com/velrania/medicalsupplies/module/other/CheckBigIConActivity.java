/*
 * Shows a swipeable full-screen gallery of images whose paths arrive in the launching Intent, with
 * a page counter and a back button. findView reads the "list" and "pos" extras and builds a pager
 * adapter that creates one zoomable image view per page and loads it with Glide. Created views are
 * kept in an array indexed by page position so destroyItem can remove the same view later. A
 * page-change listener keeps the counter in step with the selected page.
 */
package com.velrania.medicalsupplies.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.customview.ZoomImageView;
import com.velrania.medicalsupplies.common.utils.CommonUtils;

import java.util.List;

/**
 * 展示大图的ViewPager
 */

public class CheckBigIConActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView backView;
    private TextView percentView;
    private List<String> imageUrls;
    private ImageView[] imageViews;

    @Override
    protected void findView() {
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("list");
        int position = intent.getIntExtra("pos", 0);
        viewPager = (ViewPager) findViewById(R.id.check_big_icon_vp);
        backView = (TextView) findViewById(R.id.check_big_icon_back);
        percentView = (TextView) findViewById(R.id.check_big_icon_percent);
        // One slot per image path: instantiateItem fills a slot and destroyItem reads it back for
        // the same position.
        imageViews = new ImageView[imageUrls.size()];
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(imageViews[position]);
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView imageView = new ZoomImageView(getApplicationContext());
                // The request URL is the fixed host prefix followed by the path stored at this
                // position.
                Glide.with(CheckBigIConActivity.this).load("http://images.example" + imageUrls.get(position)).into(imageView);
                container.addView(imageView);
                imageViews[position] = imageView;
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so a page matches only
                // its own view.
                return view == object;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so with five images the third page (position 2) shows
                // "3/5".
                percentView.setText(position + 1 + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set once here because switching to the start page does not trigger onPageSelected when
        // it is already the current item, such as position 0.
        percentView.setText(position + 1 + "/" + imageUrls.size());
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns without acting when CommonUtils reports a rapid repeat.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (v.getId()) {
            case R.id.check_big_icon_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_check_big_icon);
        super.onCreate(savedInstanceState);
    }
}
