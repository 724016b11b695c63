/*
 * Buffers tab-separated request-log lines in memory and sends them as one form-encoded HTTP POST
 * to a configured URL. log() formats a line, appends it to pendingLines and schedules flushTask on
 * the shared main-thread handler: after 15 s for the first line of a batch, and at once when the
 * buffer is full. flushTask hands an UploadTask to the thread pool. UploadTask takes every
 * buffered line under the list's lock and posts them with the product id and the subclass's device
 * id. On a non-2xx reply or an exception it puts lines back and reschedules. While suspended is
 * true, lines are still buffered but nothing is scheduled or retried.
 */
package com.sankuai.merchant.platform.base.cat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.NetworkUtils6;
import unnamed.ThreadPoolHelper;

public abstract class BufferedReporter implements LogSink {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One handler on the main looper is shared by every instance, and each instance only removes
     * and posts its own flushTask on it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, log() schedules no flushes, and a failed upload is neither put back nor retried.
     */
    public boolean suspended;
    public Runnable flushTask;
    public NetworkUtils6 networkInfo;
    public Context context;
    /**
     * log() and UploadTask may run on different threads, and UploadTask always runs through
     * ThreadPoolHelper, so every access synchronizes on this list itself.
     */
    public LinkedList<String> pendingLines;
    public String url;
    /**
     * Sent as the p parameter of each upload; the two-argument constructor sets it to 14.
     */
    public int productId;
    /**
     * Read once at construction; it stays 0 if the package lookup throws.
     */
    public int versionCode;

    /**
     * Called on the upload thread each time a batch is sent, and its result is appended as is
     * after dpid=.
     */
    public abstract String getDeviceId();

    /**
     * Delegates with product id 14, so all setup in the three-argument constructor is done before
     * this constructor's own dispatch check runs.
     */
    public BufferedReporter(Context context, String url) {
        this(context, url, 14);
        Object[] objArr = {context, url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8739909b10544dbb991cb54c51eadba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8739909b10544dbb991cb54c51eadba1");
        }
    }

