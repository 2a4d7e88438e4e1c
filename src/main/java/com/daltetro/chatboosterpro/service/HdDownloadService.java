/*
 * Runs on the IntentService worker thread: it downloads the HD archive into a temporary directory
 * and reports percent progress in one ongoing notification. It then switches the notification to
 * an indeterminate bar and unzips the archive into the HD directory. The temporary zip is deleted
 * whatever the outcome, and the notification is cancelled. A toast is then posted to the main
 * thread saying whether both steps succeeded. Downloader reports each progress step through
 * ServiceProgressNotifier.
 */
package com.daltetro.chatboosterpro.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.utils.FileProvider;
import com.norvira.zipdownloader.R;

import java.io.File;

/**
 * Downloads the HD pack and unzips it into the HD folder, showing the progress in a notification
 * and the result in a toast.
 */
public class HdDownloadService extends IntentService {
    private static final String TAG = HdDownloadService.class.getSimpleName();
    /**
     * One id is reused for every update, so each notify replaces the same notification and the
     * final cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    public HdDownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_hd_in_progress))
                .setOngoing(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        File zipFile = new File(FileProvider.createTempDir(this), "hd.zip");
        boolean result = new Downloader().download(CoreConstants.Hd.HD_URL, zipFile, new ServiceProgressNotifier() {
            @Override
            public void onProgress(double progressPercentage) {
                // The double is truncated to fit the 0-100 bar, e.g. 57.9 becomes 57.
                builder.setProgress(100, (int) progressPercentage, false);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
        });

        // result is false when the download fails; the unzip is then skipped and the failure toast
        // is chosen below.
        if (result) {
            // Unzipping reports no progress, so a max of 0 with indeterminate set to true shows a
            // running bar instead of a percentage.
            builder.setContentText(getString(R.string.notification_hd_unzipping)).setProgress(0, 0, true);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            result = new Unzipper(zipFile.getAbsolutePath(), CoreConstants.Hd.getHdDirectory(this)).unzip();
        }
        // Runs after a failed download too, so a partial archive is not left in the temp
        // directory; a failed delete is only logged.
        if (!zipFile.delete()) {
            Log.w(TAG, "Could not delete " + zipFile.getAbsolutePath());
        }
        notificationManager.cancel(NOTIFICATION_ID);

        final int messageResId = result ? R.string.toast_hd_downloaded_success : R.string.toast_hd_images_failed;
        // onHandleIntent runs off the main thread and a toast needs a looper thread, so the toast
        // is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), messageResId, Toast.LENGTH_LONG).show();
            }
        });
    }
}
