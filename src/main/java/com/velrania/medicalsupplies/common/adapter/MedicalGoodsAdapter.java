/*
 * Binds supplier goods to item_adapter_row_pic rows. The first picture is loaded through
 * ImageLoader with a default resource, and five text slots are filled, preferring the show name
 * over the catalogue name.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.data.business_data.MedicalGoodsListBean;

import java.util.List;

/**
 * Goods a supplier offers: first picture, name, specification, manufacturer, brand and unit.
 */
public class MedicalGoodsAdapter extends RowAdapter<MedicalGoodsListBean.RetDataBean.DataBean> {

    public MedicalGoodsAdapter(List<MedicalGoodsListBean.RetDataBean.DataBean> goods, Activity activity) {
        super(goods, activity, R.layout.item_adapter_row_pic);
    }

    @Override
    void bind(View row, TextView[] t, MedicalGoodsListBean.RetDataBean.DataBean item, int position) {
        List<MedicalGoodsListBean.RetDataBean.DataBean.SupplierGoodsPictruesesBean> pictures = item.getSupplierGoodsPictrueses();
        // Only the first picture counts, and a null or empty picture list yields an empty path.
        String path = pictures == null || pictures.isEmpty() ? "" : text(pictures.get(0).getPath());
        // An empty path is sent as an empty URL rather than the bare host prefix, leaving the
        // default certificate resource as what ImageLoader has to fall back on.
        ImageLoader.display((ImageView) row.findViewById(R.id.adapter_row_pic),
                path.isEmpty() ? "" : "http://images.example" + path, R.mipmap.ic_common_certificate_long_default);
        // A non-empty show name wins; otherwise the catalogue name is used.
        t[0].setText(TextUtils.isEmpty(item.getShowName()) ? item.getName() : item.getShowName());
        t[1].setText("规格：" + text(item.getSepecification()));
        t[2].setText("厂家：" + text(item.getManufacturer()));
        t[3].setText("品牌：" + text(item.getBrand()));
        // The unit is shown alone, with no label.
        t[4].setText(text(item.getUnit()));
    }
}
