/*
 * Dialog for getting a verification code. It shows the phone number, a countdown send button, a
 * code field and a next button, and leaves sending the code and checking it to the caller.
 */
package com.velrania.medicalsupplies.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.customview.CountdownButton;

public class PassSendCodeDialog extends Dialog {
    private TextView nextView;
    private CountdownButton sendCodeButton;
    private View rootView;
    private Context context;
    private TextView phoneView;
    private EditText codeEdit;

    public PassSendCodeDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // With a null parent the root view's layout params are dropped, and the dialog style
        // controls the window.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pass_send_code,null);
        setContentView(rootView);
        phoneView = (TextView)rootView.findViewById(R.id.tv_phone);
        codeEdit = (EditText)rootView.findViewById(R.id.et_code);
        sendCodeButton = (CountdownButton)rootView.findViewById(R.id.bt_send_code);
        nextView = (TextView)rootView.findViewById(R.id.tv_next);
    }

    /**
     * Returns the same EditText as getCodeEdit; the two are interchangeable.
     */
    public EditText getCodeInput(){
        return codeEdit;
    }

    /**
     * Both buttons share one listener, so the listener must tell them apart by the clicked view,
     * for example by comparing it with getSendCodeButton().
     */
    public void setClickListener(View.OnClickListener listener){
        sendCodeButton.setOnClickListener(listener);
        nextView.setOnClickListener(listener);
    }

    public void setPhone(String phone){
        phoneView.setText(phone);
    }

    /**
     * Exposed so the caller can run the countdown once a code request has been sent.
     */
    public CountdownButton getSendCodeButton() {
        return sendCodeButton;
    }

    public EditText getCodeEdit() {
        return codeEdit;
    }
}
