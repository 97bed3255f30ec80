/*
 * Lists the production batches of one goods line on item_adapter_deliver rows and sends each row's
 * edit and delete clicks back to the hosting activity by position. The host passed in must be a
 * DeliverBatchMangerActivity because the constructor casts it. Its batch list has to stay in the
 * same order as the adapter's items, since only the index travels with a click.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo;
import com.velrania.medicalsupplies.module.business.deliver.DeliverBatchMangerActivity;

import java.util.List;

/**
 * Production batches of one delivery line: batch and production numbers, expiry and
 * sterilisation data and the quantity sent; the buttons open the batch editor or ask to delete
 * the batch (DeliverBatchMangerActivity.openEditBatch / showDeleteBatchDialog).
 */
public class DeliverBatchAdapter extends RowAdapter<DeliverGoodsEditInfo.BatchListBean> {
    private final DeliverBatchMangerActivity host;

    public DeliverBatchAdapter(List<DeliverGoodsEditInfo.BatchListBean> batches, Context context,
                               String canSendNum, Activity host) {
        super(batches, context, R.layout.item_adapter_deliver);
        // The cast happens at construction, so passing any other activity fails here rather than
        // on the first click.
        this.host = (DeliverBatchMangerActivity) host;
    }

    @Override
    void bind(View row, TextView[] t, DeliverGoodsEditInfo.BatchListBean item, final int position) {
        // Batches are numbered from one for display, so position 0 reads 批次1 and position 2 reads
        // 批次3.
        t[0].setText("批次" + (position + 1));
        t[1].setText("批号：" + text(item.getBatchNum()) + "    生产日期：" + text(item.getProductionNo()));
        t[2].setText("有效期至：" + text(item.getExpireTime()) + "    灭菌日期：" + text(item.getSterilizationDate()));
        t[3].setText("灭菌批号：" + text(item.getSterilizationBatch()));
        t[4].setText("发货数量：" + text(item.getSendNum()));
        TextView editButton = (TextView) row.findViewById(R.id.adapter_row_edit);
        // The label is set on every bind because DeliverGoodsAdapter uses the same layout and
        // writes 批次管理 into this button.
        editButton.setText("编辑");
        // Both listeners are replaced on each bind, so a recycled row always reports the position
        // it currently shows rather than the one it was first built for.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.openEditBatch(position);
            }
        });
        row.findViewById(R.id.adapter_row_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showDeleteBatchDialog(position);
            }
        });
    }
}
