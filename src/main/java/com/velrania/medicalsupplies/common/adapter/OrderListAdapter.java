/*
 * Renders purchaser orders on item_adapter_order_list rows. The order's status string decides the
 * state icon, the visible action buttons and which details screen opens. Row taps come back to
 * this adapter's onClick, which reads the position tag written in getView. Button taps go straight
 * to the host fragment, which reads id, type, reminded flag and position from the button's tags.
 * Listeners are attached once per inflated view, while tags, texts and visibility are rewritten on
 * every getView so that recycled rows carry the current order.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.data.business_data.OrderChildList;
import com.velrania.medicalsupplies.data.business_data.OrderList;
import com.velrania.medicalsupplies.module.business.morder.MOrderDetailsActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderDetailsSendingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Purchaser order list (the M*Fragment tabs). A row shows the supplier, state, date, type, code,
 * the first two goods and the totals, and the action buttons of the order's status:
 * wait_check: cancel + remind; wait_send: end + remind; sending/partsending/allsending: waybills +
 * end; finished/received_no_pay: waybills. The buttons go to the host fragment's onClick with the
 * tags R.string.order_id, R.string.order_type, R.bool.order_reminded and R.integer.order_position.
 * Tapping a row opens MOrderDetailsSendingActivity (id, state, statusIdStr) for partsending and
 * allsending orders and MOrderDetailsActivity (id, isReminded, position, statusIdStr) for the
 * others; statusIdStr is the tab state given here ("0" all .. "5" closed).
 */
public class OrderListAdapter extends ListAdapter2<OrderList> implements View.OnClickListener {
    /**
     * The order matters: the shown array in getView is matched to these ids by index, so a new
     * button needs its flag at the same place there.
     */
    private static final int[] BUTTONS = {R.id.all_order_group_item_wait_confirm_cancel,
            R.id.all_order_group_item_wait_confirm_reminder, R.id.all_order_group_item_wait_delivery_end,
            R.id.all_order_group_item_wait_delivery_reminder, R.id.all_order_group_item_sending_shop_list,
            R.id.all_order_group_item_sending_end, R.id.all_order_group_item_complete_shop_list};
    private final Activity activity;
    private final View.OnClickListener hostListener;
    private final String tabState;

