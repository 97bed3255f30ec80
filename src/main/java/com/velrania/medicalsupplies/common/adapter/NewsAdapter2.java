/*
 * Binds news categories to item_adapter_message rows. Each type code is translated through a flat
 * pair table, the content falls back to a placeholder, and the unread badge is capped.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.data.news_center.NewsModule;

import java.util.ArrayList;

/**
 * News centre: one row per message category with its name, latest content, date and unread count.
 */
public class NewsAdapter2 extends RowAdapter<NewsModule> {
    /**
     * Flat pairs: each even index holds a type code and the following odd index its display name.
     * The length must stay even or the lookup reads past the end.
     */
    private static final String[] TYPES = {"system_notice", "系统公告", "order_message", "订单消息",
            "aptitude_alert", "资质预警", "contract_message", "协议消息", "directory_message", "名录消息",
            "system_message", "系统消息", "audit_message", "审核消息", "goods_message", "商品消息",
            "goods_right_message", "商品授权消息"};

    public NewsAdapter2(ArrayList<NewsModule> news, Context context) {
        super(news, context, R.layout.item_adapter_message);
    }

    @Override
    void bind(View row, TextView[] t, NewsModule item, int position) {
        // An unknown or null type is shown as the raw value.
        String name = item.getType();
        // The loop keeps going after a match, so if a code were listed twice the later name would
        // win.
        for (int i = 0; i < TYPES.length; i += 2) {
            if (TYPES[i].equals(item.getType())) {
                name = TYPES[i + 1];
            }
        }
        t[0].setText(name);
        t[1].setText(item.getContent() == null ? "暂无消息" : item.getContent());
        t[3].setText(item.getCreateAt() == null ? "" : CommonUtils.formatRelativeDay(item.getCreateAt()));
        int unread = item.getUnReadNum();
        // Counts above 99 collapse to 99+, e.g. 150 shows 99+ while 99 shows 99. Zero or less
        // hides the badge.
        t[4].setText(unread > 99 ? "99+" : String.valueOf(unread));
        t[4].setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
