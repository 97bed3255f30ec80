/*
 * Feeds contract goods to RowAdapter on item_adapter_row rows. updateGoods swaps the list through
 * setItems, and bind fills five text slots from each entry and its nested supplier goods.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.ContractDetails;

import java.util.List;

/**
 * Goods of a contract: name, specification, manufacturer, contract price and quantity.
 */
public class ContractGoodsAdapter extends RowAdapter<ContractDetails.ContractGoodsBean> {

    public ContractGoodsAdapter(List<ContractDetails.ContractGoodsBean> goods, Activity activity) {
        super(goods, activity, R.layout.item_adapter_row);
    }

    public void updateGoods(List<ContractDetails.ContractGoodsBean> goods) {
        setItems(goods);
    }

    @Override
    void bind(View row, TextView[] t, ContractDetails.ContractGoodsBean item, int position) {
        // Supplier goods may be absent. The name then falls back to showName, and the
        // specification and manufacturer print as empty after their labels.
        ContractDetails.ContractGoodsBean.SupplierGoodsBean goods = item.getSupplierGoods();
        t[0].setText(goods != null ? goods.getName() : text(item.getShowName()));
        t[1].setText("规格：" + (goods != null ? text(goods.getSepecification()) : ""));
        t[2].setText("厂家：" + (goods != null ? text(goods.getManufacturer()) : ""));
        // The price is turned into a string first because money is handed a string here, e.g. 12.5
        // becomes "12.5".
        t[3].setText(money(String.valueOf(item.getPrice())));
        t[4].setText("数量：" + item.getContractNum());
    }
}
