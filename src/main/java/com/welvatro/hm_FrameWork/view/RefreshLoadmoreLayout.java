/*
 * Exposes XtomRefreshLoadmoreLayout under this package, passing both the code constructor and the
 * XML constructor straight to it.
 */
package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.util.AttributeSet;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class RefreshLoadmoreLayout extends XtomRefreshLoadmoreLayout {

    public RefreshLoadmoreLayout(Context context) {
        super(context);
    }

    public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
