package com.meituan.metrics.traffic.trace;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.metrics.traffic.TrafficInterceptedManager;
import com.meituan.metrics.traffic.TrafficRecord;

/**
 * Counts the downloads the system's DownloadManager finished for the app as traffic of the
 * "downloadManager" channel.
 */
public class DownloadReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "downloadManager";
    private static boolean registered;

    /** Starts hearing finished downloads (once). */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        Context context = ContextProvider.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            context.getApplicationContext().registerReceiver(new DownloadReceiver(),
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registered = true;
        } catch (RuntimeException ignored) {
            // downloads are then not counted
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id < 0 || manager == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null && cursor.moveToFirst()) {
                String url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                long bytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                TrafficRecord record = new TrafficRecord(url);
                record.channel = CHANNEL;
                record.rxBytes = Math.max(0, bytes);
                TrafficInterceptedManager.getInstance().handleRecord(context, record, 0);
            }
        } catch (RuntimeException ignored) {
            // an unreadable download is not counted
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
