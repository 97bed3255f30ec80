/*
 * Binds one summary row per order: code, a state icon, delivery person with a dial action,
 * formatted creation time, the counterpart name chosen by the stored identity, and a type and
 * count split out of the info text. Each bind clears the phone, call action and info views before
 * filling them, since recycled rows would otherwise keep the previous order's values.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.data.business_data.ShopOrderList;

import java.util.List;

/**
 * Description :订单列表适配器
 */
public class ShopOrderListAdapter extends ListAdapter2 {
    private Context context;
    private List<ShopOrderList.DataBean> orders;

    /**
     * Keeps the same list reference given to ListAdapter2, and getView indexes it directly by
     * position.
     */
    public ShopOrderListAdapter(List<ShopOrderList.DataBean> orders,Context context) {
        super(orders, context);
        this.context = context;
        this.orders = orders;
    }

    class OrderViewHolder {
        public TextView numberView;
        public ImageView stateIcon;
        public TextView deliveryPersonView;
        public TextView phoneView;
        public TextView identityView;
        public TextView roleNameView;
        public TextView timeView;
        public TextView typeView;
        public TextView countView;
        public ImageView callIcon;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        OrderViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.shop_order_list_item, null);
            holder = new OrderViewHolder();
            holder.numberView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_number);
            holder.stateIcon = (ImageView) view.findViewById(R.id.tv_shop_order_list_item_state);
            holder.deliveryPersonView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_delivery_person);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_phone);
            holder.identityView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_identity);
            holder.roleNameView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_role_name);
            holder.timeView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_time);
            holder.typeView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_type);
            holder.countView = (TextView) view.findViewById(R.id.tv_shop_order_list_item_count);
            holder.callIcon = (ImageView) view.findViewById(R.id.img_shop_order_list_item_call);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        ShopOrderList.DataBean bean = orders.get(i);
        String code = bean.getCode();
        String state = bean.getState();
        String deliveryPerson = bean.getDeliveryPerson();
        final String deliveryContact = bean.getDeliveryContact();
        String info = bean.getInfo();
        String createTime = bean.getCreateAt();


        holder.numberView.setText(code);
        // The "send" state is split by storage status: only "1" gives the waiting-for-storage
        // icon, and any other status gives the all-sending icon. Any state not listed falls
        // through to the empty-state icon.
        if("send".equals(state)){
            if(bean.getStorageStatus()==null||bean.getStorageStatus()==""){
                // Context.getDrawable(int) exists from API level 21.
                holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_order_allsending));
            }else if(bean.getStorageStatus().equals("1")){
                holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_order_wait_store));
            }else {
                holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_order_allsending));
            }

        }else if("receiver".equals(state)){
            holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_order_sign_done));
        }else if("wait_bill".equals(state)){
            holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_order_wait_invoice));
        }else if("have_bill".equals(state)){
            holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_b_order_invoice_done));
        }else if("wait_pay".equals(state)){
            holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_b_order_confirm_wait_money));
        }else if("have_pay".equals(state)){
            holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_b_order_pay_done));
        }else if("confirm_pay".equals(state)){
            holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_b_order_confirm_money));
        }else{
            holder.stateIcon.setImageDrawable(context.getDrawable(R.mipmap.ic_b_order_null));
        }
        holder.deliveryPersonView.setText(deliveryPerson);
        // Cleared first so a recycled row whose order has no contact does not keep the old number
        // and dial action.
        holder.phoneView.setText(null);
        holder.callIcon.setOnClickListener(null);
        if(deliveryContact!=null){
            holder.phoneView.setText(deliveryContact);
            holder.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself, so no call permission is needed.
                    in.setAction(Intent.ACTION_DIAL);
                    in.setData(Uri.parse("tel:" + deliveryContact));
                    context.startActivity(in);
                }
            });
        }
        holder.timeView.setText(CommonUtils.formatDateTime(createTime));

        // Identity "1" gets the supplier label and supplier name; any other value, including the
        // empty default, gets the medical-institution label and buyer name.
        if(SpUtils.getString(context, "identity", "").equals("1")){
            holder.identityView.setText("供  应  商:");
            String supplierName = bean.getSupplierName();
            holder.roleNameView.setText(supplierName);
        }else{
            holder.identityView.setText("医疗机构:");
            String buyerName = bean.getBuyerName();
            holder.roleNameView.setText(buyerName);
        }

        //解析info
        holder.typeView.setText(null);
        holder.countView.setText(null);
        // The full-width comma is tried before the ASCII one, and only a split into exactly two
        // parts fills the views. "Consumables，3" gives type "Consumables" and count "3"; "a,b,c"
        // gives three parts and "a，" gives one once String.split drops the trailing empty part, so
        // both views stay blank.
        if(info!=null){
            if(info.contains("，")){
                String [] split =  info.split("，");
                if (split.length == 2) {
                    holder.typeView.setText(split[0]);
                    holder.countView.setText(split[1]);
                }
            }else if(info.contains(",")){
                String [] split =  info.split(",");
                if (split.length == 2) {
                    holder.typeView.setText(split[0]);
                    holder.countView.setText(split[1]);
                }
            }
        }


        return view;
    }
}
