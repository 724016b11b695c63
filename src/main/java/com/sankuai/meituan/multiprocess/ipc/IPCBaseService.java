/*
 * Bound Android service that takes IPC messages from other processes through an ITransferService
 * binder and routes each to a chain of Processor objects, stopping at the first one that returns a
 * result with code 0. sendSync runs the chain on the binder thread over mainHandlers and then the
 * manager's service listeners, and returns the result. send and sendAsync queue a ProcessTask on a
 * two-thread pool that walks handlers and then the manager's process listeners. Processors answer
 * async callers through notifySuccess or notifyFail. onCreate fills both handler lists, and
 * onStartCommand may promote the service to the foreground; the empty nested subclasses all share
 * this behavior as separate service components.
 */
package com.sankuai.meituan.multiprocess.ipc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCMsg;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ITransferService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BundleTransferUtils;
import unnamed.IRemoteCallback;
import unnamed.IpcProviderHolder;
import unnamed.MCProcessManager;
import unnamed.MPLogger;
import unnamed.MetricsData2;
import unnamed.MiniAppIpcHandler;
import unnamed.ProcessEventIpcHandler;

/**
 * Implements IRemoteCallback so that each processor receives this service as the object through
 * which it reports results to async callers.
 */
public abstract class IPCBaseService extends Service implements IRemoteCallback {
    /**
     * Processors tried by sendSync; created in onCreate, so they are null until then.
     */
    public List<Processor> mainHandlers;
    /**
     * Processors tried for send and sendAsync on the executor; outside mini-app processes this
     * list also holds a ProcessEventIpcHandler, which mainHandlers lacks.
     */
    public List<Processor> handlers;
    /**
     * Holds a callback only while a single result is being delivered; notifySuccess and notifyFail
     * register and unregister it around each delivery and lock on this list.
     */
    public RemoteCallbackList<IIPCCallback> callbacks = new RemoteCallbackList<IIPCCallback>();
    /**
     * Runs at most two async requests at once; further requests wait in the pool's queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Runs the 15-second timeout tasks on the main thread, apart from the executor threads.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tries each main handler in order, then each MCProcessManager service listener. The first
     * result with code 0 is returned; a non-null result with any other code is dropped and the
     * search goes on. Returns null when nothing succeeds, so the synchronous binder caller
     * receives null.
     */
    private IPCResult dispatch(Request2 request2) {
        try {
            for (Processor processor : mainHandlers) {
                IPCResult result = processor.process(request2, this);
                if (result != null && result.getCode() == 0) {
                    return result;
                }
            }

            if (MCProcessManager.getInstance().getServiceListeners() != null) {
                for (Processor processor : MCProcessManager.getInstance().getServiceListeners()) {
                    IPCResult result = processor.process(request2, this);
                    if (result != null && result.getCode() == 0) {
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the whole search, so later processors are not tried; the cause is
            // logged if there is one, otherwise a Throwable carrying the message.
            MPLogger.infoError("MCIPCBaseService", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
        }

        return null;
    }


    /**
     * Returns at once, so the binder thread is not held while processors run.
     */
    private void execute(Request2 request) {
        executor.execute(new ProcessTask(request));
    }

    /**
     * Carries one incoming call to the processors; callback is null for requests that came from
     * send or sendSync.
     */
    public class Request2 {
        public String action;
        public IPCMsg msg;
        public IIPCCallback callback;

        public Request2(String action, IPCMsg msg, IIPCCallback callback) {
            this.action = action;
            this.msg = msg;
            this.callback = callback;
        }

        /**
         * Leaves callback null, so the timeout task reports nothing for these requests.
         */
        public Request2(String action, IPCMsg msg) {
            this.action = action;
            this.msg = msg;
        }

        public String getAction() {
            return action;
        }

        public IIPCCallback getCallback() {
            return callback;
        }

        public IPCMsg getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return "WorkerInfo{" +
                    "action='" + action + '\'' +
                    ", msg=" + msg +
                    '}';
        }
    }

    /**
     * Runs one async request off the binder thread and arms a timeout that reports failure to the
     * caller's callback.
     */
    private class ProcessTask implements Runnable {

        public Request2 request;
        // Reports a failure to the caller if processing does not finish in time
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (request.getCallback() != null) {
                    notifyFail(request.getCallback(), new IPCResult(-1, "time out"));
                }
            }
        };

        public ProcessTask(Request2 request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                // Posted before any processor runs, so after 15000 ms the main thread sends
                // fail(-1, "time out") unless the post is removed below.
                mainHandler.postDelayed(timeoutTask, 15000L);
                long start = System.currentTimeMillis();
                IPCResult result = null;
                for (Processor processor : handlers) {
                    IPCResult processed = processor.process(request, IPCBaseService.this);
                    if (processed != null && processed.getCode() == 0) {
                        result = processed;
                        break;
                    }
                }

                // Process listeners are consulted only when no handler gave code 0; the first
                // listener returning code 0 ends the loop.
                if (result == null && MCProcessManager.getInstance().getProcessListeners() != null) {
                    for (Processor processor : MCProcessManager.getInstance().getProcessListeners()) {
                        IPCResult processed = processor.process(request, IPCBaseService.this);
                        if (processed != null && processed.getCode() == 0) {
                            break;
                        }
                    }
                }
                // Example: processing that takes 3000 ms gives delt 3000, below 15000, so the
                // timeout is removed; at 15000 ms or more it is left in place.
                long delt = System.currentTimeMillis() - start;
                if (delt < 15000L && timeoutTask != null) {
                    mainHandler.removeCallbacks(timeoutTask);
                }
            } catch (Throwable e) {
                // If a processor throws, the removal step is skipped, so a caller with a callback
                // still gets the time-out failure after 15 s.
                MPLogger.verboseError("BinderFail", e);
            }
        }
    }

