// Stand-in for the xtom framework's XtomRefreshLoadmoreLayout: a vertical container whose content
// is refreshed by a pull down at its top and extended by a pull up at its end.
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class XtomRefreshLoadmoreLayout extends LinearLayout {
    private OnStartListener listener;
    private boolean refreshable = true;
    private boolean loadmoreable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public XtomRefreshLoadmoreLayout(Context context) {
        this(context, null);
    }

    public XtomRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnStartListener(OnStartListener listener) {
        this.listener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setLoadmoreable(boolean loadmoreable) {
        this.loadmoreable = loadmoreable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Starts a refresh unless it is disabled or a refresh or load-more is running. */
    public boolean startRefresh() {
        if (!refreshable || refreshing || loadingMore) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.onStartRefresh(this);
        }
        return true;
    }

    /** Starts a load-more unless it is disabled or a refresh or load-more is running. */
    public boolean startLoadmore() {
        if (!loadmoreable || refreshing || loadingMore) {
            return false;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onStartLoadmore(this);
        }
        return true;
    }

    public void refreshSuccess() {
        refreshing = false;
    }

    public void loadmoreSuccess() {
        loadingMore = false;
    }

    /** A drag of more than 48dp down from the content's top refreshes, up past its end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            float min = 48 * getResources().getDisplayMetrics().density;
            View content = firstVisibleChild();
            if (dy > min && (content == null || !content.canScrollVertically(-1))) {
                startRefresh();
            } else if (dy < -min && (content == null || !content.canScrollVertically(1))) {
                startLoadmore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Keeps receiving the gesture when no child takes it, e.g. over an empty list. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return refreshable || loadmoreable || super.onTouchEvent(ev);
    }

    private View firstVisibleChild() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public interface OnStartListener {
        void onStartRefresh(XtomRefreshLoadmoreLayout v);

        void onStartLoadmore(XtomRefreshLoadmoreLayout v);
    }
}
