/*
 * Circular image view: it forces a square measured size from the larger side. Its clip path is the
 * circle inscribed in the view, and its border path is that circle pulled in by half the border
 * width.
 */
package com.velrania.medicalsupplies.common.customview.roundiv;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Summary: 百分比圆形图片控件
 */
public class PerCircleImageView extends AbsRoundImageView {


    public PerCircleImageView(Context context) {
        this(context, null, 0);
    }

    public PerCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化边界绘制路径
     */
    @Override
    protected void initBorderPath() {
        borderPath.reset();
        float halfBorderWidth = borderWidth * 0.5f;
        int w = getWidth(), h = getHeight();
        // In a 200x200 view with borderWidth 4, the clip radius is 100 and the border circle has
        // radius 98 at (100,100), so a 4-pixel stroke centred on it reaches the edge.
        float radius = Math.min(w, h) * 0.5f;
        borderPath.addCircle(w * 0.5f, h * 0.5f, radius - halfBorderWidth, Path.Direction.CW);
    }

    /**
     * 初始化圆角绘制路径
     */
    @Override
    protected void initRoundPath() {
        roundPath.reset();
        int w = getWidth(), h = getHeight();
        float radius = Math.min(w, h) * 0.5f;
        roundPath.addCircle(w * 0.5f, h * 0.5f, radius, Path.Direction.CW);
    }

    /**
     * 设置控件大小为控件宽、高中的大值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the measured sizes exist; 120x80 becomes 120x120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(max, max);
    }
}
