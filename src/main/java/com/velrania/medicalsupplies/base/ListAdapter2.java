/*
 * Generic BaseAdapter over a list, leaving getView to subclasses; a null list counts as empty, and
 * getItemId is simply the position.
 */
package com.velrania.medicalsupplies.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter2<T> extends BaseAdapter {
    private Context context;
    private List<T> items;

    public ListAdapter2(List<T> items, Context context) {
        this.context = context;
        this.items = items;
    }


    public void setItems(List<T> items) {
        // The list is held by reference, not copied, and notifyDataSetChanged makes the attached
        // list view redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null or range guard here, so it relies on the view asking only for positions
        // below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
