/*
 * Downloads one URL to a file path taken from a DownloadRequest and reports the outcome through
 * listener callbacks. The constructor copies the progress listener, target path and URL out of the
 * request. start enqueues a GET on the shared OkHttp client, and the asynchronous callback streams
 * the body to disk in chunks. Every notification is posted to one static main-looper Handler, so
 * listeners run on the main thread while the copying runs on an OkHttp background thread. isActive
 * clears the inherited listeners and cancels the call, which the copy loop checks after each
 * chunk.
 */
package com.sankuai.merchant.platform.net.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.HttpClientHolder;
import com.sankuai.merchant.platform.net.NetLogger;
import com.sankuai.merchant.platform.net.request.DownloadRequest;
import com.sankuai.merchant.platform.net.request.RequestExecutor;
import com.sankuai.merchant.platform.net.request.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.ProgressListener5;

public class FileDownloadTask extends RequestExecutor {
    /**
     * Static hook passed to every PatchProxy.isSupport check of the outer class; each anonymous
     * inner class declares its own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives per-chunk progress; unlike the inherited listeners it is not cleared by isActive,
     * so progress posts already queued still reach it.
     */
    private ProgressListener5 progressListener;
    /**
     * Destination file: it is created with its parent directories if absent, overwritten from the
     * start if present, and handed to the success listener.
     */
    private String filePath;
    private String url;
    /**
     * Assigned only by start, so before start isActive has no call to cancel and only clears
     * listeners.
     */
    private Call call;
    // 所有回调都投递到主线程执行
    private static Handler mainHandler;