    public OrderListAdapter(ArrayList<OrderList> orders, Activity activity, Fragment host, String tabState) {
        super(orders, activity);
        this.activity = activity;
        // The host fragment must implement View.OnClickListener, or this cast throws when the
        // adapter is built.
        this.hostListener = (View.OnClickListener) host;
        // Passed unchanged as statusIdStr to whichever details screen a row tap opens.
        this.tabState = tabState;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_adapter_order_list, parent, false);
            // Listeners are set only when a view is inflated; recycled views keep them. This works
            // because both the row and the buttons read their tags, which are refreshed below,
            // instead of capturing a position.
            view.setOnClickListener(this);
            for (int id : BUTTONS) {
                view.findViewById(id).setOnClickListener(hostListener);
            }
        }
        OrderList order = getItem(position);
        String status = order.getStatus();
        // A null reminded flag counts as not reminded.
        boolean reminded = Boolean.TRUE.equals(order.getReminded());
        // Read back by onClick to find which order a tapped row shows.
        view.setTag(R.integer.order_position, position);

        // The supplier company name is preferred; when it is null the order's own company name is
        // shown.
        String company = order.getSupplierCompanyName();
        ((TextView) view.findViewById(R.id.order_group_item_name)).setText(company != null ? company : order.getCompanyName());
        ((ImageView) view.findViewById(R.id.iv_order_group_item_state)).setImageResource(stateIcon(status));
        ((TextView) view.findViewById(R.id.order_group_item_time)).setText(CommonUtils.formatDateTime(order.getCreateAt()));
        ((TextView) view.findViewById(R.id.order_group_item_type)).setText(typeName(order.getType()));
        ((TextView) view.findViewById(R.id.order_group_item_code)).setText(order.getCode());

        StringBuilder goods = new StringBuilder();
        List<OrderChildList> details = order.getOrdersDetails();
        // At most the first two goods are listed, one per line. A null detail list leaves the text
        // empty.
        for (int i = 0; details != null && i < details.size() && i < 2; i++) {
            OrderChildList item = details.get(i);
            goods.append(i > 0 ? "\n" : "").append(item.getShowName()).append("  ")
                    .append(RowAdapter.text(item.getSepecification())).append("  x")
                    .append(RowAdapter.text(item.getRealGoodsNum())).append(RowAdapter.text(item.getUnit()));
        }
        ((TextView) view.findViewById(R.id.adapter_order_goods)).setText(goods);
        ((TextView) view.findViewById(R.id.adapter_order_sum)).setText("共" + RowAdapter.text(order.getGoodsTypeNum())
                + "种 " + RowAdapter.text(order.getGoodsNum()) + "件  合计：" + RowAdapter.money(order.getRealTotalPrice()));

        boolean waitCheck = "wait_check".equals(status);
        boolean waitSend = "wait_send".equals(status);
        // All three sending states share one button set and one state icon.
        boolean sending = "sending".equals(status) || "partsending".equals(status) || "allsending".equals(status);
        boolean finished = "finished".equals(status) || "received_no_pay".equals(status);
        // One flag per entry of BUTTONS: cancel and remind for wait_check, end and remind for
        // wait_send, waybills and end for the sending states, and waybills alone for finished or
        // received_no_pay.
        boolean[] shown = {waitCheck, waitCheck, waitSend, waitSend, sending, sending, finished};
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = view.findViewById(BUTTONS[i]);
            button.setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            // Every button gets the current order's tags whether shown or not, so a recycled row
            // never reports the order it held before.
            button.setTag(R.string.order_id, String.valueOf(order.getId()));
            button.setTag(R.string.order_type, order.getType());
            button.setTag(R.bool.order_reminded, reminded);
            button.setTag(R.integer.order_position, position);
        }
        // Both reminder buttons follow the reminded flag, e.g. true gives 已提醒 on the
        // cancel_order_back background and false gives 提醒发货 on confirm_order_back.
        for (int id : new int[]{R.id.all_order_group_item_wait_confirm_reminder, R.id.all_order_group_item_wait_delivery_reminder}) {
            TextView reminder = (TextView) view.findViewById(id);
            reminder.setText(reminded ? "已提醒" : "提醒发货");
            reminder.setBackgroundResource(reminded ? R.drawable.cancel_order_back : R.drawable.confirm_order_back);
        }
        // The whole button strip is hidden for statuses with no actions, such as closed or
        // wait_pay.
        view.findViewById(R.id.adapter_order_buttons).setVisibility(waitCheck || waitSend || sending || finished ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View row) {
        // Returns early when CommonUtils reports a rapid repeat, so that tap launches nothing.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        // Unboxes the tag set in getView; this only works for rows produced by this adapter.
        int position = (Integer) row.getTag(R.integer.order_position);
        OrderList order = getItem(position);
        String status = order.getStatus();
        Map<String, String> extras = new HashMap<>();
        extras.put("id", String.valueOf(order.getId()));
        extras.put("statusIdStr", tabState);
        // Only partsending and allsending open the sending details screen. Plain sending, like
        // every other status, opens MOrderDetailsActivity.
        if ("partsending".equals(status) || "allsending".equals(status)) {
            extras.put("state", status);
            ActivityLauncher.startActivity(activity, MOrderDetailsSendingActivity.class, extras);
        } else {
            // All extras are strings, so the flag and the index travel as text, e.g. "true" and
            // "3".
            extras.put("isReminded", String.valueOf(Boolean.TRUE.equals(order.getReminded())));
            extras.put("position", String.valueOf(position));
            ActivityLauncher.startActivity(activity, MOrderDetailsActivity.class, extras);
        }
    }

    /**
     * A null or unlisted status returns 0 instead of an icon.
     */
    private static int stateIcon(String status) {
        if ("closed".equals(status)) {
            return R.mipmap.ic_order_closed;
        } else if ("finished".equals(status) || "received_no_pay".equals(status)) {
            return R.mipmap.ic_order_finish;
        } else if ("sending".equals(status) || "partsending".equals(status) || "allsending".equals(status)) {
            return R.mipmap.ic_order_allsending;
        } else if ("wait_send".equals(status)) {
            return R.mipmap.ic_order_wait_send;
        } else if ("wait_pay".equals(status)) {
            return R.mipmap.ic_order_wait_pay;
        } else if ("wait_check".equals(status)) {
            return R.mipmap.ic_order_wait_check;
        }
        return 0;
    }

    /**
     * Type codes map through flat code and name pairs; a null or unknown type gives an empty
     * label.
     */
    private static String typeName(String type) {
        String[] names = {"vmi", "寄售订单", "novmi", "普通订单", "shop", "商城订单", "trial", "试用订单", "history", "历史订单"};
        for (int i = 0; i < names.length; i += 2) {
            if (names[i].equals(type)) {
                return names[i + 1];
            }
        }
        return "";
    }
}
