/*
 * An IntentService that downloads the update APK into the cache directory on its worker thread. It
 * reports start, progress, completion, errors and failures to the listener held by UpgradeManager,
 * and posts progress and completion as notification id 0. start queues a download with the URL
 * read from PlatformConfig at call time. cancel sets a volatile flag at once on the main thread,
 * so a running download loop stops after its current chunk; the cancel intent that was queued
 * behind it later clears the flag. Completion makes the file readable to others and attaches an
 * intent that opens it as a package archive.
 */
package com.sankuai.merchant.platform.base.component.upgrade;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.z;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.PlatformConfig;
import com.sankuai.merchant.platform.base.component.util.CacheDirectory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {
    /**
     * Written by onStartCommand on the main thread and read by the download loop on the worker
     * thread, hence volatile.
     */
    private volatile boolean cancelled;
    /**
     * When true, progress is neither posted nor sent to the listener; the completion notification
     * is still posted.
     */
    private boolean background;

    private String downloadUrl;

    private z.d builder;
    private NotificationManager notificationManager;

    /**
     * Minimum gap in milliseconds between two progress updates.
     */
    public int progressIntervalMs = 300;

    private UpgradeManager.Listener listener;


    public UpdateService() {
        super("DownloadService");
    }

    public static void start(Context context, boolean background) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("action_start");
        intent.putExtra("url_key", PlatformConfig.updateUrl);
        intent.putExtra("background_key", background);
        context.startService(intent);
    }

    public static void cancel(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("action_cancel");
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent is not passed on to the superclass, so nothing is queued for it.
            return -1;
        }

        if ("action_cancel".equals(intent.getAction())) {
            // Takes effect immediately, while any current download is still running inside
            // onHandleIntent.
            cancelled = true;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Cancel intents reach this point only after earlier intents have finished, so clearing
        // the flag here lets the next download start uncancelled.
        if ("action_cancel".equals(intent.getAction())) {
            cancelled = false;
            return;
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new z.d(this);

        listener = UpgradeManager.getInstance().getListener();

        String label = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        // The application's label and icon are handed to builder before the download begins.
        builder.a(label).a(icon);

        downloadUrl = intent.getStringExtra("url_key");
        background = intent.getBooleanExtra("background_key", false);

        downloadApk();
    }

    private void downloadApk() {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            // 下载更新包
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(false);
            connection.setConnectTimeout(30000);
            // 下载连接保持活动
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "application/vnd.android.package-archive");

            if (HttpURLConnection.HTTP_OK != connection.getResponseCode()) {
                notifyError("网络异常");
                return;
            }

            int length = connection.getContentLength();
            File cacheDir = CacheDirectory.get(this);
            String filename = getString(R.string.biz_update_filename);
            File target = new File(cacheDir, filename);
            // Any earlier download of the same filename is removed first, so the new bytes are not
            // mixed with old ones.
            if (target.exists())
                target.delete();

            if (listener != null)
                listener.onStart(length);

            inputStream = connection.getInputStream();
            fileOutputStream = new FileOutputStream(target);

            byte[] buff = new byte[10240];
            int hasRead;
            int count = 0;

            long lastNotifyTime = System.currentTimeMillis();
            int lastProgress = 0;

            while ((hasRead = inputStream.read(buff)) != -1) {
                count += hasRead;
                fileOutputStream.write(buff, 0, hasRead);
                // The multiply is done in long so that large files cannot overflow int: 30,000,000
                // bytes of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50.
                int newProgress = (int) (count * 100L / length);

                // 每隔 progressIntervalMs 毫秒且进度增加时刷新一次进度
                if (!background) {
                    // An update needs both more than progressIntervalMs since the last one and a
                    // higher percentage than the previous chunk; lastProgress follows every chunk,
                    // not only notified ones.
                    if (System.currentTimeMillis() - lastNotifyTime > progressIntervalMs && newProgress > lastProgress) {
                        lastNotifyTime = System.currentTimeMillis();
                        notifyProgress(count, length);
                    }
                }
                lastProgress = newProgress;

                // Checked after each 10 KB chunk; the partial file is deleted and notification 0
                // is removed.
                if (cancelled) {
                    target.delete();
                    if (notificationManager != null) {
                        notificationManager.cancel(0);
                    }
                    return;
                }
            }

            // 回调通知下载完成, 安装 apk
            notifyComplete(length, target);
        } catch (Exception e) {
            // Any failure, including an error thrown while finishing, reports onFinish, except
            // after a cancel.
            if (!cancelled && listener != null) {
                listener.onFinish();
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyError(String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    private void notifyComplete(int fileSize, File target) throws IOException {
        String text = getString(R.string.biz_download_success);
        builder.b(text).a(0, 0, false);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // 修改文件权限为 644
        String[] cmd = {"chmod", "644", target.toString()};
        ProcessBuilder processBuilder = new ProcessBuilder(cmd);
        Process process = processBuilder.start();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that waitFor cleared on interruption.
            Thread.currentThread().interrupt();
        } finally {
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
        }

        if (listener != null) {
            listener.onComplete(Uri.fromFile(target));
        }
        intent.setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.a(pendingIntent);
        Notification notification = builder.a();
        // Tapping the completion notification dismisses it; using id 0 replaces the progress
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(0, notification);
    }

    private void notifyProgress(int count, int length) {
        // Same percentage formula as the download loop, also computed in long.
        int progress = (int) (count * 100L / length);
        String text = getString(R.string.biz_download_progress, progress);
        builder.b(text).a(100, progress, false);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(pendingIntent);

        // Each update reuses id 0, so it replaces the previous progress notification rather than
        // adding a new one.
        notificationManager.notify(0, builder.a());

        if (null != listener) {
            listener.onProgress(count, length);
        }
    }
}
