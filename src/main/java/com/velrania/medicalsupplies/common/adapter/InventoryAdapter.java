/*
 * Hands hospital stock entries to RowAdapter on item_adapter_row rows; setData replaces them
 * through setItems.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.HosInventoryBean;

import java.util.List;

/**
 * The supplier's stock held at hospitals: goods, model, manufacturer, hospital and quantity.
 */
public class InventoryAdapter extends RowAdapter<HosInventoryBean.DataBean> {

    public InventoryAdapter(List<HosInventoryBean.DataBean> stock, Activity activity) {
        super(stock, activity, R.layout.item_adapter_row);
    }

    public void setData(List<HosInventoryBean.DataBean> stock) {
        setItems(stock);
    }

    @Override
    void bind(View row, TextView[] t, HosInventoryBean.DataBean item, int position) {
        t[0].setText(item.getSpdGoodsName());
        t[1].setText("规格型号：" + text(item.getSpecificationModel()));
        t[2].setText("厂家：" + text(item.getManufacturer()));
        // The hospital name is shown bare, without the label the other slots carry.
        t[3].setText(item.getSpdBuyerName());
        // The quantity runs straight into the unit, e.g. 12 and 盒 give 库存：12盒.
        t[4].setText("库存：" + item.getNum() + text(item.getUnit()));
    }
}