    /**
     * Returns false without calling anything when the callback's binder is dead. Otherwise it
     * registers the callback, walks the broadcast to find that same instance, sends the result to
     * it, then unregisters it. It returns true even when the remote call threw.
     */
    @Override
    public boolean notifySuccess(IIPCCallback callback, IPCResult result) {
        if (callback.asBinder().isBinderAlive()) {
            synchronized (callbacks) {
                callbacks.register(callback);
                final int n = callbacks.beginBroadcast();
                MPLogger.logTagged("MCIPCBaseService", "notifySuccess-size=" + n);
                for (int i = 0; i < n; i++) {
                    try {
                        // Compared by reference, so only the callback passed in is called, not any
                        // other registered one.
                        if (callbacks.getBroadcastItem(i) == callback) {
                            long start = System.currentTimeMillis();
                            // Extras are packed with writeBundle before sending;
                            // IPCCallbackWrapper.success unpacks them with readBundle on the
                            // receiving side.
                            result.setExtras(BundleTransferUtils.writeBundle(result.getExtras()));
                            MPLogger.debugTagged("MCIPCBaseService", "send cost:" + (System.currentTimeMillis() - start));
                            callbacks.getBroadcastItem(i).success(result);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // finishBroadcast must follow beginBroadcast before another broadcast can start;
                // unregistering afterwards leaves the list empty between deliveries.
                callbacks.finishBroadcast();
                callbacks.unregister(callback);
            }
        } else {
            MPLogger.logTagged("MCIPCBaseService", "notifySuccess: receiving party is dead");
            return false;
        }
        return true;
    }

    /**
     * Same delivery steps as notifySuccess, but the result goes out without any extras conversion.
     * The timeout task also calls it from the main thread; the lock on callbacks keeps that apart
     * from deliveries made on executor threads.
     */
    public boolean notifyFail(IIPCCallback callback, IPCResult result) {
        if (callback.asBinder().isBinderAlive()) {
            synchronized (callbacks) {
                callbacks.register(callback);
                final int n = callbacks.beginBroadcast();
                MPLogger.logTagged("MCIPCBaseService", "notifyFail-size=" + n);
                for (int i = 0; i < n; i++) {
                    try {
                        if (callbacks.getBroadcastItem(i) == callback) {
                            callbacks.getBroadcastItem(i).fail(result);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callbacks.finishBroadcast();
                callbacks.unregister(callback);
            }
        } else {
            MPLogger.logTagged("MCIPCBaseService", "notifyFail: receiving party is dead");
            return false;
        }
        return true;
    }


    /**
     * A null intent yields no binder. A non-empty "miniappid" extra becomes the process tag. Each
     * bind returns a new stub over the same service state.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (intent == null) {
            return null;
        }
        String miniId = intent.getStringExtra("miniappid");
        if (!TextUtils.isEmpty(miniId)) {
            MCProcessManager.getInstance().setProcessTag(miniId);
            MPLogger.logWithDefaultTag("bind-id=" + miniId);
        }
        return new ITransferService.Stub() {

            @Override
            public void send(final String action, final IPCMsg msg) throws RemoteException {
                MPLogger.debugTagged("MCIPCBaseService", "process=" + msg.getFromProcess() + ";send=" + Thread.currentThread().getName());
                // Params are unpacked with readBundle before any processor sees them.
                msg.setParams(BundleTransferUtils.readBundle(msg.getParams()));
                // Returns to the remote caller before processing; with no callback, no result goes
                // back.
                IPCBaseService.this.execute(new Request2(action, msg));
            }

            @Override
            public void sendAsync(final String action, final IPCMsg msg, final IIPCCallback callback) throws RemoteException {

                MPLogger.debugTagged("MCIPCBaseService", "process=" + msg.getFromProcess() + ";sendAsync=" + Thread.currentThread().getName());
                msg.setParams(BundleTransferUtils.readBundle(msg.getParams()));
                IPCBaseService.this.execute(new Request2(action, msg, callback));
            }

            @Override
            public IPCResult sendSync(final String action, final IPCMsg msg) throws RemoteException {
                MPLogger.debugTagged("MCIPCBaseService", "process=" + msg.getFromProcess() + ";sendSync=" + Thread.currentThread().getName());
                msg.setParams(BundleTransferUtils.readBundle(msg.getParams()));
                // Runs the main-handler chain on the binder thread and blocks the caller until it
                // ends; the caller gets null if no processor succeeded.
                return IPCBaseService.this.dispatch(new Request2(action, msg));
            }
        };
    }

    /**
     * In a mini-app process each list gets its own MiniAppIpcHandler instance. Elsewhere, the
     * provider's default handler is added to both lists when it is non-null, and
     * ProcessEventIpcHandler is added to the async list only.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MPLogger.logWithDefaultTag("service onCreate");
        this.mainHandlers = new ArrayList<>();
        this.handlers = new ArrayList<>();

        if (MCProcessManager.isMiniAppProcess(this)) {
            mainHandlers.add(new MiniAppIpcHandler());
            handlers.add(new MiniAppIpcHandler());
        } else {
            if (IpcProviderHolder.getProvider().getDefaultMainProcessEventHandler() != null) {
                mainHandlers.add(IpcProviderHolder.getProvider().getDefaultMainProcessEventHandler());
                handlers.add(IpcProviderHolder.getProvider().getDefaultMainProcessEventHandler());
            }
            handlers.add(new ProcessEventIpcHandler());
        }
    }

    /**
     * Removes the foreground notification, kills the callback list and stops the executor from
     * taking new tasks while queued ones still run. It then reports a destroy metric; any failure
     * is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            stopForeground(true);
            callbacks.kill();
            executor.shutdown();
            MetricsData2.create().addValue3("MP_PROCESS_CONNECTION", 1)
                    .addTag("MP_PROCESS_CONNECTION_PARAMS1", MCProcessManager.getCurrentProcessName())
                    .addTag("MP_PROCESS_CONNECTION_STATE", "onDestroy")
                    .send();
        } catch (Throwable e) {
            MPLogger.verboseError("BinderFail", e);
        }
    }

    /**
     * Goes to the foreground unless this is a mini-app process and the intent lacks "miniappid"; a
     * null intent skips it too. The superclass return value is always used.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String miniId = intent.getStringExtra("miniappid");
        if (TextUtils.isEmpty(miniId) && MCProcessManager.isMiniAppProcess(this)) {
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            startForegroundWithNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On API 26 and later it creates a "Service" channel group and a low-importance channel
     * without a badge, then builds the notification for that channel id; the id is used even when
     * the manager is null. Older versions use the builder without a channel.
     */
    private void startForegroundWithNotification() throws NullPointerException {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                String GROUP_ID = "Service";
                String GROUP_NAME = "Service";
                NotificationChannelGroup group = new NotificationChannelGroup(GROUP_ID, GROUP_NAME);
                notificationManager.createNotificationChannelGroup(group);

                String ID = "doraemon";
                String NAME = "Foreground Service";
                String DESCRIPTION = "由示例科技提供服务";
                NotificationChannel mChannel = new NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_LOW);
                mChannel.setDescription(DESCRIPTION);
                mChannel.setShowBadge(false);

                mChannel.setGroup(group.getId());
                notificationManager.createNotificationChannel(mChannel);
            }
            builder = new Notification.Builder(this, "doraemon");

        } else {
            builder = new Notification.Builder(this);
        }

        builder.setAutoCancel(false)
                .setWhen(System.currentTimeMillis());
        // Notification id 1001; stopForeground(true) in onDestroy removes it.
        startForeground(1001, builder.build());
    }

    /**
     * These subclasses add nothing, so each can be declared as a separate service component
     * running the same logic.
     */
    public static class IPCService extends IPCBaseService {

    }

    public static class IPCService1 extends IPCBaseService {

    }

    public static class IPCService2 extends IPCBaseService {

    }

    public static class IPCService3 extends IPCBaseService {

    }

    public static class IPCService4 extends IPCBaseService {

    }

    public static class IPCService5 extends IPCBaseService {

    }
}
