/*
 * Binds supplier directory entries to list rows: each row shows a company logo loaded from a
 * remote image path, the province name, the company name, and an icon picked by the entry's
 * pending-state code. Rows are recycled through a view holder stored as the view's tag, so child
 * views are looked up only when a row is first inflated.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.data.business_data.SupplierDirectory;

import java.util.List;

public class SupplierDirectoryAdapter extends ListAdapter2 {
    private Context context;

    /**
     * Same list handed to the parent adapter; getView reads entries by position from this
     * reference.
     */
    private List<SupplierDirectory.DataBean> dataList;

    public SupplierDirectoryAdapter(List<SupplierDirectory.DataBean> list, Context context) {
        super(list, context);
        this.context = context;
        this.dataList = list;
    }

    /**
     * Caches one row's four child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView areaView;
        public TextView nameView;
        public ImageView stateIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder attached as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.supplier_directory_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_direcory_icon);
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_direcory_area);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_direcory_name);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.tv_direcory_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataList.get(position) != null) {
            SupplierDirectory.DataBean data = dataList.get(position);
            // The state is read before the company check, so the state icon is still updated when
            // company info is missing.
            String regState = data.getIsPending();
            if (data.getCompanyInfo() != null) {
                SupplierDirectory.DataBean.CompanyInfoBean companyInfo = data.getCompanyInfo();
                String name = companyInfo.getCompanyName();
                if (companyInfo.getLogo() != null) {
                    // The logo field is appended to a fixed host prefix to form the full image
                    // address, with the default logo resource as the placeholder.
                    String logoUrl = "http://logo-cdn.example" + companyInfo.getLogo();
                    ImageLoader.loadImage(holder.icon, logoUrl, R.mipmap.ic_common_logo_default);
                } else {
                    ImageLoader.loadImage(holder.icon, "", R.mipmap.ic_common_logo_default);
                }
                String cityName = companyInfo.getProvinceName();
                holder.areaView.setText(cityName);
                if (data.getType().equals("supplier")) {
                    holder.nameView.setText("" + name);
                } else {
                    holder.nameView.setText("" + name);
                }
            }
            // Comparing from the literal side keeps a null state from throwing; codes 0 to 3 each
            // pick a different icon, and any other code leaves the icon as it was.
            if ("0".equals(regState)) {
                holder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_order_refuse));
            } else if ("1".equals(regState)) {
                holder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_order_normal));
            } else if ("2".equals(regState)) {
                holder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_order_wait_detail));
            } else if ("3".equals(regState)) {
                holder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_b_store_checking));
            }
        }
        return convertView;
    }
}
