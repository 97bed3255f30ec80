/*
 * Result dialog for setting a password, showing an icon, a hint line and one confirm button.
 * Callers supply the image resource, the texts and the confirm listener.
 */
package com.velrania.medicalsupplies.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;

/*设置密码dialog*/
public class SetPasswordDialog extends Dialog {
    private View rootView;
    private Context context;
    private TextView ensureView;
   private TextView hintView;
    private ImageView iconView;

    public SetPasswordDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // A null parent means the root's layout_* attributes are ignored, and the dialog window
        // size follows the MyDialog style.
        rootView  = LayoutInflater.from(context).inflate(R.layout.set_password_dialog, null);
        setContentView(rootView);
        iconView = (ImageView)rootView.findViewById(R.id.iv_set_pass);
        ensureView = (TextView) rootView.findViewById(R.id.tv_set_pass_ensure);
        hintView = (TextView)rootView.findViewById(R.id.tv_set_pass_hit);
    }

    /**
     * iconID must be a drawable resource id, since it is passed to setImageResource.
     */
    public void setIconResource(int iconID){
        iconView.setImageResource(iconID);
    }

    /**
     * The listener gets the confirm view; the dialog stays open until the listener calls dismiss.
     */
    public void setEnsureListener(View.OnClickListener listener){
        ensureView.setOnClickListener(listener);
    }

    /**
     * 设置提示文字内容
     * */

    public void setHintText(String hintText){
        hintView.setText(hintText);
    }

    /**
     * 设置确定文字内容
     * */
    public void setEnsureText(String ensureText){
        ensureView.setText(ensureText);
    }
}
