/*
 * Backs an expandable list in which each group is one order and its children are at most the first
 * two of its detail lines. getGroupView fills the order header with the company, a status icon,
 * the formatted time, the code and a type label. getChildView fills one detail line and, on the
 * last child shown, the action bar for the order's status. Every action view is wired to the
 * single click listener passed in, and tags on those views carry the group position, order id or
 * order type for that listener to read, while setOrders swaps the whole list and asks the view to
 * redraw.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.data.business_data.OrderEx;

import java.text.DecimalFormat;
import java.util.List;

public class OrderExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group positions index straight into this list; setOrders replaces the reference wholesale.
     */
    private List<OrderEx.DataBean> orders;
    /**
     * Shared by every action view in every child row; the tags set in getChildView carry the order
     * each tapped view belongs to.
     */
    private View.OnClickListener clickListener;

    /**
     * Caches the header row's views so they are looked up once per inflated header.
     */
    class GroupHolder {
        public TextView nameView;
        public ImageView stateIcon;
        public TextView timeView;
        public TextView typeView;
        public TextView codeView;
    }

    /**
     * Caches one detail row's views, including the four action layouts, of which getChildView
     * leaves at most one visible.
     */
    class ChildHolder {
        public TextView nameView;
        public TextView lineView;
        public TextView priceView;
        public TextView specView;
        public TextView countView;
        public TextView manufacturerView;
        public TextView typeView;
        public TextView letterView;
        public TextView allMoneyView;
        public LinearLayout childLayout;
        public LinearLayout waitConfirmLayout;
        public LinearLayout waitDeliveryLayout;
        public LinearLayout sendingLayout;
        public LinearLayout completeLayout;
        public TextView waitConfirmCancelView;
        public TextView waitConfirmOkView;
        public TextView waitDeliveryView;
        public TextView sendingShopListView;
        public TextView sendingNextView;
        public TextView completeShopListView;
        public TextView sendingStateView;
    }

    public OrderExpandableAdapter(Context context, List<OrderEx.DataBean> orders, View.OnClickListener clickListener) {
        this.context = context;
        this.orders = orders;
        this.clickListener = clickListener;
    }

    /**
     * Replaces the order list and calls notifyDataSetChanged so groups and children are rebuilt
     * from the new data.
     */
    public void setOrders(List<OrderEx.DataBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the full detail list, but getChildrenCount caps childPosition at 0 or 1, so only
        // the first two details are ever reached.
        OrderEx.DataBean order = orders.get(groupPosition);
        return order.getOrdersDetails().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions within the group, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        // Views are inflated and cached only when no recycled row is given; a reused row gets its
        // holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_order_child_item, null);
            holder = new ChildHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.all_order_child_item_name);
            holder.lineView = (TextView) convertView.findViewById(R.id.order_item_line_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.all_order_child_item_price);
            holder.specView = (TextView) convertView.findViewById(R.id.all_order_child_item_spec);
            holder.countView = (TextView) convertView.findViewById(R.id.all_order_child_item_count);
            holder.manufacturerView = (TextView) convertView.findViewById(R.id.all_order_child_item_manufacturer);
            holder.typeView = (TextView) convertView.findViewById(R.id.all_order_child_item_type);
            holder.letterView = (TextView) convertView.findViewById(R.id.all_order_child_item_letter);
            holder.allMoneyView = (TextView) convertView.findViewById(R.id.all_order_child_item_all_money);
            holder.childLayout = (LinearLayout) convertView.findViewById(R.id.all_ll_order_child_item);

            holder.waitConfirmLayout = (LinearLayout) convertView.findViewById(R.id.all_order_child_item_wait_confirm);
            holder.waitDeliveryLayout = (LinearLayout) convertView.findViewById(R.id.all_order_child_item_wait_delivery);
            holder.sendingLayout = (LinearLayout) convertView.findViewById(R.id.all_order_child_item_sending);
            holder.completeLayout = (LinearLayout) convertView.findViewById(R.id.all_order_child_item_complete);

            holder.waitConfirmCancelView = (TextView) convertView.findViewById(R.id.all_order_child_item_wait_confirm_cancel);
            holder.waitConfirmOkView = (TextView) convertView.findViewById(R.id.all_order_child_item_wait_confirm_ok);
            holder.waitDeliveryView = (TextView) convertView.findViewById(R.id.all_order_child_item_wait_delivery_tv);

            holder.sendingShopListView = (TextView) convertView.findViewById(R.id.all_order_child_item_sending_shop_list);
            holder.sendingNextView = (TextView) convertView.findViewById(R.id.all_order_child_item_sending_next);

            holder.completeShopListView = (TextView) convertView.findViewById(R.id.all_order_child_item_complete_shop_list);
            holder.sendingStateView = (TextView) convertView.findViewById(R.id.tv_all_order_child_item_sending_state);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Order-level figures are written into every child, so each row of one order carries the
        // same type count, goods count and total.
        OrderEx.DataBean order = orders.get(groupPosition);

        String orderTypeNum = order.getGoodsTypeNum();
        String orderCount = order.getGoodsNum();
        String orderPrice = order.getRealTotalPrice();

        holder.typeView.setText(orderTypeNum);
        holder.letterView.setText(orderCount);
        // Always three decimals: a total of "12.5" shows as ￥12.500, and "7" shows as ￥7.000.
        DecimalFormat df = new DecimalFormat("0.000");
        // orderPrice must be a numeric string, because Double.parseDouble throws on null or
        // non-numeric text.
        holder.allMoneyView.setText("￥" + df.format(Double.parseDouble(orderPrice)));

        // Marks the last child actually shown for this order; only that row shows childLayout and
        // an action bar.
        boolean go_last_item = false;//是否进入到最后的item;

        List<OrderEx.DataBean.OrdersDetailsBean> orderDetails = order.getOrdersDetails();
        // With fewer than two details, the last shown child is index size-1, so one detail makes
        // child 0 last. Otherwise getChildrenCount caps the rows at two and child 1 is last: five
        // details show children 0 and 1, and only child 1 gets the bar.
        if (2 > orderDetails.size()) {//如果订单详情数量小于2
            if (childPosition == orderDetails.size() - 1) {
                go_last_item = true;
                holder.childLayout.setVisibility(View.VISIBLE);
            } else {
                holder.childLayout.setVisibility(View.GONE);
            }
        } else {
            if (2 == childPosition + 1) {
                go_last_item = true;
                holder.childLayout.setVisibility(View.VISIBLE);
            } else {
                holder.childLayout.setVisibility(View.GONE);
            }
        }


        //处理订单子布局
        if (order.getStatus() != null) {
            // The status drives two separate things below: the separator line on every child and
            // the action bar on the last one.
            String order_status = order.getStatus();
            //处理线的显示
            if ("closed".equals(order_status)) {
                // Closed orders hide the separator line on every child row, whatever its position.
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            //处理底部操作布局的显示
            if (go_last_item) {
                // Each branch sets all four action layouts, because a recycled row may still show
                // the layout it had for another order.
                if ("closed".equals(order_status)) {//处理订单已关闭
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.GONE);
                } else if ("finished".equals(order_status)) {//处理订单交易成功
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.VISIBLE);
                } else if ("partsending".equals(order_status)) {//部分发货
                    // Only the partial and full shipping branches write the state text and toggle
                    // the next-step button; partial shows that button and full hides it.
                    holder.sendingStateView.setText("此订单部分发货");
                    holder.sendingStateView.setTextColor(Color.parseColor("#2d97f8"));
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.sendingNextView.setVisibility(View.VISIBLE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.VISIBLE);
                    holder.completeLayout.setVisibility(View.GONE);
                } else if ("allsending".equals(order_status)) {//全部发货
                    holder.sendingStateView.setText("此订单全部发货");
                    holder.sendingStateView.setTextColor(Color.parseColor("#666666"));
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingNextView.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.VISIBLE);
                    holder.completeLayout.setVisibility(View.GONE);
                } else if ("received_no_pay".equals(order_status)) {//处理未支付
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.VISIBLE);
                } else if ("wait_send".equals(order_status)) {//等待发货
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.VISIBLE);
                    holder.sendingLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.GONE);
                } else if ("wait_pay".equals(order_status)) {//等待付款
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.GONE);
                } else if ("wait_check".equals(order_status)) {//等待确认
                    holder.waitConfirmLayout.setVisibility(View.VISIBLE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.GONE);
                } else {//其他状态全部隐藏
                    // Any status string not matched above hides all four layouts.
                    holder.waitConfirmLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.GONE);
                    holder.sendingLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.GONE);
                }
            } else {
                // Rows other than the last shown child never show an action bar.
                holder.waitConfirmLayout.setVisibility(View.GONE);
                holder.waitDeliveryLayout.setVisibility(View.GONE);
                holder.sendingLayout.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.GONE);
            }
        } else {
            // A null status hides every action layout on every child row.
            holder.waitConfirmLayout.setVisibility(View.GONE);
            holder.waitDeliveryLayout.setVisibility(View.GONE);
            holder.sendingLayout.setVisibility(View.GONE);
            holder.completeLayout.setVisibility(View.GONE);
        }

        //显示每个订单详情
        OrderEx.DataBean.OrdersDetailsBean orderDetails_item =
                orderDetails.get(childPosition);
        String showName = orderDetails_item.getShowName();
        String price;
        // A missing unit price prints only the currency sign; otherwise it uses the same
        // three-decimal format as the order total.
        if (null != orderDetails_item.getPrice()) {
            price = orderDetails_item.getPrice();
            holder.priceView.setText("￥" + df.format(Double.parseDouble(price)));
        } else {
            holder.priceView.setText("￥");
        }

        String spec = orderDetails_item.getSepecification();
        String goodsCount = orderDetails_item.getRealGoodsNum();
        String goodsUnit = orderDetails_item.getUnit();
        // A null count leaves the field blank; otherwise the count and unit are joined by a space,
        // so "3" and "box" give "3 box".
        if (null == goodsCount) {
            goodsCount = "";
        } else {
            goodsCount = goodsCount + " " + goodsUnit;
        }
        String manufacturer;
        // A null manufacturer becomes empty text so a recycled row does not keep the previous one.
        if (null != orderDetails_item.getManufacturer()) {
            manufacturer = orderDetails_item.getManufacturer();
        } else {
            manufacturer = "";
        }

        holder.nameView.setText(showName);
        holder.specView.setText(spec);
        holder.countView.setText(goodsCount);
        holder.manufacturerView.setText(manufacturer);

        // Confirm and cancel carry the group position under the order_group key, which lets the
        // listener find the order by position.
        holder.waitConfirmOkView.setTag(R.id.order_group, groupPosition);
        holder.waitConfirmOkView.setOnClickListener(clickListener);

        holder.waitConfirmCancelView.setTag(R.id.order_group, groupPosition);
        holder.waitConfirmCancelView.setOnClickListener(clickListener);

        // The delivery view carries this detail line's order id instead. Its key is a string
        // resource id, which setTag accepts because it is an application resource id.
        holder.waitDeliveryView.setTag(R.string.order_id, orderDetails_item.getOrderId());
        holder.waitDeliveryView.setOnClickListener(clickListener);

        // Shop-list views carry both the group position and the order type, so one listener can
        // tell both which order was tapped and what kind it is.
        holder.sendingShopListView.setTag(R.id.order_group, groupPosition);
        holder.sendingShopListView.setTag(R.string.order_type, order.getType());
        holder.sendingShopListView.setOnClickListener(clickListener);

        holder.sendingNextView.setTag(R.string.order_id, orderDetails_item.getOrderId());
        holder.sendingNextView.setOnClickListener(clickListener);

        holder.completeShopListView.setTag(R.string.order_type, order.getType());
        holder.completeShopListView.setTag(R.id.order_group, groupPosition);
        holder.completeShopListView.setOnClickListener(clickListener);

        // The four container layouts get the same listener, but this method sets no tags on them.
        holder.waitDeliveryLayout.setOnClickListener(clickListener);
        holder.waitConfirmLayout.setOnClickListener(clickListener);
        holder.sendingLayout.setOnClickListener(clickListener);
        holder.completeLayout.setOnClickListener(clickListener);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Caps the children at two: zero or one details show that many rows, and any longer list
        // shows exactly two.
        OrderEx.DataBean order = orders.get(groupPosition);
        List<OrderEx.DataBean.OrdersDetailsBean> orderDetails = order.getOrdersDetails();
        if (2 > orderDetails.size()) {//如果订单详情数量小于2
            return orderDetails.size();
        } else {
            return 2;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position, so ids shift whenever the list is replaced or reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            // Uses the same inflate-once pattern as the child rows, with its own holder type.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_group_item, null);
            holder = new GroupHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.order_group_item_name);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_order_group_item_state);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_group_item_time);
            holder.typeView = (TextView) convertView.findViewById(R.id.order_group_item_type);
            holder.codeView = (TextView) convertView.findViewById(R.id.order_group_item_code);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        OrderEx.DataBean order = orders.get(groupPosition);

        String company = order.getCompanyName();
        String state = order.getStatus();
        String time = order.getCreateAt();
        String code = order.getCode();

        holder.nameView.setText(company);
        // partsending and allsending share one icon, and received_no_pay uses the finished icon; a
        // status outside these eight sets no image in this call.
        if ("closed".equals(state)) {
            holder.stateIcon.setImageResource(R.mipmap.ic_order_closed);
        } else if ("finished".equals(state)) {
            holder.stateIcon.setImageResource(R.mipmap.ic_order_finish);
        } else if ("partsending".equals(state)) {//部分发货
            holder.stateIcon.setImageResource(R.mipmap.ic_order_allsending);
        } else if ("allsending".equals(state)) {//全部发货
            holder.stateIcon.setImageResource(R.mipmap.ic_order_allsending);
        } else if ("received_no_pay".equals(state)) {//未支付
            holder.stateIcon.setImageResource(R.mipmap.ic_order_finish);
        } else if ("wait_send".equals(state)) {//等待发货
            holder.stateIcon.setImageResource(R.mipmap.ic_order_wait_send);
        } else if ("wait_pay".equals(state)) {//等待付款
            holder.stateIcon.setImageResource(R.mipmap.ic_order_wait_pay);
        } else if ("wait_check".equals(state)) {//等待确认
            holder.stateIcon.setImageResource(R.mipmap.ic_order_wait_check);
        }
        holder.timeView.setText(CommonUtils.formatDateTime(time));
        holder.codeView.setText(code);

        String type = order.getType();
        // Five type codes map to fixed labels; any other type leaves the label text as it was.
        if ("vmi".equals(type)) {
            holder.typeView.setText("寄售订单");
        } else if ("novmi".equals(type)) {
            holder.typeView.setText("普通订单");
        } else if ("shop".equals(type)) {
            holder.typeView.setText("商城订单");
        } else if ("trial".equals(type)) {
            holder.typeView.setText("试用订单");
        } else if ("history".equals(type)) {
            holder.typeView.setText("历史订单");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because group and child ids are only positions, which do not follow an item when
        // the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child click events for these rows.
        return true;
    }
}
