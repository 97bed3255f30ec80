/*
 * Binds province rows into item_adapter_city through RowAdapter, using the title text view plus a
 * check box that is found on each bind. The selected flag lives on each data item, so the check
 * state survives row recycling. setCities replaces the items through setItems.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.business_data.SelectCityData;

import java.util.List;

/**
 * Province filter list of the directory drawer. Ticking a row's box selects that province alone
 * (listener type 2); ticking the selected one clears it (type 1).
 */
public class SelectCityAdapter extends RowAdapter<SelectCityData.RetDataBean> {
    private final OnCityClickListener listener;

    public interface OnCityClickListener {
        void onClick(int position, int type);
    }

    public SelectCityAdapter(List<SelectCityData.RetDataBean> cities, Activity activity, OnCityClickListener listener) {
        super(cities, activity, R.layout.item_adapter_city);
        this.listener = listener;
    }

    public void setCities(List<SelectCityData.RetDataBean> cities) {
        setItems(cities);
    }

    @Override
    void bind(View row, TextView[] t, final SelectCityData.RetDataBean item, final int position) {
        t[0].setText(item.getName());
        CheckBox check = (CheckBox) row.findViewById(R.id.adapter_row_check);
        check.setChecked(item.isSelected());
        // A fresh listener is set on each bind so that it captures the item and position now shown
        // by this recycled row.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read before all flags are cleared. Otherwise a selected row
                // would read false and select itself again. For example, tapping the selected
                // province gives select false, clears every flag and reports type 1.
                boolean select = !item.isSelected();
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setSelected(false);
                }
                item.setSelected(select);
                listener.onClick(position, select ? 2 : 1);
            }
        });
    }
}
