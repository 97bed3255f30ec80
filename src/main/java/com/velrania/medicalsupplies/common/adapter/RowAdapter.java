package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;

import java.util.List;

/**
 * Base of the list adapters whose row layouts carry the adapter_row_* text views (title, line1,
 * line2, left, right; a layout may lack some of them). The views are looked up once per row and
 * handed to bind in that order.
 */
abstract class RowAdapter<T> extends ListAdapter2<T> {
    /**
     * Used for inflation and by subclasses for preference lookups.
     */
    protected final Context context;
    private final int layout;

    RowAdapter(List<T> items, Context context, int layout) {
        super(items, context);
        this.context = context;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Views are looked up only when a row is inflated; recycled rows reuse the array stored in
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
            // This order fixes t[0] to t[4] for every subclass. A layout lacking an id leaves that
            // slot null, so bind must only touch the views its layout has.
            int[] ids = {R.id.adapter_row_title, R.id.adapter_row_line1, R.id.adapter_row_line2,
                    R.id.adapter_row_left, R.id.adapter_row_right};
            TextView[] texts = new TextView[ids.length];
            for (int i = 0; i < ids.length; i++) {
                texts[i] = (TextView) view.findViewById(ids[i]);
            }
            view.setTag(texts);
        }
        bind(view, (TextView[]) view.getTag(), getItem(position), position);
        return view;
    }

    abstract void bind(View row, TextView[] t, T item, int position);

    /** Price text as the order screens show it: three decimals after the yuan sign. */
    static String money(String value) {
        try {
            return "￥" + new java.text.DecimalFormat("0.000").format(Double.parseDouble(value));
        } catch (RuntimeException e) {
            return "￥";
        }
    }

    /**
     * Null becomes empty text, so rows never show "null".
     */
    static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
