/*
 * Wraps one inner Drawable so it can be drawn, faded and color-filtered through this outer
 * Drawable. setDrawable makes this wrapper the inner drawable's callback, so the inner drawable's
 * invalidate and schedule requests pass through the three callback methods here. Those methods
 * hand the requests on to whatever callback the wrapper itself has. Until setDrawable is called,
 * draw, alpha and color filter calls do nothing and opacity reports unknown.
 */
package com.velrania.medicalsupplies.common.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 包装另一个Drawable，转发绘制与回调
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Inner drawable; stays null until setDrawable, and every drawing and state method checks for
     * that.
     */
    private Drawable wrappedDrawable;

    public void setDrawable(Drawable drawable) {
        // Detach the old inner drawable first so its later invalidations no longer reach this
        // wrapper.
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(null);
        }
        drawable.setCallback(this);
        wrappedDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrappedDrawable != null) {
            wrappedDrawable.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable != null ? wrappedDrawable.getOpacity() : PixelFormat.UNKNOWN;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Forwarded only when something has registered a callback on the wrapper; otherwise the
        // request is dropped.
        if (getCallback() != null) {
            getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Same pass-through as invalidateDrawable; the runnable and time are handed on unchanged.
        if (getCallback() != null) {
            getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setColorFilter(cf);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (getCallback() != null) {
            getCallback().unscheduleDrawable(who, what);
        }
    }
}
