/*
 * Resolves a URL to a file in a disk LRU cache, keyed by DiskLruCacheDelegate.md5 of the URL, and
 * downloads the body into a cache editor on a miss. getLocalPath does this synchronously and
 * returns the absolute path or an empty string. fetchFileAsync does the same work on a Jarvis
 * executor thread and reports the outcome through DownloadCallback. Both methods share
 * downloadToStream, which streams the response body into the editor's output stream. Both commit
 * the editor only when that method returns true and abort it otherwise.
 */
package unnamed;

import android.content.Context;
import unnamed.ElsaFileDownloader.DownloadCallback;

import com.meituan.android.elsa.clipper.resourceloader.lrucache.DiskCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ElsaFileDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to obtain the disk cache and the RetrofitNetService instance.
     */
    public Context context;

    static {
        com.meituan.android.paladin.Paladin.record(-3215471730050009425L);
    }

    /**
     * Each fetchFileAsync call reports at most once. Every failure it reports carries errorCode
     * -1. When cache.edit returns null, no callback fires.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(String url, String filePath);

        void onDownloadFail(int errorCode, String errorMsg);
    }

    public ElsaFileDownloader(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = ElsaFileDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1146899)) {
            PatchProxy.accessDispatch(params, this, redirect, 1146899);
            return;
        }
        this.context = context;
    }

    // 同步获取本地缓存路径，未命中时先下载；失败返回空串
    public String getLocalPath(String url) {
        Object[] params = {url};
        ChangeQuickRedirect redirect = ElsaFileDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1144134)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 1144134);
        }
        // The empty string is the result on every path that neither finds nor produces a cached
        // file.
        String filePath = "";
        DiskCache cache = DiskLruCacheDelegate.getCache(context);
        if (cache == null) {
            return filePath;
        }

        String key = DiskLruCacheDelegate.md5(url);

        DiskCache.Snapshot snapshot = null;
        try {
            // A read error is only logged and control falls through to the download, so a failed
            // lookup counts as a miss. A snapshot whose file no longer exists is also downloaded
            // again.
            snapshot = cache.get(key);
            if (snapshot != null) {
                File file = snapshot.getFile(0);
                if (file.exists()) {
                    Logger20.logInfo("ElsaClipper_", "FileDownloader", "file exist:" + file.getAbsolutePath());
                    return file.getAbsolutePath();
                }
            }

        } catch (IOException e) {
            Logger20.logException("ElsaClipper_", "FileDownloader", e);
        }

        DiskCache.Editor editor = null;
        try {
            // A null editor skips the download entirely and the empty path is returned.
            editor = cache.edit(key);
            if (editor != null) {
                // 开启流式下载
                OutputStream ops = editor.newOutputStream(0);
                boolean isSuccess;
                // On an I/O error the editor is aborted before the exception is rethrown, so the
                // entry is not left open. The outer catch then logs the error and returns the
                // empty path.
                try {
                    isSuccess = downloadToStream(url, ops);
                } catch (IOException e) {
                    editor.abort();
                    throw e;
                }
                if (isSuccess) {
                    // The entry is read back after commit, so the returned path is the cache's
                    // committed file. If that snapshot or file is null, the empty path is
                    // returned.
                    editor.commit();
                    snapshot = cache.get(key);
                    if (snapshot != null) {
                        File file = snapshot.getFile(0);
                        if (file != null) {
                            filePath = file.getAbsolutePath();
                            return filePath;
                        }
                    }
                } else {
                    editor.abort();
                    Logger20.logError("ElsaClipper_", "FileDownloader", "download failed");
                }

                return filePath;

            }

        } catch (IOException e) {
            Logger20.logException("ElsaClipper_", "FileDownloader", e);
        }

        return filePath;
    }

    /**
     * Runs the download call synchronously on the calling thread and copies the whole body into
     * os. It returns false only when the response has no body. Network and write errors propagate
     * as IOException.
     */
    public boolean downloadToStream(String targetUrl, OutputStream os) throws IOException {
        Object[] params = {targetUrl, os};
        ChangeQuickRedirect redirect = ElsaFileDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10995667)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, redirect, 10995667);
        }
        Logger20.logInfo("ElsaClipper_", "FileDownloader", "start to download:" + targetUrl);
        RetrofitNetService netService = RetrofitNetService.getInstance(context);
        BufferedSink sink = Okio.buffer(Okio.sink(os));
        try {
            Response<ResponseBody> response = netService.downloadFile(targetUrl).execute();
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // The body is closed even if the copy fails partway.
                    sink.writeAll(Okio.source(body.source()));
                } finally {
                    body.close();
                }
            } else {
                Logger20.logError("ElsaClipper_", "FileDownloader", "download failed:" + targetUrl);
                return false;
            }
        } finally {
            // Closing the buffered sink flushes it and closes the wrapped os on every path,
            // including the no-body return.
            sink.close();
        }

        return true;
    }

    // 在后台线程查找缓存，未命中时下载并回调结果
    public void fetchFileAsync(String targetUrl, DownloadCallback callback) {
        Object[] params = {targetUrl, callback};
        ChangeQuickRedirect redirect = ElsaFileDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10134276)) {
            PatchProxy.accessDispatch(params, this, redirect, 10134276);
            return;
        }
        // All cache and network work runs inside this task, so callbacks are invoked on the
        // executor's worker thread, not on the caller's thread.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String key = DiskLruCacheDelegate.md5(targetUrl);
                DiskCache cache = DiskLruCacheDelegate.getCache(context);
                if (cache == null) {
                    if (callback != null) {
                        callback.onDownloadFail(-1, "Disk lru cache is null.");
                    }
                    return;
                }

                DiskCache.Snapshot snapshot = null;
                try {
                    // Same lookup as getLocalPath: read errors are printed and treated as a miss,
                    // and a stale snapshot leads to a fresh download.
                    snapshot = cache.get(key);
                    if (snapshot != null) {
                        File file = snapshot.getFile(0);
                        if (file.exists()) {
                            Logger20.logInfo("ElsaClipper_", "FileDownloader", "file exist:" + file.getAbsolutePath());
                            if (callback != null) {
                                callback.onDownloadSuccess(targetUrl, file.getAbsolutePath());
                            }
                            return;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                DiskCache.Editor editor = null;
                try {
                    editor = cache.edit(key);
                    if (editor != null) {

                        // 开启流式下载
                        OutputStream ops = editor.newOutputStream(0);

                        boolean isSuccess;
                        try {
                            isSuccess = downloadToStream(targetUrl, ops);
                        } catch (IOException e) {
                            // Aborting before the rethrow leaves no partial entry. The outer catch
                            // then reports the error through onDownloadFail.
                            editor.abort();
                            throw e;
                        }
                        if (isSuccess) {
                            editor.commit();
                            // Any IOException thrown while re-reading the committed entry reaches
                            // the catch below and is reported as a failure.
                            notifyCachedFile(cache, callback, targetUrl, key);
                        } else {
                            editor.abort();
                            if (callback != null) {
                                callback.onDownloadFail(-1, "download failed");
                            }
                        }
                    }

                } catch (IOException e) {
                    // This catch covers I/O errors from editing, downloading, committing or
                    // re-reading the entry. The message passed on may be null.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onDownloadFail(-1, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Re-reads the committed entry and reports its absolute path. It does nothing when callback is
     * null, and it reports a failure when the snapshot or its file is null.
     */
    private void notifyCachedFile(DiskCache cache, DownloadCallback callback, String targetUrl, String key) throws IOException {
        Object[] params = {cache, callback, targetUrl, key};
        ChangeQuickRedirect redirect = ElsaFileDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 787033)) {
            PatchProxy.accessDispatch(params, this, redirect, 787033);
            return;
        }
        if (callback == null) {
            return;
        }
        DiskCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            callback.onDownloadFail(-1, "Disk lru cache snapshot is null.");
            return;
        }

        File file = snapshot.getFile(0);
        if (file == null) {
            callback.onDownloadFail(-1, "Disk lru cache file is null.");
            return;
        }

        callback.onDownloadSuccess(targetUrl, file.getAbsolutePath());
    }
}
