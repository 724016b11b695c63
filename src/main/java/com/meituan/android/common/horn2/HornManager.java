/*
 * Fetches remote configuration per type and delivers it to registered controllers. Requests made
 * before launch are held in a launch queue that the first and second batches drain into merged
 * fetches. After the second batch, each request goes straight to the worker pool as a single
 * fetch. Types the sync manager claims go through its asynchronous path, with a direct single
 * fetch as a backup runnable. Network and cache results come back through applyFromNet and
 * applyFromCache, which update the per-type HornMeta and post callbacks on a separate pool. onInit
 * must run first, because it builds the sync manager, the service controller and the push manager
 * on a worker thread.
 */
package com.meituan.android.common.horn2;

import android.app.Application;
import android.content.Context;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.common.horn.Inner;
import com.meituan.android.common.horn.extra.lifecycle.ILifecycleListener;
import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;
import com.meituan.android.common.horn.log.TraceLog;
import com.meituan.android.common.horn.log.TraceLogNode;
import com.meituan.android.common.horn2.storage.FileLocalStorage;
import com.meituan.android.common.horn2.storage.ILocalStorage;
import com.meituan.android.common.horn2.storage.StorageBean;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Acts as the timer's listener for the first batch, second batch and poll, and as the app
 * lifecycle listener that clears mNoForeground.
 */
public class HornManager implements TimerController.TimerListener, ILifecycleListener {
    /**
     * Set only at the end of onSecondBatch; volatile so threads other than the worker see the
     * change.
     */
    public static volatile boolean isSecondBatchFinished;
    public IHornMonitorService mMonitor;

    /**
     * The write lock is held only while the launch queue reference is swapped; adders hold the
     * read lock, so no request can land in a queue after a batch has taken it.
     */
    public ReadWriteLock mLaunchLock = new ReentrantReadWriteLock();
    @GuardedBy("mLaunchLock")
    public Queue<HornConfigRequest> mLaunchRequest = new ConcurrentLinkedQueue<>();
    /**
     * One HornMeta per config type, created on first registration and holding the controller, the
     * last request time and the sampling mark.
     */
    public Map<String, HornMeta> mHornMetas = new ConcurrentHashMap<>();
    @VisibleForTesting
    public HornServiceController mHornServiceController;
    /**
     * Starts true and is cleared by either lifecycle event; while true, the first request after a
     * launch exception is intercepted.
     */
    public boolean mNoForeground = true;
    public Random mRandom = new Random();

    public ILocalStorage mStorage;
    public ExecutorService mHornWorker;
    public ActionScheduler mDebugActions = new ActionScheduler();
    public ExecutorService mCallbackService;
    public HornInnerReporter mHornManagerReporter = new HornInnerReporter("manager", 4);
    @VisibleForTesting
    public SharkPushMgr mSharkPushMgr;
    @VisibleForTesting
    public ISyncManager mSyncManager;

    /**
     * Uses two pools of ten threads, so slow controller callbacks never occupy threads that
     * perform fetches.
     */
    public HornManager(@NonNull ILocalStorage storage) {
        mStorage = storage;
        mCallbackService = Jarvis.newFixedThreadPool("horn-callback", 10);
        mHornWorker = Jarvis.newFixedThreadPool("horn-worker", 10);
    }

    /**
     * Logs nothing until onInit's worker task has assigned the monitor.
     */
    private void logMergeRequest(@NonNull TraceLogNode nodeType,@NonNull HornConfigRequest request,String combineSource){
        if(mMonitor != null) {
            TraceLog log = new TraceLog(nodeType).setType(request.configController.mType)
                    .addExtra("source", request.source)
                    .addExtra("triggerSource",combineSource);
            mMonitor.log(log.toString());
        }
    }

    private void logSingleRequest(@NonNull TraceLogNode nodeType, @NonNull HornConfigRequest request) {
        if (mMonitor != null) {
            TraceLog log = new TraceLog(nodeType).setType(request.configController.mType)
                    .addExtra("source", request.source);
            mMonitor.log(log.toString());
        }
    }

