/*
 * Keeps one bound-service connection from this process to a service class and routes IPC requests
 * through it, binding on demand. Asynchronous sends are wrapped as Request2, queued in
 * pendingRequests by creation time, and flushed by drainQueue once onServiceConnected sets
 * connectionState to 2. Synchronous sends block the caller on this object's monitor for up to 4000
 * ms until wakeWaiters runs, then call the service directly. Both paths build the same IPCMsg
 * addressed to ":main", count attempts and errors with MetricsData2, and retry once after a
 * RemoteException with a dead binder, which forces a rebind. A bind must run first, since every
 * send needs serviceClass.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCMsg;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ITransferService;

import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程间通信桥接类
 */
public class MiniAppIpcConnection {

    private static final String TAG = "MCIPCConnection";

    /**
     * binder 对象
     */
    public volatile IBinder serviceBinder;

    /**
     * 进程通信service
     */
    public volatile ITransferService transferService;

    /**
     * Replaced each time bindRemoteService gets past its guard; the previous one is unbound first.
     */
    public ServiceConnection serviceConnection;

    /**
     * Set only by bindRemoteService after its guard; enqueueRequest and sendSyncWithWait refuse to
     * send while serviceClass is null, and reuse both fields when they rebind.
     */
    public Class serviceClass;
    public Context context;

    // 请求队列
    public volatile PriorityQueue<Request2> pendingRequests = new PriorityQueue<>();
    /**
     * Set by sendSyncWithWait just before it waits; wakeWaiters calls notifyAll only while this is
     * true, then clears it.
     */
    public boolean waitingForService = false;

    // 连接状态管理 (0: disconnected, 1: binding, 2: connected)
    public volatile int connectionState = 0;

    /**
     * Copy-on-write, so the connection callbacks can iterate while listeners are added or removed
     * from other threads.
     */
    public CopyOnWriteArrayList<RemoteProcessListener> listeners = new CopyOnWriteArrayList<>();

    // 内部请求包装类
    private class Request2 implements Comparable<Request2> {
        public String action;
        public String biz;
        public String miniAppId;
        public Bundle extras;
        public IIPCCallback callback;
        public long timestamp;
        /**
         * 0 for a first attempt; the failure handlers retry only while it is below 1, so the retry
         * logic sends a request at most twice.
         */
        public int retryCount;

        public Request2(String action, String biz, String miniAppId, Bundle extras, IIPCCallback callback, int retryCount) {
            this.action = action;
            this.biz = biz;
            this.miniAppId = miniAppId;
            this.extras = extras;
            this.callback = callback;
            // Taken at construction, so a retried request gets a fresh time and queues behind
            // requests created before the retry.
            this.timestamp = System.currentTimeMillis();
            this.retryCount = retryCount;
        }

        /**
         * Oldest request first; two requests made in the same millisecond compare equal and leave
         * the queue in no guaranteed order.
         */
        @Override
        public int compareTo(@NonNull Request2 o) {
            return Long.compare(this.timestamp, o.timestamp);
        }

    }

    /**
     * 派发队列中所有等待的请求
     */
    private synchronized void drainQueue() {
        // Only one thread drains at a time, since this shares the monitor with the queue add and
        // bindRemoteService. The loop rechecks connectionState before each poll: if
        // dispatchRequest finds a dead binder it sets the state to 0, draining stops, and the
        // remaining requests wait for the next onServiceConnected.
        if (pendingRequests.isEmpty()) {
            return;
        }
        Request2 request;
        while (connectionState == 2 && (request = pendingRequests.poll()) != null) {
            dispatchRequest(request);
        }
    }

