/*
 * Base fragment on top of MLFragment whose setTitle fills the TextView with id text_title; the
 * fragment's layout must contain that view.
 */
package com.velrania.medicalsupplies.base;

import android.widget.TextView;

import com.welvatro.hm_FrameWork.MLFragment;
import com.velrania.medicalsupplies.R;

public abstract class BaseFragment extends MLFragment {


    protected void setTitle(String titleString) {
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(titleString);
    }
}
