/*
 * Runs a bound Android service that receives IPC messages from other processes through an
 * ITransferService binder and passes each one along chains of event handlers. onCreate fills the
 * handler lists according to whether the current process is a mini-app process. onBind returns a
 * stub: its sendSync runs the sync chain on the calling binder thread, while send and sendAsync
 * wrap the message in a WorkerInfo and queue a WorkerThread on one background executor. The
 * service itself is passed to every handler, and notifySuccess and notifyFail deliver a result to
 * a single IIPCCallback. A main-thread timer reports a failure after 15 seconds, and nested
 * subclasses each pair the service with one UI class.
 */
package com.meituan.doraemon.process.ipc;

import com.sankuai.meituan.multiprocess.ITransferService;

import com.sankuai.meituan.multiprocess.IPCMsg;

import com.sankuai.meituan.multiprocess.IPCResult;

import com.sankuai.meituan.multiprocess.IIPCCallback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.process.MCMiniAppBaseUI;
import com.meituan.doraemon.process.MCProcessManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ipc 服务,使用aidl方式
 */
public abstract class MCIPCBaseService extends Service implements IRemoteCallback {

    /**
     * Each class here declares its own changeQuickRedirect, which is passed to the PatchProxy
     * checks in that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MCIPCBaseService";
    /**
     * Holds an IIPCCallback only for the span of one notifySuccess or notifyFail call; the list
     * also serves as the lock that keeps those broadcasts from overlapping.
     */
    private RemoteCallbackList<IIPCCallback> mRemoteCallbacks;
    /**
     * A single-thread executor, so messages from send and sendAsync are handled one at a time, in
     * the order submit queued them.
     */
    private ExecutorService executor;
    /**
     * Bound to the main looper, so the WorkerThread time-out runnables fire on the main thread,
     * apart from the busy worker thread.
     */
    private Handler mHandler;
    /**
     * The chain WorkerThread uses for send and sendAsync. It is filled in onCreate and stays null
     * until the system has called onCreate.
     */
    private List<IIPCEventHandler> mEventHandlers;
    /**
     * The chain execute uses for sendSync. It never gets ProcessLifeCycleHandler, which only the
     * async chain receives.
     */
    private List<IIPCEventHandler> mEventSyncHandlers;
    /**
     * Milliseconds (15 000) a queued message may run before its callback gets a time-out failure.
     */
    private static final int TIME_OUT = 15 * 1000;

