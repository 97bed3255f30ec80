/*
 * Rounded-rectangle image view whose four corner radii are read separately from layout attributes.
 * Both path builders clamp each radius to half the view's shorter side, then add a round rect. The
 * clip path fills the full bounds, and the border path is inset slightly so the outline sits
 * inside.
 */
package com.velrania.medicalsupplies.common.customview.roundiv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.velrania.medicalsupplies.R;

/**
 * Summary: 百分比圆角矩形图片控件
 */
public class PerRoundImageView extends AbsRoundImageView {

    private float leftTopRadius;    //左上角圆角
    private float rightTopRadius;   //右上角圆角
    private float rightBottomRadius;//右下角圆角
    private float leftBottomRadius; //左下角圆角

    public PerRoundImageView(Context context) {
        this(context, null, 0);
    }

    public PerRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the radii once the base view is built; with no attributes every radius stays 0,
        // which gives square corners.
        initAttrs(attrs);
    }

    /**
     * 初始化属性
     *
     * @param attrs 布局属性
     */
    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        if (attrs != null) {
            // getDimension returns pixels, and 0 is the default; indexes 0 to 3 are taken as
            // left-top, right-top, right-bottom and left-bottom.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            leftTopRadius = typedArray.getDimension(0, 0);
            rightTopRadius = typedArray.getDimension(1, 0);
            rightBottomRadius = typedArray.getDimension(2, 0);
            leftBottomRadius = typedArray.getDimension(3, 0);
            // Recycling hands the TypedArray back for reuse, so it must not be read after this.
            typedArray.recycle();
        }
    }

    /**
     * 初始化边界绘制路径
     */
    @Override
    protected void initBorderPath() {
        borderPath.reset();
        // The inset is 0.35 of the border width, not half: a borderWidth of 10 insets each side by
        // 3.5.
        float halfBorderWidth = borderWidth * 0.35f;
        int w = getWidth(), h = getHeight();
        // Clamping writes back to the fields, so later calls start from the clamped value; in a
        // 100x60 view a radius of 50 becomes 30.
        leftTopRadius = Math.min(leftTopRadius, Math.min(w, h) * 0.5f);
        rightTopRadius = Math.min(rightTopRadius, Math.min(w, h) * 0.5f);
        rightBottomRadius = Math.min(rightBottomRadius, Math.min(w, h) * 0.5f);
        leftBottomRadius = Math.min(leftBottomRadius, Math.min(w, h) * 0.5f);
        RectF rectF = new RectF(halfBorderWidth, halfBorderWidth, w - halfBorderWidth, h - halfBorderWidth);//缩小边界适配
        // The array holds x and y radius pairs, clockwise from the top-left corner.
        borderPath.addRoundRect(rectF, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
    }

    /**
     * 初始化圆角绘制路径
     */
    @Override
    protected void initRoundPath() {
        roundPath.reset();
        int w = getWidth(), h = getHeight();
        leftTopRadius = Math.min(leftTopRadius, Math.min(w, h) * 0.5f);
        rightTopRadius = Math.min(rightTopRadius, Math.min(w, h) * 0.5f);
        rightBottomRadius = Math.min(rightBottomRadius, Math.min(w, h) * 0.5f);
        leftBottomRadius = Math.min(leftBottomRadius, Math.min(w, h) * 0.5f);
        // No inset here: the clip covers the whole view.
        RectF rectF = new RectF(0, 0, w, h);
        roundPath.addRoundRect(rectF, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
    }
}
