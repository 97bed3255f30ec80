/*
 * Lists top-level stores. Each row shows the store's details, a dial button and, when the store
 * has child stores, a collapsible nested ListView backed by StoreChildAdapter. Because that nested
 * list sits inside another list's row, fitListViewHeight sets its height to the summed height of
 * all its rows so every child store fits. getView rebinds the data, both click listeners and a new
 * nested adapter on every call.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.data.user.StoreManageMainList;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are filled on every call, so a recycled convertView shows the store for its new position,
 * with its child list, and starts closed.
 */
public class StoreMainAdapter extends ListAdapter2 {
    private List<StoreManageMainList> storeList;
    private Context context;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound.
     */
    private StoreMainHolder holder;

    public StoreMainAdapter(List list, Context context) {
        super(list, context);
        this.storeList = list;
        this.context = context;
    }


    /**
     * 解决ListView与ScrollView嵌套出现不能全部显示的问题
     *
     * @param listView
     */
    public void fitListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，直接返回
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, and the height is left unchanged.
        if (adapter == null) {
            return;
        }
        int ttlHeight = 0;
        // For each position the adapter is asked for a fresh row, with no convertView. Measuring
        // with spec 0 means MeasureSpec.UNSPECIFIED with size 0, so each row reports its natural
        // height.
        for (int i = 0; i < adapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            ttlHeight += listItem.getMeasuredHeight();
        }

        // The height is the rows plus the gaps between them: three rows of 120 px with a 2 px
        // divider give 360 + 2 * 2 = 364 px.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = ttlHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // The layout params must be MarginLayoutParams for this cast. Margins of 10 px on every
        // side are applied together with the new height by setLayoutParams.
        mlp.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_u_store_manage_main, null);

            holder = new StoreMainHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_main_name);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.callPhoneView = (ImageView) convertView.findViewById(R.id.img_call_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address_first);
            holder.childLayout = (LinearLayout) convertView.findViewById(R.id.ll_child_show);
            holder.openView = (TextView) convertView.findViewById(R.id.tv_open);
            holder.moreList = (ListView) convertView.findViewById(R.id.lv_more_list);
            convertView.setTag(holder);
        } else {
            holder = (StoreMainHolder) convertView.getTag();
        }
        // Copied into final locals so the click listeners created below can use this row's views.
        final TextView phoneView = holder.phoneView;
        ImageView callPhoneView = holder.callPhoneView;
        final TextView openView = holder.openView;
        final ListView moreList = holder.moreList;

        //处理数据
        StoreManageMainList listBean = storeList.get(position);
        holder.nameView.setText(listBean.getName());
        holder.userNameView.setText(listBean.getDirectorName());
        phoneView.setText(listBean.getDirectorPhone());
        holder.addressView.setText(listBean.getAddress());

        //处理展开更多
        moreList.setVisibility(View.GONE);
        // The row is reset to hidden before the new toggle listener is attached, so the visible
        // state and the listener's isOpen start out agreeing.
        openView.setText("展开");
        openView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_b_open_more, 0);
        // Each tap flips the nested list's visibility and swaps the label and the arrow drawable;
        // the listener's own isOpen field records which way the next tap goes.
        openView.setOnClickListener(new View.OnClickListener() {
            // Each bind sets a new listener, closed like the row above, so the open state lasts
            // until the row view shows another store.
            boolean isOpen = false;

            @Override
            public void onClick(View v) {
                if (!isOpen) {//展开
                    moreList.setVisibility(View.VISIBLE);
                    openView.setText("收起");
                    openView.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            context.getResources()
                                    .getDrawable(R.mipmap.ic_b_close_more),
                            null
                    );
                    isOpen = true;
                } else {//收起
                    moreList.setVisibility(View.GONE);
                    openView.setText("展开");
                    openView.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            context.getResources()
                                    .getDrawable(R.mipmap.ic_b_open_more),
                            null
                    );
                    isOpen = false;
                }
            }
        });

        //点击打电话
        callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phoneView.getText())) {
                    String phone = phoneView.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            }
        });

        //展示更多视图
        if (storeList.get(position).getStores().size() > 0) {
            holder.childLayout.setVisibility(View.VISIBLE);
            List list = new ArrayList();
            list.addAll(storeList.get(position).getStores());
            moreList.setAdapter(new StoreChildAdapter(list, context));
            // Must come after setAdapter, because fitListViewHeight reads the adapter from the
            // ListView and returns early when there is none.
            fitListViewHeight(moreList);
        } else {
            holder.childLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a main row's views so they are looked up once per inflated row.
     */
    static class StoreMainHolder {
        TextView nameView;
        TextView userNameView;
        TextView phoneView;
        ImageView callPhoneView;
        TextView addressView;
        LinearLayout childLayout;
        TextView openView;
        ListView moreList;
    }


}
