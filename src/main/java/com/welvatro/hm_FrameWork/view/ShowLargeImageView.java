/*
 * Puts one ImageView, with a black background and fit-centre scaling, in a focusable full-size
 * PopupWindow. setImagePath loads a picture into it through Glide, show places the window at the
 * centre, and a tap on the picture dismisses it.
 */
package com.welvatro.hm_FrameWork.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

/**
 * Shows one picture full screen over the given view; a tap closes it.
 */
public class ShowLargeImageView {
    private final Activity activity;
    private final View parent;
    private final ImageView imageView;
    private final PopupWindow window;

    public ShowLargeImageView(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
        imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        window = new PopupWindow(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    public void setImagePath(String path) {
        // Works before or after show, since it loads into the same view the window holds.
        Glide.with(activity).load(path).into(imageView);
    }

    public void show() {
        // showAtLocation needs a view of the target window; without a parent, the activity's decor
        // view is used.
        View anchor = parent != null ? parent : activity.getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