    static {
        com.meituan.android.paladin.b.a("760830458cd82aa0c0e5c718ef6272ba");
        // The Handler is bound to the main looper when the class loads and is shared by all
        // instances, so posts made from the download thread queue up on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public FileDownloadTask(@NonNull DownloadRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patch runs instead of the body and
        // the fields below stay unset; every method here follows the same pattern.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "b4c628cb11ed86749548fabc1399a66c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "b4c628cb11ed86749548fabc1399a66c");
            return;
        }
        RequestParams params = request.getParams();
        this.progressListener = request.getDownloadListener();
        this.filePath = request.getSavePath();
        // The URL is whatever the request's params return from getName, and start passes it
        // unchanged to Request.Builder.url.
        this.url = params.getName();
    }

    @Override // com.sankuai.merchant.platform.net.request.RequestExecutor
    public void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "e05046d36dba94524d4f0eab79acb1c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "e05046d36dba94524d4f0eab79acb1c8");
            return;
        }
        Request request = new Request.Builder().url(this.url).build();
        // The call is kept so isActive can cancel it; calling start again replaces it with a new
        // call without cancelling the previous one.
        this.call = HttpClientHolder.getClient().newCall(request);
        // enqueue returns at once, and the two callbacks below run later on an OkHttp background
        // thread, not on the thread that called start.
        this.call.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException e) {
                Object[] args = {call, e};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "10ea3ef3d84318b7fd4b00e217e21931", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "10ea3ef3d84318b7fd4b00e217e21931");
                    return;
                }
                // Connection failures, including a cancel that lands before any response arrives,
                // end here and are reported through the error listener, followed by notifyFinish.
                FileDownloadTask.this.notifyException(e);
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) {
                ResponseBody body;
                Object[] args = {call, response};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // If a patch handles this callback, the response is never read, and a null
                // response is likewise ignored, so no listener fires in either case.
                if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "494d6bf8be536fed95dfbe3eff27b6c8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "494d6bf8be536fed95dfbe3eff27b6c8");
                } else if (response == null) {
                } else {
                    // A non-2xx status or a missing body both become an ApiResponse.Error carrying
                    // the HTTP status, so a 404 gives code 404; because of short-circuit
                    // evaluation, body is only assigned when the status is successful.
                    if (!response.isSuccessful() || (body = response.body()) == null) {
                        ApiResponse.Error error = new ApiResponse.Error();
                        error.setCode(response.code());
                        error.setMessage("网络错误或者范围数据为空");
                        FileDownloadTask.this.notifyError(error);
                        // The early return skips the stream handling below, so the body is closed
                        // here to release the connection.
                        if (response.body() != null) {
                            response.body().close();
                        }
                        return;
                    }
                    BufferedInputStream bufferedInputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        try {
                            // OkHttp reports -1 when the server sends no length, and that value is
                            // passed unchanged as the total in every progress update.
                            long contentLength = body.contentLength();
                            bufferedInputStream = new BufferedInputStream(body.byteStream());
                            File file = new File(FileDownloadTask.this.filePath);
                            // Parent directories are only created when the file is missing; an
                            // existing file is truncated, because FileOutputStream opens in
                            // overwrite mode by default.
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                                file.createNewFile();
                            }
                            fileOutputStream = new FileOutputStream(file);
                            // Each read returns at most 8192 bytes. If every read fills the
                            // buffer, a 20000-byte body arrives as 8192, 8192 and 3616 bytes,
                            // giving three progress posts with running totals 8192, 16384 and
                            // 20000.
                            byte[] buffer = new byte[8192];
                            long downloaded = 0;
                            while (true) {
                                int read = bufferedInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                downloaded += (long) read;
                                fileOutputStream.write(buffer, 0, read);
                                fileOutputStream.flush();
                                // Cancellation is checked only after the chunk has been written,
                                // so a cancelled download leaves a partial file and fires no
                                // further progress or success callback.
                                if (call.isCanceled()) {
                                    try {
                                        body.close();
                                        fileOutputStream.close();
                                        bufferedInputStream.close();
                                        return;
                                    } catch (Exception ignored) {
                                        return;
                                    }
                                } else {
                                    // One progress post per chunk; the runnable captures the
                                    // values, so later chunks do not change what an earlier post
                                    // delivers.
                                    FileDownloadTask.this.notifyProgress(contentLength, downloaded);
                                }
                            }
                            // The loop also ends normally when cancel arrives after the last read,
                            // so this second check keeps a cancelled call from reporting success.
                            if (call.isCanceled()) {
                                try {
                                    body.close();
                                    fileOutputStream.close();
                                    bufferedInputStream.close();
                                } catch (Exception ignored) {
                                }
                            } else {
                                // Success is posted before the streams are closed, and the
                                // listener runs later on the main thread, so it may start before
                                // or after these closes finish.
                                FileDownloadTask.this.notifySuccess();
                                try {
                                    body.close();
                                    fileOutputStream.close();
                                    bufferedInputStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        } catch (Exception e) {
                            // Any Exception from creating the file, opening the stream, or reading
                            // and writing is reported through the error listener and notifyFinish.
                            // Whatever was opened is then closed, and the null checks cover
                            // failures that happen before the streams exist.
                            FileDownloadTask.this.notifyException(e);
                            try {
                                body.close();
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                                if (bufferedInputStream != null) {
                                    bufferedInputStream.close();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Throwable t) {
                        // This handler only sees throwables the inner catch lets through, such as
                        // an Error or something thrown inside that catch block; it closes what it
                        // can and rethrows to OkHttp.
                        try {
                            body.close();
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                            if (bufferedInputStream != null) {
                                bufferedInputStream.close();
                            }
                        } catch (Exception ignored) {
                        }
                        throw t;
                    }
                }
            }
        });
    }

    /**
     * The listener is read when the runnable runs, not when it is posted, so a listener cleared by
     * isActive in the meantime is skipped. Anything the listener throws is logged, and
     * notifyFinish still runs afterwards on the main thread.
     */
    private void notifyException(final Exception exception) {
        Object[] args = {exception};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "91065bccd6321a7d3ceae2125da68780", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "91065bccd6321a7d3ceae2125da68780");
        } else {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "82b9662dd7087b043f39dff9adf42d7b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "82b9662dd7087b043f39dff9adf42d7b");
                        return;
                    }
                    if (FileDownloadTask.this.errorListener != null) {
                        try {
                            FileDownloadTask.this.errorListener.onError(exception);
                        } catch (Throwable t) {
                            NetLogger.logError(t);
                        }
                    }
                    FileDownloadTask.this.notifyFinish();
                }
            });
        }
    }

    /**
     * Mirrors notifyException for HTTP-level failures: it hands the ApiResponse.Error to the error
     * listener's onSuccess method, logs any throw, and then calls notifyFinish.
     */
    private void notifyError(final ApiResponse.Error error) {
        Object[] args = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "a08e7bcee3103449a9b1e6bd7c7eda2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "a08e7bcee3103449a9b1e6bd7c7eda2b");
        } else {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "e35bd10f654ed89393ac1eb16ff827bf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "e35bd10f654ed89393ac1eb16ff827bf");
                        return;
                    }
                    if (FileDownloadTask.this.errorListener != null) {
                        try {
                            FileDownloadTask.this.errorListener.onSuccess(error);
                        } catch (Throwable t) {
                            NetLogger.logError(t);
                        }
                    }
                    FileDownloadTask.this.notifyFinish();
                }
            });
        }
    }

    /**
     * Hands the saved path to the success listener on the main thread; unlike the two error paths,
     * it does not call notifyFinish afterwards.
     */
    private void notifySuccess() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "96c6d16bea56bb506d3ca122c210ce5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "96c6d16bea56bb506d3ca122c210ce5b");
        } else {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "715b9a4b9dcd54b0e991494749320efb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "715b9a4b9dcd54b0e991494749320efb");
                        return;
                    }
                    if (FileDownloadTask.this.successListener != null) {
                        try {
                            FileDownloadTask.this.successListener.onSuccess(FileDownloadTask.this.filePath);
                        } catch (Throwable t) {
                            NetLogger.logError(t);
                        }
                    }
                }
            });
        }
    }

    /**
     * Not posted itself: it is only called from inside the posted error runnables, so it already
     * runs on the main thread, where it calls the inherited startListener's onStart if one is
     * still set.
     */
    private void notifyFinish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "57073ce130c72bbfd241781ac7798600", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "57073ce130c72bbfd241781ac7798600");
        } else if (this.startListener != null) {
            try {
                this.startListener.onStart();
            } catch (Throwable t) {
                NetLogger.logError(t);
            }
        }
    }

    /**
     * Arguments arrive as total then current, but the listener receives onProgress(current,
     * total); with total 20000, the first full chunk is delivered as (8192, 20000).
     */
    private void notifyProgress(final long total, final long current) {
        Object[] args = {new Long(total), new Long(current)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "2544307a58fa7541d7bccd529ccbf18f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "2544307a58fa7541d7bccd529ccbf18f");
        } else {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "a51c0d30fe49dbe0d0ea4e6fa4ec320f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "a51c0d30fe49dbe0d0ea4e6fa4ec320f");
                        return;
                    }
                    if (FileDownloadTask.this.progressListener != null) {
                        try {
                            FileDownloadTask.this.progressListener.onProgress(current, total);
                        } catch (Throwable t) {
                            NetLogger.logError(t);
                        }
                    }
                }
            });
        }
    }

    // 清空回调并取消正在进行的下载
    @Override // com.sankuai.merchant.platform.net.request.RequestExecutor
    public boolean isActive() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "0d898d2c4d80ad7a9673f2b3e7047684", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "0d898d2c4d80ad7a9673f2b3e7047684")).booleanValue();
        }
        // Listeners are nulled before the cancel, so the error runnables that cancellation can
        // trigger find nothing to call; progressListener is left in place.
        this.successListener = null;
        this.errorListener = null;
        this.startListener = null;
        if (this.call != null) {
            this.call.cancel();
        }
        // Returns true on every unpatched call, whether or not a call existed to cancel.
        return true;
    }
}
