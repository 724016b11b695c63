/*
 * Wraps the system DownloadManager in a process-wide singleton that enqueues downloads and reports
 * on them through callbacks. download() has DownloadManagerHelper enqueue the request, stores the
 * returned id with its DownloadRequest in a concurrent map, and starts a DownloadTimer that polls
 * the manager every 500 ms for all stored ids. Each tick turns a row's status into progress,
 * success, failure or timeout callbacks and drops finished ids from the map. Once the map is empty
 * the timer is cancelled, and a later download starts a new one. When the DownloadManager class
 * cannot be loaded, no helper is built and download() reports onError at once.
 */
package com.sankuai.merchant.platform.base.upgrade;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger22;
import unnamed.StorageManager2;

public class AdPagerAdapter {

    /**
     * Patch hook that PatchProxy checks at the start of each method; when a patch claims the call,
     * its result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile AdPagerAdapter instance;

    static {
        com.meituan.android.paladin.a.c(5482634140385124833L);
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AdPagerAdapter getInstance(final Context context){
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 491883)) {
            return (AdPagerAdapter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 491883);
        }
        if (instance == null) {
            synchronized (AdPagerAdapter.class) {
                if (instance == null) {
                    instance = new AdPagerAdapter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Holds one download's source, callback and options. Its timeout clock starts when the request
     * is constructed, not when it is enqueued, so a request built long before download() has less
     * time left.
     */
    final public static class DownloadRequest {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Uri uri;

        public DownloadCallback callback;
        /** File name in the public downloads directory; a generated one is used when empty. */
        public String fileName;
        /**
         * Passed to enqueue, where they set both the network restrictions and the notification
         * visibility; both default to false.
         */
        public boolean meteredAllowed, roamingAllowed;
        /**
         * startTime comes from the wall clock at construction; timeoutMillis defaults to 180000
         * ms, three minutes.
         */
        public long startTime, timeoutMillis;

        public DownloadRequest(final Uri uri, final DownloadCallback downloadCallback) {
            if (PatchProxy.isSupport(new Object[]{uri, downloadCallback}, this, changeQuickRedirect, 6722273)) {
                PatchProxy.accessDispatch(new Object[]{uri, downloadCallback}, this, changeQuickRedirect, 6722273);
                return;
            }
            startTime = System.currentTimeMillis();
            timeoutMillis = 180000L;
            this.uri = uri;
            callback = downloadCallback;
        }

        /**
         * Same as the two-argument constructor but also sets fileName; a null or empty name falls
         * back to the generated name in enqueue.
         */
        public DownloadRequest(final Uri aUri, final DownloadCallback aDownloadCallback, String fileName) {
            if (PatchProxy.isSupport(new Object[]{aUri, aDownloadCallback, fileName}, this, changeQuickRedirect, 14438417)) {
                PatchProxy.accessDispatch(new Object[]{aUri, aDownloadCallback, fileName}, this, changeQuickRedirect, 14438417);
                return;
            }
            startTime = System.currentTimeMillis();
            timeoutMillis = 180000L;
            uri = aUri;
            callback = aDownloadCallback;
            this.fileName = fileName;
        }

        /**
         * Absolute wall-clock time after which the poller reports onTimeout; for example,
         * startTime 1000 with the default timeout gives 181000.
         */
        public long deadline() {
            return startTime + timeoutMillis;
        }

        public DownloadRequest setMeteredAllowed(boolean meteredAllowed) {
            this.meteredAllowed = meteredAllowed;
            return this;
        }

        public DownloadRequest setRoamingAllowed(boolean roamingAllowed) {
            this.roamingAllowed = roamingAllowed;
            return this;
        }

        /**
         * Takes an int, so the longest timeout it can set is Integer.MAX_VALUE ms, about 24.8
         * days; like the other setters it returns this for chaining.
         */
        public DownloadRequest setTimeoutMillis(int timeoutMillis) {
            if (PatchProxy.isSupport(new Object[]{timeoutMillis}, this, changeQuickRedirect, 6426552)) {
                return (DownloadRequest) PatchProxy.accessDispatch(new Object[]{timeoutMillis}, this, changeQuickRedirect, 6426552);
            }
            this.timeoutMillis = timeoutMillis;
            return this;
        }
    }

    ;