    /**
     * Sends sync-managed types to the sync manager one by one and sends the rest in a single
     * merged fetch. Each request is marked done exactly once, either here or in its backup
     * runnable.
     */
    @WorkerThread
    private void mergeFetch(@NonNull final List<HornConfigRequest> requests, final String combineSource) {
        mDebugActions.doWorker();
        if (requests.isEmpty()) {
            return;
        }

        List<HornConfigRequest> inner = new ArrayList<>();
        // Poll fetches skip the sync routing, so even sync types take the merged path when polled.
        boolean isPollFetch = TextUtils.equals("poll", combineSource);
        for (final HornConfigRequest request : requests) {
            if (mSyncManager.useSync(request.configController.mType) && !isPollFetch) {
                logMergeRequest(TraceLogNode.MERGE_FETCH_SYNC, request, combineSource);
                // The runnable is handed to the sync manager as a fallback; when it runs, it
                // relabels the source with a "backup-" prefix and fetches the request directly.
                mSyncManager.asyncRequest(request, new Runnable() {
                    @Override
                    public void run() {
                        logMergeRequest(TraceLogNode.MERGE_FETCH_SYNC_BACKUP, request, combineSource);
                        try {
                            request.source = "backup-" + request.source;
                            mHornServiceController.singleFetch(request);
                        } finally {
                            request.markRequestDone();
                        }
                    }
                });
            } else {
                logMergeRequest(TraceLogNode.MERGE_FETCH, request, combineSource);
                inner.add(request);
            }
        }
        // Called even when every request went to the sync manager, before the empty-list early
        // return.
        mSyncManager.forceFetcherSchedule();
        if (inner.isEmpty()) {
            return;
        }

        try {
            mHornServiceController.mergeFetch(inner, combineSource, isPollFetch);
        } finally {
            // Marks only the requests sent to the merged fetch done; those passed to the sync
            // manager are marked by their own path. It is reached only when at least one request
            // went to the merged fetch.
            for (HornConfigRequest request : inner) {
                request.markRequestDone();
            }
        }
    }

    /**
     * Prepares the batch requests for reporting; with no monitor, or a sample rate of zero or
     * less, it returns without even generating custom params.
     */
    private void patchReportController(@NonNull List<HornConfigRequest> requests) {
        IHornMonitorService monitor = mMonitor;
        if (monitor == null) {
            return;
        }

        long configSampleRate = monitor.sampleForController();
        if (configSampleRate <= 0) {
            return;
        }

        for (HornConfigRequest request : requests) {
            try {
                request.configController.generateCustomParams();
            } catch (Throwable t) {
                // The type becomes the exception message; the failing request stays in the batch
                // but is not sampled.
                mHornManagerReporter.reportException(new RuntimeException(request.configController.mType, t));
                continue;
            }
            sampleForMarkShouldReport(request, configSampleRate);
        }
    }

    /**
     * Decides once per type whether its controller should report, and caches that decision in
     * meta.mark.
     */
    private void sampleForMarkShouldReport(HornConfigRequest request, long configSampleRate) {
        HornMeta meta = mHornMetas.get(request.configController.mType);
        if (meta == null) {
            return;
        }

        if (meta.mark == null) {
            // Double-checked locking on the meta, so concurrent requests for one type agree on a
            // single decision.
            synchronized (meta) {
                if (meta.mark == null) {
                    if (mSyncManager.useSync(meta.type)) {
                        meta.mark = true;
                    } else {
                        // The rate is read per 100000. For example, a rate of 500 marks about 0.5%
                        // of types; a rate of 0 never marks unless the type is sync-managed.
                        meta.mark = mRandom.nextInt(100000) < configSampleRate;
                    }
                }
            }
        }

        if (meta.mark) {
            request.configController.markShouldReport();
        }
    }

