/*
 * Process-wide static holder for the application context that Preferences reads, the account and a
 * main-task-launching flag.
 */
package com.velrania.medicalsupplies.yun.utils;

import android.content.Context;

/**
 * 云信相关的内存缓存
 */
public class DemoCache {
    private static Context context;
    private static String account;
    private static boolean mainTaskLaunching;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so a static field never
        // pins an activity.
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        DemoCache.mainTaskLaunching = mainTaskLaunching;
    }

    public static void clear() {
        // Resets only the account; the context and the flag are kept.
        account = null;
    }
}
