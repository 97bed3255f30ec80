/*
 * Dialog for entering a new password twice, inflated from dialog_pass_set_new. It does no checking
 * itself: the complete listener reads both fields through the getters and decides whether they
 * match.
 */
package com.velrania.medicalsupplies.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;

/**
 * 新密码 设置
 *
 */
public class SetNewPassDialog extends Dialog {
    private View rootView;
    private Context context;
    private EditText firstPassEdit;
    private EditText secondPassEdit;
    private TextView completeView;

    public SetNewPassDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Inflated without a parent, so size and appearance come from the MyDialog style.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pass_set_new,null);
        setContentView(rootView);
        firstPassEdit = (EditText)rootView.findViewById(R.id.et_first_pass);
        secondPassEdit = (EditText)rootView.findViewById(R.id.et_second_pass);
        completeView = (TextView)rootView.findViewById(R.id.tv_complete);
    }

    public EditText getFirstPassEdit() {
        return firstPassEdit;
    }

    /**
     * The dialog does not close itself on click, so the listener is responsible for calling
     * dismiss.
     */
    public void setCompleteListener(View.OnClickListener listener){
        completeView.setOnClickListener(listener);
    }

    /**
     * The second field is meant for the repeated entry, which the caller compares with
     * getFirstPassEdit().
     */
    public EditText getSecondPassEdit() {
        return secondPassEdit;
    }
}
