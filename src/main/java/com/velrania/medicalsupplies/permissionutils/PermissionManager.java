/*
 * A fresh builder comes from each with(). request() collects the missing permissions, then reports
 * success at once, consults the PermissionListener, or asks the system. Only one system request
 * can be outstanding: ask stores the instance in the static pending field, and handleResult checks
 * the code, clears pending and delivers the answer once. The host activity or fragment must
 * forward its result to handleResult, or the callback never fires after a system dialog.
 */
package com.velrania.medicalsupplies.permissionutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: with(context).requestCode(..).permission(..).callback(..).request().
 * Granted permissions are reported to the callback at once; otherwise the system is asked and the
 * answer, passed to handleResult from onRequestPermissionsResult, is reported.
 */
public class PermissionManager {
    private static int lastRequestCode;
    /**
     * Holds the request waiting for the system's answer. A later ask replaces it, and the earlier
     * request's callback is then never called.
     */
    private static PermissionManager pending;

    private final Context context;
    /**
     * permission() appends, so repeated calls add to the list and duplicates are kept.
     */
    private final List<String> permissions = new ArrayList<>();
    private int requestCode;
    private boolean showRationale;
    private PermissionListener listener;
    private PermissionCallback callback;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    public PermissionManager requestCode(int requestCode) {
        this.requestCode = requestCode;
        lastRequestCode = requestCode;
        return this;
    }

    /**
     * The request code most recently set on any request.
     */
    public int getRequestCode() {
        return lastRequestCode;
    }

    public PermissionManager permission(PermissionEnum... permissionEnums) {
        for (PermissionEnum permissionEnum : permissionEnums) {
            permissions.add(permissionEnum.getPermission());
        }
        return this;
    }

    public PermissionManager setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
        return this;
    }

    public PermissionManager askAgain(boolean askAgain) {
        return setShowRationale(askAgain);
    }

    public PermissionManager setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionManager askAgainCallback(PermissionListener listener) {
        return setListener(listener);
    }

    public PermissionManager rationale(PermissionListener listener) {
        return setListener(listener);
    }

    public PermissionManager callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionManager setCallback(PermissionCallback callback) {
        return callback(callback);
    }

    public void request() {
        final List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            // Only permissions not yet granted are collected, and only those go to the system.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // The rationale check is true when the user denied the permission before without
                // choosing never ask again. A non-Activity context can't query it, so
                // refusedBefore stays false.
                refusedBefore |= context instanceof Activity
                        && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
            }
        }
        if (missing.isEmpty()) {
            // With nothing missing, which includes an empty permission list, success is reported
            // without asking the system.
            deliver(true);
        } else if (showRationale && refusedBefore && listener != null) {
            // The listener may answer later, for example after its own dialog, by keeping the
            // responder. missing is final so the anonymous class can capture it.
            listener.onRationale(new PermissionListener.PermissionResponder() {
                @Override
                public void respond(boolean ask) {
                    if (ask) {
                        ask(missing);
                    } else {
                        deliver(false);
                    }
                }
            });
        } else {
            ask(missing);
        }
    }

    public void ask() {
        request();
    }

    private void ask(List<String> missing) {
        // Set before the system call so the answer can find this request.
        pending = this;
        String[] array = missing.toArray(new String[missing.size()]);
        // A Fragment callback requests through the fragment, so the answer arrives at the
        // fragment's onRequestPermissionsResult. Otherwise context must be an Activity.
        if (callback instanceof Fragment) {
            ((Fragment) callback).requestPermissions(array, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) context, array, requestCode);
        }
    }

    private void deliver(boolean granted) {
        // With no callback the outcome is dropped.
        if (callback != null) {
            callback.result(granted);
        }
    }

    /**
     * Passes the system's answer to the callback of the request with this code.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager request = pending;
        // An answer with another code, or one that arrives with nothing pending, is ignored, and
        // pending is left unchanged.
        if (request == null || request.requestCode != requestCode) {
            return;
        }
        // Cleared before delivering, so a repeated answer for the same code is not delivered
        // twice.
        pending = null;
        // An empty result array, which the system sends when the request is interrupted, counts as
        // denied. Results of GRANTED and DENIED also give false, since every entry must be
        // granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        request.deliver(granted);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }
}
