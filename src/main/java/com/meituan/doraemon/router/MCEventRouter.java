/*
 * Routes named events that carry a JSON string between mini-apps, both inside one process and
 * across processes. Registration, subscription and send calls post their work to the main looper,
 * so the Register tables and the app handler list are read and changed on that thread alone. In
 * the mini-app process those requests go over the connection from MCProcessManager. Any other
 * process keeps the tables itself and delivers sends through RouterQueue: app handlers see each
 * record first, then Register calls every registered receiver subscribed to its action. Most
 * methods and constructors first ask PatchProxy whether to hand the call to accessDispatch and
 * skip their own body.
 */
package com.meituan.doraemon.router;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meituan.android.mrn.monitor.MRNLogger;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.process.MCProcessManager;
import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MCEventRouter {
    /**
     * Passed to every PatchProxy check in this class; the inner and anonymous classes each declare
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so the unlocked null check in getInstance cannot see a reference to a partly built
     * router.
     */
    private static volatile MCEventRouter instance;
    private Register register;
    private RouterQueue eventQueue;
    /**
     * Changed only by the Runnable in addEventHandler and read only by prepareHandle, both on the
     * main looper, so a plain ArrayList needs no lock.
     */
    private List<IEventHandle> appHandlers;
    /**
     * Counter for generateVirtualId, read and advanced only under that method's lock.
     */
    private int randomPosition;
    /**
     * Bound to the main looper; Runnables posted through it run one at a time, in the order they
     * were posted.
     */
    private Handler mainHandler;

    public MCEventRouter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4917f4b761d1e98baba62c8267861753", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4917f4b761d1e98baba62c8267861753");
            return;
        }
        randomPosition = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        register = new Register();
        eventQueue = new RouterQueue();
        appHandlers = new ArrayList<>();
        // The handler is added by a posted Runnable, not directly. It is queued before any
        // Runnable a caller can post through this new instance, so it is in the list before the
        // first send is dispatched.
        addEventHandler(new DefaultEventHandle());
    }

    public static MCEventRouter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f0ed6cee2ddff3c17ecf337aa3474e7c", 4611686018427387904L)) {
            return (MCEventRouter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f0ed6cee2ddff3c17ecf337aa3474e7c");
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building a router.
        if (instance == null) {
            synchronized (MCEventRouter.class) {
                if (instance == null) {
                    instance = new MCEventRouter();
                }
            }
        }
        return instance;
    }

    public void registerReceiver(final String miniAppId, final IMCEventReceiver receiver) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, receiver}, this, changeQuickRedirect, false, "9e36722e4a369dd6a6099ee9c7a68a83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, receiver}, this, changeQuickRedirect, false, "9e36722e4a369dd6a6099ee9c7a68a83");
            return;
        }
        // The call returns at once, so the receiver is not yet registered when this method
        // returns; Register is only touched from the main looper.
        mainHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38f5658bdd361b2c73df812d5ebcb9e7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38f5658bdd361b2c73df812d5ebcb9e7");
                    return;
                }
                register.registerReceiver(miniAppId, receiver);
            }
        });
    }

    public void unRegisterReceiver(final String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "ed374ef4c23917543fb8d185a5da7b43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "ed374ef4c23917543fb8d185a5da7b43");
            return;
        }
        // Queued behind any earlier register or subscribe posts from the same thread, so a
        // register followed by an unregister is applied in that order.
        mainHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e98f998791f1232d2ddb2bcf0fc835ba", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e98f998791f1232d2ddb2bcf0fc835ba");
                    return;
                }
                register.unRegisterReceiver(miniAppId);
            }
        });
    }

    public void subscribe(final String action, final String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "8dcad51fadf8bcbd6abc65c633d934a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "8dcad51fadf8bcbd6abc65c633d934a5");
            return;
        }
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad94609e139d386f98984e2a487ccf31", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad94609e139d386f98984e2a487ccf31");
                    return;
                }
                register.subscribe(action, miniAppId);
            }
        });
    }

    public void unSubscribe(final String action, final String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "09f60e40ad36870beee7ac976586838d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "09f60e40ad36870beee7ac976586838d");
            return;
        }
        mainHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ece8b9080a29979adc2e9f7556e05b6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ece8b9080a29979adc2e9f7556e05b6");
                    return;
                }
                register.unSubscribe(action, miniAppId);
            }
        });
    }

    public void send(final String action, final String jsonParams) {
        if (PatchProxy.isSupport(new Object[]{action, jsonParams}, this, changeQuickRedirect, false, "cf0b4c1d2f555ca82755f54be8d298a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, jsonParams}, this, changeQuickRedirect, false, "cf0b4c1d2f555ca82755f54be8d298a8");
            return;
        }
        // The size check runs on the calling thread before anything is posted. The limit counts
        // UTF-8 bytes, not characters, and exactly 1,048,576 bytes still passes: 400,000 Chinese
        // characters take 1,200,000 bytes and are dropped after logging. A null jsonParams skips
        // the check, and if the encoding lookup throws, the trace is printed and the event is
        // still sent.
        try {
            // 数据大小超过 1MB 时记录日志并不发送
            if (jsonParams != null && jsonParams.getBytes("utf-8").length > 1 * 1024 * 1024) {
                MRNLogger.log("MCEventRouter", "jsonParams参数大小超出1MB");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mainHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f0fd5c15934bd73bd80428057c6bde3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f0fd5c15934bd73bd80428057c6bde3");
                    return;
                }
                // 判断是否处于小程序进程
                if (MCProcessManager.isMiniAppProcess(MCEnviroment.appContext)) {
                    // In the mini-app process nothing is queued here: action and params go in a
                    // Bundle over the process connection with a null miniAppId, so this process's
                    // own handlers and tables are not consulted.
                    Bundle bundle = new Bundle();
                    bundle.putString("app:bundle_action", action);
                    bundle.putString("app:bundle_extras", jsonParams);
                    MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_event_router_send", null, bundle);
                } else {
                    // The record is created when this Runnable runs on the main thread, so its
                    // startTime marks that moment rather than the send call.
                    eventQueue.post(new RouterEventRecord(action, jsonParams));
                }
            }
        });
    }

    /**
     * 添加事件处理规则
     */
    private void addEventHandler(final IEventHandle filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, "62c4a194e4a78872eae8ff61133a540e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, "62c4a194e4a78872eae8ff61133a540e");
            return;
        }
        // A null handler is dropped here, before anything is posted.
        if (filter == null) {
            return;
        }
        mainHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a292586017e10ded6080a8bc1a77e1b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a292586017e10ded6080a8bc1a77e1b");
                    return;
                }
                appHandlers.add(filter);
            }
        });
    }

    /**
     * 生成虚拟ID
     */
    public synchronized String generateVirtualId() {
        // Builds "VIRTUAL_ID_<pid>_<n>" and advances the counter: with pid 4321, the first two
        // calls return VIRTUAL_ID_4321_0 and VIRTUAL_ID_4321_1. The lock gives each caller its own
        // n, and the pid keeps ids apart between processes running at the same time. After
        // Integer.MAX_VALUE calls the int counter wraps to negative numbers.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adca23e66f8ca3c7cdd2fd555f2abe33", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adca23e66f8ca3c7cdd2fd555f2abe33");
        }
        String result = "VIRTUAL_ID";
        result += "_" + android.os.Process.myPid();
        result += "_" + randomPosition++;
        return result;
    }

    /**
     * Tracks one event through the local queue with System.currentTimeMillis values. startTime is
     * set here, dispatchTime in handleEvent, receiverTime once subscribers are found, and
     * finishTime after the last receiver returns. When the action has no subscribers, the last two
     * stay 0. For example, times 100, 102, 102 and 110 show 8 ms spent inside receivers.
     */
    public class RouterEventRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String action;
        public String params;
        public long startTime;
        public long dispatchTime;
        public long receiverTime;
        public long finishTime;

        public RouterEventRecord(String action, String params) {
            this.action = action;
            this.params = params;
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Holds both routing tables: receiverList maps each miniAppId to one receiver, and actionList
     * maps each action to the miniAppIds subscribed to it. Both are filled only outside the
     * mini-app process; there, each method forwards its request over the process connection
     * instead. Its methods run only from Runnables posted to the main looper or from RouterQueue
     * on that same looper.
     */
    private class Register {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 需注册
         */
        public HashMap<String, IMCEventReceiver> receiverList; // <miniAppId, IMCEventReceiver>
        public HashMap<String, List<String>> actionList; // <action, List<miniAppId>>

        public Register() {
            if (PatchProxy.isSupport(new Object[]{MCEventRouter.this}, this, changeQuickRedirect, false, "95d73cd4e6e1cd69e6a32f2cf2a5a709", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{MCEventRouter.this}, this, changeQuickRedirect, false, "95d73cd4e6e1cd69e6a32f2cf2a5a709");
                return;
            }
            receiverList = new LinkedHashMap<>();
            actionList = new LinkedHashMap<>();
        }

        // 注册
        private void registerReceiver(String miniAppId, IMCEventReceiver receiver) {
            if (PatchProxy.isSupport(new Object[]{miniAppId, receiver}, this, changeQuickRedirect, false, "7105b24085386c0e45dacb7d580e9d03", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{miniAppId, receiver}, this, changeQuickRedirect, false, "7105b24085386c0e45dacb7d580e9d03");
                return;
            }
            if (TextUtils.isEmpty(miniAppId) || receiver == null) {
                MRNLogger.log("Register", "miniAppId/receiver为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】注册监听_" + miniAppId);
            // 已注册都过滤掉，开发者可以使用 MCEventRouter.getInstance().unRegisterReceiver(miniAppId); 后再注册
            if (receiverList.containsKey(miniAppId)) {
                // receiverList is filled only by the else branch below, so in the mini-app process
                // this check never matches and every call sends a new remote registration.
                MRNLogger.log("Register", "miniAppId已经存在");
                return;
            }
            // 小程序进程通过IPC机制去远程注册，其他进程直接保存
            if (MCProcessManager.isMiniAppProcess(MCEnviroment.appContext)) {
                // The registration is sent with no payload and a callback. A success result is
                // unpacked into action and params for the receiver, and an exception thrown by the
                // receiver is printed rather than passed back through the callback; fail ignores
                // its result.
                MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_event_router_register", miniAppId, null, new IIPCCallback.Stub() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void success(IPCResult ipcResult) throws RemoteException {
                        if (PatchProxy.isSupport(new Object[]{ipcResult}, this, changeQuickRedirect, false, "7a3a587da460aecc86d423a8a3fa0260", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{ipcResult}, this, changeQuickRedirect, false, "7a3a587da460aecc86d423a8a3fa0260");
                            return;
                        }
                        try {
                            // A result with no data Bundle delivers nothing to the receiver.
                            if (ipcResult == null || ipcResult.getData() == null) {
                                return;
                            }
                            String action = ipcResult.getData().getString("app:bundle_action");
                            String params = ipcResult.getData().getString("app:bundle_extras");
                            receiver.onReceive(action, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(IPCResult ipcResult) throws RemoteException {

                    }
                });
            } else {
                receiverList.put(miniAppId, receiver);
            }
        }

        // 取消注册
        private void unRegisterReceiver(String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "1cf7f999b0f30fce745388a88a55705c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "1cf7f999b0f30fce745388a88a55705c");
                return;
            }
            if (TextUtils.isEmpty(miniAppId)) {
                MRNLogger.log("Register", "miniAppId为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】取消监听_" + miniAppId);
            if (MCProcessManager.isMiniAppProcess(MCEnviroment.appContext)) {
                // The remote request carries no callback, so this process gets no word of its
                // outcome.
                MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_event_router_unregister", miniAppId, null, null);
            } else {
                // The loop below removes the id from every action list, so a re-registered id
                // receives nothing until it subscribes again. Action entries left with empty lists
                // stay in the map, and notifyReceivers returns early on them.
                receiverList.remove(miniAppId);
                // 清除订阅
                List<String> actionValues = null;
                for (String action : actionList.keySet()) {
                    actionValues = actionList.get(action);
                    if (actionValues != null) {
                        actionValues.remove(miniAppId);
                    }
                }
            }
        }

        // 订阅
        private void subscribe(String action, String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "2fb33b5cee4bef0daf758bf6ac2ba968", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "2fb33b5cee4bef0daf758bf6ac2ba968");
                return;
            }
            // Subscribing needs no registered receiver: the id is stored either way and
            // notifyReceivers skips ids without one, so subscribe may run before registerReceiver.
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(miniAppId)) {
                MRNLogger.log("Register", "miniAppId/action为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】订阅事件_" + action);
            if (MCProcessManager.isMiniAppProcess(MCEnviroment.appContext)) {
                Bundle bundle = new Bundle();
                bundle.putString("app:bundle_action", action);
                MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_event_router_subscribe", miniAppId, bundle, null);
            } else {
                // The list is created on first subscription and each id is added at most once, so
                // subscribing twice to one action still gives one delivery per event.
                List<String> actionValues = actionList.get(action);
                if (actionValues == null) {
                    actionValues = new ArrayList<String>();
                    actionList.put(action, actionValues);
                }
                if (!actionValues.contains(miniAppId)) {
                    actionValues.add(miniAppId);
                }
            }
        }

        // 取消订阅
        private void unSubscribe(String action, String miniAppId) {
            if (PatchProxy.isSupport(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "de44af48f0d83ca8c118eb9e47708df2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{action, miniAppId}, this, changeQuickRedirect, false, "de44af48f0d83ca8c118eb9e47708df2");
                return;
            }
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(miniAppId)) {
                MRNLogger.log("Register", "miniAppId/action为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】取消订阅事件_" + action);
            if (MCProcessManager.isMiniAppProcess(MCEnviroment.appContext)) {
                Bundle bundle = new Bundle();
                bundle.putString("app:bundle_action", action);
                MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_event_router_unsubscribe", miniAppId, bundle, null);
            } else {
                // An action that was never subscribed gets an empty list stored here, which
                // notifyReceivers treats like a missing one; removing an absent id changes
                // nothing.
                List<String> actionValues = actionList.get(action);
                if (actionValues == null) {
                    actionValues = new ArrayList<String>();
                    actionList.put(action, actionValues);
                }
                actionValues.remove(miniAppId);
            }
        }

        // 分发事件给该事件的订阅者
        private void notifyReceivers(RouterEventRecord event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "93934f227676870917bd0933fef550cc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "93934f227676870917bd0933fef550cc");
                return;
            }
            if (event == null || TextUtils.isEmpty(event.action)) {
                MRNLogger.log("Register", "action is empty");
                return;
            }
            String action = event.action;
            // Receivers are called in the order their ids were subscribed, as kept in this list.
            List<String> miniAppIds = actionList.get(action);
            if (miniAppIds == null || miniAppIds.isEmpty()) {
                return;
            }
            event.receiverTime = System.currentTimeMillis();
            for (String miniAppId : miniAppIds) {
                // app:log_record 事件不打印分发日志
                if (!"app:log_record".equals(event.action)) {
                    MCLog.i("MCLog", "【事件路由】分发事件_" + event.action);
                }
                // An id that is subscribed but has no receiver registered in this process is
                // skipped silently.
                if (receiverList.get(miniAppId) != null) {
                    try {
                        receiverList.get(miniAppId).onReceive(event.action, event.params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            event.finishTime = System.currentTimeMillis();
        }
    }

    /**
     * FIFO
     */
    private class RouterQueue {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Records wait here in arrival order, and pop always takes index 0.
         */
        private ArrayList<RouterEventRecord> eventQueue;

        private RouterQueue() {
            if (PatchProxy.isSupport(new Object[]{MCEventRouter.this}, this, changeQuickRedirect, false, "79edf954d42428338589aa6aa4739ac9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{MCEventRouter.this}, this, changeQuickRedirect, false, "79edf954d42428338589aa6aa4739ac9");
                return;
            }
            eventQueue = new ArrayList<>();
        }

        private void post(RouterEventRecord event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "9a0508010fff923d92d2c079a907ccdc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "9a0508010fff923d92d2c079a907ccdc");
                return;
            }
            eventQueue.add(event);
            // prepareHandle runs on the new record right after it is queued and before the drain
            // below, so every app handler has seen it before any receiver does.
            prepareHandle(event);
            try {
                while (!eventQueue.isEmpty()) {
                    // Every caller of post runs on the main looper, and a receiver's own send or
                    // subscribe calls are posted rather than run inline. So the queue normally
                    // holds only the event just added. An exception from one receiver is caught in
                    // notifyReceivers, so the remaining subscribers still get the event.
                    handleEvent(pop());
                }
            } catch (Exception e) {
                // Reaching here ends the drain; records still in the list are dispatched by the
                // next call to post, which drains the whole list.
                e.printStackTrace();
            }
        }

        private RouterEventRecord pop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f5d086b21e742a3de3d738336ba101f", 4611686018427387904L)) {
                return (RouterEventRecord) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f5d086b21e742a3de3d738336ba101f");
            }
            // remove(0) takes the oldest record, keeping first-in first-out order, and shifts the
            // rest down. It would throw on an empty list, but the loop in post calls it only when
            // the list is not empty.
            return eventQueue.remove(0);
        }

        private void handleEvent(RouterEventRecord event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "2d1fb8e17d6b1e130b820ef9977ef64d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "2d1fb8e17d6b1e130b820ef9977ef64d");
                return;
            }
            // Besides the same check inside notifyReceivers, returning here leaves dispatchTime at
            // 0 for a bad record.
            if (event == null || TextUtils.isEmpty(event.action)) {
                MRNLogger.log("Register", "event is error");
                return;
            }
            event.dispatchTime = System.currentTimeMillis();
            // 接收事件
            register.notifyReceivers(event);
        }

        private void prepareHandle(RouterEventRecord event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "42c74921d1b0c7a10adb3d18f18d7cc9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "42c74921d1b0c7a10adb3d18f18d7cc9");
                return;
            }
            // Handlers run in the order they were added, starting with the DefaultEventHandle from
            // the constructor; null entries are skipped.
            for (IEventHandle appHandler : appHandlers) {
                if (appHandler != null) {
                    appHandler.process(event);
                }
            }
        }
    }
}
