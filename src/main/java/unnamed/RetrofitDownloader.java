/*
 * Runs file downloads described by DownloadRequest, either on the calling thread via start or on a
 * three-thread pool via startAsync. Both paths first call prepareDownload. It rejects a request
 * whose id already has a registered worker, or whose resolved network type is not currently
 * allowed; in both cases it calls the listener's onFailure and returns null. For an accepted task,
 * an existing non-empty target file is reported as completed unless overwrite is set. Otherwise a
 * DownloadWorker is registered in tasks under the request id, run synchronously, then removed. The
 * shared tasks map is what makes duplicate-id detection work across threads.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.downloader.NetworkType;
import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class RetrofitDownloader implements Downloader {
    /**
     * Robust patch hook checked through PatchProxy at the top of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Object LOCK = new Object();
    /**
     * volatile so a pool published by one thread inside getExecutorService is seen fully by others
     * without taking the lock.
     */
    public volatile ExecutorService executorService;
    public RequestFactory requestFactory;
    public NetworkType networkType;
    public Context context;
    public com.sankuai.meituan.retrofit2.q.b logger;
    public Analytics analytics;
    public DownloadFileCache downloadStorage;
    /**
     * Maps a request id to its running worker. It is a concurrent map because synchronous callers
     * and pool threads add and remove entries at the same time.
     */
    public Map<Integer, DownloadWorker> tasks;

    public RetrofitDownloader(Context context, RequestFactory requestFactory, NetworkType networkType, com.sankuai.meituan.retrofit2.q.b logger, Analytics analytics) {

        Object[] args = {context, requestFactory, networkType, logger, analytics};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3145584)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3145584);
            return;
        }

        tasks = new ConcurrentHashMap<>();
        this.context = context;
        this.requestFactory = requestFactory;
        this.networkType = networkType;
        this.logger = logger;
        this.analytics = analytics;
        downloadStorage = new DownloadFileCache(context, logger);
        // Cache cleanup starts as soon as the downloader is constructed.
        downloadStorage.startCleanup();
    }

    private ExecutorService getExecutorService() {

        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14449856)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14449856);
        }

        // Double-checked locking. The outer check skips the lock once the pool exists, and the
        // inner check stops two racing threads from each creating a pool.
        if (executorService == null) {
            synchronized (this) {
                if (executorService == null) {
                    // With three threads, at most three asynchronous downloads run at once;
                    // further submissions wait in the pool's queue.
                    executorService = Jarvis.newFixedThreadPool("retrofit-downloader", 3);
                }
            }
        }
        return executorService;
    }

    private void executeDownload(final DownloadTask3 task, final DownloadRequest request, final StateListener3 listener) {

        Object[] args = {task, request, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10291318)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10291318);
            return;
        }

        // Existing-file rule: with overwrite the file is deleted and downloaded again. Otherwise a
        // non-empty file counts as done; for example, a 2048-byte file gives downloadedLength
        // 2048, state 6 and onCompleted, with no worker. A zero-length file falls through and is
        // downloaded.
        if (task.file.exists()) {
            if (request.overwrite) {
                task.file.delete();
            } else if (task.file.length() > 0) {
                logDebug("downloadInfo.file exists, fileLength:" + task.file.length() + ", path: " + task.file.getPath());
                task.downloadedLength = task.file.length();
                task.state = 6;
                if (listener != null) {
                    listener.onCompleted(task);
                }
                return;
            }
        }

        task.state = 1;
        DownloadWorker worker = new DownloadWorker(task, requestFactory, listener, logger, analytics, downloadStorage);
        // The worker is registered before it runs, so a concurrent request with the same id is
        // rejected in prepareDownload with -105.
        tasks.put(request.getId(), worker);
        // run blocks the current thread, here a pool thread, until the worker returns.
        worker.run();
        // The entry is removed after the run so the same id can be downloaded again later.
        if (tasks.containsKey(request.getId())) {
            tasks.remove(request.getId());
        }
    }

    private void reportFailure(DownloadTask3 task) {

        Object[] args = {task};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9049118)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9049118);
            return;
        }

        try {
            if (analytics != null) {
                // The report is built from the task with success set to 0. Any exception is
                // swallowed, so reporting cannot disturb the caller.
                Map<String, Object> params = DownloadTaskFactory.buildReport(task);
                params.put("success", 0);
                analytics.report("RetrofitDownloader", task.info.url, params);
            }
        } catch (Throwable ignored) {
        }
    }

    private void logDebug(String msg) {

        Object[] args = {msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12378323)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12378323);
            return;
        }

        if (logger != null) {
            logger.a(msg);
        }
    }

    @Nullable
    private DownloadTask3 prepareDownload(final DownloadRequest request, final StateListener3 listener) {

        Object[] args = {request, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5315665)) {
            return (DownloadTask3) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5315665);
        }

        // The task is created before the checks, so a rejection can carry its error on a task
        // object.
        final DownloadTask3 task = DownloadTaskFactory.createTask(request);
        logDebug("prepare download, url:" + request.getUrl());

        // With a null listener, a duplicate is only logged and null is still returned.
        if (tasks.containsKey(request.getId())) {
            logDebug("the request has already added");
            if (listener != null) {
                task.error = new DownloadException(-105, "Repeated download request, url:" + request.getUrl());
                listener.onFailure(task);
            }
            return null;
        }
        // The request's own network type wins. Otherwise the downloader default is used, with
        // GLOBAL_OFF mapped to ALL; for example, a request with no type and a default of
        // GLOBAL_OFF is checked against ALL.
        NetworkType networkType = request.networkType;
        if (networkType == null) {
            networkType = this.networkType;
            if (networkType == NetworkType.GLOBAL_OFF) {
                networkType = NetworkType.ALL;
            }
        }
        boolean isNeworkTypeOk = NetworkUtils8.isNetworkAllowed(context, networkType);
        logDebug("networkType=" + networkType + ", isNeworkTypeOk=" + isNeworkTypeOk);
        if (!isNeworkTypeOk) {
            if (listener != null) {
                task.error = new DownloadException(-101, "Network not match, networkType=" + networkType);
                // The failure report runs on DownloadTaskFactory's executor while onFailure runs
                // on the current thread. Both sit inside the listener check, so no report is sent
                // when the listener is null.
                DownloadTaskFactory.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        reportFailure(task);
                    }
                });
                listener.onFailure(task);
            }
            return null;
        }
        return task;
    }

    @Override
    public void start(final DownloadRequest request, final StateListener3 listener) {

        Object[] args = {request, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11747157)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11747157);
            return;
        }

        final DownloadTask3 task = prepareDownload(request, listener);
        if (task == null) {
            return;
        }
        // startTime is set only after prepareDownload accepts the request.
        task.info.startTime = System.currentTimeMillis();
        if (task.file.exists()) {
            if (request.overwrite) {
                task.file.delete();
            } else if (task.file.length() > 0) {
                logDebug("downloadInfo.file exists, fileLength:" + task.file.length() + ", path: " + task.file.getPath());
                task.downloadedLength = task.file.length();
                task.state = 6;
                if (listener != null) {
                    listener.onCompleted(task);
                }
                return;
            }
        }

        task.state = 1;
        DownloadWorker worker = new DownloadWorker(task, requestFactory, listener, logger, analytics, downloadStorage);
        tasks.put(request.getId(), worker);
        // The worker runs on the caller's thread, so start returns only after the whole download
        // finishes.
        worker.run();
        if (tasks.containsKey(request.getId())) {
            tasks.remove(request.getId());
        }
    }

    @Override
    public void startAsync(final DownloadRequest request, final StateListener3 listener) {

        Object[] args = {request, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7321123)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7321123);
            return;
        }

        final DownloadTask3 task = prepareDownload(request, listener);
        if (task == null) {
            return;
        }
        ExecutorService executorService = getExecutorService();
        // If the pool is already shut down, the call returns without notifying the listener.
        if (executorService.isShutdown()) {
            return;
        }
        // startTime records submission time, before the task waits in the pool queue.
        task.info.startTime = System.currentTimeMillis();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // executeDownload repeats start's existing-file check and worker lifecycle on the
                // pool thread.
                executeDownload(task, request, listener);
            }
        });
    }

}