    public BufferedReporter(Context context, String url, int productId) {
        Object[] objArr = {context, url, Integer.valueOf(productId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, accessDispatch handles it and none of the fields below
        // are initialised.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96ea1ca620d5e1f63d62bc0e7ca5776b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96ea1ca620d5e1f63d62bc0e7ca5776b");
            return;
        }
        this.pendingLines = new LinkedList<>();
        // This runs on the main looper through mainHandler. It only hands an UploadTask to
        // ThreadPoolHelper, so the HTTP call is not made on that thread.
        this.flushTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "ec92091085e04316a8884fd20d74365d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "ec92091085e04316a8884fd20d74365d");
                } else {
                    ThreadPoolHelper.execute(new UploadTask());
                }
            }
        };
        this.context = context;
        this.url = url;
        this.productId = productId;
        this.networkInfo = new NetworkUtils6(context);
        try {
            this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
    }

    /**
     * One run sends every line buffered at that moment as a single request, off the main thread.
     */
    public class UploadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "12ad9938c7dd5dddce4c80e37b728ad1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "12ad9938c7dd5dddce4c80e37b728ad1");
                return;
            }
            boolean uploaded = false;
            // Taken before the request so the retry delay below can subtract the time the upload
            // took.
            long startTime = SystemClock.elapsedRealtime();
            StringBuilder sb = new StringBuilder();
            String deviceId = BufferedReporter.this.getDeviceId();
            // Body header is version 3, product id and device id, then c= followed by one log line
            // per row, each ending in a newline; with productId 14 and two lines it becomes
            // v=3&p=14&dpid=<id>&c=\n<line1>\n<line2>\n.
            sb.append("v=3&p=" + BufferedReporter.this.productId + "&dpid=" + deviceId + "&c=\n");
            LinkedList<String> sentLines = new LinkedList<>();
            // The buffer is copied to sentLines and cleared under the lock, so log() can keep
            // appending while the network call runs and no line is sent twice by this task.
            synchronized (BufferedReporter.this.pendingLines) {
                // An empty buffer returns here, before any connection is opened.
                if (BufferedReporter.this.pendingLines.size() <= 0) {
                    return;
                }
                Iterator<String> it = BufferedReporter.this.pendingLines.iterator();
                while (it.hasNext()) {
                    sb.append(it.next());
                    sb.append('\n');
                }
                sentLines.addAll(BufferedReporter.this.pendingLines);
                BufferedReporter.this.pendingLines.clear();
            }
            // Captured before the request, so a suspend that happens during the upload still lets
            // the lines be put back.
            boolean retry = !BufferedReporter.this.suspended;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) com.meituan.metrics.traffic.hurl.b.a(new URL(BufferedReporter.this.url).openConnection());
                httpURLConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setReadTimeout(15000);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    outputStream.write(sb.toString().getBytes("utf-8"));
                } finally {
                    outputStream.close();
                }
                int responseCode = httpURLConnection.getResponseCode();
                // Any 2xx status counts as success, for example 204 / 100 == 2; 3xx, 4xx, 5xx and
                // any thrown exception leave uploaded false.
                if (responseCode / 100 == 2) {
                    uploaded = true;
                }
            } catch (Exception ignored) {
            } finally {
                if (httpURLConnection != null) {
                    // Runs on every path once the connection object exists, including when the
                    // write or getResponseCode throws.
                    httpURLConnection.disconnect();
                }
            }
            // On failure, put the lines back (at most 16) and schedule another attempt
            if (!uploaded && retry) {
                boolean isEmpty;
                synchronized (BufferedReporter.this.pendingLines) {
                    // Read before the put-back: if lines arrived during the upload, the first of
                    // them found the list empty, and log() then posted a delayed flush.
                    isEmpty = BufferedReporter.this.pendingLines.isEmpty();
                    while (sentLines.size() > 0 && BufferedReporter.this.pendingLines.size() < 16) {
                        BufferedReporter.this.pendingLines.addFirst(sentLines.removeLast());
                    }
                }
                // Reschedule only when no new lines came in, because those lines already posted a
                // flush through log(), and only when not suspended.
                if (!isEmpty || BufferedReporter.this.suspended) {
                    return;
                }
                // Aim for the next try 15 s after this one started, but no sooner than 3 s: an
                // upload of 4000 ms gives 11000, and one of 14000 ms gives 1000, which is raised
                // to 3000.
                long delay = 15000 - (SystemClock.elapsedRealtime() - startTime);
                if (delay > 15000) {
                    delay = 15000;
                }
                if (delay < 3000) {
                    delay = 3000;
                }
                // Removing first keeps at most one pending flushTask on the handler.
                BufferedReporter.mainHandler.removeCallbacks(BufferedReporter.this.flushTask);
                BufferedReporter.mainHandler.postDelayed(BufferedReporter.this.flushTask, delay);
            }
        }
    }

    @Override // com.sankuai.merchant.platform.base.cat.LogSink
    public void log(long timestamp, String uri, int netType, int logVersion, int errCode, int traceId, int duration, int reqSize, String otherInfo) {
        Object[] objArr = {Long.valueOf(timestamp), uri, Integer.valueOf(netType), Integer.valueOf(logVersion), Integer.valueOf(errCode), Integer.valueOf(traceId), Integer.valueOf(duration), Integer.valueOf(reqSize), otherInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26b66c5798e38343a6f803dddf0c7200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26b66c5798e38343a6f803dddf0c7200");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A zero timestamp or netType means fill it in now, with the current wall-clock time or
        // the type reported by networkInfo.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        sb.append(timestamp);
        sb.append('\t');
        if (netType == 0) {
            netType = this.networkInfo.getNetworkType();
        }
        sb.append(netType);
        sb.append('\t');
        sb.append(this.versionCode);
        sb.append('\t');
        sb.append(logVersion);
        sb.append('\t');
        try {
            // The uri is URL-encoded so tabs or newlines in it cannot split the line; if encoding
            // throws, the raw uri is written instead.
            sb.append(URLEncoder.encode(uri, "utf-8"));
        } catch (Exception e) {
            LogUtils2.logMessage(e.getMessage());
            sb.append(uri);
        }
        sb.append('\t');
        // Errors in the -1xx range while offline are reported as -199
        if (errCode / 100 == -1 && !NetworkUtils6.isNetworkConnected(this.context)) {
            errCode = -199;
        }
        sb.append(errCode);
        sb.append('\t');
        // A fixed field between errCode and traceId, always the literal 1.
        sb.append("1\t");
        sb.append(traceId);
        sb.append('\t');
        sb.append(duration);
        sb.append('\t');
        sb.append(reqSize);
        sb.append('\t');
        // A null otherInfo becomes an empty string, so the line still ends with an eleventh field.
        sb.append(otherInfo == null ? "" : otherInfo);
        int size;
        synchronized (this.pendingLines) {
            // size is the count before appending, after the oldest lines are dropped until 16
            // remain; both scheduling checks below use it.
            size = this.pendingLines.size();
            while (size > 16) {
                size--;
                this.pendingLines.removeFirst();
            }
            this.pendingLines.addLast(sb.toString());
        }
        // First line starts a delayed flush; a full buffer flushes right away
        if (!this.suspended && size == 0) {
            mainHandler.removeCallbacks(this.flushTask);
            mainHandler.postDelayed(this.flushTask, 15000L);
            return;
        }
        // size > 15 means 16 lines were already buffered, so this line makes 17 and the pending
        // delayed flush is replaced by an immediate post; for sizes 1 to 15 nothing is posted,
        // because the flush from the first line is still pending.
        if (!this.suspended && size > 15) {
            mainHandler.removeCallbacks(this.flushTask);
            mainHandler.post(this.flushTask);
        }
    }
}
