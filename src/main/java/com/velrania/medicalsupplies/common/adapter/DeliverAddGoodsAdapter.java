package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.DeliverAddGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods that can be added to a delivery: the rows are the goods (DataBean) of the given pages,
 * each with its selection mark, price and the quantity that can still be sent. Goods taken off
 * the shelf are greyed.
 */
public class DeliverAddGoodsAdapter extends RowAdapter<DeliverAddGoodsInfo.RetDataBean.DataBean> {

    public DeliverAddGoodsAdapter(List<DeliverAddGoodsInfo.RetDataBean> pages, Context context) {
        // The parent needs a list when it is built. The flattened goods are put in by setItems
        // below.
        super(new ArrayList<DeliverAddGoodsInfo.RetDataBean.DataBean>(), context, R.layout.item_adapter_row_check);
        List<DeliverAddGoodsInfo.RetDataBean.DataBean> goods = new ArrayList<>();
        // pages must not be null. Pages with no data are skipped, and goods keep page order, then
        // their order within the page.
        for (DeliverAddGoodsInfo.RetDataBean page : pages) {
            if (page.getData() != null) {
                goods.addAll(page.getData());
            }
        }
        setItems(goods);
    }

    public void updateGoods(List<DeliverAddGoodsInfo.RetDataBean.DataBean> goods) {
        setItems(goods);
    }

    @Override
    void bind(View row, TextView[] t, DeliverAddGoodsInfo.RetDataBean.DataBean item, int position) {
        ((CheckBox) row.findViewById(R.id.adapter_row_check)).setChecked(item.isSelect());
        // Alpha is set both ways so a recycled row drops the grey of an off-shelf item.
        row.setAlpha("off_shelve".equals(item.getShelve()) ? 0.5f : 1f);
        t[0].setText(item.getShowName());
        t[1].setText("规格：" + text(item.getSepecification()));
        t[2].setText("厂家：" + text(item.getManufacturer()));
        t[3].setText(money(item.getPrice()));
        // Off-shelf goods show the off-shelf label in place of the quantity that can still be
        // sent.
        t[4].setText("off_shelve".equals(item.getShelve()) ? "已下架"
                : "可发：" + text(item.getCanSendNum()) + text(item.getUnit()));
    }
}
