package com.velrania.medicalsupplies.common.rv_adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * T is the entity bound to each list item. Unlike the single click, the long-click callback
 * returns a boolean.
 */
public interface ItemClickListener<T> {
    /**
     * 列表单击事件回调
     * @param parent 列表
     * @param view 列表item
     * @param item 列表实体对象
     * @param position 列表位置
     */
    void onItemClick(ViewGroup parent, View view, T item, int position);
    /**
     * 列表长按事件回调
     * @param parent 列表
     * @param view 列表item
     * @param item 列表实体对象
     * @param position 列表位置
     */
    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
