/*
 * Routes each config type's requests through a push-based sync channel when a sync service exists,
 * the process is the main one and cached settings enable that type. Other requests run their
 * fallback runnable at once. asyncRequest finds or creates one SyncStatus per type in a concurrent
 * map and appends the request to it. SyncStatus is a small state machine guarded by its own
 * monitor: it opens sync with the service on the first request, then handles the service callbacks
 * (begin-sync matched or failed, version upgrade) and the fetcher's result or failure. Depending
 * on those, it serves queued requests from storage, the network or cache.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.meituan.android.common.horn.Inner;
import com.meituan.android.common.horn.extra.sync.ISyncCallback;
import com.meituan.android.common.horn.extra.sync.ISyncClient;
import com.meituan.android.common.horn.extra.sync.ISyncService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.horn.log.TraceLog;
import com.meituan.android.common.horn.log.TraceLogNode;
import com.meituan.android.common.horn2.storage.ILocalStorage;
import com.meituan.android.common.horn2.storage.StorageBean;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class HornSyncManager implements ISyncManager {

    /**
     * Pairs a queued request with its fallback runnable and the config version it needs;
     * asyncRequest passes -1, which never exceeds a stored version, so such requests carry no
     * version demand.
     */
    @VisibleForTesting
    class RequestWithBack {
        @VisibleForTesting
        public HornConfigRequest request;
        @VisibleForTesting
        public Runnable back;
        @VisibleForTesting
        public long targetVersion;

        public RequestWithBack(@NonNull HornConfigRequest request, @NonNull Runnable back, long version) {
            this.request = request;
            this.back = back;
            this.targetVersion = version;
        }
    }

    /**
     * Per-type sync state. Status moves from NOT_BEGIN to WAITING_BEGIN_SYNC_END on the first
     * append, to QUEUE_REQUEST on reschedule, and to REQUEST_DONE on a result or a matched
     * begin-sync. A fetch failure sets NEED_RETRY and a begin-sync failure resets it to NOT_BEGIN.
     * It serves both as the service's callback and as the fetcher's request source.
     */
    class SyncStatus implements ISyncCallback, HornSyncFetcher.ISyncRequest {
        public static final int STATUS_NOT_BEGIN_SYNC = 0;
        public static final int STATUS_WAITING_BEGIN_SYNC_END = 1;
        public static final int STATUS_QUEUE_REQUEST = 2;// 正在被fetcher排队请求中
        public static final int STATUS_REQUEST_DONE = 3;// 请求完成
        public static final int STATUS_REQUEST_NEED_RETRY = 4;// 请求失败, 需要重试
        @GuardedBy("this")
        @VisibleForTesting
        public LinkedList<RequestWithBack> requests;
        public String type;
        /**
         * The request created by a version-upgrade push; once it is applied or covered by local
         * data the sync client is acked and this is cleared, and onResult acks at once only while
         * it is null.
         */
        @GuardedBy("this")
        @VisibleForTesting
        public volatile HornConfigRequest pikeSyncRequest;


        @VisibleForTesting
        public volatile ISyncClient mSyncClient;
        @GuardedBy("this")
        @VisibleForTesting
        public volatile int mStatus;

        /**
         * The request whose params and version the fetcher uses; chosen lazily by checkHasCallback
         * and cleared by reschedule, onResult and onFailed so the next fetch picks again.
         */
        public RequestWithBack current;

        //返回给用户同步失败
        public volatile boolean mSyncFailed;

        public SyncStatus(String type) {
            requests = new LinkedList<>();
            mSyncClient = null;
            mStatus = STATUS_NOT_BEGIN_SYNC;
            mSyncFailed = false;
            this.type = type;
        }

        //必须持有锁调用
        public synchronized void appendRequest(@NonNull HornConfigRequest req, long targetVersion, @NonNull Runnable back) {
            // First request for the type: queue it and open sync with the service, passing this as
            // the callback, so the service's answer arrives through the onBeginSync methods or
            // onConfigVersionUpgrade.
            if (mStatus == STATUS_NOT_BEGIN_SYNC) {
                requests.add(new RequestWithBack(req, back, targetVersion));
                mSyncClient = syncService.startConfigSync(type, this, hornManager.isTypeDebug(type));
                mStatus = STATUS_WAITING_BEGIN_SYNC_END;
            } else if (mStatus == STATUS_REQUEST_DONE) {
                // After a finished sync, a new fetch is queued only when the request needs a newer
                // version than stored, its custom-param query differs from the stored one, or the
                // stored data came from the old domain; otherwise the cache serves it and back
                // never runs.
                StorageBean storageBean = storage.loadConfig(type, 0);
                // 如果原配置为旧域名或者存在本身配置改变则进行网络请求
                if (isParamsChanged(req, storageBean, targetVersion) || storageBean.fromOldDomain) {
                    // 本身配置有改变进行网络请求
                    requests.add(new RequestWithBack(req, back, targetVersion));
                    reschedule();
                } else {
                    // 否则使用本地配置
                    useLocalConfig(req);
                    // 发送ack消息
                    if (targetVersion != -1) {
                        mSyncClient.ackMsg();
                        pikeSyncRequest = null;
                    }
                }
            } else {
                // While begin-sync is pending or a fetch is queued, the request just waits for
                // that outcome; after a failed fetch it has to start a new one.
                requests.add(new RequestWithBack(req, back, targetVersion));
                if (mStatus == STATUS_REQUEST_NEED_RETRY) {
                    reschedule();
                }
            }
        }

        @VisibleForTesting
        public void useLocalConfig(@NonNull HornConfigRequest req) {
            // Refreshes the type's request time and applies the cached config with mode
            // "sync_unchanged", without any network call.
            hornManager.syncUpdateRequestMs(type);
            MonitorRecord monitorRecord = new MonitorRecord(type);
            monitorRecord.mSource = req.source;
            monitorRecord.mMode = "sync_unchanged";
            hornManager.applyFromCache(monitorRecord, req, true);
        }

        // 必须持有锁调用
         @VisibleForTesting
         public synchronized void applyResult(@NonNull RequestWithBack requestWithBack, @NonNull StorageBean newData, @NonNull String mode) {
            // Applies data reached through sync using the given mode for monitoring. If this is
            // the upgrade-push request, the client is acked, then the request is marked done.
            MonitorRecord monitorRecord = new MonitorRecord();
            monitorRecord.mSource = requestWithBack.request.source;
            monitorRecord.mMode = mode;
            hornManager.applyFromNet(newData, monitorRecord, requestWithBack.request.configController);
            if (requestWithBack.request == pikeSyncRequest) {
                mSyncClient.ackMsg();
                pikeSyncRequest = null;
            }
            requestWithBack.request.markRequestDone();
        }

        @Override
        public synchronized long targetVersion() {
            // Selects current first, so the fetcher asks for the highest version among all queued
            // requests.
            checkHasCallback();
            return current.targetVersion;
        }

        @Override
        public String uuid() {
            IUUIDService uuidService = InnerHorn.getConfig().uuidService();
            if (uuidService == null) {
                return "";
            }
            return uuidService.loadUUIDFromSelfCache(InnerHorn.context);
        }

        @Nullable
        @Override
        public synchronized String customParams() {
            // A fetch carries the custom params of current, which is the last queued request.
            return current.request.configController.mCustomParams;
        }

        @Override
        public boolean isTypeDebug() {
            return hornManager.isTypeDebug(type);
        }

        // 必须持有锁调用
        @Override
        public synchronized boolean checkHasCallback() {
            // Picks the last queued request as current and raises its targetVersion to the maximum
            // over the queue, e.g. versions -1, 7, 5 leave current (the last) at 7; returns false
            // when nothing is pending.
            if (current == null) {
                if (requests.isEmpty()) {
                    current = null;
                    return false;
                } else {
                    current = requests.getLast();
                    for (RequestWithBack request : requests) {
                        current.targetVersion = Math.max(current.targetVersion, request.targetVersion);
                    }
                    return true;
                }
            }
            return true;
        }

        //必须持有锁调用
        @VisibleForTesting
        public synchronized void reschedule() {
            // Clearing current lets the next fetch choose again from the whole queue; the status
            // and the hand-off to the fetcher mark that a fetch is on its way.
            current = null;
            mStatus = STATUS_QUEUE_REQUEST;
            //稍微重排请求
            fetcher.queueRequest(SyncStatus.this);
            hornManager.syncUpdateRequestMs(type);
        }

        //判断参数是否有变化
        @VisibleForTesting
        public boolean isParamsChanged(@NonNull HornConfigRequest req, @NonNull StorageBean data, long targetVersion) {
            // Passing -1 skips the version test in practice. Otherwise a version above the stored
            // one forces a fetch; if not, the query built from custom params and the debug flag is
            // compared to the query stored with the data.
            if (targetVersion > data.version) {
                //若请求version大于当前版本
                return true;
            }
            QueryGenerator query = new QueryGenerator();
            query.constQuery();
            //若自定义参数改变
            return !TextUtils.equals(query.singlePersistQuery(req.configController.mCustomParams,
                    hornManager.isTypeDebug(req.configController.mType)), data.query);
        }

        // 长连接匹配成功
        @Override
        public synchronized void onBeginSyncNotModified() {
            // Sync matched: storage is current. Queued requests are served from it in order and
            // removed. A missing token, or a request needing a newer version or other params,
            // sends that request and all after it to a fetch. E.g. stored version 10: a -1 request
            // with equal params is applied, while one needing 12 reschedules.
            setSyncFailed(false);

            mStatus = STATUS_REQUEST_DONE;

            if (requests.isEmpty()) {
                return;
            }

            StorageBean storageData = storage.loadConfig(type, 0);

            // 若本地数据没有token则进行网络请求
            if (storageData.token == null) {
                reschedule();
                return;
            }

            // 根据请求的版本和当前版本进行比较, 直接应用
            Iterator<RequestWithBack> requestIt = requests.iterator();

            while (requestIt.hasNext()) {
                RequestWithBack requestWithBack = requestIt.next();
                if (requestWithBack.targetVersion > storageData.version) {
                    reschedule();
                    return;
                } else {
                    if (isParamsChanged(requestWithBack.request, storageData, -1)) {
                        reschedule();
                        return;
                    } else {
                        applyResult(requestWithBack, storageData, "sync_pike_unchanged");
                        requestIt.remove();
                    }
                }
            }
        }

        // 长连接匹配失败
        @Override
        public void onBeginSyncFailed(@NonNull String type) {
            // Records the failure time for getAndResetLastSyncFailTime. The queue is copied and
            // cleared under the lock, and status returns to NOT_BEGIN so the next append opens
            // sync again; callbacks then run outside the lock.
            mSyncFailTime.set(System.currentTimeMillis());
            final List<RequestWithBack> requests;
            synchronized (this) {
                requests = new LinkedList<>(this.requests);
                this.requests.clear();
                mStatus = STATUS_NOT_BEGIN_SYNC;
            }
            if (requests.isEmpty()) {
                return;
            }

            // With downgrade on, which is the default whenever settings parse, requests get cached
            // config and the type is flagged failed; otherwise each fallback runnable hands its
            // request back to the regular path.
            if (syncDowngradeSwitch) {
                setSyncFailed(true);

                for (RequestWithBack requestWithBack : requests) {
                    MonitorRecord record = new MonitorRecord(this.type);
                    record.setSource(requestWithBack.request.source);
                    record.setMode("sync_fail");
                    hornManager.applyFromCache(record, requestWithBack.request, false);
                }

            } else {
                for (RequestWithBack requestWithBack : requests) {
                    requestWithBack.back.run();
                }
            }
        }


        @Override
        public synchronized void onResult(@NonNull StorageBean data) {
            // Stores the data first, and acks now unless an upgrade-push request is pending, whose
            // ack comes in applyResult.
            mStatus = STATUS_REQUEST_DONE;
            boolean notCallback = false;
            Iterator<RequestWithBack> requestIt = requests.iterator();

            // 存储配置
            storage.storeConfig(data);

            // 若没有长连接同步请求则直接发送ack
            if (pikeSyncRequest == null) {
                mSyncClient.ackMsg();
            }

            // Walks the queue in order: every request up to and including current was covered by
            // this fetch and is applied as "sync_net". Later ones, queued after current was
            // chosen, are applied as "sync_net_unchanged" only if their params match. Any newer
            // version or param change triggers another fetch, leaving the rest queued.
            while (requestIt.hasNext()) {
                RequestWithBack nextTarget = requestIt.next();

                // 请求的version大于网络请求的version则进行网络请求
                if (nextTarget.targetVersion > data.version) {
                    reschedule();
                    return;
                }

                // 按顺序回调
                if (!notCallback) {
                    if (current == nextTarget) {
                        notCallback = true;
                    }
                    requestIt.remove();
                    applyResult(nextTarget, data, "sync_net");
                } else {
                    // 比较参数变化情况
                    if (isParamsChanged(nextTarget.request, data, data.version)) {
                        reschedule();
                        return;
                    }
                    requestIt.remove();
                    applyResult(nextTarget, data, "sync_net_unchanged");
                }
            }
            current = null;
        }

        @Override
        public void onFailed(Map<String, Object> errorInfo) {
            // Every queued request is logged and served from cache, the queue emptied and status
            // set to NEED_RETRY, so the next appendRequest starts a new fetch.
            current = null;
            synchronized (this) {
                for (RequestWithBack requestWithBack : requests) {
                    MonitorRecord record = new MonitorRecord(requestWithBack.request.configController.mType);
                    record.mMode = "sync_net_failed";
                    record.mSource = requestWithBack.request.source;
                    Inner.log(new TraceLog(TraceLogNode.SYNC_FAIL).setType(type)
                            .addExtra("source", requestWithBack.request.source)
                            .addExtra("callback", requestWithBack.request.configController.mCallback.hashCode())
                            .addExtra(errorInfo).toString());
                    hornManager.applyFromCache(record, requestWithBack.request, false);
                }
                requests.clear();
                mStatus = STATUS_REQUEST_NEED_RETRY;
            }
        }

        @Override
        public synchronized void onConfigVersionUpgrade(long newVersion) {
            // A push announced a newer version. If begin-sync is still pending, a fetch starts
            // with the queued requests.
            Inner.log(new TraceLog(TraceLogNode.PIKE_VERSION_UPGRADE).setType(type)
                    .addExtra("targetVersion", newVersion).addExtra("status", mStatus).toString());
            setSyncFailed(false);
            if (mStatus == STATUS_WAITING_BEGIN_SYNC_END) {
                reschedule();
            } else {
                // 若状态为未开始同步请求, 先将状态改为同步请求成功
                if (mStatus == STATUS_NOT_BEGIN_SYNC) {
                    mStatus = STATUS_REQUEST_DONE;
                }
                HornConfigRequest pikeBackupRequest = hornManager.syncRequest(type);
                pikeBackupRequest.source = "sync_upgrade";
                pikeSyncRequest = pikeBackupRequest;
                appendRequest(pikeBackupRequest, newVersion, new Runnable() {
                    @Override
                    public void run() {
                        Inner.log(new TraceLog(TraceLogNode.PIKE_VERSION_UPGRADE_BACKUP).setType(type).toString());
                    }
                });
            }

        }

        @Override
        @NonNull
        public String type() {
            return type;
        }

        @Override
        public synchronized boolean isSyncFailed() {
            return mSyncFailed;
        }

        public synchronized void setSyncFailed(boolean syncFailed) {
            mSyncFailed = syncFailed;
        }
    }

    /**
     * Allow-list, used only while syncDefaultSwitch is false; the blacklist below is used only
     * while it is true. Both are filled by initWithLastConfigLocked.
     */
    @VisibleForTesting
    @GuardedBy("this")
    public volatile Set<String> syncKeys = null;
    @VisibleForTesting
    @GuardedBy("this")
    public volatile Set<String> syncKeysBlackList = null;

    public ILocalStorage storage;
    public HornManager hornManager;
    public HornSyncFetcher fetcher;
    public ISyncService syncService;
    @VisibleForTesting
    public Map<String, SyncStatus> mConfig2SyncStatus = new ConcurrentHashMap<>();
    /**
     * Time of the last begin-sync failure; 0 means none since the last read.
     */
    public AtomicLong mSyncFailTime = new AtomicLong(0);
    public long mMinIntervalAfterSyncFail = 0;
    public volatile boolean syncDowngradeSwitch = false;
    /**
     * Null until the first isSyncConfig loads cached settings. It is double-checked under the
     * manager lock so parsing runs once.
     */
    public volatile Boolean syncDefaultSwitch = null;


    public HornSyncManager(@NonNull HornManager manager, @NonNull ILocalStorage storage, @Nullable ISyncService svc) {
        hornManager = manager;
        this.storage = storage;
        this.fetcher = new HornSyncFetcher(new HornServiceController(manager, storage));
        this.syncService = svc;
    }

    @Override
    public boolean isSyncConfig(@NonNull String type) {
        if (syncDefaultSwitch == null) {
            synchronized (this) {
                if (syncDefaultSwitch == null) {
                    initWithLastConfigLocked(InnerHorn.accessCache("horn_refactor"));
                }
            }
        }

        // E.g. default on with blacklist ["a"]: "a" gives false and every other type true; default
        // off: only types in the allow-list give true.
        if(syncDefaultSwitch){
            return syncKeysBlackList != null && syncKeysBlackList.contains(type) ? false : true;
        }
        return syncKeys != null && syncKeys.contains(type);
    }

    @Override
    public boolean useSync(@NonNull String type) {

        // Sync needs a service and runs only in the main process; otherwise requests take the
        // regular path.
        if (syncService == null) {
            return false;
        }

        if (!ProcessUtils.isMainProcess(InnerHorn.context)) {
            return false;
        }


        return isSyncConfig(type);
    }

    @Override
    public void asyncRequest(@NonNull HornConfigRequest req, @NonNull Runnable next) {
        String type = req.configController.mType;
        if (!useSync(type)) {
            next.run();
            return;
        }

        // Double-checked creation so concurrent first requests for a type share one SyncStatus.
        SyncStatus status = mConfig2SyncStatus.get(type);
        if (status == null) {
            synchronized (this) {
                status = mConfig2SyncStatus.get(type);
                if (status == null) {
                    status = new SyncStatus(type);
                    mConfig2SyncStatus.put(type, status);
                }
            }
        }
        status.appendRequest(req, -1, next);
    }

    @Override
    public boolean isSyncFailed(@NonNull String type) {
        if (syncService == null || !ProcessUtils.isMainProcess(InnerHorn.context)) {
            return false;
        }
        SyncStatus status = mConfig2SyncStatus.get(type);
        if (status == null) {
            return false;
        }
        return status.isSyncFailed();
    }

    @Override
    public long getAndResetLastSyncFailTime() {
        // Returns the last failure time and resets it to 0, so each failure is reported once.
        return mSyncFailTime.getAndSet(0L);
    }

    @Override
    public long getRequestMinIntervalAfterSyncFail() {
        return mMinIntervalAfterSyncFail;
    }

    @Override
    public void launchDone() {
        if (syncService == null || !ProcessUtils.isMainProcess(InnerHorn.context)) {
            return;
        }
        // Tells the fetcher to send without waiting and notifies the service off the caller's
        // thread.
        fetcher.markSendImmediately();
        initPikeReady();
    }

    @Override
    public void forceFetcherSchedule() {
        if (syncService == null || !ProcessUtils.isMainProcess(InnerHorn.context)) {
            return;
        }
        fetcher.realSchedule();
    }

    @VisibleForTesting
    public void initWithLastConfigLocked(@Nullable String lastConfig) {
        Inner.log(new TraceLog(TraceLogNode.INIT_SYNC_CONFIGS).setType("inner_logic")
                .addExtra("horn_refactor", lastConfig).toString());
        if (lastConfig == null) {
            syncDefaultSwitch = false;
            return;
        }
        try {
            JSONObject object = new JSONObject(lastConfig);


            final boolean defaultSwitch = object.optBoolean("sync_default_switch", false);

            if (defaultSwitch) {

                final JSONArray blackListKeys = object.optJSONArray("sync_configs_blacklist");

                if (blackListKeys != null) {
                    HashSet<String> keysBlackList = new HashSet<>();
                    for (int i = 0; i < blackListKeys.length(); ++i) {
                        keysBlackList.add(blackListKeys.getString(i));
                    }
                    syncKeysBlackList = keysBlackList;
                }
            } else {
                final JSONArray keys = object.optJSONArray("sync_configs");
                if (keys != null) {
                    HashSet<String> keysList = new HashSet<>();
                    for (int i = 0; i < keys.length(); ++i) {
                        keysList.add(keys.getString(i));
                    }
                    syncKeys = keysList;
                }
            }
            syncDefaultSwitch = defaultSwitch;

            final boolean reSyncSwitch = object.optBoolean("resync_switch", true);
            syncService.setReSyncSwitch(reSyncSwitch);

            syncDowngradeSwitch = object.optBoolean("sync_downgrade_switch", true);
            mMinIntervalAfterSyncFail = object.optLong("sync_fail_interval", 0);
        } catch (Throwable e) {
            syncDefaultSwitch = false;
        }
    }

    @VisibleForTesting
    public void initPikeReady() {
        // Runs onPikeReady on a shared executor so the caller isn't blocked.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                syncService.onPikeReady(InnerHorn.context);
            }
        });
    }
}