    /**
     * onError comes only from download() and carries no id. Each of onSuccess, onFailure and
     * onTimeout is followed by removing the id, so an id gets at most one of them.
     */
    public interface DownloadCallback {
        public void onStart(long downloadId);

        public void onProgress(long downloadId, int soFar, int totalsize);

        public void onFailure(long downloadId, int reason);

        public void onSuccess(long downloadId, String localUri);

        public void onTimeout(long downloadId);

        public void onError();
    }

    public boolean downloadSupported;
    public CountDownTimer timer;
    public Context context;
    /**
     * Maps download id to request for every download still being polled; it is shared between
     * callers of download() or cancelDownload() and the timer's ticks.
     */
    public Map<Long, DownloadRequest> pendingDownloads;
    /**
     * Null when downloadSupported is false; each use is reached only through that flag or through
     * an id already tracked, which needs the flag.
     */
    public DownloadManagerHelper helper;

    public AdPagerAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8118907)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8118907);
            return;
        }
        // Probes by reflection whether the platform has DownloadManager.
        downloadSupported = getDownloadManagerClass() != null;
        pendingDownloads = new ConcurrentHashMap<Long, DownloadRequest>();
        new StringBuilder().append("isSupportDownloadManager=").append(downloadSupported);
        // Keeps the application context so the singleton does not hold on to an Activity or other
        // shorter-lived context.
        context = context.getApplicationContext();
        this.context = context;
        if (downloadSupported) {
            this.helper = new DownloadManagerHelper(context);
        }
    }

    /**
     * Returns null when the class lookup throws, which makes the adapter report onError for every
     * download.
     */
    private static Class getDownloadManagerClass() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4331349)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4331349);
        }

        Class aClass;
        try {
            aClass = Class.forName("android.app.DownloadManager");
        } catch (ClassNotFoundException e) {
            Logger22.debug(e.getMessage());
            return null;
        } catch (Exception e2) {
            Logger22.debug(e2.getMessage());
            return null;
        }
        return aClass;
    }

    private class DownloadTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Pending counter shared by every tracked download. Each pending row in a tick adds one,
         * and any other status resets it, so with two downloads both pending it reaches 4 after
         * two ticks.
         */
        public int i;

        public DownloadTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (PatchProxy.isSupport(new Object[]{AdPagerAdapter.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, 2439779)) {
                PatchProxy.accessDispatch(new Object[]{AdPagerAdapter.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, 2439779);
                return;
            }
            i = 0;
        }

        @TargetApi(9)
        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 15209248)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 15209248);
                return;
            }
            int size = pendingDownloads.size();
            if (size > 0) {
                // Copies the current ids into a long array because Query.setFilterById takes long
                // ids.
                List<Long> keys = new ArrayList<Long>(pendingDownloads.keySet());
                long[] ids = new long[size];
                for (int i = 0; i < size; i++) {
                    ids[i] = keys.get(i);
                }
                Cursor cursor = null;
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(ids);
                try {
                    // A null cursor throws into the catch below, which logs and skips the rest of
                    // this tick; the next tick tries again.
                    cursor = helper.query(query);
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        DownloadRequest request = pendingDownloads.get(id);
                        if (request != null) {
                            DownloadCallback callback = request.callback;
                            // The deadline check comes first, so a download past its deadline is
                            // timed out whatever its status, unless it has succeeded; a successful
                            // row is still reported through onSuccess.
                            if (System.currentTimeMillis() > request.deadline() && status != DownloadManager.STATUS_SUCCESSFUL) {
                                callback.onTimeout(id);
                                // continue skips the status switch, so no second callback fires
                                // for this id.
                                removeDownload(id, false);
                                continue;
                            }
                            // On Huawei devices with API 24+, report failure 1100 after four consecutive pending ticks
                            if (DownloadManager.STATUS_PENDING == status) {
                                ++i;
                                // Acts only on the matching manufacturer running Android 7.0 or
                                // later; elsewhere the counter keeps rising until another status
                                // resets it.
                                if (i >= 4 && "huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    callback.onFailure(id, 1100);
                                    i = 0;
                                    removeDownload(id, false);
                                    // break leaves the whole cursor loop, so rows after this one
                                    // wait for the next tick.
                                    break;
                                }
                            } else {
                                i = 0;
                            }

                            switch (status) {
                                case DownloadManager.STATUS_RUNNING: {
                                    int soFarBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    // Treats a running row whose byte count has reached a known
                                    // total as finished without waiting for STATUS_SUCCESSFUL; a
                                    // total of 0 or less, as DownloadManager gives before the size
                                    // is known, only reports progress.
                                    if (soFarBytes >= totalBytes && totalBytes > 0) {
                                        int columnIndex = cursor.getColumnIndex("local_uri");
                                        final String uriString = cursor.getString(columnIndex);
                                        callback.onSuccess(id, uriString);
                                        removeDownload(id, false);
                                    } else {
                                        callback.onProgress(id, soFarBytes, totalBytes);
                                    }
                                }
                                break;

                                case DownloadManager.STATUS_SUCCESSFUL: {
                                    final String uriString = cursor.getString(cursor.getColumnIndex("local_uri"));
                                    callback.onSuccess(id, uriString);
                                    removeDownload(id, false);
                                }
                                break;

                                case DownloadManager.STATUS_FAILED:
                                // Paused is handled like a failure: the reason code goes to
                                // onFailure and the id stops being tracked, while the system
                                // download itself is kept because removeFile is false.
                                case DownloadManager.STATUS_PAUSED: {
                                    final int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                    callback.onFailure(id, reason);
                                    removeDownload(id, false);
                                }
                                break;

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the query or a callback ends this tick's processing; ids
                    // already removed stay removed and the rest are polled again next tick.
                    Logger22.debug(e.getMessage());
                } finally {
                    // Closes the cursor on every path, including the break and exceptions.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Resets the counter if the countdown ever runs out; cancel() does not call onFinish.
            i = 0;
        }
    }

    ;

    /**
     * Creates at most one timer; with Long.MAX_VALUE as its length it ticks every 500 ms until
     * stopPolling cancels it. CountDownTimer delivers ticks through a Handler on the Looper of the
     * thread that builds it, so the first download() after an idle period must come from a thread
     * with a Looper.
     */
    private synchronized void startPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1724805)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1724805);
            return;
        }
        if (timer == null) {
            timer = new DownloadTimer(Long.MAX_VALUE, 500L);
            timer.start();
        }
    }

    private synchronized void stopPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 531594)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 531594);
            return;
        }
        // Nulling the field lets the next startPolling build a fresh timer, whose pending counter
        // starts again at 0.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void trackDownload(long downloadId, DownloadRequest request) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId), request}, this, changeQuickRedirect, 16047005)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId), request}, this, changeQuickRedirect, 16047005);
            return;
        }
        pendingDownloads.put(downloadId, request);
        // The size check always holds after the put; startPolling does nothing when a timer
        // exists, so calling it for each new id is harmless.
        if (pendingDownloads.size() >= 1) {
            startPolling();
        }
    }

    /**
     * Stops tracking the id and stops the timer when no ids are left. With removeFile true and the
     * id still tracked, the system download is removed too, which in DownloadManager also deletes
     * a downloaded file; an untracked id leaves the system download untouched.
     */
    public void removeDownload(long id, boolean removeFile) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Byte(removeFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13454916)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), new Byte(removeFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13454916);
            return;
        }
        if (pendingDownloads.get(id) != null && removeFile) {
            helper.remove(id);
        }
        pendingDownloads.remove(id);
        if (pendingDownloads.size() == 0) {
            stopPolling();
        }
    }

    /**
     * Returns the system id on success, -1 when enqueue throws or the storage directory cannot be
     * prepared, and 0 when DownloadManager is unavailable. Only the exception and unsupported
     * paths call onError; a -1 returned by enqueue produces no callback at all.
     */
    public long download(final DownloadRequest downloadRequest) {
        if (PatchProxy.isSupport(new Object[]{downloadRequest}, this, changeQuickRedirect, 5313388)) {
            return (long) PatchProxy.accessDispatch(new Object[]{downloadRequest}, this, changeQuickRedirect, 5313388);
        }
        new StringBuilder().append("download(); uri=").append(downloadRequest.uri);
        long downloadId = -1;
        if (downloadSupported) {
            try {
                long newId = helper.enqueue(downloadRequest.uri, downloadRequest.meteredAllowed, downloadRequest.roamingAllowed, downloadRequest.fileName);
                if (newId > 0) {
                    // Tracking happens before onStart, so the poller already holds the id when the
                    // callback runs.
                    trackDownload(newId, downloadRequest);
                    downloadRequest.callback.onStart(newId);
                }
                downloadId = newId;
            } catch (final Exception e) {
                // Both exceptions and Errors are turned into onError instead of reaching the
                // caller.
                downloadRequest.callback.onError();
            } catch (final Error e) {
                downloadRequest.callback.onError();
            }
        } else {
            downloadRequest.callback.onError();
            downloadId = 0;
        }
        return downloadId;
    }

    /**
     * Ids of 0 or less, the values download() returns when nothing was enqueued, are ignored.
     * Cancelling fires no callback.
     */
    public void cancelDownload(long downloadId, boolean removeFile) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId), new Byte(removeFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 534137)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId), new Byte(removeFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 534137);
            return;
        }
        new StringBuilder().append("cancelDownload(); downloadId=").append(downloadId);
        if (downloadSupported && downloadId > 0) {
            removeDownload(downloadId, removeFile);
        }
    }

    /**
     * Thin wrapper over the DownloadManager system service obtained in the constructor.
     */
    public static final class DownloadManagerHelper {

        public static ChangeQuickRedirect changeQuickRedirect;

        public DownloadManager downloadManager;

        public DownloadManagerHelper(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13956246)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13956246);
                return;
            }
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public long enqueue(final Uri aUri, boolean mobileNetworkAllowed, boolean roamingAllowed, String fileName) {
            if (PatchProxy.isSupport(new Object[]{aUri, new Byte(mobileNetworkAllowed ? (byte) 1 : (byte) 0), new Byte(roamingAllowed ? (byte) 1 : (byte) 0), fileName}, this, changeQuickRedirect, 12908613)) {
                return (long) PatchProxy.accessDispatch(new Object[]{aUri, new Byte(mobileNetworkAllowed ? (byte) 1 : (byte) 0), new Byte(roamingAllowed ? (byte) 1 : (byte) 0), fileName}, this, changeQuickRedirect, 12908613);
            }
            DownloadManager.Request request = new DownloadManager.Request(aUri);
            // The request is enqueued only when this directory exists or can be created; otherwise
            // -1 is returned without contacting DownloadManager.
            File dir = StorageManager2.INSTANCE.getNonUserStorageDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir != null && (dir.exists() || dir.mkdirs())) {

                // Generated names are the current millisecond count followed by the URI's last
                // path segment; for example, 12345 and app.apk give 12345app.apk, and a URI with
                // no path segment gets the text null appended.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + aUri.getLastPathSegment() : fileName);

                request.setAllowedOverMetered(mobileNetworkAllowed);
                request.setAllowedOverRoaming(roamingAllowed);

                // The two flags set the network restrictions above and also choose the notification
                // visibility here. Both true gives notify-completed,
                // roaming alone gives notify-only-completion, metered alone gives visible, and
                // neither gives hidden.
                int visibility = DownloadManager.Request.VISIBILITY_VISIBLE;
                if (mobileNetworkAllowed && roamingAllowed) {
                    visibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
                } else if (!mobileNetworkAllowed && roamingAllowed) {
                    visibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION;
                } else if (mobileNetworkAllowed && !roamingAllowed) {
                    visibility = DownloadManager.Request.VISIBILITY_VISIBLE;
                } else if (!mobileNetworkAllowed && !roamingAllowed) {
                    visibility = DownloadManager.Request.VISIBILITY_HIDDEN;
                }
                // Hidden visibility needs the permission to download without a notification. A
                // SecurityException from that, or any other failure here, is logged and the
                // request keeps its default visibility.
                try {
                    request.setNotificationVisibility(visibility);
                } catch (final Exception e) {
                    Logger22.debug(e.getMessage());
                }
                // Returns the id DownloadManager assigns, which download() then tracks.
                return downloadManager.enqueue(request);
            } else {
                return -1;
            }
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public Cursor query(DownloadManager.Query query) {
            if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, 12243837)) {
                return (Cursor) PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, 12243837);
            }
            return downloadManager.query(query);
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public int remove(long... ids) {
            if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, 9245184)) {
                return (int) PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, 9245184);
            }
            // Returns how many downloads were removed; DownloadManager also deletes any downloaded
            // files for them.
            return downloadManager.remove(ids);
        }
    }
}
