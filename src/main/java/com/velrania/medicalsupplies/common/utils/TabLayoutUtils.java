package com.velrania.medicalsupplies.common.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabLayoutUtils {

    /**
     * Gives every tab left and right margins in dp. TabLayout has no API for this; its only child
     * is the strip that holds the tab views.
     */
    public static void setTabMargins(TabLayout tabLayout, int leftDip, int rightDip) {
        float density = tabLayout.getResources().getDisplayMetrics().density;
        // The cast to LinearLayout.LayoutParams relies on that strip being a LinearLayout. Tabs
        // added after this call get no margins.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // dp to px, truncated: 8 dp at density 2.5 gives 20 px, and 3 dp at 1.5 gives 4 px.
            params.leftMargin = (int) (leftDip * density);
            params.rightMargin = (int) (rightDip * density);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
