/*
 * Subclasses RowAdapter with the item_adapter_message layout, and all per-row work happens in
 * bind.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.data.home.HomeNewData;

import java.util.List;

/**
 * Home-page to-do list: one row per business message with its title, summary (or content), date
 * and an unread mark.
 */
public class BusinessMessageAdapter extends RowAdapter<HomeNewData.BusinessMessageBean> {

    public BusinessMessageAdapter(List<HomeNewData.BusinessMessageBean> messages, Activity activity) {
        super(messages, activity, R.layout.item_adapter_message);
    }

    @Override
    void bind(View row, TextView[] t, HomeNewData.BusinessMessageBean item, int position) {
        t[0].setText(item.getTitle());
        // An empty or null summary falls back to the full content, so a message with only a body
        // still fills the second line.
        t[1].setText(TextUtils.isEmpty(item.getSummary()) ? item.getContent() : item.getSummary());
        // A null creation time leaves the date blank instead of handing null to formatRelativeDay.
        t[3].setText(item.getCreateAt() == null ? "" : CommonUtils.formatRelativeDay(item.getCreateAt()));
        t[4].setText("未读");
        // The label text never changes; only its visibility follows isRead, so a read message
        // shows no mark.
        t[4].setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
    }
}
