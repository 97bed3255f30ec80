/*
 * Builds an update dialog on the held activity. Its positive button passes the apk URL to
 * download, which queues a DownloadManager request and reports the outcome with a toast. The
 * dialog shows as soon as it is built; the version name and message are displayed only and are
 * never compared.
 */
package com.velrania.medicalsupplies.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

/**
 * Offers a newer version of the app and downloads its apk through the system download manager.
 */
public class UpdateManager {
    private Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A forced update can't be dismissed and has no "later" button.
     */
    public void showUpdateDialog(final String apkUrl, String versionName, String message, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing the button also closes the dialog, forced or not, while the
                        // download runs in the system service.
                        download(apkUrl);
                    }
                });
        if (!force) {
            // A null listener makes the button just dismiss the dialog.
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(String apkUrl) {
        try {
            Uri uri = Uri.parse(apkUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            ToastUtils.info(activity, "正在下载新版本").show();
        } catch (RuntimeException e) {
            ToastUtils.error(activity, "下载地址无效").show();
        }
    }
}
