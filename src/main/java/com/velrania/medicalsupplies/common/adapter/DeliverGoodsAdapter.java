package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo;
import com.velrania.medicalsupplies.module.business.deliver.DeliverGoodsActivity;

import java.util.List;

/**
 * Goods of the delivery being prepared: each row shows the goods, the quantity still to send and
 * the quantity put into batches; its buttons open the batch screen or ask to remove the row
 * (DeliverGoodsActivity.openBatchManager / confirmDeleteGoods).
 */
public class DeliverGoodsAdapter extends RowAdapter<DeliverGoodsEditInfo> {
    private final DeliverGoodsActivity host;

    public DeliverGoodsAdapter(List<DeliverGoodsEditInfo> goods, Context context, Activity host) {
        super(goods, context, R.layout.item_adapter_deliver);
        // The host must be a DeliverGoodsActivity, or this cast throws when the adapter is built.
        this.host = (DeliverGoodsActivity) host;
    }

    @Override
    void bind(View row, TextView[] t, DeliverGoodsEditInfo item, final int position) {
        t[0].setText(item.getShowName());
        t[1].setText("规格：" + text(item.getSepecification()));
        t[2].setText("厂家：" + text(item.getManufacturer()));
        t[3].setText("可发：" + text(item.getCanSendNum()) + text(item.getUnit()));
        // This totals sendNum over the row's batches. parseInt also throws NumberFormatException
        // on null, so null, empty or non-numeric values count 0. For example, "3", "" and "5" give
        // 8.
        int sending = 0;
        if (item.getBatchList() != null) {
            for (DeliverGoodsEditInfo.BatchListBean batch : item.getBatchList()) {
                try {
                    sending += Integer.parseInt(batch.getSendNum());
                } catch (NumberFormatException e) {
                    // a batch without a number adds nothing
                }
            }
        }
        t[4].setText("本次发货：" + sending);
        TextView batchButton = (TextView) row.findViewById(R.id.adapter_row_edit);
        batchButton.setText("批次管理");
        // New listeners are made on each bind, capturing this position. A recycled row then opens
        // or removes the goods it currently shows.
        batchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.openBatchManager(position);
            }
        });
        row.findViewById(R.id.adapter_row_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.confirmDeleteGoods(position);
            }
        });
    }
}
