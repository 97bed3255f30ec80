/*
 * Dialog with a title, a hint text and one confirm button, inflated from
 * common_single_bottom_dialog. Callers set the texts and the single listener, and may left-align
 * the hint.
 */
package com.velrania.medicalsupplies.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;

/**
 * 单个确认的dialog
 *
 */
public class SingleBottomDialog extends Dialog {
    private View rootView;
    private Context context;
    private TextView ensureView,titleView,hintView;

    public SingleBottomDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // A null inflate parent drops the root's layout params, and the MyDialog style then
        // controls the window size.
        rootView = LayoutInflater.from(context).inflate(R.layout.common_single_bottom_dialog,null);
        setContentView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        hintView = (TextView) rootView.findViewById(R.id.tv_hit);
        ensureView = (TextView) rootView.findViewById(R.id.tv_ensure);
    }

    public void alignHintLeft(){
        // setGravity replaces the hint's whole gravity, so any centring the layout set is lost.
        hintView.setGravity(Gravity.LEFT);
    }

    /**
     * Only the confirm view gets a listener; dismissing the dialog is the listener's job.
     */
    public void setEnsureListener(View.OnClickListener listener){
        ensureView.setOnClickListener(listener);
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    public void setHintText(String hint){
        hintView.setText(hint);
    }

    public void setEnsureText(String ensureText){
        ensureView.setText(ensureText);
    }


}
