/*
 * Confirm/cancel dialog for order actions that inflates order_hit_dialog and exposes a title and
 * two buttons. Callers set their text and click listeners before showing it.
 */
package com.velrania.medicalsupplies.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;

/**
 * 订单的操作提示，确认还是否
 *
 */
public class OrderHitDialog extends Dialog {
    private View rootView;
    private TextView titleView,leftView,rightView;

    public OrderHitDialog(Context context) {
        super(context, R.style.MyDialog);
        // Inflating with a null parent ignores the root view's layout_* attributes, so the window
        // size comes from the MyDialog style.
        rootView = LayoutInflater.from(context).inflate(R.layout.order_hit_dialog,null);
        setContentView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.order_hit_title);
        leftView = (TextView)rootView.findViewById(R.id.order_hit_left);
        rightView = (TextView) rootView.findViewById(R.id.order_hit_right);
    }

    /**
     * The dialog does not dismiss itself, so the listener must call dismiss if the dialog should
     * close on click.
     */
    public void setLeftListener(View.OnClickListener listener){
        leftView.setOnClickListener(listener);
    }
    public void setTitleText(String title){titleView.setText(title);}
    public void setRightListener(View.OnClickListener listener){
        rightView.setOnClickListener(listener);
    }

    public void setLeftText(String leftText){
        leftView.setText(leftText);
    }
    public void setRightText(String rightText){
        rightView.setText(rightText);
    }

}
