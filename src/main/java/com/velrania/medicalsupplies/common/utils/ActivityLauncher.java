/*
 * Starts and finishes activities through explicit intents, copying an optional string map into the
 * intent extras. The Activity-based calls pair each launch or finish with custom transition
 * animations, while the Context variant skips them because a plain Context has no transition call.
 */
package com.velrania.medicalsupplies.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrania.medicalsupplies.R;

import java.util.Map;
import java.util.Set;

public class ActivityLauncher {

    public static void startActivity(Activity activity, Class<?> clazz, Map<String, String> extras) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        // A null map launches the target with no extras.
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                intent.putExtra(key, extras.get(key));
            }
        }
        activity.startActivity(intent);
        // Must come right after startActivity so this transition replaces the default one for this
        // launch.
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }


    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    public static void startActivityFromContext(Context context, Class<?> clazz, Map<String, String> extras) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                intent.putExtra(key, extras.get(key));
            }
        }
        context.startActivity(intent);
    }
}
