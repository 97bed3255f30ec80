/*
 * A plain View with no drawing or measuring of its own, usable from code or inflated from XML.
 */
package com.velrania.medicalsupplies.common.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
