/*
 * Shows the pictures of a return order, each cell being the inflated item_adapter_picture view,
 * which is used directly as the image.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.data.business_data.ReturnItemPictureDetail;

import java.util.List;

/**
 * Pictures of a return order, one image cell each.
 */
public class PictureAdapter extends ListAdapter2<ReturnItemPictureDetail> {
    private final Context context;

    public PictureAdapter(List<ReturnItemPictureDetail> pictures, Context context) {
        super(pictures, context);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_adapter_picture, parent, false);
        }
        // The root view is cast straight to ImageView, so the layout's root must be one. Each
        // recycled cell is simply reloaded with the path at its new position, appended to the
        // fixed host prefix.
        ImageLoader.display((ImageView) view, "http://images.example" + getItem(position).getPath(),
                R.mipmap.ic_common_certificate_long_default);
        return view;
    }
}
