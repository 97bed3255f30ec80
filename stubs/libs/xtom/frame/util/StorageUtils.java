// Stand-in for the xtom framework's StorageUtils: the app's folders for images, each ending with "/".
package xtom.frame.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /** Folder for the app's own images (photos, compressed copies). */
    public static String getDir(Context context) {
        return dir(context, "images");
    }

    public static String getDirectory(Context context) {
        return getDir(context);
    }

    /** Folder for temporary files such as camera captures. */
    public static String getTempFileDir(Context context) {
        return dir(context, "temp");
    }

    private static String dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
