// Stand-in for the LoopView wheel picker library (com.weigan.loopview), which no registry serves:
// a wheel of text items; dragging it stops on an item and reports that item's index.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int ROWS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selected;
    private boolean loop = true;
    private OnItemSelectedListener listener;
    private float offset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        selected = index(selected);
        invalidate();
    }

    public void setInitPosition(int position) {
        selected = index(position);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /** Stops the wheel at its first and last item instead of wrapping around. */
    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selected;
    }

    /** Turns the wheel to the item at index and reports it, as a drag stopping there would. */
    public void setCurrentPosition(int index) {
        selected = index(index);
        invalidate();
        if (listener != null && !items.isEmpty()) {
            listener.onItemSelected(selected);
        }
    }

    private int index(int i) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        return loop ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i));
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        float row = rowHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - row / 2, getWidth(), center - row / 2, paint);
        canvas.drawLine(0, center + row / 2, getWidth(), center + row / 2, paint);
        int n = items.size();
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
            int at = selected + i;
            if (n == 0 || (!loop && (at < 0 || at >= n))) {
                continue;
            }
            float y = center + i * row + offset;
            paint.setColor(i == 0 && offset == 0 ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(items.get(index(at)), getWidth() / 2f,
                    y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A released drag snaps to the nearest item and stops there, while the library's
                // wheel keeps turning with the swipe's speed before it settles.
                int steps = Math.round(-offset / rowHeight());
                offset = 0;
                setCurrentPosition(selected + steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
