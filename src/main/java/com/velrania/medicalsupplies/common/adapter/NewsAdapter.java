/*
 * Shows a list of news items. Each item's relative date, title and content go into a row that is
 * inflated once and then reused, with the row's three TextViews kept in a holder stored as its
 * tag.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.data.news_center.NewsItemModule;

import java.util.List;

/**
 * 消息列表的adapter
 */

public class NewsAdapter extends ListAdapter2 {
    private List<NewsItemModule> newsList;
    private Context context;
    /**
     * Shared by every getView call and reassigned at the start of each, so it only refers to the
     * row being bound right now.
     */
    private NewsHolder holder;

    public NewsAdapter(List list, Context context) {
        super(list, context);
        this.newsList = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.system_notice_item, null);
            holder = new NewsHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_system_notice_date);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_system_notice_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_system_notice_content);

            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }

        NewsItemModule newsItemModule = newsList.get(position);
        String date = newsItemModule.getCreateAt();
        String title = newsItemModule.getTitle();
        String content = newsItemModule.getContent();

        // A null date is written as empty text, so a reused row does not keep the date of the item
        // it showed before.
        if (null != date) {
            holder.dateView.setText(CommonUtils.formatRelativeDay(date));
        } else {
            holder.dateView.setText("");
        }

        holder.titleView.setText(title);
        holder.contentView.setText(content);

        return convertView;
    }


    /**
     * Caches the row's TextViews so findViewById runs once per inflated row, not on every bind.
     */
    private class NewsHolder {
        TextView dateView;
        TextView titleView;
        TextView contentView;
    }
}
