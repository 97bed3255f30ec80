/*
 * Keeps a process-wide list of activities that callers add and remove, so that finishAllActivities
 * can end every registered one at once. Every other finishing method delegates to it. The single
 * instance is created lazily inside a synchronized getter.
 */
package com.velrania.medicalsupplies.common.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities so that all of them can be finished at once.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // The list is copied and cleared first, so an activity that calls removeActivity while
        // finishing does not alter the list being walked. Activities already finishing are
        // skipped.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        finishAllActivities();
    }

    public void finishAllActivity() {
        finishAllActivities();
    }

    public void exit() {
        finishAllActivities();
    }

    public void exitApp() {
        finishAllActivities();
    }

    public void logout() {
        finishAllActivities();
    }
}