    /**
     * Same routing as mergeFetch for one request, without the poll exception; the direct path
     * marks the request done even when the fetch throws.
     */
    @WorkerThread
    private void singleFetch(@NonNull final HornConfigRequest request) {
        mDebugActions.doWorker();
        if (mSyncManager.useSync(request.configController.mType)) {
            logSingleRequest(TraceLogNode.SINGLE_FETCH_SYNC, request);
            mSyncManager.asyncRequest(request, new Runnable() {
                @Override
                public void run() {
                    logSingleRequest(TraceLogNode.SINGLE_FETCH_SYNC_BACKUP, request);
                    try {
                        request.source = "backup-" + request.source;
                        mHornServiceController.singleFetch(request);
                    } finally {
                        request.markRequestDone();
                    }
                }
            });
        } else {
            logSingleRequest(TraceLogNode.SINGLE_FETCH, request);
            try {
                mHornServiceController.singleFetch(request);
            } finally {
                request.markRequestDone();
            }
        }
    }

    /**
     * Handles a response that reuses cached data. The cache is treated as valid only when the
     * stored bean has a token.
     */
    public void applyFromCache(@NonNull MonitorRecord info, @NonNull HornConfigRequest request, boolean is304) {
        HornConfigController filter = request.configController;
        StorageBean bean = mStorage.loadConfig(filter.mType, 0);
        if (bean.token != null) {
            // A 304 means the server confirmed the cached version, so the meta's poll duration is
            // refreshed from the cached bean and the controller sees a server confirmation.
            if (is304) {
                HornMeta meta = mHornMetas.get(filter.mType);
                if (meta != null) {
                    meta.onServerConfirm(bean.pollDuration);
                }

                filter.onServerConfirm(true, bean.version);
            } else if (request.shouldCallbackWhenNotModified) {
                filter.onOnlyCache(bean.version);
            }
        }

        Inner.log(new TraceLog(TraceLogNode.APPLY_FROM_CACHE).setType(bean.type)
                .addExtra("version", bean.version)
                .addExtra("eTag", bean.eTags)
                .addExtra("oldDomain", bean.fromOldDomain)
                .addExtra("is304", is304)
                .addExtra("dispatchCallback", request.shouldCallbackWhenNotModified)
                .addExtra("callback", filter.mCallback.hashCode())
                .addExtra("mode", info.mMode)
                .addExtra("source", info.mSource)
                .addExtra("customParams", filter.mCustomParams)
                .toString());

        // The callback is dispatched whenever the request asked for it, even if the cached bean
        // had no token. An over-time bean is delivered as disabled.
        if (request.shouldCallbackWhenNotModified) {
            info.setETag(bean.eTags);
            info.setVersion(bean.version);
            dispatchCallback(bean.customer, !bean.overTime, filter, info);
        }
    }

    /**
     * Records the eTag and version for the monitor, refreshes the poll duration, confirms the new
     * version with the controller, then posts the callback asynchronously.
     */
    public void applyFromNet(@NonNull StorageBean configReceiver, @NonNull MonitorRecord info, @NonNull HornConfigController configController) {
        info.setETag(configReceiver.eTags);
        info.setVersion(configReceiver.version);
        HornMeta meta = mHornMetas.get(configReceiver.type);
        if (meta != null) {
            meta.onServerConfirm(configReceiver.pollDuration);
        }

        Inner.log(new TraceLog(TraceLogNode.APPLY_FROM_NET).setType(configReceiver.type)
                .addExtra("version", configReceiver.version)
                .addExtra("eTag", configReceiver.eTags)
                .addExtra("oldDomain", configReceiver.fromOldDomain)
                .addExtra("mode", info.mMode)
                .addExtra("source", info.mSource)
                .addExtra("customParams", configController.mCustomParams)
                .addExtra("callback", configController.mCallback.hashCode())
                .toString());

        configController.onServerConfirm(false, configReceiver.version);
        dispatchCallback(configReceiver.customer, !configReceiver.overTime, configController, info);
    }

    /**
     * Unknown types are ignored; only registered metas record the failure.
     */
    public void markNetFailed(@NonNull HornConfigRequest request) {
        HornMeta meta = mHornMetas.get(request.configController.mType);
        if (meta != null) {
            meta.markLastNetFailed();
        }
    }

