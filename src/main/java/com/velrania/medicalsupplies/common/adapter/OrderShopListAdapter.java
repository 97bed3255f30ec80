/*
 * Binds the waybills of one order to shop_order_list_item rows. The state string, together with
 * the storage status, chooses the state icon. The delivery contact gets a dial button, and the
 * counterpart column switches between supplier and buyer based on the identity kept in SpUtils.
 * The info string is split on an ASCII or full-width comma into the kinds and pieces columns.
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
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;

import java.util.List;

/**
 * Waybills of one order, on the shop_order_list_item rows of the waybill list: code, state icon,
 * courier with a dial button, the other party, date, and the kinds/pieces parsed from info.
 */
public class OrderShopListAdapter extends ListAdapter2<OrderCheckShopListData.DataBean> {
    private final Context context;

    public OrderShopListAdapter(List<OrderCheckShopListData.DataBean> waybills, Context context) {
        super(waybills, context);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shop_order_list_item, parent, false);
        }
        OrderCheckShopListData.DataBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_number)).setText(bean.getCode());
        String state = bean.getState();
        // This default icon stays for a null or unlisted state.
        int icon = R.mipmap.ic_b_order_null;
        if ("send".equals(state)) {
            // A sent waybill with storage status 1 shows the wait_store icon; any other storage
            // status shows the sending icon.
            icon = "1".equals(bean.getStorageStatus()) ? R.mipmap.ic_order_wait_store : R.mipmap.ic_order_allsending;
        } else if ("receiver".equals(state)) {
            icon = R.mipmap.ic_order_sign_done;
        } else if ("wait_bill".equals(state)) {
            icon = R.mipmap.ic_order_wait_invoice;
        } else if ("have_bill".equals(state)) {
            icon = R.mipmap.ic_b_order_invoice_done;
        } else if ("wait_pay".equals(state)) {
            icon = R.mipmap.ic_b_order_confirm_wait_money;
        } else if ("have_pay".equals(state)) {
            icon = R.mipmap.ic_b_order_pay_done;
        } else if ("confirm_pay".equals(state)) {
            icon = R.mipmap.ic_b_order_confirm_money;
        }
        ((ImageView) view.findViewById(R.id.tv_shop_order_list_item_state)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_delivery_person)).setText(bean.getDeliveryPerson());
        // Final so that the dial listener can capture it; each listener dials the number read at
        // its own bind.
        final String phone = bean.getDeliveryContact();
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_phone)).setText(phone);
        // An empty or null contact clears the listener, so a recycled row cannot dial the previous
        // waybill's courier.
        view.findViewById(R.id.img_shop_order_list_item_call).setOnClickListener(TextUtils.isEmpty(phone) ? null
                : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // NEW_TASK lets startActivity succeed when the context passed in is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_time)).setText(CommonUtils.formatDateTime(bean.getCreateAt()));
        // Identity 1 marks a purchaser, who sees the supplier's name; any other stored value shows
        // the buyer's name under the medical-institution label.
        boolean purchaser = "1".equals(SpUtils.getString(context, "identity", ""));
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_identity)).setText(purchaser ? "供  应  商:" : "医疗机构:");
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_role_name)).setText(purchaser
                ? RowAdapter.text(bean.getSupplierName()) : bean.getBuyerName());
        // Either comma form splits the text, and only exactly two parts fill the columns, e.g.
        // 3种，10件 gives 3种 and 10件. One part or three parts leave both blank.
        String[] info = bean.getInfo() == null ? new String[0] : bean.getInfo().split("[,，]");
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_type)).setText(info.length == 2 ? info[0] : "");
        ((TextView) view.findViewById(R.id.tv_shop_order_list_item_count)).setText(info.length == 2 ? info[1] : "");
        return view;
    }
}
