/*
 * Supplies one full-screen image page per asset file name for the welcome ViewPager. Each page
 * view is built once and reused, because the pager container keeps it after it scrolls out of
 * view. Tapping the final page calls WelcomeActivity.enterLogin.
 */
package com.velrania.medicalsupplies.module.welcome;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.io.IOException;

import xtom.frame.XtomActivity;

public class welcomeAdapter extends PagerAdapter {

    private XtomActivity mContext;
    private String[] imgs;
    private RadioGroup mIndicator;

    public welcomeAdapter(Context context, String[] imgs) {
        super();
        // The context must be an XtomActivity for this cast, and the click handler later casts it
        // to WelcomeActivity, so the adapter only works inside that screen.
        mContext = (XtomActivity) context;
        this.imgs = imgs;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
    }

    @Override
    public int getCount() {
        // A null array and an empty array both give zero pages.
        int length = (imgs == null ? 0 : imgs.length);
        if (length == 0) {
            return 0;
        } else {
            return imgs.length;
        }
    }

    public ViewGroup getIndicator() {
        return mIndicator;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        final ImageView iv;
        // Children are looked up by a tag holding their position, which works because pages are
        // never removed. Pages may be added in any order, for example page 2 before pages 0 and 1.
        if (viewGroup.findViewWithTag(position) == null) {
            iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            BitmapDrawable drawable;
            try {
                // Each entry of imgs is an asset path. A file that cannot be opened is only
                // logged, which leaves that page blank.
                drawable = new BitmapDrawable(mContext.getAssets().open(imgs[position]));
                iv.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            iv.setTag(position);
            viewGroup.addView(iv);

        } else {
            iv = (ImageView) viewGroup.findViewWithTag(position);
        }
        // A new listener is set on every call and replaces the earlier one. With three images,
        // only position 2 reacts to a tap.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == imgs.length - 1)
                    ((WelcomeActivity) mContext).enterLogin();
            }
        });
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

}