    /**
     * 真正派发 IPC 请求。
     */
    private void dispatchRequest(Request2 request) {
        // With no transferService the request is only logged and dropped, because it has already
        // left the queue.
        try {
            if (transferService != null) {
                IPCMsg ipcMsg = new IPCMsg();
                ipcMsg.setBiz(request.biz);
                ipcMsg.setMiniAppId(request.miniAppId);
                ipcMsg.setFromProcess(MCProcessManager.getCurrentProcessName());
                ipcMsg.setToProcess(":main");
                ipcMsg.setParams(BundleTransferUtils.writeBundle(request.extras));
                ipcMsg.setTimestamp(request.timestamp);
                // A request without a callback goes through send, one with a callback through
                // sendAsync with that callback passed along; the TOTAL metric is counted only
                // after the call returns without a RemoteException.
                if (request.callback == null) {
                    transferService.send(request.action, ipcMsg);
                    // 进程间channel成功数量
                    MetricsData2.create()
                            .addValue3("MP_PROCESS_COMMUNICATION_TOTAL", 1)
                            .addTag("MP_PROCESS_COMMUNICATION_TYPE", "send")
                            .send();
                } else {
                    transferService.sendAsync(request.action, ipcMsg, request.callback);
                    // 进程间channel成功数量
                    MetricsData2.create()
                            .addValue3("MP_PROCESS_COMMUNICATION_TOTAL", 1)
                            .addTag("MP_PROCESS_COMMUNICATION_TYPE", "sendAsync")
                            .send();
                }
            } else {
                MPLogger.info(TAG, "mService Sync is null！！！");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Heartbeat failures end here: no cause is logged, nothing is retried and no error
            // metric is counted.
            if (TextUtils.equals("app:heartbeat", request.action)) {
                return;
            }
            // The exception's cause is preferred for the log; without one, a new Throwable built
            // from the message is logged.
            Throwable throwable = e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause();
            MPLogger.info(TAG, "action=" + request.action +
                    ";miniAppId=" + request.miniAppId +
                    ";retry=" + request.retryCount + ";" + throwable);
            if (serviceBinder != null) {
                MPLogger.info(TAG, "pingBinderASync=" + serviceBinder.pingBinder() + ";" + "isBinderAliveASync=" + serviceBinder.isBinderAlive());
            } else {
                MPLogger.info(TAG, "binderASync=null");
            }
            // 进行重试 需要重试binder 不存活 且重试次数不超过一次
            if (serviceBinder != null && (!serviceBinder.pingBinder() || !serviceBinder.isBinderAlive()) && request.retryCount < 1) {
                //将链接状态初始化为未连接，后续会在进入队列的时候去重新连接
                connectionState = 0;
                // Example: a first send fails with retryCount 0 while pingBinder is false, so the
                // state drops to 0 and the request is enqueued again with retryCount 1, which
                // makes enqueueRequest rebind. If that send also fails, 1 < 1 is false and the
                // error metric is counted instead. A live or null binder never retries.
                enqueueRequest(request.action, request.biz, request.miniAppId, request.extras, request.callback, request.retryCount + 1);
            } else {
                if (request.callback == null) {
                    MetricsData2.create()
                            .addValue3("MP_PROCESS_COMMUNICATION_ERROR", 1)
                            .addTag("MP_PROCESS_COMMUNICATION_TYPE", "send")
                            .send();
                } else {
                    MetricsData2.create()
                            .addValue3("MP_PROCESS_COMMUNICATION_ERROR", 1)
                            .addTag("MP_PROCESS_COMMUNICATION_TYPE", "sendAsync")
                            .send();
                }
            }
        }
    }


    /**
     * 进行同步进程间通信
     */
    private IPCResult sendSyncRequest(Request2 request) {
        // Unlike the async path, the TOTAL metric is counted before the call. A null
        // transferService, as after a wait that ended with no connection, yields an IPCResult with
        // code -1; null comes back from an unretried RemoteException or from the retried call.
        try {
            if (transferService != null) {
                MetricsData2.create()
                        .addValue3("MP_PROCESS_COMMUNICATION_TOTAL", 1)
                        .addTag("MP_PROCESS_COMMUNICATION_TYPE", "sendSync")
                        .send();
                IPCMsg ipcMsg = new IPCMsg();
                ipcMsg.setBiz(request.biz);
                ipcMsg.setMiniAppId(request.miniAppId);
                ipcMsg.setFromProcess(MCProcessManager.getCurrentProcessName());
                ipcMsg.setToProcess(":main");
                ipcMsg.setParams(BundleTransferUtils.writeBundle(request.extras));
                ipcMsg.setTimestamp(request.timestamp);
                return transferService.sendSync(request.action, ipcMsg);
            } else {
                MPLogger.info(TAG, "mService is null！！！");
                IPCResult ipcResult = new IPCResult();
                ipcResult.setCode(-1);
                return ipcResult;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Throwable throwable = e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause();
            MPLogger.info(TAG, "action2=" + request.action +
                    ";miniAppId2=" + request.miniAppId +
                    ";retry=" + request.retryCount + ";" +
                    throwable);
            if (serviceBinder != null) {
                MPLogger.info(TAG, "pingBinderSync=" + serviceBinder.pingBinder() + ";" + "isBinderAliveSync=" + serviceBinder.isBinderAlive());
            } else {
                MPLogger.info(TAG, "binderSync=null");
            }
            // This runs inside the synchronized sendSyncWithWait, so the retry re-enters it on the
            // same thread and may wait another 4000 ms; a caller can block about 8000 ms plus call
            // time in all.
            if (serviceBinder != null && (!serviceBinder.pingBinder() || !serviceBinder.isBinderAlive()) && request.retryCount < 1) {
                //将链接状态初始化为未连接，后续会在进入队列的时候去重新连接
                connectionState = 0;
                return sendSyncWithWait(request.action, request.biz, request.miniAppId, request.extras, request.retryCount + 1);
            } else {
                MetricsData2.create()
                        .addValue3("MP_PROCESS_COMMUNICATION_ERROR", 1)
                        .addTag("MP_PROCESS_COMMUNICATION_TYPE", "sendSync")
                        .send();
                return null;
            }
        }
    }

    private synchronized void wakeWaiters() {
        // Called from onServiceConnected after the queue is drained; it can take the monitor
        // because a waiting sendSyncWithWait has released it inside wait.
        if (waitingForService) {
            waitingForService = false;
            this.notifyAll();
        }
    }

    /**
     * 添加到异步队列中
     */
    private void enqueueRequest(String action, String biz, String miniAppId, Bundle extras, IIPCCallback callback, int retryCount) {
        // On the main thread the same arguments are re-posted to ThreadUtils3.executeTask. The re-entry
        // therefore runs the rest of this method on a background thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // 确保入列操作在后台线程进行
            ThreadUtils3.executeTask(new Runnable() {
                @Override
                public void run() {
                    enqueueRequest(action, biz, miniAppId, extras, callback, retryCount);
                }
            });
            return;
        }
        // Reached only off the main thread. A null serviceClass means no bind has set it, and the
        // request is dropped with a log.
        if (this.serviceClass == null) {
            MPLogger.info(TAG, "please call bind！！！");
            return;
        }
        if (TextUtils.isEmpty(action)) {
            MPLogger.info(TAG, "action is null！！！");
            return;
        }

        // Binding starts before the request is queued; bindRemoteService moves the state to 1, so
        // concurrent callers do not start a second bind.
        if (connectionState == 0) {
            bindRemoteService(context, biz, miniAppId, serviceClass);
        }
        Request2 request = new Request2(action, biz, miniAppId, extras, callback, retryCount);
        // The add shares the monitor with drainQueue's polling, because PriorityQueue has no
        // locking of its own.
        synchronized (this) {
            pendingRequests.add(request);
        }
        // 若已经连接成功，立即尝试派发（可能在绑定后加入队列）。
        if (connectionState == 2) {
            // Covers a connection that finished before the add: onServiceConnected's drain would
            // have missed this request, which would otherwise sit queued until the next connect.
            drainQueue();
        }
    }


    /**
     * 使用前需要添加bind
     */
    private synchronized IPCResult sendSyncWithWait(String action, String biz, String miniAppId, Bundle extras, int retryCount) {
        // The whole method holds this object's monitor, as does sendSync. On the main thread a
        // debug host gets an exception; otherwise null is returned without sending.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (ServiceLocator7.getServiceHost().isDebug()) {
                throw new RuntimeException("not support main thread！！！");
            } else {
                MPLogger.info(TAG, "not support main thread！！！");
                return null;
            }
        }
        if (this.serviceClass == null) {
            MPLogger.info(TAG, "please call bind！！！");
            return null;
        }
        if (TextUtils.isEmpty(action)) {
            MPLogger.info(TAG, "action is null！！！");
            return null;
        }
        if (connectionState == 0) {
            bindRemoteService(context, biz, miniAppId, serviceClass);
        }
        // 如果没有连接成功，阻塞等待最多4000ms，直到服务连接后被唤醒
        if (connectionState != 2) {
            try {
                // The flag lets wakeWaiters notify. wait releases the monitor so
                // onServiceConnected can drain and wake; after a timeout or early wake-up the code
                // sends anyway, and sendSyncRequest reports code -1 if there is still no service.
                waitingForService = true;
                this.wait(4000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The sync request never carries a callback, and its timestamp is taken here, after any
        // wait.
        return sendSyncRequest(new Request2(action, biz, miniAppId, extras, null, retryCount));
    }

    public void addListener(RemoteProcessListener listener) {
        // Null and already-registered listeners are ignored, so each listener hears each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RemoteProcessListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void bindService(Context context, Class serviceClass) {
        // Binds with a null biz and an empty mini-app id; those are the values listeners receive
        // for this connection.
        bindRemoteService(context, null, "", serviceClass);
    }

    /**
     * 绑定远程进程
     */
    public synchronized void bindRemoteService(Context context, String biz, String miniAppId, Class serviceClass) {
        // A bind in progress or done, or a null class or context, leaves everything unchanged;
        // only state 0 goes on. The check and the assignment of 1 below sit in one synchronized
        // method, so two callers cannot both start a bind.
        if (connectionState == 1 || connectionState == 2 || serviceClass == null || context == null) {
            MPLogger.debug(TAG, "already binded or binding");
            return;
        }
        connectionState = 1;
        // An earlier connection is unbound before being replaced, as when a retry rebinds after a
        // dead binder; a RuntimeException from unbinding is logged and ignored.
        if (serviceConnection != null && this.context != null) {
            try {
                this.context.unbindService(serviceConnection);
            } catch (RuntimeException e) {
                MPLogger.info(TAG, "unbind:" + e);
            }
        }
        this.context = context;
        this.serviceClass = serviceClass;
        // The callbacks capture this call's biz and miniAppId, so listeners get those values on
        // every later connect and disconnect of this connection, not the values of later requests.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Order matters: the state becomes 2 before drainQueue, whose loop runs only in
                // state 2, and the queue is drained before sync waiters are woken.
                serviceBinder = binder;
                transferService = ITransferService.Stub.asInterface(binder);
                connectionState = 2;
                MPLogger.debug(TAG, "onServiceConnected-name=" + name.getShortClassName() + ";thread=" + Thread.currentThread().getName());
                drainQueue();
                wakeWaiters();
                for (RemoteProcessListener listener : listeners) {
                    listener.onRemoteProcessLived(biz, miniAppId);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // With the state back at 0 the next send rebinds; queued requests stay in
                // pendingRequests until a later onServiceConnected drains them.
                transferService = null;
                connectionState = 0;
                for (RemoteProcessListener listener : listeners) {
                    listener.onRemoteProcessDied(biz, miniAppId);
                }
                MPLogger.debug(TAG, "onServiceDisconnected-name=" + name.getShortClassName() + ";thread=" + Thread.currentThread().getName());
                // The binder is still held so its ping and alive status can be reported below; the
                // finally block clears it even if reporting throws.
                boolean processAlive = MCProcessManager.isProcessAlive(MiniAppIpcConnection.this.context, name.getClassName());
                try {
                    //远程进程连接断开
                    MetricsData2.create()
                            .addValue3("MP_PROCESS_CONNECTION", 1)
                            .addTag("MP_PROCESS_CONNECTION_PARAMS1",
                                    MCProcessManager.getCurrentProcessName())
                            .addTag("MP_PROCESS_CONNECTION_PARAMS2",
                                    name.getShortClassName())
                            .addTag("MP_PROCESS_CONNECTION_PARAMS3",
                                    String.valueOf(processAlive))
                            .addTag("MP_PROCESS_CONNECTION_STATE", "onServiceDisconnected")
                            .send();
                    if (serviceBinder != null) {
                        MetricsData2.create()
                                .addValue3("MP_PROCESS_CONNECTION", 1)
                                .addTag("MP_PROCESS_CONNECTION_PARAMS1",
                                        MCProcessManager.getCurrentProcessName())
                                .addTag("MP_PROCESS_CONNECTION_PARAMS2",
                                        name.getShortClassName())
                                .addTag("MP_PROCESS_CONNECTION_PARAMS3",
                                        String.valueOf(serviceBinder.pingBinder()))
                                .addTag("MP_PROCESS_CONNECTION_STATE", "pingBinder")
                                .send();
                        MetricsData2.create()
                                .addValue3("MP_PROCESS_CONNECTION", 1)
                                .addTag("MP_PROCESS_CONNECTION_PARAMS1",
                                        MCProcessManager.getCurrentProcessName())
                                .addTag("MP_PROCESS_CONNECTION_PARAMS2",
                                        name.getShortClassName())
                                .addTag("MP_PROCESS_CONNECTION_PARAMS3",
                                        String.valueOf(serviceBinder.isBinderAlive()))
                                .addTag("MP_PROCESS_CONNECTION_STATE", "isBinderAlive")
                                .send();
                    }
                } catch (Throwable e) {
                    // 上报失败时只记录日志
                    MPLogger.verboseError("BinderFail", e);
                } finally {
                    serviceBinder = null;
                }
            }
        };
        // The mini-app id travels in the intent extra "miniappid"; BIND_AUTO_CREATE lets the
        // system create the service if it is not running.
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("miniappid", miniAppId);
        try {
            // On success the state stays 1 until onServiceConnected sets 2. A false return or a
            // RuntimeException resets it to 0, so the next send tries again rather than waiting on
            // a bind that will not come.
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                connectionState = 0;
            }
        } catch (RuntimeException e) {
            connectionState = 0;
            Throwable throwable = e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause();
            MPLogger.info(TAG, "miniAppId=" + miniAppId + ";" + throwable);
        }
    }

    /**
     * Sends with no biz, an empty mini-app id, no extras and no callback.
     */
    public void sendAction(String action) {
        sendAsync(action, null, "", null, null);
    }

    /** Sends a diagnose event (e.g. "DIAGNOSE_FMP") of a mini-app to the main process's diagnose tool. */
    public void sendDiagnose(String action, String biz, String miniAppId, Bundle extras) {
        sendWithParams(action, biz, miniAppId, extras);
    }

    public void sendWithParams(String action, String biz, String miniAppId, Bundle extras) {
        sendAsync(action, biz, miniAppId, extras, null);
    }

    /**
     * Every async entry point ends here with retryCount 0; it returns without waiting for the
     * send.
     */
    public void sendAsync(String action, String biz, String miniAppId, Bundle extras, IIPCCallback ipcCallback) {
        enqueueRequest(action, biz, miniAppId, extras, ipcCallback, 0);
    }

    /**
     * Blocks the calling thread and is refused on the main thread. Returns null on a refused call
     * or an unretried failure, and a code -1 result if no service is available after waiting.
     */
    public synchronized IPCResult sendSync(String action, String biz, String miniAppId, Bundle extras) {
        return sendSyncWithWait(action, biz, miniAppId, extras, 0);
    }
}
