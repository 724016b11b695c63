/*
 * A process-wide singleton routes named events to receivers keyed by miniAppId and tracks which
 * miniAppIds subscribe to each action. In a mini-app process, register, subscribe and send calls
 * update local bookkeeping and are forwarded over IPC to the main process. Otherwise, when MSI
 * logic is enabled, events go through DelegateUtils under scope "default" and each subscription
 * becomes an AudioEventListener. In the remaining case, events are queued in RouterQueue, passed
 * to every IEventHandle, delivered synchronously by Register.notifyReceivers and also published to
 * OutsizeBizCommunication. The public methods that touch Register are synchronized on the
 * instance, and onRemoteProcessLived replays stored receivers and subscriptions after the remote
 * side comes back.
 */
package com.meituan.doraemon.api.router;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.android.mrn.monitor.MRNLogan;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.router.outside.OutsizeBizCommunication;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCCallback;
import com.sankuai.meituan.multiprocess.ipc.IPCCallbackWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MCProcessManager;
import unnamed.AudioEventListener;
import unnamed.DelegateUtils;
import unnamed.MiniAppIpcConnection;
import unnamed.MsiGlobalEventManager;
import unnamed.RemoteProcessListener;

public class MCEventRouter implements RemoteProcessListener {
    /**
     * Suffix counter for generateVirtualId; it is only read and increased inside that synchronized
     * method, so two calls in one process never get the same value from the same count.
     */
    public int randomPosition;
    public Register register;
    public RouterQueue mEventQueue;
    public List<IEventHandle> appHandlers;
    /**
     * volatile is what makes the double-checked locking in getInstance correct: another thread
     * cannot see a non-null reference to a partly constructed router.
     */
    public static volatile MCEventRouter instance = null;
    public static final String MSI_EVENT_SCOPE = "default";
    /**
     * Key under which send wraps the raw params string, so the MSI listener in subscribe can
     * unwrap it as-is instead of re-serializing the object.
     */
    public static final String MSI_PUBLISH_EXTRA_DATA = "mc_msi_wrapper_data";

    public MCEventRouter() {
        randomPosition = 0;
        register = new Register();
        mEventQueue = new RouterQueue();
        appHandlers = new ArrayList<>();
        // DefaultEventHandle is added first, so it runs before any later handler on every locally
        // posted event.
        addEventHandler(new DefaultEventHandle());
        // The MSI flag is checked once here; enabling it after the singleton exists does not add
        // the global receiver.
        addMSIGlobalEventReceiver();
    }

    private synchronized void addEventHandler(IEventHandle handle) {
        if (handle == null) {
            return;
        }
        appHandlers.add(handle);
    }

