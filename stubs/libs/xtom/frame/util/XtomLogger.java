// Stand-in for the xtom framework's XtomLogger (obfuscated method name kept as the callers use it).
package xtom.frame.util;

import android.util.Log;

import xtom.frame.c_2;

public class XtomLogger {

    /** Debug log, written while the log switch c_2.b is on. */
    public static void c(String tag, String msg) {
        if (c_2.b > 0) {
            Log.d(tag, msg);
        }
    }
}