    /**
     * Sets up the callback list, the executor and the main-thread handler; the handler lists wait
     * for onCreate.
     */
    public MCIPCBaseService() {
        // When PatchProxy reports support, the call is forwarded through accessDispatch and the
        // body below is skipped; the same check opens most methods here.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e8474006227905cb5658db6066ff7206", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e8474006227905cb5658db6066ff7206");
            return;
        }
        mRemoteCallbacks = new RemoteCallbackList<>();
        executor = Executors.newSingleThreadExecutor();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0067d848dd69a0fda32184227b063d45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0067d848dd69a0fda32184227b063d45");
            return;
        }
        super.onCreate();

        MCLog.i("service onCreate");
        // Each list gets its own handler instance, so the sync and async chains never hold the
        // same handler object.
        mEventSyncHandlers = new ArrayList<>();
        mEventHandlers = new ArrayList<>();
        // A mini-app process handles messages only with the mini-app default. Any other process
        // gets the main-process default first, and its async chain also gets
        // ProcessLifeCycleHandler as a second step.
        if (MCProcessManager.isMiniAppProcess(this)) {
            mEventSyncHandlers.add(new DefaultMiniProcessEventHandler());
            mEventHandlers.add(new DefaultMiniProcessEventHandler());
        } else {
            mEventSyncHandlers.add(new DefaultMainProcessEventHandler());
            mEventHandlers.add(new DefaultMainProcessEventHandler());
            mEventHandlers.add(new ProcessLifeCycleHandler());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "0921b8262c3b6c9fb4c1099f82059c59", 4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "0921b8262c3b6c9fb4c1099f82059c59");
        }
        // A null intent gets the default handling and no foreground notification.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String appId = intent.getStringExtra("miniappid");
        // Foreground is skipped only for a mini-app process started without a mini-app id; a main
        // process goes foreground here with or without an id. Example: in the main process with no
        // "miniappid" extra, the inner check is false, so startForegroundService runs.
        if (TextUtils.isEmpty(appId)) {
            if (MCProcessManager.isMiniAppProcess(this)) {
                return super.onStartCommand(intent, flags, startId);
            }
        }
        startForegroundService();
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Promotes the service to the foreground under notification id 1001; onDestroy removes that
     * notification with stopForeground(true).
     */
    private void startForegroundService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d07925a1a86bc47081976810f5f86883", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d07925a1a86bc47081976810f5f86883");
            return;
        }
        Notification.Builder nBuilder;
        // Before Android O a builder needs no channel; from O on, a notification must name a
        // channel, so the "doraemon" channel is created first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            nBuilder = new Notification.Builder(this);
        } else {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If the NotificationManager is null, no channel or group is created, and the builder
            // below still names "doraemon".
            if (notificationManager != null) {
                NotificationChannelGroup group = new NotificationChannelGroup("Service", "Service");
                notificationManager.createNotificationChannelGroup(group);
                String CHANNEL_ID = "doraemon";
                String CHANNEL_NAME = "Foreground Service";
                // IMPORTANCE_LOW and no badge keep the channel quiet; creating a channel or group
                // whose id already exists reuses it, so repeated starts add no duplicates.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("由示例科技提供服务");
                notificationChannel.setShowBadge(false);
                notificationChannel.setGroup(group.getId());
                notificationManager.createNotificationChannel(notificationChannel);
            }
            nBuilder = new Notification.Builder(this, "doraemon");
        }

        // 用于前台展示通知，此Service若处于后台也可展示该通知
        nBuilder.setAutoCancel(false).setWhen(System.currentTimeMillis());
        Notification notification = nBuilder.build();
        // Calling startForeground again with the same id 1001 updates the one notification rather
        // than adding a second.
        startForeground(1001, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "54d7890421f469cc55c108811573b20d", 4611686018427387904L)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "54d7890421f469cc55c108811573b20d");
        }
        // Without an intent the bind yields no binder, so the client gets no connection.
        if (intent == null) {
            return null;
        }
        String appId = intent.getStringExtra("miniappid");
        // A non-empty "miniappid" is recorded in MCProcessManager as the last mini-app id before
        // the binder is handed out; an empty or absent id leaves that value unchanged.
        if (!TextUtils.isEmpty(appId)) {
            MCProcessManager.getInstance().setLastMiniAppId(appId);
            MCLog.i("bind-id=" + appId);
        }
        // Each bind returns a new stub. All stubs delegate to this service's execute and submit,
        // so they share the same handler chains and executor.
        return new ITransferService.Stub() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public IPCResult sendSync(String action, IPCMsg msg) throws RemoteException {
                if (PatchProxy.isSupport(new Object[]{action, msg}, this, changeQuickRedirect, false, "66239a3be1d320723021542a5fd2ff42", 4611686018427387904L)) {
                    return (IPCResult) PatchProxy.accessDispatch(new Object[]{action, msg}, this, changeQuickRedirect, false, "66239a3be1d320723021542a5fd2ff42");
                }
                // msg must be non-null here and in the other two methods, because getFromProcess
                // is called on it before any check.
                MCLog.i(TAG, "process=" + msg.getFromProcess() + ";sendSync=" + Thread.currentThread().getName());
                // 同步返回
                WorkerInfo info = new WorkerInfo(action, msg);
                // Runs the sync chain on the binder thread that received the call, so the caller
                // in the other process blocks until execute returns; it gets null when no handler
                // succeeds.
                return execute(info);
            }

            @Override
            public void sendAsync(String action, IPCMsg msg, IIPCCallback callback) throws RemoteException {
                //开子线程处理
                if (PatchProxy.isSupport(new Object[]{action, msg, callback}, this, changeQuickRedirect, false, "f93fc31add127b113ed4799acd3bad50", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{action, msg, callback}, this, changeQuickRedirect, false, "f93fc31add127b113ed4799acd3bad50");
                    return;
                }
                MCLog.i(TAG, "process=" + msg.getFromProcess() + ";sendAsync=" + Thread.currentThread().getName());
                // Only sendAsync carries a callback, so only its messages can receive the time-out
                // failure from WorkerThread.
                WorkerInfo info = new WorkerInfo(action, msg, callback);
                submit(info);
            }

            @Override
            public void send(String action, IPCMsg msg) throws RemoteException {
                //开子线程处理
                if (PatchProxy.isSupport(new Object[]{action, msg}, this, changeQuickRedirect, false, "0802cc01aff753a893f55d5c47a74f35", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{action, msg}, this, changeQuickRedirect, false, "0802cc01aff753a893f55d5c47a74f35");
                    return;
                }
                MCLog.i(TAG, "process=" + msg.getFromProcess() + ";send=" + Thread.currentThread().getName());
                // No callback is stored, so the message runs fire-and-forget and its time-out
                // runnable does nothing.
                WorkerInfo info = new WorkerInfo(action, msg);
                submit(info);
            }
        };
    }

    /**
     * Delivers a failure only to the given callback by registering it, broadcasting and
     * unregistering it, all under the list lock. Example: with only iCallback registered, N is 1,
     * so the loop visits index 0, finds the same object and calls fail(result).
     */
    @Override
    public void notifyFail(IIPCCallback iCallback, IPCResult result) {
        if (PatchProxy.isSupport(new Object[]{iCallback, result}, this, changeQuickRedirect, false, "de74ce0c314dbbb68c45e4654680787c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iCallback, result}, this, changeQuickRedirect, false, "de74ce0c314dbbb68c45e4654680787c");
            return;
        }
        // The lock keeps two notify calls from nesting beginBroadcast, which RemoteCallbackList
        // does not allow while a broadcast is in progress.
        synchronized (mRemoteCallbacks) {
            mRemoteCallbacks.register(iCallback);
            int N = mRemoteCallbacks.beginBroadcast();
            MCLog.i(TAG, "notifyFail-size=" + N);
            // Counts down from N-1 to 0. An exception from one remote, such as a dead process, is
            // printed and the loop goes on.
            while (N-- > 0) {
                try {
                    IIPCCallback item = mRemoteCallbacks.getBroadcastItem(N);
                    if (item == iCallback) {
                        item.fail(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // finishBroadcast must close the beginBroadcast before the next broadcast can start.
            // Unregistering afterwards leaves the list as it was before the call.
            mRemoteCallbacks.finishBroadcast();
            mRemoteCallbacks.unregister(iCallback);
        }
    }

    /**
     * Uses the same register, broadcast and unregister steps as notifyFail, but calls success
     * instead of fail; the identity check limits delivery to iCallback.
     */
    @Override
    public void notifySuccess(IIPCCallback iCallback, IPCResult result) {
        if (PatchProxy.isSupport(new Object[]{iCallback, result}, this, changeQuickRedirect, false, "0669becba2f72011132efb2a7745b919", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iCallback, result}, this, changeQuickRedirect, false, "0669becba2f72011132efb2a7745b919");
            return;
        }
        synchronized (mRemoteCallbacks) {
            mRemoteCallbacks.register(iCallback);
            int N = mRemoteCallbacks.beginBroadcast();
            MCLog.i(TAG, "notifySuccess-size=" + N);
            while (N-- > 0) {
                try {
                    IIPCCallback callback = mRemoteCallbacks.getBroadcastItem(N);
                    if (callback == iCallback) {
                        callback.success(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mRemoteCallbacks.finishBroadcast();
            mRemoteCallbacks.unregister(iCallback);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "580c5dbc9d55458b223f0f24d5409e33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "580c5dbc9d55458b223f0f24d5409e33");
            return;
        }
        super.onDestroy();
        // Removes the notification set by startForegroundService, drops all remote callbacks and
        // stops the executor from taking new work; tasks already queued still run.
        stopForeground(true);
        mRemoteCallbacks.kill();
        executor.shutdown();
        // Reports one MC_PROCESS_CONNECTION metric tagged with the process name and the state
        // onDestroy.
        MCMetricsData.obtain()
                .addValue("MC_PROCESS_CONNECTION",1)
                .addTag("MC_PROCESS_CONNECTION_PARAMS1", MCProcessManager.getCurrentProcessName(this))
                .addTag("MC_PROCESS_CONNECTION_STATE","onDestroy")
                .send();
    }

    /**
     * Returns the first result whose code is 0, trying this service's sync chain before the sync
     * handlers held by MCProcessManager. Non-zero results are discarded, and null comes back when
     * no handler succeeds or a handler throws. Example: if the first handler returns code 1 and
     * the second returns code 0, the second result is returned and the global list is never
     * consulted.
     */
    private IPCResult execute(WorkerInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "932eb06a8120cb7d74753e3a3279a76c", 4611686018427387904L)) {
            return (IPCResult) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "932eb06a8120cb7d74753e3a3279a76c");
        }
        try {
            List<IIPCEventHandler> eventHandlerList = mEventSyncHandlers;
            for (IIPCEventHandler eventHandler : eventHandlerList) {
                IPCResult result = eventHandler.process(info, this);
                if (result != null && result.getCode() == 0) {
                    return result;
                }
            }

            // The global list may be null; that skips this step and leads to a null result.
            if (MCProcessManager.getInstance().getEventSyncHandlers() != null) {
                List<IIPCEventHandler> handlerList = MCProcessManager.getInstance().getEventSyncHandlers();
                for (IIPCEventHandler item : handlerList) {
                    IPCResult result = item.process(info, this);
                    if (result != null && result.getCode() == 0) {
                        return result;
                    }
                }
            }
        } catch (Exception error){
            // Logs the exception's cause, or, when it has none, a new Throwable that carries only
            // the exception's message.
            MCLog.codeLog(TAG, error.getCause() == null ? new Throwable(error.getMessage())
                 : error.getCause());
        }
        return null;
    }

    /**
     * Queues the message for the single worker thread and returns at once, so the caller's binder
     * thread never waits for the handlers.
     */
    private void submit(WorkerInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "3cd22d104efc8da9741b84e2dae222c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "3cd22d104efc8da9741b84e2dae222c7");
            return;
        }
        MCLog.i(TAG, "submit-" + info);
        executor.execute(new WorkerThread(info));
    }

    /**
     * Each concrete service names the UI class it is paired with, one service for each MCMiniAppUI
     * variant.
     */
    public abstract Class getUIClass();

    /**
     * The concrete services differ only in the UI class they return; all handler logic is
     * inherited.
     */
    public static class MCIPCService extends MCIPCBaseService {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class getUIClass() {
            return MCMiniAppBaseUI.MCMiniAppUI.class;
        }
    }

    public static class MCIPCService1 extends MCIPCBaseService {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class getUIClass() {
            return MCMiniAppBaseUI.MCMiniAppUI1.class;
        }
    }

    public static class MCIPCService2 extends MCIPCBaseService {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class getUIClass() {
            return MCMiniAppBaseUI.MCMiniAppUI2.class;
        }
    }

    public static class MCIPCService3 extends MCIPCBaseService {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class getUIClass() {
            return MCMiniAppBaseUI.MCMiniAppUI3.class;
        }
    }

    public static class MCIPCService4 extends MCIPCBaseService {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class getUIClass() {
            return MCMiniAppBaseUI.MCMiniAppUI4.class;
        }
    }

    public static class MCIPCService5 extends MCIPCBaseService {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Class getUIClass() {
            return MCMiniAppBaseUI.MCMiniAppUI5.class;
        }
    }

    /**
     * Runs one queued message through the async chains and arms a 15-second time-out that reports
     * a failure to the message's callback.
     */
    private class WorkerThread implements Runnable {

        private WorkerInfo info;
        private Runnable timeoutRun;
        public static ChangeQuickRedirect changeQuickRedirect;

        public WorkerThread(WorkerInfo info) {
            if (PatchProxy.isSupport(new Object[]{MCIPCBaseService.this, info}, this, changeQuickRedirect, false, "18f784946d10f038b05624ebca88cbeb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{MCIPCBaseService.this, info}, this, changeQuickRedirect, false, "18f784946d10f038b05624ebca88cbeb");
                return;
            }
            // Created for each message, so the time-out refers to this message's callback; it runs
            // on the main thread through mHandler.
            timeoutRun = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0a431c763b26c408a1d1e808be7143f6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0a431c763b26c408a1d1e808be7143f6");
                        return;
                    }
                    // A message from send has no callback, so its time-out does nothing.
                    if (info.callback != null) {
                        notifyFail(info.callback, new IPCResult(-1, "time out"));
                    }
                }
            };
            this.info = info;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "28fac76dab70e6026aaa2764dbd79a40", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "28fac76dab70e6026aaa2764dbd79a40");
                return;
            }
            // 检查是否超时
            mHandler.postDelayed(timeoutRun, TIME_OUT);
            // The time-out is posted before the handlers start, so it fires 15 seconds later even
            // while a handler is still running.
            long start = System.currentTimeMillis();
            IPCResult result = null;
            // The first pass stops at the first handler result with code 0; a null or non-zero
            // result moves on to the next handler.
            for (IIPCEventHandler eventHandler : mEventHandlers) {
                IPCResult ipcResult = eventHandler.process(info, MCIPCBaseService.this);
                if (ipcResult != null && ipcResult.getCode() == 0) {
                    result = ipcResult;
                    break;
                }
            }
            // The MCProcessManager handlers run only when no built-in handler returned code 0, and
            // that loop stops at the first of them that does.
            if (result == null) {
                if (MCProcessManager.getInstance().getEventHandlers() != null) {
                    List<IIPCEventHandler> handlerList = MCProcessManager.getInstance().getEventHandlers();
                    for (IIPCEventHandler item : handlerList) {
                        IPCResult ipcResult = item.process(info, MCIPCBaseService.this);
                        if (ipcResult != null && ipcResult.getCode() == 0) {
                            break;
                        }
                    }
                }
            }
            // Example: if the handlers take 3 000 ms, end - start is 3 000, which is under 15 000,
            // so the pending time-out is removed. At 15 000 ms or more it is left in place, and
            // notifyFail either has already run or still will.
            long end = System.currentTimeMillis();
            // 未超时,移除超时回调
            if (end - start < TIME_OUT && timeoutRun != null) {
                mHandler.removeCallbacks(timeoutRun);
            }
        }
    }

    /**
     * Carries one incoming message to the handlers: the action, the IPCMsg and, for sendAsync, the
     * caller's callback, which stays null otherwise. As an inner class, each instance is tied to
     * its service.
     */
    public class WorkerInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String action;
        private IPCMsg msg;
        private IIPCCallback callback;

        public WorkerInfo(String action, IPCMsg msg, IIPCCallback callback) {
            if (PatchProxy.isSupport(new Object[]{MCIPCBaseService.this, action, msg, callback}, this, changeQuickRedirect, false, "1ad6b0b674b074ddadbbe7a2a75190e5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{MCIPCBaseService.this, action, msg, callback}, this, changeQuickRedirect, false, "1ad6b0b674b074ddadbbe7a2a75190e5");
                return;
            }
            this.action = action;
            this.msg = msg;
            this.callback = callback;
        }

        /**
         * Used by sendSync and send. The callback is left null, which the time-out runnable
         * checks.
         */
        public WorkerInfo(String action, IPCMsg msg) {
            if (PatchProxy.isSupport(new Object[]{MCIPCBaseService.this, action, msg}, this, changeQuickRedirect, false, "58c51057922a9e7145179a9e2bc30ead", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{MCIPCBaseService.this, action, msg}, this, changeQuickRedirect, false, "58c51057922a9e7145179a9e2bc30ead");
                return;
            }
            this.action = action;
            this.msg = msg;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public IPCMsg getMsg() {
            return msg;
        }

        public void setMsg(IPCMsg msg) {
            this.msg = msg;
        }

        public IIPCCallback getCallback() {
            return callback;
        }

        public void setCallback(IIPCCallback callback) {
            this.callback = callback;
        }

        /**
         * Leaves out the callback, so submit's log line shows only the action and the message.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b62fdee52f2689e294a6b46dcf7d03ee", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b62fdee52f2689e294a6b46dcf7d03ee");
            }
            return "WorkerInfo{" +
                    "action='" + action + '\'' +
                    ", msg=" + msg +
                    '}';
        }
    }
}