    private synchronized void addMSIGlobalEventReceiver() {
        if (MCEnviroment.isMSILogicEnable()) {
            MsiGlobalEventManager.getInstance().addGlobalEventReceiver(new MCMSIGlobalEventReceiver());
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check under the class lock stops two threads from each creating a router.
     */
    public static MCEventRouter getInstance() {
        if (instance == null) {
            synchronized (MCEventRouter.class) {
                if (instance == null) {
                    instance = new MCEventRouter();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRemoteProcessDied(String bizId, String miniAppId) {
        try {
            if (!TextUtils.isEmpty(miniAppId) && MCProcessManager.isMainProcess(APIEnviroment.getInstance().getAppContext())) {
                MCEventRouter.getInstance().unregisterReceiver(bizId, miniAppId);
                MCLog.logan("MCIPCConnection", "clear RegisterReceiver:miniId=" + miniAppId);
            }
        } catch (Throwable e) {
            MCLog.babel("BinderFail", e);
        }
    }

    @Override
    public synchronized void onRemoteProcessLived(String bizId, String miniAppId) {
        try {
            if (MCProcessManager.isMiniAppProcess(APIEnviroment.getInstance().getAppContext())) {
                register.restoreReceivers();
            }
        } catch (Throwable e) {
            MCLog.babel("BinderFail", e);
        }
    }

    public synchronized void registerReceiver(String bizId, String miniAppId, IMCEventReceiver receiver) {
        register.registerReceiver(bizId, miniAppId, receiver);
    }

    /**
     * Exactly one path runs, checked in this order: IPC to the main process, then MSI, then local
     * dispatch. The MSI flag is therefore ignored inside a mini-app process.
     */
    public synchronized void send(String action, String params) {
        if (MCProcessManager.isMiniAppProcess(APIEnviroment.getInstance().getAppContext())) {
            Bundle data = new Bundle();
            data.putString("app:bundle_action", action);
            data.putString("app:bundle_extras", params);
            //此处默认发给主进程
            MCProcessManager.getInstance().getIpcService().sendWithParams("app:process_event_router_send", null, null, data);
        } else if (MCEnviroment.isMSILogicEnable()) {
            JsonObject object = new JsonObject();
            // Example: params "{\"a\":1}" is sent as {"mc_msi_wrapper_data":"{\"a\":1}"}, and the
            // listener returns the inner string unchanged.
            object.addProperty(MSI_PUBLISH_EXTRA_DATA, params);
            DelegateUtils.sendEvent(action, MSI_EVENT_SCOPE, object, false);
        } else {
            // Local delivery finishes before send returns, because post drains the queue on the
            // calling thread.
            mEventQueue.post(new RouterEventRecord(action, params));
            //透传给桥接设计
            OutsizeBizCommunication.getInstance().publish(action, params);
        }
    }

    public synchronized void subscribe(String action, String bizId, String miniAppId) {
        register.subscribe(action, bizId, miniAppId);
    }

    public synchronized void unregisterReceiver(String bizId, String miniAppId) {
        register.unregisterReceiver(bizId, miniAppId);
    }

    public synchronized void unsubscribe(String action, String bizId, String miniAppId) {
        register.unsubscribe(action, bizId, miniAppId);
    }

    public synchronized String generateVirtualId() {
        // Example: in pid 1234 the first call returns "VIRTUAL_ID_1234_0" and the next returns
        // "VIRTUAL_ID_1234_1".
        return "VIRTUAL_ID_" + android.os.Process.myPid() + "_" + (randomPosition++);
    }

    /**
     * startTime is set at construction and dispatchTime in handleEvent. receiverTime and
     * finishTime are set only when the action has at least one subscriber, so otherwise they stay
     * 0.
     */
    public static class RouterEventRecord {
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
     * FIFO list of events waiting for local delivery; it is only touched from send, which holds
     * the router lock.
     */
    private class RouterQueue {
        public ArrayList<RouterEventRecord> eventQueue;

        private RouterQueue() {
            eventQueue = new ArrayList<>();
        }

        private void handleEvent(RouterEventRecord event) {
            if (event == null || TextUtils.isEmpty(event.action)) {
                MRNLogan.i("Register", "event is error");
                return;
            }
            event.dispatchTime = System.currentTimeMillis();
            register.notifyReceivers(event);
        }

        /**
         * Handlers run only for the new event, then the whole queue is drained. A receiver that
         * calls send during delivery re-enters on the same thread, because the lock is reentrant,
         * and the nested post drains the queue before returning.
         */
        private void post(RouterEventRecord event) {
            eventQueue.add(event);

            prepareHandle(event);
            try {
                while (!eventQueue.isEmpty()) {
                    handleEvent(pop());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void prepareHandle(RouterEventRecord event) {
            for (IEventHandle eventHandle : appHandlers) {
                if (eventHandle != null) {
                    eventHandle.process(event);
                }
            }
        }

        private RouterEventRecord pop() {
            return eventQueue.remove(0);
        }

    }

    /**
     * Holds four maps: miniAppId to receiver, action to the subscribed miniAppIds, miniAppId to
     * its bizId for replaying IPC calls, and "miniAppId_action" to the MSI listener created for
     * that pair.
     */
    private class Register {
        public HashMap<String, IMCEventReceiver> receiverList;
        public HashMap<String, List<String>> actionList;
        public HashMap<String, String> miniAppId2bizMap;
        public HashMap<String, AudioEventListener> msiSubscribeMap;

        public Register() {
            // Insertion order makes restoreReceivers re-register receivers and actions in the
            // order they were first added.
            receiverList = new LinkedHashMap<>();
            actionList = new LinkedHashMap<>();
            miniAppId2bizMap = new HashMap<>();
            msiSubscribeMap = new HashMap<>();
        }

        private void notifyReceivers(RouterEventRecord event) {
            if (event == null || TextUtils.isEmpty(event.action)) {
                MRNLogan.i("Register", "action is empty");
                return;
            }
            // A registered receiver gets nothing unless its miniAppId appears in this action's
            // list.
            List<String> miniIdList = actionList.get(event.action);
            if (miniIdList == null || miniIdList.isEmpty()) {
                return;
            }

            event.receiverTime = System.currentTimeMillis();
            // Iterating a copy lets a receiver subscribe or unsubscribe inside onReceive without a
            // ConcurrentModificationException on the live list.
            for (String miniId : new ArrayList<>(miniIdList)) {
                if (!"app:log_record".equals(event.action)) {
                    MCLog.i("MCLog", "【事件路由】分发事件_" + event.action);
                }
                // A subscription can exist without a receiver, since subscribe does not require
                // one; such ids are skipped.
                if (receiverList.get(miniId) != null) {
                    receiverList.get(miniId).onReceive(event.action, event.params);
                }
            }
            event.finishTime = System.currentTimeMillis();

        }

        private void registerReceiver(String bizId, String miniAppId, IMCEventReceiver receiver) {
            if (TextUtils.isEmpty(miniAppId) || receiver == null) {
                MRNLogan.i("Register", "miniAppId/receiver为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】注册监听_" + miniAppId);

            // A second registration for the same miniAppId is dropped, and its bizId does not
            // replace the stored one.
            if (receiverList.containsKey(miniAppId)) {
                MRNLogan.i("Register", "miniAppId已经存在");
                return;
            }
            receiverList.put(miniAppId, receiver);
            miniAppId2bizMap.put(miniAppId, bizId);
            if (MCProcessManager.isMiniAppProcess(APIEnviroment.getInstance().getAppContext())) {
                // Mirrors the registration in the main process. Each successful async reply that
                // carries an action and extras is handed straight to this receiver, bypassing
                // notifyReceivers.
                MCProcessManager.getInstance().getIpcService().sendAsync("app:process_event_router_register", bizId, miniAppId, null, new IPCCallbackWrapper(new IPCCallback() {
                    @Override
                    public void success(IPCResult result) {
                        if (result != null && result.getExtras() != null) {
                            try {
                                String action = result.getExtras().getString("app:bundle_action");
                                String params = result.getExtras().getString("app:bundle_extras");
                                receiver.onReceive(action, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void fail(IPCResult result) {

                    }
                }));
                // Lets the router get onRemoteProcessDied and onRemoteProcessLived for the
                // main-process connection.
                MCProcessManager.getInstance().getIpcService().addListener(MCEventRouter.getInstance());
            } else {
                // In the main process, the mini app's own connection is looked up by miniAppId. If
                // none exists yet, no liveness listener is attached.
                MiniAppIpcConnection miniAppIpcService = MCProcessManager.getInstance().getServiceByProcess(miniAppId);
                if (miniAppIpcService != null) {
                    miniAppIpcService.addListener(MCEventRouter.getInstance());
                }
            }

        }

        /**
         * Clearing receiverList before re-registering lets each entry pass the duplicate check and
         * resend its IPC register. miniAppId2bizMap is not cleared, so the bizIds are still
         * available. The re-subscribe loop keeps each list unchanged, because subscribe's contains
         * check skips existing ids, while the IPC subscribe is still sent. Nothing runs when no
         * receiver is registered.
         */
        private void restoreReceivers() {
            if (receiverList.size() > 0) {
                Map tmpReceiverList = (Map<String, IMCEventReceiver>) receiverList.clone();
                receiverList.clear();
                for (String miniAppId : (Set<String>) tmpReceiverList.keySet()) {
                    IMCEventReceiver receiver = (IMCEventReceiver) tmpReceiverList.get(miniAppId);
                    if (receiver != null) {
                        registerReceiver(miniAppId2bizMap.get(miniAppId), miniAppId, receiver);
                    }
                }
                if (actionList.size() > 0) {
                    for (String action : actionList.keySet()) {
                        List<String> miniAppIdList = actionList.get(action);
                        if (miniAppIdList != null) {
                            for (String miniAppId : miniAppIdList) {
                                subscribe(action, miniAppId2bizMap.get(miniAppId), miniAppId);
                            }
                        }
                    }
                }
            }
        }

        /**
         * The local action list is updated in every mode first; only the external subscription
         * step differs by process and MSI flag.
         */
        private void subscribe(String action, String bizId, String miniAppId) {
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(miniAppId)) {
                MRNLogan.i("Register", "miniAppId/action为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】订阅事件_" + action);

            List<String> tmpList = null;
            if (actionList.get(action) == null) {
                tmpList = new ArrayList<>();
                actionList.put(action, tmpList);
            } else {
                tmpList = actionList.get(action);
            }
            if (!tmpList.contains(miniAppId)) {
                tmpList.add(miniAppId);
            }
            if (MCProcessManager.isMiniAppProcess(APIEnviroment.getInstance().getAppContext())) {
                Bundle data = new Bundle();
                data.putString("app:bundle_action", action);
                MCProcessManager.getInstance().getIpcService().sendAsync("app:process_event_router_subscribe", bizId, miniAppId, data, null);
            } else if (MCEnviroment.isMSILogicEnable()) {
                // Example: miniAppId "app1" and action "login" give "app1_login". A second
                // subscribe for that pair returns here, so only one MSI listener exists per pair.
                String msiUniqueKey = getMSIUniqueKey(miniAppId, action);
                if (msiSubscribeMap.containsKey(msiUniqueKey)) {
                    return;
                }
                AudioEventListener listener = new AudioEventListener() {
                    @Override
                    public void onEvent(String eventName, String scope, JsonObject param, String fromModule) {
                        try {
                            MCLog.i("MCLog", "MSI事件回调，eventName:" + eventName + "，scope:" + scope + "，fromModule:" + fromModule);
                            String eventData = "";
                            if (param != null) {
                                JsonPrimitive jsonPrimitive = param.getAsJsonPrimitive(MSI_PUBLISH_EXTRA_DATA);
                                if (jsonPrimitive != null) {
                                    eventData = jsonPrimitive.getAsString();
                                } else {
                                    // Events published without the wrapper key arrive as the JSON
                                    // text of the whole param object; a null param gives "".
                                    eventData = new Gson().toJson(param);
                                }
                            }
                            // The receiver is looked up when the event arrives, so events for a
                            // miniAppId that has since been unregistered are dropped.
                            IMCEventReceiver receiver = receiverList.get(miniAppId);
                            if (receiver != null) {
                                receiver.onReceive(eventName, eventData);
                            }
                        } catch (Exception e) {
                            MCLog.e("MCLog", "onReceiveMSIEventException" + e.getMessage());
                        }
                    }
                };
                DelegateUtils.queryStatusDefault(action, MSI_EVENT_SCOPE, listener);
                // The listener is stored so unsubscribe and unregisterReceiver can pass the same
                // instance back to DelegateUtils.updateStatus.
                msiSubscribeMap.put(msiUniqueKey, listener);
            } else {
                OutsizeBizCommunication.getInstance().subscribe(action, miniAppId);
            }
        }

        /**
         * Clears the receiver, then removes the id from every action list and its MSI listeners,
         * then withdraws the registration from the other process or from OutsizeBizCommunication.
         */
        private void unregisterReceiver(String bizId, String miniAppId) {
            if (TextUtils.isEmpty(miniAppId)) {
                MRNLogan.i("Register", "miniAppId为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】取消监听_" + miniAppId);

            // 1、清空注册的Receivers
            receiverList.remove(miniAppId);
            // 2、清空订阅的Action
            for (String action : actionList.keySet()) {
                // Lists change in place but no keys are added or removed, so iterating keySet is
                // not disturbed. Lists that become empty stay in the map.
                List<String> actions = actionList.get(action);
                if (MCEnviroment.isMSILogicEnable() && actions != null && actions.contains(miniAppId)) {
                    //移除监听
                    String msiUniqueKey = getMSIUniqueKey(miniAppId, action);
                    // The listener is read before it is removed from the map, so MSI gets the same
                    // instance that queryStatusDefault registered.
                    DelegateUtils.updateStatus(action, MSI_EVENT_SCOPE, msiSubscribeMap.get(msiUniqueKey));
                    msiSubscribeMap.remove(msiUniqueKey);
                }
                if (actions != null) {
                    actions.remove(miniAppId);
                }
            }

            if (MCProcessManager.isMiniAppProcess(APIEnviroment.getInstance().getAppContext())) {
                // The main process drops its side of this mini app's registration, and the router
                // stops listening to the mini-app process's IPC service.
                MCProcessManager.getInstance().getIpcService().sendWithParams("app:process_event_router_unregister", bizId, miniAppId, null);
                MCProcessManager.getInstance().getIpcService().removeListener(MCEventRouter.getInstance());
            } else {
                OutsizeBizCommunication.getInstance().unsubscribe(miniAppId);
                // The main process also detaches from the mini app's own connection, mirroring
                // what registerReceiver attached.
                MiniAppIpcConnection miniAppIpcService = MCProcessManager.getInstance().getServiceByProcess(miniAppId);
                if (miniAppIpcService != null) {
                    miniAppIpcService.removeListener(MCEventRouter.getInstance());
                }
            }
        }

        private void unsubscribe(String action, String bizId, String miniAppId) {
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(miniAppId)) {
                MRNLogan.i("Register", "miniAppId/action为空");
                return;
            }
            MCLog.i("MCLog", "【事件路由】取消订阅事件_" + action);

            List<String> tmpList = null;
            // An unknown action gets an empty list, so the remove below does nothing but still
            // leaves an entry for that action.
            if (actionList.get(action) == null) {
                tmpList = new ArrayList<>();
                actionList.put(action, tmpList);
            } else {
                tmpList = actionList.get(action);
            }
            tmpList.remove(miniAppId);
            if (MCProcessManager.isMiniAppProcess(APIEnviroment.getInstance().getAppContext())) {
                Bundle data = new Bundle();
                data.putString("app:bundle_action", action);
                MCProcessManager.getInstance().getIpcService().sendAsync("app:process_event_router_unsubscribe", bizId, miniAppId, data, null);
            } else if (MCEnviroment.isMSILogicEnable()) {
                //移除监听
                String msiUniqueKey = getMSIUniqueKey(miniAppId, action);
                // For a pair that was never subscribed, the map lookup gives null, and that null
                // is what gets passed to updateStatus.
                DelegateUtils.updateStatus(action, MSI_EVENT_SCOPE, msiSubscribeMap.get(msiUniqueKey));
                msiSubscribeMap.remove(msiUniqueKey);
            } else {
                OutsizeBizCommunication.getInstance().unsubscribe(action, miniAppId);
            }
        }

        /**
         * The "_" separator joins the two parts, e.g. ("app1", "login") gives "app1_login".
         */
        private String getMSIUniqueKey(String miniAppId, String action) {
            return miniAppId + "_" + action;
        }
    }

}
