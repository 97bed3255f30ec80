/*
 * Shows a drawable through an image matrix that starts as a centred fit. The user can pinch-zoom
 * it up to four times that fit and drag it while it is enlarged. The fit is recomputed, and any
 * zoom reset, whenever the drawable or the view size changes. Every zoom or drag step ends in
 * applyMatrix, which keeps the image centred on a short axis and keeps it covering the view on a
 * long one.
 */
package com.velrania.medicalsupplies.common.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片控件，初始按控件大小居中适配
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private float baseScale = 1f;
    private float lastX, lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the zoom so the result stays within baseScale to four times baseScale.
                // With baseScale 0.5, current scale 1.8 and a gesture factor of 1.5, the cap 2/1.8
                // ≈ 1.11 is used instead.
                float factor = Math.max(baseScale / scale, Math.min(detector.getScaleFactor(), baseScale * MAX_ZOOM / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // Nothing is fitted until the view has a size and the drawable reports a positive
        // intrinsic size.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // A 1000×500 image in a 400×400 view gets scale 0.4. It becomes 400×200 and is moved down
        // 100px to centre it vertically.
        baseScale = Math.min((float) w / dw, (float) h / dh);
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate((w - dw * baseScale) / 2, (h - dh * baseScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image centred on an axis where it is smaller than the view, and its edges at the
     * view's edges where it is larger.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // Centres the image on this axis. A 200-wide image at left 50 and right 250 in a 400
            // view gives (400-250-50)/2 = 50, which moves it to 100..300.
            return (size - end - start) / 2;
        }
        // A larger image is pulled back only on the side where it would leave a gap inside the
        // view.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The 1% margin keeps matrix rounding from counting a fitted image as zoomed. While the
        // image is zoomed or pinched, the parent is told not to intercept the touch.
        boolean zoomed = getScale() > baseScale * 1.01f;
        getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        // Dragging follows the average of all pointers. It moves only when the pointer count
        // equals the previous event's, so a finger going down or up does not make the image jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastPointerCount && zoomed) {
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
        }
        lastX = x;
        lastY = y;
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : count;
        return true;
    }
}
