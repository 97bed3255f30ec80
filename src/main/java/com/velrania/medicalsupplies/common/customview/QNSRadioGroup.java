package com.velrania.medicalsupplies.common.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group that finds radio buttons at any nesting depth, not only direct children, and keeps
 * at most one checked.
 */
public class QNSRadioGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default
    private int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener childCheckListener;

    public interface OnCheckedListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedChanged(QNSRadioGroup group, int checkedId);
    }

    // when true, childCheckListener discards events
    private boolean suppressCheck = false;
    private OnCheckedListener checkedListener;

    // the child listener
    private PassThroughHierarchyListener hierarchyListener;

    public QNSRadioGroup(Context context) {
        super(context);
        init();
    }

    public QNSRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    /**
     * Every constructor must call this, because the internal hierarchy listener is what attaches
     * the check listener to added buttons.
     */
    private void init() {
        childCheckListener = new CheckedChangeListener();
        hierarchyListener = new PassThroughHierarchyListener();
        super.setOnHierarchyChangeListener(hierarchyListener);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QNSRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public QNSRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Only ids that resolve to a RadioButton inside this group are touched; anything else is
     * ignored.
     */
    private void setChildChecked(int root, boolean checked) {
        View view = findViewById(root);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }


    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class uses the value read from the XML file.</p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * {@inheritDoc}
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        /**
         * {@inheritDoc}
         */
        public LayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing width or height falls back to WRAP_CONTENT instead of causing an inflation
            // error.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }


    private void clearChildListener(View v) {
        if (v instanceof RadioButton) {
            ((RadioButton) v).setOnCheckedChangeListener(null);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clearChildListener(((ViewGroup) v).getChildAt(i));
            }
        }

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // A button that is already checked when added takes over the selection before it is
        // attached.
        setViewState(child);
        super.addView(child, index, params);
    }


    /**
     * Walks nested groups; each checked button found unchecks the previous one, so the last
     * checked button wins.
     */
    private void setViewState(View v) {
        if (v instanceof RadioButton) {
            RadioButton btn = (RadioButton) v;
            if (btn.isChecked()) {
                // The flag keeps the unchecking of the previous button from re-entering the child
                // listener and changing the selection twice.
                suppressCheck = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                suppressCheck = false;
                setCheckedId(btn.getId());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setViewState(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Stores the checked id and notifies the registered listener.
     *
     * @param id the unique id of the checked radio button
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * Only this class's LayoutParams are accepted; others are converted through
     * generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return QNSRadioGroup.class.getName();
    }

    /**
     * Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.
     *
     * @return the unique id of the selected radio button in this group
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // re-applies the current selection to the matching radio button
        if (checkedId != -1) {
            suppressCheck = true;
            setChildChecked(checkedId, true);
            suppressCheck = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedListener listener) {
        checkedListener = listener;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.delegate = listener;
    }

    private void setListener(View v) {
        if (v instanceof RadioButton) {
            // A button without an id gets its hash code so the group can track it; equal hash
            // codes would make two buttons share one id.
            if (v.getId() == -1) {
                v.setId(v.hashCode());
            }
            ((RadioButton) v).setOnCheckedChangeListener(childCheckListener);

        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setListener(((ViewGroup) v).getChildAt(i));
            }
        }

    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Events raised while the group itself is changing check states are ignored.
            if (!suppressCheck) {

                suppressCheck = true;
                // Unchecking a button also fires this listener, and that call runs while the flag
                // is clear, so the stored id ends up as the button whose event came last.
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                suppressCheck = false;

                int id = buttonView.getId();
                setCheckedId(id);
            }

        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows the group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    private class PassThroughHierarchyListener implements
            ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegate;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            // The group's own listeners are attached before the caller's delegate sees the new
            // child.
            setListener(child);
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // Listeners are detached from removed views, but the stored checked id is left
            // unchanged.
            clearChildListener(child);
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }


}
