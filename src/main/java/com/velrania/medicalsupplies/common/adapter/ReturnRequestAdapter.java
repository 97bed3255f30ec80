/*
 * Binds return-order rows into RowAdapter's five text views: order code, the other party, creation
 * time, goods counts and a status label. The party shown is chosen by the stored identity on each
 * bind, the same rule the contract list uses.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.data.business_data.ReturnList;

import java.util.ArrayList;

/**
 * Return orders: code, the other party, date, goods counts and state.
 */
public class ReturnRequestAdapter extends RowAdapter<ReturnList> {

    public ReturnRequestAdapter(ArrayList<ReturnList> returns, Activity activity) {
        super(returns, activity, R.layout.item_adapter_row);
    }

    @Override
    void bind(View row, TextView[] t, ReturnList item, int position) {
        t[0].setText("退货单号：" + text(item.getCode()));
        t[1].setText("1".equals(SpUtils.getString(context, "identity", ""))
                ? "供应商：" + text(item.getSupplierName()) : "医疗机构：" + text(item.getBuyerName()));
        t[2].setText("申请时间：" + CommonUtils.formatDateTime(item.getCreateAt()));
        // text() turns a null count into an empty string, so a missing count prints as a blank
        // between the fixed words instead of the word null.
        t[3].setText("共" + text(item.getGoodsTypeNum()) + "种 " + text(item.getGoodsNum()) + "件");
        String status = item.getStatus();
        // Only three status strings get a label. Any other value, null included, leaves the field
        // empty, because equals is called on the constants.
        t[4].setText("wait_confirm".equals(status) ? "审核中" : "returning".equals(status) ? "退货中"
                : "finished".equals(status) ? "已退货" : "");
    }
}
