/*
 * Supplies goods-library entries to RowAdapter on item_adapter_row rows. setData replaces them
 * through setItems, and bind turns status and shelf codes into labels.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.SupplierStock;

import java.util.List;

/**
 * The supplier's goods library: name, specification, manufacturer, audit and shelf state, and
 * expired authorisation or aptitude.
 */
public class GoodsListAdapter extends RowAdapter<SupplierStock.DataBean> {

    public GoodsListAdapter(List<SupplierStock.DataBean> goods, Activity activity) {
        super(goods, activity, R.layout.item_adapter_row);
    }

    public void setData(List<SupplierStock.DataBean> goods) {
        setItems(goods);
    }

    @Override
    void bind(View row, TextView[] t, SupplierStock.DataBean item, int position) {
        // A non-empty custom name takes precedence over the catalogue name.
        t[0].setText(TextUtils.isEmpty(item.getCustomName()) ? item.getName() : item.getCustomName());
        t[1].setText("规格：" + text(item.getSepecification()) + "    品牌：" + text(item.getBrand()));
        t[2].setText("厂家：" + text(item.getManufacturer()));
        // Status 1 maps to 待审核, 2 to 已通过 and 3 to 未通过; null or any other code gives an empty
        // label.
        String audit = "1".equals(item.getStatus()) ? "待审核" : "2".equals(item.getStatus()) ? "已通过"
                : "3".equals(item.getStatus()) ? "未通过" : "";
        // The shelf label follows after two spaces, e.g. status 2 with on_shelve gives 已通过  已上架.
        // An unknown shelf value adds nothing.
        t[3].setText(audit + ("on_shelve".equals(item.getShelve()) ? "  已上架" : "off_shelve".equals(item.getShelve()) ? "  已下架" : ""));
        // An expired authorisation wins when both flags are set, and with neither set the slot is
        // left empty.
        t[4].setText(item.isIsRightExpired() ? "授权已过期" : item.isIsAptitudeExpired() ? "资质已过期" : "");
    }
}