    /**
     * Drains the requests queued so far and merges them. Storage is initialized first so that
     * fetching can load and store configs.
     */
    @Override
    public void onFirstBatch() {
        mStorage.initStorage();
        Queue<HornConfigRequest> launchList;
        Lock lock = mLaunchLock.writeLock();
        lock.lock();
        try {
            launchList = mLaunchRequest;
            mLaunchRequest = new ConcurrentLinkedQueue<>();
        } finally {
            lock.unlock();
        }

        // Copies the drained queue into a list, so later steps never touch the live queue.
        List<HornConfigRequest> inner = new ArrayList<>(launchList);
        patchReportController(inner);
        mergeFetch(inner, "FirstBatch");
    }

    /**
     * Registers for lifecycle events only when the context is an Application, then does the
     * heavier setup on the worker pool.
     */
    @Override
    public void onInit() {
        Context context = InnerHorn.context;
        if (context instanceof Application) {
            InnerHorn.getConfig().lifecycleService().register((Application)context, this);
        }
        mStorage.initContext(InnerHorn.context);
        // The fields assigned in this task are dereferenced by the batch, poll, fetch and getter
        // methods, so those must not run before this task completes.
        mHornWorker.execute(new Runnable() {
            @Override
            public void run() {
                mMonitor = InnerHorn.getConfig().monitorService();
                Inner.monitor = mMonitor;
                Inner.log(new TraceLog(TraceLogNode.SDK_INIT).setType("inner_logic").toString());
                mSyncManager = new HornSyncManager(HornManager.this,
                        mStorage, InnerHorn.getConfig().syncService());
                if (mStorage instanceof FileLocalStorage) {
                    ((FileLocalStorage)mStorage).setMonitorService(mMonitor);
                }
                mHornServiceController = new HornServiceController(HornManager.this, mStorage);
                mSharkPushMgr = new SharkPushMgr(HornManager.this, InnerHorn.context);
                // 启动定时器，在 mHornServiceController 赋值之后
                new TimerController(HornManager.this).start();
            }
        });
    }

    /**
     * Runs a poll round: it first waits out any minimum interval after a sync failure, then
     * merge-fetches every type whose poll is due.
     */
    @Override
    public void onPoll() {
        // Get-and-reset means each sync failure delays at most one poll round.
        long lastSyncFailTime = mSyncManager.getAndResetLastSyncFailTime();
        if (lastSyncFailTime > 0) {
            long minInterval = mSyncManager.getRequestMinIntervalAfterSyncFail();
            if (minInterval > 0) {
                long sleepTime = System.currentTimeMillis() - lastSyncFailTime;
                // For example, a failure 2000 ms ago with a minimum of 5000 ms sleeps 3000 ms. A
                // negative elapsed time, from clock changes, skips the wait.
                if (sleepTime > 0 && sleepTime < minInterval) {
                    sleepSafely(minInterval - sleepTime);
                }
            }
        }

        List<HornConfigRequest> pollRequests = new ArrayList<>();
        long now = HornUtils.elapsedRealtime();
        for (HornMeta meta : mHornMetas.values()) {
            // Sync types are polled here only while their sync is failing; otherwise the sync
            // manager keeps them current.
            if (mSyncManager.useSync(meta.type) && !mSyncManager.isSyncFailed(meta.type)) {
                continue;
            }

            // Returns null for types that are not yet due at this elapsed-realtime instant, so
            // those are skipped.
            HornConfigController configController = meta.getPollController(now);
            if (configController != null) {
                configController.addPollTimes();
                HornConfigRequest request = new HornConfigRequest(configController).withSource("poll");
                if (configController.shouldCallbackWhenNotModified()) {
                    request.callbackWhenNotModified();
                }
                pollRequests.add(request);
            }
        }

        if (!pollRequests.isEmpty()) {
            mergeFetch(pollRequests, "poll");
        }
    }

    /**
     * Drains the launch queue for the last time and nulls it, so every later queueRequest goes
     * straight to the worker pool. It then tells the sync manager launch is done and starts push
     * handling before raising the flag.
     */
    @Override
    public void onSecondBatch() {
        Queue<HornConfigRequest> launchList;
        Lock lock = mLaunchLock.writeLock();
        lock.lock();
        try {
            launchList = mLaunchRequest;
            mLaunchRequest = null;
        } finally {
            lock.unlock();
        }

        List<HornConfigRequest> inner = new ArrayList<>(launchList);
        patchReportController(inner);
        mergeFetch(inner, "SecondBatch");
        mSyncManager.launchDone();
        mSharkPushMgr.init();
        isSecondBatchFinished = true;
    }

