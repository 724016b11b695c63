/*
 * Downloads a file from a URL into the app's download directory on an IntentService worker thread,
 * and reports progress, completion and failure through a notification and through the download
 * listener held by UpdateManager. Callers use startDownload and cancelDownload, and both deliver
 * intents to this service. onStartCommand runs on the main thread and raises the volatile
 * cancelled flag at once for a cancel intent, while queued intents reach onHandleIntent one at a
 * time. A start intent rebuilds the notification builder and listener, then downloadFile streams
 * the body and polls cancelled after each chunk. notifyProgress, notifyComplete and the cancel
 * path all use notification id 0, so each replaces the previous one.
 */
package com.sankuai.merchant.platform.base.upgrade;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.utils.ServiceForegroundHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ActivityHolder;
import unnamed.StorageUtils;
import unnamed.FileUriUtils;
import unnamed.MonitoredUrlConnections;
import unnamed.LogUtils8;

public class UpdateService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    /**
     * When true, downloadFile never calls notifyProgress, so both the progress notification and
     * the listener's onRefresh are skipped; completion is still reported.
     */
    public boolean background;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public UpdateManager.DownloadListener2 listener;
    /**
     * Written by onStartCommand on the main thread and read by the download loop on the worker
     * thread, hence volatile; true makes the loop delete the partial file and stop.
     */
    public volatile boolean cancelled;
    public int progressIntervalMillis;

    static {
        com.meituan.android.paladin.a.c(6330880131677817320L);
    }

    public UpdateService() {
        super("DownloadService");
        // Robust hot-patch hook: a loaded patch takes over this method body.
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10450131)) {
            PatchProxy.accessDispatch(params, this, redirect, 10450131);
            return;
        }
        this.progressIntervalMillis = 300;
    }

    /**
     * The URL is read from ActivityHolder.downloadUrl at call time. A null there makes new URL
     * fail inside downloadFile, which ends in the listener's switchToBrowser.
     */
    public static void startDownload(Context context, boolean background) {
        Object[] params = {context, new Byte(background ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 3266342)) {
            PatchProxy.accessDispatch(params, null, redirect, 3266342);
            return;
        }
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("action_start");
        intent.putExtra("url_key", ActivityHolder.downloadUrl);
        intent.putExtra("background_key", background);
        ServiceForegroundHelper.b(context, intent);
    }

    /**
     * The effect comes from onStartCommand setting cancelled before this intent is queued, since
     * onHandleIntent would only see it after any running download ends.
     */
    public static void cancelDownload(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 6171807)) {
            PatchProxy.accessDispatch(params, null, redirect, 6171807);
            return;
        }
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("action_cancel");
        ServiceForegroundHelper.b(context, intent);
    }

    private void downloadFile() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12468941)) {
            PatchProxy.accessDispatch(params, this, redirect, 12468941);
            return;
        }
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            try {
                // Any exception from here on, such as a malformed URL or a connect timeout, lands
                // in the catch below rather than in notifyFailure.
                HttpURLConnection httpURLConnection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(new URL(this.url).openConnection());
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                httpURLConnection.setRequestProperty("Accept-Encoding", "application/vnd.android.package-archive");
                // Only a non-200 reply reaches notifyFailure, which informs the listener and
                // changes no notification.
                if (200 == httpURLConnection.getResponseCode()) {
                    int contentLength = httpURLConnection.getContentLength();
                    File file = new File(StorageUtils.getDownloadDir(this), getString(R.string.biz_update_filename));
                    // An earlier file of the same name is removed, and the listener hears onReady
                    // with the expected length before the first byte is read.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (this.listener != null) {
                        this.listener.onReady(contentLength);
                    }
                    inputStream = httpURLConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[10240];
                    long currentTimeMillis = System.currentTimeMillis();
                    int downloaded = 0;
                    int lastPercent = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            notifyComplete(contentLength, file);
                            break;
                        }
                        downloaded += read;
                        fileOutputStream.write(buffer, 0, read);
                        // Multiplying by 100L keeps the math in long, because 30,000,000 bytes
                        // times 100 would overflow int. Example: 5,120,000 of 10,240,000 gives 50.
                        // A length of 0 with data throws ArithmeticException, caught below; a
                        // length of -1 gives negative percents, so no progress is ever shown.
                        int percent = (int) ((downloaded * 100L) / contentLength);
                        // Progress is throttled three ways: not in background, more than
                        // progressIntervalMillis since the last notification, and a higher percent
                        // than the previous chunk's (lastPercent tracks every chunk, not only the
                        // last notified one).
                        if (!this.background && System.currentTimeMillis() - currentTimeMillis > this.progressIntervalMillis && percent > lastPercent) {
                            currentTimeMillis = System.currentTimeMillis();
                            notifyProgress(downloaded, contentLength);
                        }
                        // Checked after the chunk is written. A cancel skips notifyComplete, and
                        // the listener gets no further call.
                        if (this.cancelled) {
                            file.delete();
                            NotificationManager notificationManager = this.notificationManager;
                            if (notificationManager != null) {
                                notificationManager.cancel(0);
                            }
                            break;
                        }
                        lastPercent = percent;
                    }
                } else {
                    notifyFailure("网络异常");
                }
            } catch (Exception ignored) {
                // A failure after cancelling stays silent; otherwise the listener is told to
                // switchToBrowser.
                if (!this.cancelled && this.listener != null) {
                    this.listener.switchToBrowser();
                }
            }
            // Streams are closed here on both the normal and the caught-exception paths, and close
            // errors are only logged.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtils8.debug(e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils8.debug(e.getMessage());
                }
            }
        } catch (Throwable throwable) {
            // Reached only by throwables the inner catch doesn't handle, such as an Error or an
            // exception thrown by switchToBrowser. The streams are closed and the throwable is
            // rethrown.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtils8.debug(e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils8.debug(e.getMessage());
                }
            }
            throw throwable;
        }
    }

    private void notifyProgress(int downloaded, int total) {
        Object[] params = {new Integer(downloaded), new Integer(total)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1621291)) {
            PatchProxy.accessDispatch(params, this, redirect, 1621291);
            return;
        }
        // Same formula as the loop, against a progress bar whose maximum is 100.
        int percent = (int) ((downloaded * 100L) / total);
        this.notificationBuilder.r(getString(R.string.biz_download_progress, new Object[]{Integer.valueOf(percent)})).setProgress(100, percent, false);
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(), 268435456);
        this.notificationBuilder.q(activity);
        // Id 0 updates the same notification in place on every call.
        this.notificationManager.notify(0, this.notificationBuilder.build());
        UpdateManager.DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onRefresh(downloaded, total);
        }
    }

    private void notifyComplete(int contentLength, File file) throws IOException {
        Object[] params = {new Integer(contentLength), file};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6711316)) {
            PatchProxy.accessDispatch(params, this, redirect, 6711316);
            return;
        }
        // setProgress(0, 0, false) removes the progress bar from the finished notification.
        this.notificationBuilder.r(getString(R.string.biz_download_success)).setProgress(0, 0, false);
        Intent intent = new Intent("android.intent.action.VIEW");
        // The chmod process is started but not awaited. If it can't start, the IOException skips
        // onCompleted and the notification and reaches downloadFile's catch.
        new ProcessBuilder("chmod", "644", file.toString()).start();
        if (this.listener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.listener.onCompleted(FileUriUtils.getUriForFile(this, file));
            } else {
                this.listener.onCompleted(Uri.fromFile(file));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileUriUtils.getUriForFile(this, file), "application/vnd.android.package-archive");
            // Lets the activity opened from the notification read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 134217728);
        this.notificationBuilder.q(activity);
        Notification notification = this.notificationBuilder.build();
        // This assignment replaces every flag the builder set instead of adding to them.
        notification.flags = 16;
        this.notificationManager.notify(0, notification);
    }

    private void notifyFailure(String message) {
        Object[] params = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14675721)) {
            PatchProxy.accessDispatch(params, this, redirect, 14675721);
            return;
        }
        // Only the listener is told; the notification is not updated on failure.
        UpdateManager.DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onFailure(message);
        }
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        Object[] params = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13371901)) {
            PatchProxy.accessDispatch(params, this, redirect, 13371901);
            return;
        }
        // IntentService handles intents in order, so by now any earlier download loop has exited.
        // Clearing the flag set by onStartCommand readies the next start.
        if ("action_cancel".equals(intent.getAction())) {
            this.cancelled = false;
            return;
        }
        // The manager, channel, builder and listener are rebuilt for each intent that reaches the
        // download.
        this.notificationManager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id matches the one given to the builder below.
            NotificationChannel notificationChannel = new NotificationChannel("1", "MerchantChannel", 3);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        this.notificationBuilder = new NotificationCompat.Builder(this, "1").setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.biz_icon));
        // May be null, and every use of listener checks for that.
        this.listener = UpdateManager.getInstance().getDownloadListener();
        String string = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        this.notificationBuilder.s(string);
        this.notificationBuilder.D(icon);
        // Clears a stale cancel. An intent with another action still downloads but leaves the flag
        // as it is.
        if ("action_start".equals(intent.getAction())) {
            this.cancelled = false;
        }
        this.url = intent.getStringExtra("url_key");
        // A missing extra means foreground mode with progress notifications.
        this.background = intent.getBooleanExtra("background_key", false);
        downloadFile();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] params = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 3157099)) {
            return ((Integer) PatchProxy.accessDispatch(params, this, redirect, 3157099)).intValue();
        }
        // Called on Android 8+ for every start command, before the null check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceForegroundHelper.a(this);
        }
        // A null intent returns before super, so nothing is queued for onHandleIntent.
        if (intent == null) {
            return -1;
        }
        String action = intent.getAction();
        // The flag must be raised here on the main thread, because onHandleIntent for this intent
        // would wait behind the running download.
        if (!"action_start".equals(action) && "action_cancel".equals(action)) {
            this.cancelled = true;
        }
        // super queues the intent for onHandleIntent on the worker thread.
        return super.onStartCommand(intent, flags, startId);
    }
}
