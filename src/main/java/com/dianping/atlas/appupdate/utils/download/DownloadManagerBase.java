/*
 * Runs file downloads for the update module and keeps each download's state in a SharedPreferences
 * file named after its numeric id, so state can be read back by id. enqueue derives the id from
 * the URL's hash, records the URL-to-id mapping, shows a notification and submits a DownloadTask
 * to a single background thread. The task streams the HTTP body into the destination file, writes
 * status, size and progress into the same preferences, updates the notification and sends a
 * broadcast when it ends. remove sets the request's cancel flag, which the task checks, and also
 * erases the stored records and the file. query, getUriForDownloadedFile and
 * getMimeTypeForDownloadedFile read those preference files, so they see whatever status the task
 * last wrote: 1 after enqueue, 2 while running, 8 on success and 16 after a cancel or failure.
 */
package com.dianping.atlas.appupdate.utils.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dianping.atlas.appupdate.AdapterHelper;
import com.dianping.atlas.appupdate.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManagerBase extends DownloadManagerCompat {
    /**
     * Static hook passed to every PatchProxy check in this class and in DownloadTask.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a download id to its request from enqueue until the task finishes, fails or is
     * cancelled, or until remove runs. While an id is present, enqueue returns that id again
     * instead of starting a second download.
     */
    public ConcurrentHashMap<Integer, RequestCompat> requestHashMap;
    /**
     * Notifications are posted and cancelled using the download id as the notification id, so each
     * download has one notification slot.
     */
    public NotificationManager mNotifyManager;

    private static final String TAG = DownloadManagerBase.class.getSimpleName();
    protected Context mApplicationContext;
    /**
     * Runs one DownloadTask at a time in submission order. A later enqueue waits until every
     * earlier download has ended.
     */
    private ExecutorService singleExecutor;

    /**
     * Column order must match the order of values in the row that query builds, because
     * MatrixCursor matches them by position.
     */
    private static final String[] COLUMNNAMES = new String[]{
            "_id",
            "title",
            "description",
            "uri",
            "media_type",
            "total_size",
            "local_uri",
            "local_filename",
            "status"
    };
    /**
     * Persistent map from URL string to download id. enqueue uses it to detect a URL seen before,
     * and cancelPendingOrRunningDownload removes the URL's entry.
     */
    private SharedPreferences downloadListPreferences;
    private LocalBroadcastManager localBroadcastManager;


    public DownloadManagerBase(Context context) {
        // When PatchProxy reports support for this call, the work is handed to accessDispatch and
        // the body below is skipped. Every method in this file starts with the same check.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "651f6c48d5a7fc56b8ea3ea07c0d22f7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "651f6c48d5a7fc56b8ea3ea07c0d22f7", new Class[]{Context.class}, Void.TYPE);
            return;
        } else {
            requestHashMap = new ConcurrentHashMap<Integer, RequestCompat>();
            // All later preference, notification and broadcast calls go through the application
            // context taken here, not through the caller's context.
            mApplicationContext = context.getApplicationContext();
            downloadListPreferences = mApplicationContext.getSharedPreferences("downloadidlist", Context.MODE_APPEND);
            mNotifyManager = (NotificationManager) mApplicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Created once per manager and never shut down in this class, so the worker thread is
            // reused for every enqueue.
            singleExecutor = Executors.newSingleThreadExecutor();

            localBroadcastManager = LocalBroadcastManager.getInstance(mApplicationContext);
            return;
        }
    }

    public long enqueue(RequestCompat request) {

        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "db3515bd422b49022bf8d9d73a95264e", 4611686018427387904L, new Class[]{RequestCompat.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "db3515bd422b49022bf8d9d73a95264e", new Class[]{RequestCompat.class}, Long.TYPE)).longValue();
        }

        // Returns -1 for a null request or an empty URL. No notification, record or task is
        // created in either case.
        if (request == null) {
            Log.e(TAG, "request is null");
            return -1L;
        }
        if (TextUtils.isEmpty(request.mUri()
                .toString())) {
            Log.e(TAG, "request's url is null");
            return -1L;
        }
        String url = request.mUri()
                .toString();
        int lastDownloadId = -1;
        // Holds -1 when this URL was never recorded in the download list.
        lastDownloadId = downloadListPreferences.getInt(url, -1);
        // Equal URL strings always give the same id, and the id doubles as the name of the
        // preference file. For example, a URL whose hashCode is 96354 is stored in the file
        // "96354". Two different URLs with equal hash codes would share an id.
        int curDownloadId = url.hashCode();//download connection id
        // A request for a URL that is already pending or running returns the existing id and does
        // not queue a second task.
        if (requestHashMap.containsKey(curDownloadId)) {
            return curDownloadId;
        }

        //检查是否存在旧的DownloadID
        if (lastDownloadId != -1) {
            // The stored state is read under the id derived from the current URL. Only when it
            // shows status 8 and the recorded local file still exists does the method show a toast
            // and return without downloading again.
            Uri file = getUriForDownloadedFile(curDownloadId);
            if (null != file && new File(file.getPath()).exists()) {
                Toast.makeText(mApplicationContext, request.mTitle() + "已下载完成",
                        Toast.LENGTH_SHORT)
                        .show();
                return curDownloadId;
            }
        }
        // The flag is true when the request's visibility value is 0. It is a single field on the
        // manager, so each enqueue overwrites the value left by the previous one.
        setNotificationVisibility(request.getNotificationVisibility() == 0);
        Notification notification = null;
        // Without a title no notification is built, so the task receives null and skips every
        // progress and completion update.
        if (!TextUtils.isEmpty(request.mTitle())) {
            notification = buildNotificationFromRequest(request);
            if (getNotificationVisibility()) {
                mNotifyManager.notify(curDownloadId, notification);
            }
        }
        // The request is registered before the task is submitted, so a remove call made right
        // after enqueue returns can still find it and cancel it.
        requestHashMap.put(curDownloadId, request);

        // The request writes its own fields into the per-id preference file. The preferences it
        // returns are the ones the task later writes status and sizes into.
        SharedPreferences sp = request.saveToSharedPreferences(mApplicationContext
                        .getSharedPreferences(curDownloadId + "", Context.MODE_APPEND)
        );
        // Status 1 marks the download as queued until the task moves it to 2.
        sp.edit()
                .putInt("status", 1)
                .putInt("_id", curDownloadId)
                .apply();
        // Records URL to id, so a later enqueue of the same URL can look for a finished file.
        downloadListPreferences.edit()
                .putInt(url, curDownloadId)
                .apply();

        singleExecutor.submit(new DownloadTask(request, curDownloadId, notification, sp));

        return curDownloadId;
    }

    /**
     * Returns how many of the given ids were pending or running and were cancelled. Each id is
     * narrowed to int, which keeps the ids returned by enqueue unchanged because they come from a
     * hashCode; an empty argument returns 0.
     */
    public int remove(long... ids) {

        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "236e90dc88acab92e60a129a8f0ca75a",
                4611686018427387904L, new Class[]{long[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false,
                    "236e90dc88acab92e60a129a8f0ca75a", new Class[]{long[].class}, Integer.TYPE)).intValue();
        }

        int count = 0;
        for (long id : ids) {
            if (cancelPendingOrRunningDownload((int) id)) {
                count += 1;
            }
        }
        return count;
    }

    private boolean cancelPendingOrRunningDownload(int id) {

        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                "1f933569effe9eb0900bad331a50ba11", 4611686018427387904L, new Class[]{int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this,
                    changeQuickRedirect, false, "1f933569effe9eb0900bad331a50ba11", new Class[]{int.class}, Boolean.TYPE)).booleanValue();
        }

        // Only ids still in requestHashMap are handled. A download that has already succeeded,
        // failed or been cancelled has left the map, so this returns false and leaves its file and
        // records in place.
        RequestCompat removedRequest = requestHashMap.get(id);
        if (removedRequest != null) {
            // The flag is read by the task before it starts and after every chunk, so cancelling
            // takes effect within one chunk of the transfer.
            removedRequest._cancel = true;
            mNotifyManager.cancel(id);
            downloadListPreferences.edit()
                    .remove(removedRequest.mUri()
                            .toString())
                    .apply();
            // Clearing the per-id file drops the stored status, so later queries for this id fall
            // back to the default values.
            mApplicationContext.getSharedPreferences(id + "", Context.MODE_APPEND)
                    .edit().clear().apply();

            requestHashMap.remove(id);
            // The result of the file deletion does not affect the return value, which is true once
            // the request was found.
            tryToDeleteOnFileSystem(removedRequest.mDestinationUri());
            return true;
        }

        return false;
    }

    public Cursor query(QueryCompat query) {

        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "782ed3ad4f4894ed3031ad96fa4f33bf",
                4611686018427387904L, new Class[]{QueryCompat.class}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false,
                    "782ed3ad4f4894ed3031ad96fa4f33bf", new Class[]{QueryCompat.class}, Cursor.class);
        }

        // Produces one row per requested id, in the order given. An id with no stored data still
        // gets a row, filled with defaults: _id -1, empty strings, total_size -1 and status 16.
        long[] currentIds = query.mIds();
        MatrixCursor cursor = new MatrixCursor(COLUMNNAMES);
        for (long id : currentIds) {
            SharedPreferences reader = (SharedPreferences) mApplicationContext.getSharedPreferences(
                    id + "",
                    Context.MODE_APPEND
            );
            // bytes_so_far, which the task writes while downloading, is not among the columns, so
            // progress is not visible through this cursor.
            cursor.addRow(
                    new Object[]{
                            reader.getInt("_id", -1),
                            reader.getString("title", ""),
                            reader.getString("description", ""),
                            reader.getString("uri", ""),
                            reader.getString("media_type", ""),
                            reader.getLong("total_size", -1),
                            reader.getString("local_uri", ""),
                            reader.getString("local_filename", ""),
                            reader.getInt("status", 16)
                    }
            );
        }
        return cursor;
    }

    private boolean tryToDeleteOnFileSystem(Uri destinationFile) {
        if (PatchProxy.isSupport(new Object[]{destinationFile}, this, changeQuickRedirect, false,
                "8ffdcad3e12b60c97d34d8582cf15346", 4611686018427387904L, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{destinationFile}, this,
                    changeQuickRedirect, false, "8ffdcad3e12b60c97d34d8582cf15346", new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // Any exception, including one from a null Uri or a null path, is turned into false
            // instead of being thrown to the caller.
            File f = new File(destinationFile.getPath());

            return f.delete();
        } catch (Exception ignored) {
            return false;
        }
    }

    public Uri getUriForDownloadedFile(long id) {

        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "e1747d89e041f3e27f4ebd0093975437",
                4611686018427387904L, new Class[]{Long.TYPE}, Uri.class)) {
            return ((Uri) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false,
                    "e1747d89e041f3e27f4ebd0093975437", new Class[]{Long.TYPE}, Uri.class));
        }


        // Stays null unless the stored status is 8. A missing status defaults to 16, so unknown
        // ids also give null.
        Uri retValue = null;
        SharedPreferences reader = mApplicationContext.getSharedPreferences(id + "",
                Context.MODE_APPEND);

        // only return Uris for COMPLETED downloads
        if (reader.getInt("status", 16) == 8) {
            // An empty or missing local_uri parses to an empty Uri rather than null.
            retValue = Uri.parse(reader.getString("local_uri", ""));
        }
        return retValue;
    }

    public long addCompletedDownload(String title, String description, boolean isMediaScannerScannable, String mimeType,
                                      String path, long length, boolean showNotification) {
        if (PatchProxy.isSupport(new Object[]{title, description, new Byte(isMediaScannerScannable ? (byte) 1 : (byte) 0),
                        mimeType, path, new Long(length), new Byte(showNotification ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "5f725bc0253b17b91317f8008334a331", 4611686018427387904L,
                new Class[]{String.class, String.class, Boolean.TYPE, String.class, String.class, Long.TYPE,
                        Boolean.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{title, description,
                            new Byte(isMediaScannerScannable ? (byte) 1 : (byte) 0), mimeType, path, new Long(length),
                            new Byte(showNotification ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "5f725bc0253b17b91317f8008334a331",
                    new Class[]{String.class, String.class, Boolean.TYPE, String.class, String.class, Long.TYPE,
                            Boolean.TYPE}, Long.TYPE)).longValue();
        }
        // Always throws unless a patch handles the call through the dispatch above.
        throw new UnsupportedOperationException();
    }

    public ParcelFileDescriptor openDownloadedFile(long id) throws FileNotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "96d55c0cc2d92efb95da69c2a76a9dc4",
                4611686018427387904L, new Class[]{Long.TYPE}, ParcelFileDescriptor.class)) {
            return ((ParcelFileDescriptor) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false,
                    "96d55c0cc2d92efb95da69c2a76a9dc4", new Class[]{Long.TYPE}, ParcelFileDescriptor.class));
        }
        // Always throws unless a patch handles the call through the dispatch above.
        throw new UnsupportedOperationException();
    }

    public String getMimeTypeForDownloadedFile(long id) {

        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "9681b5e86887f1470d4953424918b880",
                4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return ((String) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false,
                    "9681b5e86887f1470d4953424918b880", new Class[]{Long.TYPE}, String.class));
        }
        String retValue = "";
        SharedPreferences reader = mApplicationContext.getSharedPreferences(id + "",
                Context.MODE_APPEND);

        // Returns an empty string unless the stored status is 8, and also when media_type was
        // never stored.
        if (reader.getInt("status", 16) == 8) {
            retValue = reader.getString("media_type", retValue);
        }
        return retValue;
    }


    /**
     * Set by every enqueue and read there to decide whether the first notification is posted. The
     * task checks the request's own visibility value instead.
     */
    private transient boolean bNotificationVisible;

    public boolean getNotificationVisibility() {
        return bNotificationVisible;
    }

    public void setNotificationVisibility(boolean value) {
        bNotificationVisible = value;
    }


    /**
     * Inner class, so it works directly on the manager's map, notification manager and broadcast
     * methods. Each instance handles one download and writes only to the preference file it was
     * given.
     */
    private class DownloadTask implements Runnable {
        private static final String TAG = "DownloadTask";
        private RequestCompat mRequest;
        private int downloadId;
        private SharedPreferences sp;
        private Notification mNotification;

        public DownloadTask(RequestCompat request, int downloadId, Notification notification, SharedPreferences sp) {

            if (PatchProxy.isSupport(new Object[]{DownloadManagerBase.this, request, new Integer(downloadId),
                    notification, sp}, this, changeQuickRedirect, false, "5e87fb4c62898aecc9069448bd5357e5",
                    4611686018427387904L, new Class[]{DownloadManagerBase.class, RequestCompat.class, int.class,
                            Notification.class, SharedPreferences.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DownloadManagerBase.this, request, new Integer(downloadId),
                        notification, sp}, this, changeQuickRedirect, false, "5e87fb4c62898aecc9069448bd5357e5",
                        new Class[]{DownloadManagerBase.class, RequestCompat.class, int.class, Notification.class,
                                SharedPreferences.class}, Void.TYPE);

            } else {
                this.downloadId = downloadId;
                this.sp = sp;
                this.mRequest = request;
                this.mNotification = notification;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fb918602ed4ecac8d29e7ece92862e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fb918602ed4ecac8d29e7ece92862e8", new Class[0], Void.TYPE);
                return;
            }
            // The URL and the cancel flag are checked again here because the task may start long
            // after enqueue, behind other queued downloads.
            Uri url = mRequest.mUri();
            if (TextUtils.isEmpty(url.toString())) {
                Log.e(TAG, "empty url");
                return;
            }
            // A request cancelled while waiting in the queue ends here with status 16 and a cancel
            // broadcast, without ever opening a connection.
            if (mRequest._cancel) {
                sp.edit()
                        .putInt("status", 16)
                        .apply();
                sendDownloadCancelledBroadCast(downloadId);
                return;
            }

            // Status 2 is written before the output file is opened, so a failure to open the file
            // moves the download from 2 to 16.
            sp.edit()
                    .putInt("status", 2)
                    .apply();

            Uri destination = mRequest.mDestinationUri();
            FileOutputStream fos = null;
            try {
                String pathToCheck = null;
                Uri fileUri = null;
                // destinations inside the app's files dir are opened through openFileOutput
                fileUri = Uri.fromFile(mApplicationContext.getFilesDir());


                // Example: with files dir /data/data/pkg/files and destination
                // /data/data/pkg/files/update.apk, the remainder is "/update.apk", which becomes
                // "update.apk" below.
                if (destination.getPath().startsWith(fileUri.getPath())) {
                    pathToCheck = destination.getPath().replace(fileUri.getPath(), "");
                }
                if (null != pathToCheck) {
                    // The length check keeps a bare "/" unchanged instead of turning it into an
                    // empty name.
                    if (pathToCheck.startsWith("/")
                            && pathToCheck.length() >= 2)
                        pathToCheck = pathToCheck.substring(1);
                    fos = mApplicationContext.openFileOutput(pathToCheck, Context.MODE_WORLD_READABLE);
                } else {
                    // Destinations outside the files dir are opened as plain file paths. A missing
                    // parent directory raises FileNotFoundException, which is handled below.
                    fos = new FileOutputStream(destination.getPath());
                }


                downloadUrlToStream(url.toString(),
                        fos);
            } catch (FileNotFoundException e) {
                // A file that cannot be opened leaves the map and the notification cleared, status
                // 16 stored and a failure broadcast sent, the same outcome as a failed transfer.
                Log.e(TAG, "Error in download - " + e);
                requestHashMap.remove(downloadId);
                mNotifyManager.cancel(downloadId);
                sp.edit()
                        .putInt("status", 16)
                        .apply();
                sendDownloadFailedBroadCast(downloadId);
            }
        }

        /**
         * 102400 bytes is used for the buffered streams, the read array and the threshold for
         * progress updates.
         */
        private static final int IO_BUFFER_SIZE = 100 * 1024;


        public boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
            if (PatchProxy.isSupport(new Object[]{urlString, outputStream}, this, changeQuickRedirect, false, "b2ad1cbf78f34833cb6dcbb1192fd39a",
                    4611686018427387904L, new Class[]{String.class, OutputStream.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{urlString, outputStream}, this, changeQuickRedirect, false,
                        "b2ad1cbf78f34833cb6dcbb1192fd39a", new Class[]{String.class, OutputStream.class}, Boolean.TYPE)).booleanValue();
            }
            // Called before every connection, so the setting is in place before the first request
            // this task opens.
            disableConnectionReuseIfNecessary();
            HttpURLConnection urlConnection = null;
            BufferedOutputStream out = null;
            BufferedInputStream in = null;
            long timeStart = System.currentTimeMillis();
            try {
                URL url = new URL(urlString);
                // getInputStream is called before getResponseCode. HttpURLConnection throws an
                // IOException there for an HTTP error response, which the catch below turns into a
                // failed download, so the logged code belongs to a successful response.
                urlConnection = (HttpURLConnection) url.openConnection();
                in = new BufferedInputStream(urlConnection.getInputStream(),
                        IO_BUFFER_SIZE);

                out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);

                final int responseCode = urlConnection.getResponseCode();
                byte[] bytes = new byte[IO_BUFFER_SIZE];
                // getContentLength returns -1 when the length is unknown. That -1 is stored as
                // total_size, and the percentage update below is then skipped.
                final int totalLength = urlConnection.getContentLength();
                Log.d(TAG, "downloadUrlToStream responseCode=" + responseCode + " totalLength="
                        + totalLength);

                sp.edit().putLong("total_size", totalLength).apply();
                int length;
                int total = 0;
                int absProgress = 0;

                // The read is done before the cancel flag is checked, so the chunk read at the
                // moment of cancelling is not written.
                while ((length = in.read(bytes, 0, bytes.length)) != -1 && !mRequest._cancel) {
                    out.write(bytes, 0, length);
                    total += length;
                    absProgress += length;
                    // Writes the running byte count after every chunk. apply makes the writes
                    // asynchronous, so readers can briefly see an older value.
                    sp.edit().putLong("bytes_so_far", total).apply();
                    // The notification is refreshed only after more than 102400 bytes have arrived
                    // since the last refresh. Example: total 512000 of a totalLength of 1024000
                    // gives 512000 * 100 / 1024000 = 50 percent, and the 100L keeps the product in
                    // long arithmetic.
                    if (absProgress > IO_BUFFER_SIZE && mNotification != null && totalLength > 0) {
                        absProgress = 0;
                        mNotification.contentView.setTextViewText(android.R.id.text1,
                                "正在下载... " + total * 100L / totalLength + "%");
                        if (mRequest.getNotificationVisibility() == 0) {
                            mNotifyManager.notify(downloadId, mNotification);
                        }
                    }
                }
                // Removing the id here, before the cancel and success branches, lets enqueue start
                // the same URL again and makes remove return false from now on.
                requestHashMap.remove(downloadId);

                // A cancel during the transfer cancels the notification, stores status 16 and
                // broadcasts a cancel instead of a success.
                if (mRequest._cancel) {
                    mNotifyManager.cancel(downloadId);
                    sp.edit()
                            .putInt("status", 16)
                            .apply();
                    sendDownloadCancelledBroadCast(downloadId);
                    return false;
                }
                // Status 8 is what getUriForDownloadedFile, getMimeTypeForDownloadedFile and
                // enqueue's finished-file check look for.
                sp.edit()
                        .putInt("status", 8)
                        .apply();


                if (mNotification != null) {
                    mNotification.contentView.setTextViewText(android.R.id.text1, "下载完成");
                    // The completion notification is dismissed when tapped, and it is only
                    // reposted when the request's visibility value is 0.
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    if (mRequest.getNotificationVisibility() == 0) {
                        mNotifyManager.notify(downloadId, mNotification);
                    }
                }

                sendDownloadSuccessfulBroadCast(downloadId);
                return true;
            } catch (Exception e) {
                // Any failure during the connection or the transfer clears the map entry and the
                // notification, stores status 16 and sends a failure broadcast. The method then
                // returns false.
                requestHashMap.remove(downloadId);
                mNotifyManager.cancel(downloadId);
                sp.edit()
                        .putInt("status", 16)
                        .apply();
                sendDownloadFailedBroadCast(downloadId);

                Log.e(TAG, "Error in download - " + e);
                e.printStackTrace();
            } finally {
                // Runs on every path, including early returns from the try block.
                if (urlConnection != null) urlConnection.disconnect();
                try {
                    // Closing the buffered wrapper also closes the file stream it wraps. The raw
                    // stream is closed directly only when the wrapper was never created, for
                    // example when the connection failed before it. Errors while closing are
                    // ignored.
                    if (out != null) out.close();
                    else if (outputStream != null) outputStream.close();
                    if (in != null) in.close();
                } catch (final IOException ignored) {
                }
            }
            return false;
        }

        private void disableConnectionReuseIfNecessary() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2622235afc6735abe1d7d2f04ec4fd57", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2622235afc6735abe1d7d2f04ec4fd57", new Class[0], Void.TYPE);
                return;
            }
            // Below API 8 this sets a system property for the whole process. On later versions
            // this method changes nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                System.setProperty("http.keepAlive", "false");
            }
        }

    }


    /**
     * Builds the ongoing notification for a download from its title. The same object is later
     * edited in place for progress and completion and reposted under the download id.
     */
    private Notification buildNotificationFromRequest(RequestCompat request) {

        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "7e5b48b3484289fd72fe17784aa1cde2",
                4611686018427387904L, new Class[]{RequestCompat.class}, Notification.class)) {
            return ((Notification) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false,
                    "7e5b48b3484289fd72fe17784aa1cde2", new Class[]{RequestCompat.class}, Notification.class));
        }

        CharSequence rawTitle = request.mTitle();
        // The custom layout's text1 view is the text the task later overwrites with progress and
        // completion messages. The retry button is hidden for a fresh download.
        RemoteViews v = new RemoteViews(mApplicationContext.getPackageName(), R.layout.notification_update);
        v.setTextViewText(android.R.id.title, rawTitle);
        v.setTextViewText(android.R.id.text1, "开始下载");
        v.setViewVisibility(R.id.button_retry, View.GONE);
        // API 21 and later get the white icon variant, both in the layout and as the small icon;
        // older versions get the regular app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setImageViewResource(android.R.id.icon, AdapterHelper.appWhiteIcon);
        } else {
            v.setImageViewResource(android.R.id.icon, AdapterHelper.appIcon);
        }
        // setOngoing keeps the notification in place while the download runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mApplicationContext)
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(AdapterHelper.appWhiteIcon);
        } else {
            builder.setSmallIcon(AdapterHelper.appIcon);
        }

        builder.setTicker(rawTitle);
        builder.setContent(v);
        // The intent is wrapped for a service with request code 0 and FLAG_UPDATE_CURRENT. A later
        // request with an intent that matches an earlier one therefore replaces the extras in the
        // earlier PendingIntent.
        if (request.mIntent() != null)
            builder.setContentIntent(PendingIntent.getService(mApplicationContext, 0, request.mIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();
        // On API 10 and lower the layout is assigned directly to contentView, so the task's
        // updates to contentView have the custom layout to work on.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            notification.contentView = v;
        }
        return notification;
    }

    public void sendDownloadSuccessfulBroadCast(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "cc0ce4be22b5c9d11d5e1e37dbf41c36", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "cc0ce4be22b5c9d11d5e1e37dbf41c36", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Sent through the global broadcast mechanism, not the local one. The action and extra key
        // are the same strings the platform's download manager uses for its completion broadcast,
        // so receivers of that broadcast also get this one, with this manager's id.
        mApplicationContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE")
                .putExtra("extra_download_id", downloadId));
    }

    public void sendDownloadCancelledBroadCast(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "83d762eaf053d2d24c2513454f025b11", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "83d762eaf053d2d24c2513454f025b11", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Sent when a queued or running download is cancelled. It carries the id under the same
        // extra key as the other two broadcasts.
        mApplicationContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_CANCELLED")
                .putExtra("extra_download_id", downloadId));
    }

    public void sendDownloadFailedBroadCast(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "24aa0f5a7e2db9a6d5e292667f288d45", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "24aa0f5a7e2db9a6d5e292667f288d45", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Sent when the output file cannot be opened or the transfer throws. It carries the id
        // under the same extra key as the other two broadcasts.
        mApplicationContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_FAILED")
                .putExtra("extra_download_id", downloadId));
    }
}
