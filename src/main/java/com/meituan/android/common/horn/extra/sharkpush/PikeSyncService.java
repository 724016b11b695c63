/*
 * Bridges Horn config sync onto a Pike long connection, shared as one lazily created instance.
 * startConfigSync records a HornSyncClient per topic in mTopic2SyncClient; until Pike is ready it
 * also parks the client in mWaitingPikeReady, and afterwards subscribes it directly. The first
 * onPikeReady builds and starts the Pike client, tells the listener, then batch-syncs every parked
 * topic at once. Incoming messages are routed by host: clean-cache messages are parsed here and
 * acked, others go to the matching client or are acked when no client exists. registerSyncListener
 * must run before onPikeReady.
 */
package com.meituan.android.common.horn.extra.sharkpush;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.dianping.sdk.pike.PikeConfig;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Inner;
import com.meituan.android.common.horn.extra.sync.ISyncCallback;
import com.meituan.android.common.horn.extra.sync.ISyncClient;
import com.meituan.android.common.horn.extra.sync.ISyncService;
import com.meituan.android.common.horn.extra.sync.ISyncServiceListener;
import com.meituan.android.common.horn.log.TraceLog;
import com.meituan.android.common.horn.log.TraceLogNode;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageListener2;
import unnamed.PikeClient;
import unnamed.PikeRrpcRequest;
import unnamed.ResultCallback31;
import unnamed.TunnelRequest;

/**
 * pike实现长连接sync
 */
public class PikeSyncService implements MessageListener2, ISyncService {

    /**
     * Serves three roles: the host that marks clean-cache messages, the JSON key of their version
     * array, and the topic passed to startSync.
     */
    public static final String CONFIG_CLEAN_TOPIC = "cleanCache";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile PikeSyncService sInstance = null;
    /**
     * Single-thread executor handed to the Pike client config when it is built.
     */
    public ExecutorService mExecutorService;
    public PikeClient mPikeClient;
    public ISyncServiceListener mListener;
    /**
     * Flipped once by the first onPikeReady; it stays true afterwards, even if that first setup
     * throws.
     */
    public AtomicBoolean mPikeReady;
    /**
     * Read only inside the first successful onPikeReady, so turning it on later does not start
     * PikeReSyncManager.
     */
    public boolean mReSyncSwitch = false;

    // mBatchSyncService busy flag
    public AtomicBoolean mBatchSyncFlag;
    /**
     * Keyed by the final topic, including any ".test" suffix; a second registration for the same
     * topic replaces the first. Used both for message routing and as the reSync snapshot.
     */
    public ConcurrentHashMap<String, HornSyncClient> mTopic2SyncClient;
    /**
     * Holds clients registered before Pike is ready; onPikeReadyInner sets it to null for good,
     * and null then means "subscribe at once".
     */
    @GuardedBy("this") // just be double safe
    public volatile List<HornSyncClient> mWaitingPikeReady;

