/*
 * Base for image views drawn inside a clip path, with an optional stroke along a second path.
 * Subclasses fill roundPath and borderPath, and both are rebuilt on each size change. Border width
 * and colour come from the riv_border_* XML attributes and default to no border and white. While
 * roundPath is empty, drawing falls back to the plain ImageView.
 */
package com.velrania.medicalsupplies.common.customview.roundiv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velrania.medicalsupplies.R;

/**
 * 裁剪成 roundPath 形状、沿 borderPath 描边的图片控件基类
 */
public abstract class AbsRoundImageView extends ImageView {
    protected Path roundPath = new Path();
    protected Path borderPath = new Path();
    protected float borderWidth;
    protected int borderColor = Color.WHITE;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs during construction, before any subclass fields are initialised, so an override
        // must not depend on them.
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AbsRoundImageView);
            borderWidth = typedArray.getDimension(R.styleable.AbsRoundImageView_riv_border_width, 0);
            borderColor = typedArray.getColor(R.styleable.AbsRoundImageView_riv_border_color, borderColor);
            typedArray.recycle();
        }
    }

    protected abstract void initBorderPath();

    protected abstract void initRoundPath();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initRoundPath();
        initBorderPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // The clip is undone before the border is stroked, so the clip does not cut the stroke.
        int saveCount = canvas.save();
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
