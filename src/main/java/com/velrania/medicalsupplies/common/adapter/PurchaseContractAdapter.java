/*
 * Fills contract rows through RowAdapter, which inflates item_adapter_row, finds its five text
 * views once per row and calls bind with them for each position. Which party is shown is read from
 * the stored "identity" preference on every bind, so a change of identity appears on the next
 * rebind.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.data.business_data.Contract;

import java.util.List;

/**
 * Contracts: name, code, the other party (the supplier for a purchaser, identity "1", else the
 * purchaser), term and state (1..8).
 */
public class PurchaseContractAdapter extends RowAdapter<Contract.DataBean> {
    /**
     * Index 0 is an empty placeholder, so a parsed state code indexes the array directly; code 3,
     * for example, picks the fourth entry.
     */
    private static final String[] STATES = {"", "待审核", "已通过", "未通过", "已过期", "变更待审核",
            "待生效", "变更未通过", "待对方确认"};

    public PurchaseContractAdapter(List<Contract.DataBean> contracts, Activity activity) {
        super(contracts, activity, R.layout.item_adapter_row);
    }

    @Override
    void bind(View row, TextView[] t, Contract.DataBean item, int position) {
        t[0].setText(item.getName());
        t[1].setText("协议编号：" + text(item.getCode()));
        t[2].setText("1".equals(SpUtils.getString(context, "identity", ""))
                ? "供应商：" + text(item.getSupplierName()) : "医疗机构：" + text(item.getBuyerName()));
        t[3].setText(CommonUtils.formatDateOnly(item.getStartTime()) + " 至 " + CommonUtils.formatDateOnly(item.getEndTime()));
        // Stays -1 when the state text does not parse, null included, since Integer.parseInt
        // throws NumberFormatException for both. The range check then leaves the label empty.
        int state = -1;
        try {
            state = Integer.parseInt(item.getState());
        } catch (NumberFormatException e) {
            // unknown state: no label
        }
        t[4].setText(state > 0 && state < STATES.length ? STATES[state] : "");
    }
}
