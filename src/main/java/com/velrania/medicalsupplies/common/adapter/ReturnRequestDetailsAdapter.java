/*
 * Binds each goods line of a return order into item_adapter_row_pic. That layout's image view is
 * looked up on every bind, while the text views come cached from RowAdapter. Text fields pass
 * through text() so nulls print empty, and the price passes through money().
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.data.business_data.ReturnItemGoodDetail;

import java.util.List;

/**
 * Goods of one return order: picture, name, specification, manufacturer, price, batch and the
 * quantity returned.
 */
public class ReturnRequestDetailsAdapter extends RowAdapter<ReturnItemGoodDetail> {

    public ReturnRequestDetailsAdapter(List<ReturnItemGoodDetail> goods, Activity activity) {
        super(goods, activity, R.layout.item_adapter_row_pic);
    }

    @Override
    void bind(View row, TextView[] t, ReturnItemGoodDetail item, int position) {
        // A null or empty picture path is handed over as an empty string instead of being joined
        // to the host prefix.
        ImageLoader.display((ImageView) row.findViewById(R.id.adapter_row_pic),
                TextUtils.isEmpty(item.getGoodsPic()) ? "" : "http://images.example" + item.getGoodsPic(),
                R.mipmap.ic_common_certificate_long_default);
        t[0].setText(item.getShowName() + ("true".equals(item.getIsRightExpired()) ? "（授权已过期）" : ""));
        t[1].setText("规格：" + text(item.getSepecification()) + "    单位：" + text(item.getUnit()));
        t[2].setText("厂家：" + text(item.getManufacturer()));
        // money() prints three decimals, so "12.5" shows as ￥12.500. An unparsable or null price
        // shows only the yuan sign, because the runtime exception is caught.
        t[3].setText(money(item.getPrice()) + "    批号：" + text(item.getBatch()));
        t[4].setText("退货数量：" + text(item.getReturnNum()));
    }
}
