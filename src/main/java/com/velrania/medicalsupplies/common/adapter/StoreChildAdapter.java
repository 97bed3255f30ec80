/*
 * Shows child stores in reused rows with the store name, director name, director phone and
 * address. The call icon opens the phone dialer with the number shown in that row. Views are
 * looked up and the call listener is attached once per inflated row, and a holder stored as the
 * row's tag carries them to later binds.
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
import com.velrania.medicalsupplies.data.user.StoreManageChildList;

import java.util.List;

/**
 * Rows are filled on every call, so a recycled convertView shows the data for its new position.
 */
public class StoreChildAdapter extends ListAdapter2 {
    private List<StoreManageChildList> storeList;
    private Context context;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private StoreChildHolder holder;

    public StoreChildAdapter(List list, Context context) {
        super(list, context);
        this.storeList = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_u_store_manage_child, null);

            holder = new StoreChildHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            final TextView phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.phoneView = phoneView;
            ImageView callPhoneView = (ImageView) convertView.findViewById(R.id.img_call_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);

            // Attached once at inflation and reads phoneView at click time, so after reuse it
            // dials whatever number the row now shows.
            callPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty number starts nothing. Otherwise the trimmed text becomes a tel:
                    // URI for ACTION_DIAL, which opens the dialer without placing the call.
                    if (!TextUtils.isEmpty(phoneView.getText())) {
                        String phone = phoneView.getText().toString().trim();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (StoreChildHolder) convertView.getTag();
        }

        // Data is bound on every call, so a recycled row shows the store for its current position.
        StoreManageChildList listBean = storeList.get(position);
        holder.nameView.setText(listBean.getName());
        holder.userNameView.setText(listBean.getDirectorName());
        holder.phoneView.setText(listBean.getDirectorPhone());
        holder.addressView.setText(listBean.getAddress());

        return convertView;
    }

    static class StoreChildHolder {
        TextView nameView;
        TextView userNameView;
        TextView phoneView;
        TextView addressView;
    }
}
