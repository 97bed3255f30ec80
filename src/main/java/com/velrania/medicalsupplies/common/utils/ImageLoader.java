/*
 * Thin Glide wrapper. Every overload ends in display(view, url, defaultRes), and the two-argument
 * forms pass 0 to mean no default image. init only gets the Glide singleton ahead of the first
 * load.
 */
package com.velrania.medicalsupplies.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images by URL into image views through Glide; the default image shows while loading and
 * when the URL is empty or fails.
 */
public class ImageLoader {

    public static void init(Context context) {
        // Glide.get builds Glide's singleton now, so the first image request doesn't pay for
        // setup.
        Glide.get(context.getApplicationContext());
    }

    public static void display(ImageView view, String url, int defaultRes) {
        RequestOptions options = new RequestOptions();
        // 0 is never a valid resource id, so it stands for no default. A real id serves as the
        // loading, error and null-url image.
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
        }
        // Using the application context ties the request to the app rather than to the view's
        // screen, so loads aren't paused or cleared with an activity's lifecycle.
        Glide.with(view.getContext().getApplicationContext()).load(url).apply(options).into(view);
    }

    public static void display(ImageView view, String url) {
        display(view, url, 0);
    }

    public static void displayImage(ImageView view, String url, int defaultRes) {
        display(view, url, defaultRes);
    }

    public static void displayImage(ImageView view, String url) {
        display(view, url, 0);
    }

    public static void loadImage(ImageView view, String url, int defaultRes) {
        display(view, url, defaultRes);
    }

    public static void loadImage(ImageView view, String url) {
        display(view, url, 0);
    }

    public static void load(ImageView view, String url, int defaultRes) {
        display(view, url, defaultRes);
    }

    public static void loadImageWithDefault(ImageView view, String url, int defaultRes) {
        display(view, url, defaultRes);
    }
}
