/*
 * Lets a ListView sit inside a scrolling parent by measuring it at the full height of its content
 * instead of a scrollable window.
 */
package com.velrania.medicalsupplies.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义用来嵌套在Scrollview滑动冲突的listview
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measures the list at its full content height, as MyGridView does.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and a very large size, ListView measures every row. The shift by two keeps
        // the size inside the bits a MeasureSpec leaves for size, since its top two bits hold the
        // mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
