/*
 * Grid view that reports its full content height, so every row shows inside a scrolling parent.
 */
package com.velrania.medicalsupplies.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义用来嵌套在Scrollview滑动冲突的gridview
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets the grid grow to its content height; MAX_VALUE >> 2 is
        // 0x1FFFFFFF, which fits the spec's 30-bit size field.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // super会根据提供的最小化heightMeasureSpec，来进行控件大小调整
    }
}
