package com.dianping.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shows a download of {@link DefaultDownloadService} in the notification
 * bar under the given small icon: its progress, then a tap that opens the file (an APK opens the
 * installer), or the failure.
 */
public class DownloadNotifyCallback implements FileDownloadTask.Listener {
    private static final String CHANNEL = "download";

    private final Context context;
    private final int logo;
    private int lastPercent = -1;

    public DownloadNotifyCallback(Context context, int logo) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.logo = logo;
    }

    private NotificationManager manager() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private int id(FileDownloadTask task) {
        return String.valueOf(task.getUrl()).hashCode();
    }

    private NotificationCompat.Builder builder(FileDownloadTask task) {
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(logo)
                .setContentTitle(task.getFile().getName())
                .setOnlyAlertOnce(true);
    }

    @Override
    public void onStart(FileDownloadTask task) {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.notify(id(task), builder(task).setOngoing(true).setProgress(100, 0, true).build());
        }
    }

    @Override
    public void onProgress(FileDownloadTask task, long current, long total) {
        int percent = total > 0 ? (int) (current * 100 / total) : -1;
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        NotificationManager nm = manager();
        if (nm != null) {
            nm.notify(id(task), builder(task).setOngoing(true)
                    .setProgress(100, Math.max(percent, 0), percent < 0)
                    .setContentText(percent < 0 ? null : percent + "%").build());
        }
    }

    @Override
    public void onFinish(FileDownloadTask task, File file) {
        Intent open = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        String name = file.getName();
        open.setDataAndType(uri, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*");
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager nm = manager();
        if (nm != null) {
            PendingIntent pi = PendingIntent.getActivity(context, id(task), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            nm.notify(id(task), builder(task).setAutoCancel(true).setContentText("100%")
                    .setContentIntent(pi).build());
        }
    }

    @Override
    public void onFailure(FileDownloadTask task, Throwable e) {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.notify(id(task), builder(task).setAutoCancel(true)
                    .setContentText(String.valueOf(e.getMessage())).build());
        }
    }
}
