/*
 * Fills item_adapter_row rows with the line items of one order through RowAdapter's bind.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.OrderDetailsData;

import java.util.List;

/**
 * Line items of an order: name, code, specification, manufacturer, price, ordered and sent
 * quantities.
 */
public class OrderDetailsAdapter extends RowAdapter<OrderDetailsData.OrderDetailsBean> {

    public OrderDetailsAdapter(List<OrderDetailsData.OrderDetailsBean> details, Activity activity) {
        super(details, activity, R.layout.item_adapter_row);
    }

    @Override
    void bind(View row, TextView[] t, OrderDetailsData.OrderDetailsBean item, int position) {
        t[0].setText(item.getShowName());
        // Code and specification share one line, separated by four spaces.
        t[1].setText("编码：" + text(item.getShowCode()) + "    规格：" + text(item.getSepecification()));
        t[2].setText("厂家：" + text(item.getManufacturer()));
        t[3].setText(money(String.valueOf(item.getPrice())));
        // Ordered and sent quantities share the last slot, e.g. 5, 盒 and 2 give x5盒  已发2.
        t[4].setText("x" + item.getGoodsNum() + text(item.getUnit()) + "  已发" + item.getSendNum());
    }
}
