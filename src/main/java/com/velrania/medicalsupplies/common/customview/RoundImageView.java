/*
 * Adds no behaviour of its own: it passes the three standard view constructors through to
 * PerCircleImageView, so the class works both from code and from layout XML under this name.
 */
package com.velrania.medicalsupplies.common.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.velrania.medicalsupplies.common.customview.roundiv.PerCircleImageView;

/**
 * 圆形头像控件，即 PerCircleImageView
 */
public class RoundImageView extends PerCircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