    /**
     * The first null check skips locking once launch is over. The check is repeated under the read
     * lock because onSecondBatch may null the queue in between.
     */
    public void queueRequest(@NonNull final HornConfigRequest request) {
        // 启动批次结束前，请求进入启动队列；之后直接交给 worker 线程池
        if (mLaunchRequest != null) {
            Lock lock = mLaunchLock.readLock();
            lock.lock();
            try {
                Queue<HornConfigRequest> launchList = mLaunchRequest;
                if (launchList != null) {
                    launchList.add(request);
                    return;
                }
            } finally {
                lock.unlock();
            }
        }

        mHornWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the batch path, sampling runs even for a rate of zero, which leaves the
                // type unmarked unless it is sync-managed.
                if (mMonitor != null) {
                    long configSampleRate = mMonitor.sampleForController();
                    sampleForMarkShouldReport(request, configSampleRate);
                }
                try {
                    request.configController.generateCustomParams();
                    singleFetch(request);
                } catch (Throwable t) {
                    // Any failure, from custom params or the fetch, is reported with the type as
                    // the message and not rethrown, so the worker thread survives.
                    mHornManagerReporter.reportException(new RuntimeException(request.configController.mType, t));
                }
            }
        });
    }

    // SharkPush 推送后重新拉取配置
    public void reFetchConfig(@NonNull String type, String sharkResponse) {
        // Push-triggered refetch for a registered type: it always asks for a callback even if the
        // config is not modified, and skips the intercept check.
        Inner.log(new TraceLog(TraceLogNode.SHARK_PUSH_RECEIVE).setType(type).toString());
        HornMeta meta = mHornMetas.get(type);
        if (meta != null) {
            HornConfigController configController = meta.getConfigController();
            if (configController != null) {
                queueRequest(new HornConfigRequest(configController).withSource(sharkResponse).callbackWhenNotModified().withoutCheckIntercept());
            }
        }
    }

    /**
     * The first controller for a type creates its meta and is flagged as the first registration.
     * Later controllers replace it unless they are preload controllers, so a preload never
     * displaces an existing one.
     */
    public void registerController(HornConfigController configController) {
        HornMeta meta = mHornMetas.get(configController.mType);
        if (meta != null) {
            if (!configController.isPreloadController()) {
                meta.updateController(configController);
            }
        } else {
            meta = new HornMeta(configController.mType);
            meta.updateController(configController);
            configController.markFirstRegister();
            mHornMetas.put(configController.mType, meta);
        }
    }

    /**
     * Reads the monitor once into a local, so the null check and the per-type filter use the same
     * instance.
     */
    public void reportMonitor(@NonNull MonitorRecord info) {
        IHornMonitorService monitor = mMonitor;
        if (monitor == null) {
            return;
        }
        if (monitor.shouldMonitorChange(info.getType())) {
            mMonitor.onConfigChange(info.toMap());
        }
    }

    /**
     * Returns true to skip a network request. A debug bean is always intercepted, and a bean with
     * no token is never intercepted. Otherwise requests are throttled by cacheDuration, in
     * minutes, since the last request for the type.
     */
    public boolean shouldInterceptRequest(@NonNull StorageBean lastBean, @NonNull MonitorRecord record) {
        if (lastBean.debug != null) {
            return true;
        }

        if (lastBean.token == null) {
            return false;
        }

        HornMeta meta = mHornMetas.get(lastBean.type);
        if (meta == null) {
            return false;
        }

        long now = HornUtils.elapsedRealtime();
        // 主进程只按内存中的请求时间拦截，其他进程读取存储中的请求时间
        long initLastReqTime = ProcessUtils.isMainProcess(InnerHorn.context) ? 0
                : mStorage.lastRequestMs(lastBean.type);
        synchronized (meta) {
            long lastReqTime = Math.max(initLastReqTime, meta.lastReqTime);
            meta.lastReqTime = lastReqTime;
            // The first request for the type records its time and is let through, except after a
            // launch exception before any lifecycle event.
            if (lastReqTime == 0) {
                meta.lastReqTime = now;
                mStorage.setLastRequestMs(lastBean.type, now);
                return mStorage.isLaunchException() && mNoForeground;
            }
            long delta = now - lastReqTime;
            record.lastRequestDelta = now - lastReqTime;
            // The cast to long comes before multiplying, so the millisecond product is computed in
            // long. For example, with cacheDuration 5 the window is 300000 ms: a delta of 120000
            // is intercepted without touching the timestamp, while 400000 passes and restarts the
            // window.
            if (delta < (long) lastBean.cacheDuration * 60 * 1000) {
                return true;
            } else {
                meta.lastReqTime = now;
                mStorage.setLastRequestMs(lastBean.type, now);
                return false;
            }
        }
    }

    /**
     * Builds a fresh request for the sync manager with newly generated custom params; returns null
     * when the type or its controller is missing.
     */
    @Nullable
    public HornConfigRequest syncRequest(@NonNull String type) {
        HornMeta meta = mHornMetas.get(type);
        if (meta == null) {
            return null;
        }

        HornConfigController configController = meta.getConfigController();
        if (configController == null) {
            return null;
        }

        configController.generateCustomParams();
        return new HornConfigRequest(configController);
    }

    /**
     * Stamps the request time in memory and in storage, so shouldInterceptRequest throttles the
     * next direct request after a sync fetch.
     */
    public void syncUpdateRequestMs(@NonNull String type) {
        HornMeta meta = mHornMetas.get(type);
        if (meta == null) {
            return;
        }

        long now = HornUtils.elapsedRealtime();
        meta.lastReqTime = now;
        mStorage.setLastRequestMs(type, now);
    }

    /**
     * Runs the controller callback and then the change report on the callback pool, keeping both
     * off the fetching thread.
     */
    private void dispatchCallback(@Nullable final String content, final boolean enable,
                                  @NonNull final HornConfigController controller, @NonNull final MonitorRecord record) {
        mCallbackService.execute(new Runnable() {
            @Override
            public void run() {
                controller.dispatchCallback(record, enable, content);
                reportMonitor(record);
            }
        });
    }

    public static boolean isSecondBatchFinished() {
        return isSecondBatchFinished;
    }

    /**
     * An interrupt just ends the wait early and the poll continues.
     */
    private void sleepSafely(long sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            // safe to do nothing
        }
    }

    /**
     * These getters delegate to the service controller, which exists only after onInit's worker
     * task has run.
     */
    @NonNull
    public HornService getHornBatchService(boolean https) {
        return mHornServiceController.getHornBatchService(https);
    }

    public boolean getHornGzipSwitch() {
        return mHornServiceController.getHornGzipSwitch();
    }

    @NonNull
    public HornService getHornService(boolean https) {
        return mHornServiceController.getHornService(https);
    }

    public int getHornSleepMode() {
        return mHornServiceController.getHornSleepMode();
    }

    /**
     * Delegates to the sync manager, which is also created in onInit's worker task.
     */
    public boolean isSyncConfig(@NonNull String type) {
        return mSyncManager.isSyncConfig(type);
    }

    /**
     * Checks the storage's debug type set, the same state that makes shouldInterceptRequest block
     * a bean carrying debug data.
     */
    public boolean isTypeDebug(@NonNull String type) {
        return mStorage.debugTypes().contains(type);
    }

    public boolean isTypeRegistered(@Nullable String type) {
        return mHornMetas.containsKey(type);
    }

    /**
     * Both lifecycle events clear the flag the same way, and nothing sets it back to true.
     */
    @Override
    public void onBackground() {
        mNoForeground = false;
    }

    @Override
    public void onForeground() {
        mNoForeground = false;
    }

    /**
     * After removal the type is no longer polled, throttled or updated by applyFromNet, until a
     * controller registers it again.
     */
    public void unRegisterHornMeta(@NonNull String type) {
        mHornMetas.remove(type);
    }
}
