/*
 * Rotates a vertical strip of adapter-supplied item views on a timer. setIAdapter binds the
 * adapter and creates the child view. Flipping runs only while three conditions hold: the window
 * is visible, startFlipping has been called (or auto-start fires on attach), and the screen is on
 * with the user present. updateRunning combines these flags, and each time the result changes it
 * either flips and queues a delayed handler message or clears the queue. The handler then flips
 * and requeues itself every flipIntervalMs, rebinding each child from displayedIndex onward and
 * wrapping past the end.
 */
package com.velrania.medicalsupplies.common.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.velrania.medicalsupplies.R;

/**
 * 取代 {@link android.widget.ViewFlipper}
 */
public class ViewFlipper extends LinearLayout {

    private final int flipMode = 1;
    /**
     * Caps the loop in loadAdapterViews; with value 1, only position 0 gets a child view.
     */
    private final int baseIndex = 1;//最多添加的item View数量
    private boolean mRunning = false;
    private boolean mVisible = false;
    private boolean mStarted = false;
    private boolean mAutoStart = false;
    private Adapter adapter;
    /**
     * Adapter position bound to the first child on the next flip; callers post-increment it, and
     * flipTo resets it to 0 once it reaches the count.
     */
    private int displayedIndex;
    private int flipIntervalMs = 2000;
    private Animation itemAnimation, lastAnimation;
    private int itemCount;
    /**
     * Starts true, so a view attached while the device is already unlocked can run without waiting
     * for ACTION_USER_PRESENT.
     */
    private boolean userPresent = true;
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Screen-off goes through refreshRunning, which makes running false and removes
            // pending flips; unlock resumes without animating the first flip.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                userPresent = false;
                refreshRunning();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                userPresent = true;
                updateRunning(false);
            }
        }
    };

    public ViewFlipper(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewFlipper(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == flipMode) {
                if (mRunning) {
                    // The current position is passed and the field advances first; with 3 items
                    // and displayedIndex 2, flipTo receives 2 while the field is 3 until flipTo
                    // resets it to 0.
                    flipTo(displayedIndex++, true);
                    Message message = obtainMessage(flipMode);
                    sendMessageDelayed(message, flipIntervalMs);
                }
            }
        }
    };

    private void flipTo(int topItem, boolean animate) {
        // Both animations are loaded lazily on the first animated flip and then reused.
        if (animate && (lastAnimation == null || itemAnimation == null)) {
            lastAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_up_in); //最后一个view
            itemAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_up_in); //其他view
        }
        int visibleItemCount = getChildCount();
        for (int i = 0; i < visibleItemCount; i++) {

            View view = getChildAt(i);
            view.clearAnimation();

            // Wraps only once, so topItem plus the child index must stay below twice the count;
            // with 3 items, topItem 2 and child 1 give index 3, which becomes 0.
            int index = topItem + i;
            if (index >= adapter.getCount()) {
                index -= adapter.getCount();
            }
            // The view returned by the adapter receives the animation and visibility; it is not
            // added to the layout here.
            view = adapter.getItemView(view, index);
            if (animate) {
                if (i == (visibleItemCount - 1)) {
                    view.setAnimation(lastAnimation);
                } else {
                    view.setAnimation(itemAnimation);
                }
            }
            view.setVisibility(VISIBLE);
        }
        if (animate) {
            itemAnimation.startNow();
            lastAnimation.startNow();
        }
        if (displayedIndex >= adapter.getCount()) {
            displayedIndex = 0;
        }
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    private void updateRunning(boolean flipNow) {

        // Each flag is cleared by its own event (window hidden or detached, screen off), so any
        // one of them stops flipping.
        boolean running = mVisible && mStarted && userPresent;
        System.out.println(" updateRunning running:" + running
                + " mVisible " + mVisible + " userPresent " + userPresent);
        //判断running值与mRunning值是否相同,不等的时候才会执行
        if (running != mRunning) {
            // With fewer than two items, mRunning still becomes true but no message is queued, so
            // nothing flips.
            if (running && itemCount > 1) {
                flipTo(displayedIndex++, flipNow);
                Message message = mHandler.obtainMessage(flipMode);
                mHandler.sendMessageDelayed(message, flipIntervalMs);
            } else {
                mHandler.removeMessages(flipMode);
            }
            mRunning = running;
        }
    }

    private void refreshRunning() {
        updateRunning(true);
    }

    private void loadAdapterViews() {//数据源设置完成后会采用View Holder模式填充item的View
        if (adapter != null) {
            itemCount = adapter.getCount();
            // With baseIndex 1 the loop stops after position 0; on first load getChildAt returns
            // null and the adapter builds a view that is then added, while later calls pass the
            // existing child for reuse.
            for (int index = 0; index < itemCount && index != baseIndex; index++) {
                View convertView = getChildAt(index);
                convertView = adapter.getItemView(convertView, index);
                if (convertView.getParent() == null) {
                    addView(convertView, index);
                }
            }
        }
    }

    public void startFlipping() {
        mStarted = true;
        refreshRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered here and unregistered in onDetachedFromWindow, so each attach is paired with
        // one detach.
        getContext().registerReceiver(screenReceiver, filter);
        // setAutoStart only takes effect if it is called before the view is attached.
        if (mAutoStart) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing mVisible before refreshRunning forces running to false, so the handler queue is
        // emptied after detach.
        mVisible = false;
        getContext().unregisterReceiver(screenReceiver);
        refreshRunning();
    }

    /**
     * Sets up this AccessibilityEvent.
     *
     * @param event The event.
     * @see #onInitializeAccessibilityEvent(AccessibilityEvent)
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(ViewFlipper.class.getName());
    }

    /**
     * Initializes the AccessibilityNodeInfo with ViewFlipper properties.
     *
     * @param info The instance to initialize.
     * @see #onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo)
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(ViewFlipper.class.getName());
    }

    //当View的可见状态发生改变时调用
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = (visibility == VISIBLE);
        // The first flip is animated only when the window becomes visible; hiding it stops
        // flipping.
        updateRunning(mVisible);
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    public interface Adapter {
        int getCount();

        View getItemView(View convertView, int position);
    }

    public void setIAdapter(Adapter adapter) {
        this.adapter = adapter;
        // itemCount is refreshed only here, so later changes in the adapter's count reach
        // updateRunning only after another call; flipTo reads the adapter, so it must be set
        // before flipping starts.
        loadAdapterViews();
    }
}