    @VisibleForTesting
    public PikeSyncService() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call is dispatched through it
        // and the normal body is skipped; most methods here begin with this guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4633169)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4633169);
            return;
        }

        mExecutorService = Jarvis.newSingleThreadExecutor("horn-pike");
        mTopic2SyncClient = new ConcurrentHashMap<>();
        mWaitingPikeReady = new LinkedList<>();
        mPikeReady = new AtomicBoolean(false);
        mBatchSyncFlag = new AtomicBoolean(false);
    }

    public static PikeSyncService getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4170828)) {
            return (PikeSyncService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4170828);
        }

        // Double-checked locking: the unlocked test avoids the lock once built, the locked test
        // stops two threads from each creating an instance.
        if (sInstance == null) {
            synchronized (PikeSyncService.class) {
                if (sInstance == null) {
                    sInstance = new PikeSyncService();
                }
            }
        }
        return sInstance;
    }

    // 处理 pike 长连通道消息
    private void handleMessage(@NonNull TunnelRequest request) throws JSONException {
        Object[] args = {request};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15989383)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15989383);
            return;
        }

        // The finally block acks a clean-cache message even when parsing throws; the exception
        // still reaches onMessageReceived, which catches it.
        if (CONFIG_CLEAN_TOPIC.equals(request.getHost())) {
            try {
                onConfigCleanMsg(request);
            } finally {
                ackPikeMsg(request.getToken());
            }
        } else {
            // Any other host is handed to its registered client; a message for an unknown host is
            // acked here so it does not go without a reply.
            HornSyncClient client = mTopic2SyncClient.get(request.getHost());
            if (client != null) {
                client.onReceiveMsg(request);
            } else {
                this.ackPikeMsg(request.getToken());
            }
        }
    }

    private void onConfigCleanMsg(TunnelRequest request) throws JSONException {
        Object[] args = {request};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7434140)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7434140);
            return;
        }

        // The payload is decoded with the platform default charset and must look like
        // {"cleanCache":[{"key":...,"version":...}]}; a missing key or wrong type throws
        // JSONException.
        String msg = new String(request.getPayload());
        System.out.println("Horn-pike: onConfigCleanMsg: " + msg);
        JSONObject object = new JSONObject(msg);
        // topic版本列表
        JSONArray array = object.getJSONArray(CONFIG_CLEAN_TOPIC);
        // 合并最大版本
        Map<String, Long> config = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String topic = item.getString("key");
            long version = item.getLong("version");
            Long storedVersion = config.get(topic);
            // Keeps the highest version per topic: entries a:3, a:5, a:4 leave a:5, so the
            // listener is called once for a with 5.
            if (storedVersion == null || storedVersion < version) {
                config.put(topic, version);
            }
        }
        // One listener call per distinct topic, in HashMap order, which is unspecified.
        for (String topic : config.keySet()) {
            long version = config.get(topic);
            mListener.onConfigCleanOldVersion(topic, version);
        }
    }

    private void onConfigCleanSyncComplete(String errInfo, long begin) {
        Object[] args = {errInfo, new Long(begin)};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7228328)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7228328);
            return;
        }

        // 获取完最新版本的配置后，暂不进行清理，仅用于收集数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long processElapsedTimes = SystemClock.elapsedRealtime() -
                    android.os.Process.getStartElapsedRealtime();
            long syncElapsedTimes = SystemClock.elapsedRealtime() - begin;
            Map<String, Object> optional = new HashMap<>();
            optional.put("msg", errInfo);
            optional.put("startCost", Long.valueOf(processElapsedTimes));
            optional.put("syncConst", Long.valueOf(syncElapsedTimes));
            Log babelLog = new Log.Builder("")
                    .generalChannelStatus(true)
                    .tag("horn-pike-config-clean-sync")
                    .optional(optional)
                    .build();
            Babel.logRT(babelLog);
            Inner.log(new TraceLog(TraceLogNode.PIKE_CLEAN_SYNC_COMPLETE)
                    .addExtra("msg", errInfo)
                    .addExtra("startCost", Long.valueOf(processElapsedTimes))
                    .addExtra("syncConst", Long.valueOf(syncElapsedTimes))
                    .toString());
        }
    }

    private void onPikeReadyInner(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6665473)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6665473);
            return;
        }

        // Throwing here leaves mPikeReady true, so later onPikeReady calls will not retry the
        // setup.
        if (mListener == null) {
            throw new IllegalStateException("Horn not init");
        }
        //init pikeClient
        mPikeClient = PikeClient.newInstance(context, new PikeConfig.Builder().
                executorService(mExecutorService).
                bzId("horn_push").
                build());

        // This service becomes the message listener before the client starts, and the sync
        // listener hears of readiness before parked topics are synced.
        mPikeClient.setMessageListener(this);
        mPikeClient.start();
        mListener.onSyncServiceReady();

        List<HornSyncClient> waitingPikeReady;
        // just double safe
        synchronized (this) {
            if (mWaitingPikeReady != null && !mWaitingPikeReady.isEmpty()) {
                waitingPikeReady = mWaitingPikeReady;
            } else {
                waitingPikeReady = null;
            }
            mWaitingPikeReady = null;
        }
        if (waitingPikeReady != null) {
            pikeReadyConfigSync(waitingPikeReady);
        }
    }

    private void pikeReadyConfigSync(@NonNull List<HornSyncClient> syncClients) {
        Object[] args = {syncClients};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16146447)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16146447);
            return;
        }

        // Dedupes by topic, the last client for a topic winning: clients for foo, bar, foo give
        // one batch of two topics using the second foo client.
        Map<String, HornSyncClient> clients = new HashMap<>();
        for (HornSyncClient item: syncClients) {
            clients.put(item.getTopic(), item);
        }

        // Set without checking, unlike reSync; while it is true reSync returns early, and only the
        // FinishCallback clears it.
        mBatchSyncFlag.set(true);
        mPikeClient.batchSync(new ArrayList<>(clients.keySet()),
                new HornBatchSyncClient(clients, false, new HornBatchSyncClient.FinishCallback() {
                    @Override
                    public void onFinish() {
                        mBatchSyncFlag.set(false);
                    }
                }));
    }

    /** ACK pike msg */
    public void ackPikeMsg(@NonNull String rrpcId) {
        Object[] args = {rrpcId};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5184829)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5184829);
            return;
        }
        // The reply reuses the incoming message token as its id, with a fixed payload.
        PikeRrpcRequest replyRequest = new PikeRrpcRequest(rrpcId);
        replyRequest.setPayload(("reply rrpc message!").getBytes());
        mPikeClient.sendMessage(replyRequest);
    }

    // begin impl MessageListener2
    @Override
    public void onMessageReceived(List<TunnelRequest> messageList) {
        Object[] args = {messageList};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3173968)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3173968);
            return;
        }

        // Each message is handled on its own, so one that throws is printed and the rest of the
        // list is still processed.
        for (TunnelRequest message : messageList) {
            // ACK消息后, 兼容异常
            try {
                handleMessage(message);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    // end

    @Override
    public void onPikeReady(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3883015)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3883015);
            return;
        }

        // CAS确保只执行一次
        if (mPikeReady.compareAndSet(false, true)) {
            onPikeReadyInner(context);
            if (mReSyncSwitch) {
                PikeReSyncManager.init(context);
            }
        }
    }

    public void reSync() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11099516)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11099516);
            return;
        }

        // An empty map means startConfigSync has never been called, so there is nothing to resync.
        if (mTopic2SyncClient.isEmpty()) {
            // 框架未启动
            return;
        }
        // 重同步与集中同步互斥, 避免多次同步
        if (mBatchSyncFlag.getAndSet(true)) {
            return;
        }

        // Runs inline when called off the main thread, otherwise on the worker's background
        // executor.
        PikeSyncWorker.runInBg(new Runnable() {
            @Override
            public void run() {
                // Copies the map first, so topics registered during the sync are not part of this
                // batch.
                Map<String, HornSyncClient> clients = new HashMap<>(mTopic2SyncClient);
                mPikeClient.batchSync(new ArrayList<>(clients.keySet()),
                        new HornBatchSyncClient(clients, true,
                                new HornBatchSyncClient.FinishCallback() {
                            @Override
                            public void onFinish() {
                                mBatchSyncFlag.set(false);
                            }
                        }));
            }
        });
    }

    @Override
    public void setReSyncSwitch(boolean enable) {
        this.mReSyncSwitch = enable;
    }

    @Override
    public void startConfigCleanSync() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2756346)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2756346);
            return;
        }

        // Captured before startSync so syncConst covers the whole round trip to either callback.
        final long start = SystemClock.elapsedRealtime();
        mPikeClient.startSync(CONFIG_CLEAN_TOPIC, new ResultCallback31() {
            @Override
            public void onFailed(int errCode, String errInfo) {
                onConfigCleanSyncComplete(errInfo, start);
            }

            @Override
            public void onSuccess(String sessionId) {
                onConfigCleanSyncComplete(sessionId, start);
            }
        });
    }

    @Override
    public @NonNull ISyncClient startConfigSync(
            @NonNull String topic, @NonNull ISyncCallback callback, boolean preview) {
        Object[] args = {topic, callback, new Byte(preview ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncService.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11363106)) {
            return (ISyncClient) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11363106);
        }

        // Preview appends ".test", so the same topic in preview and normal mode gets two separate
        // clients and subscriptions.
        if (preview) {
            topic += ".test";
        }
        Inner.log(new TraceLog(TraceLogNode.PIKE_START_CONFIG_SYNC).setType(topic).toString());
        HornSyncClient client = new HornSyncClient(topic, callback, this);
        // Stored before the readiness check, so routing and reSync see the client even while it
        // waits for Pike.
        mTopic2SyncClient.put(topic, client);

        // double safe
        if (mWaitingPikeReady != null) {
            synchronized (this) {
                if (mWaitingPikeReady != null) {
                    mWaitingPikeReady.add(client);
                    return client;
                }
            }
        }

        // Pike is ready by now, so the topic is subscribed at once instead of waiting for the
        // batch sync.
        mPikeClient.subscribeTopic(topic, client);
        return client;
    }

    @Override
    public void registerSyncListener(@NonNull ISyncServiceListener listener) {
        this.mListener = listener;
    }
}
