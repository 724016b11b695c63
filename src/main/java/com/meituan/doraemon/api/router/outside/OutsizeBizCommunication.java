/*
 * Bridges named actions between the in-app MCEventRouter and two outside channels: local
 * broadcasts and the JsHandlerFactory JS bus. publish sends a message out on both channels, tagged
 * with source "doraemon$publish". subscribe installs, once per action, a BroadcastReceiver and an
 * MCCommonJsHost subscriber that forward incoming events to MCEventRouter; both skip events
 * carrying that tag, so the class's own publishes are not echoed back. actionsMap records which
 * holders want each action, and an action's receiver and JS host are removed only when its holder
 * set is missing or empty. The shared maps are changed only inside the synchronized methods, under
 * the instance lock.
 */
package com.meituan.doraemon.api.router.outside;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocalBroadcastHelper;

public class OutsizeBizCommunication {
    public static ChangeQuickRedirect changeQuickRedirect;
    //NativeBroadcastCallbackTable
    public Map<String, BroadcastReceiver> broadcastReceivers;
    /**
     * Maps each action to the MCCommonJsHost subscribed for it; registerKNBSubscribeCallback keeps
     * at most one per action.
     */
    public Map<String, JsHost> mJsHostMap;
    //记录每个Action对应的订阅者标记
    public Map<String, Set<String>> actionsMap;

    /**
     * Created lazily by getInstance; volatile makes the fully built object visible to threads that
     * read it outside the lock.
     */
    public volatile static OutsizeBizCommunication instance;

    public static final String CONTAINER_NAME = "doraemon";

    static {
        Paladin.record(-6021004144057757721L);
    }

    public OutsizeBizCommunication() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13014636)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13014636);
            return;
        }
        broadcastReceivers = new WeakHashMap<>(2);
        mJsHostMap = new WeakHashMap<>(2);
        actionsMap = new HashMap<>(2);
    }

    public static OutsizeBizCommunication getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12409798)) {
            return (OutsizeBizCommunication) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12409798);
        }
        // Checked once without the lock and again inside it, so two racing first calls still
        // create only one instance.
        if (instance == null) {
            synchronized (OutsizeBizCommunication.class) {
                if (instance == null) {
                    instance = new OutsizeBizCommunication();
                }
            }
        }
        return instance;
    }

    //发送N-N消息
    public void publish(final String action, final String msg) {
        Object[] objArr = {action, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3248457)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3248457);
            return;
        }
        // An empty or null action is dropped: nothing is broadcast or posted.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        //约束接收者为当前App
        intent.setPackage(APIEnviroment.getInstance().getAppContext().getPackageName());
        // The message travels as the "data" extra, and receivers read it back with
        // getStringExtra("data").
        intent.putExtra("data", msg);

        // Both receive paths, in subscribe and in registerKNBSubscribeCallback, test for this
        // source tag, so a message published here is not forwarded back into MCEventRouter.
        intent.putExtra("source", "doraemon$publish");
        LocalBroadcastHelper.getInstance(APIEnviroment.getInstance().getAppContext()).sendBroadcast(intent);

        // The same three fields go to the JS bus as JSON; org.json put removes the key when the
        // value is null, so a null msg leaves out "data".
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", msg);
            jsonObject.put("action", action);
            jsonObject.put("source", "doraemon$publish");
        } catch (JSONException e) {
            //Nothing
        }

        // publishOnReceive is posted to the UI thread, so publish can be called from any thread;
        // the JSON is fully built before posting.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsHandlerFactory.publishOnReceive(jsonObject);
            }
        });
    }

    /**
     * A second call for the same action returns early because mJsHostMap already holds a host for
     * it. The method is synchronized on the same lock as subscribe, which calls it while already
     * holding that lock.
     */
    public synchronized void registerKNBSubscribeCallback(String action) {
        Object[] objArr = {action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1143906)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1143906);
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (mJsHostMap == null || mJsHostMap.get(action) != null) {
            return;
        }

        final JsHost mJsHost = new MCCommonJsHost(null);
        mJsHost.subscribe(action, new BaseJsHandler() {
            @Override
            public void jsCallback(JSONObject data) {
                //不是Doraemon自身发出的Event
                if (action.equals(data.optString("action")) && !"doraemon$publish".equals(data.optString("source"))) {
                    // Forwards the whole received JSON as a string, not just its data field,
                    // unlike the broadcast path, which forwards only the "data" extra.
                    MCEventRouter.getInstance().send(action, data.toString());
                }
            }

            @Override
            public void exec() {
                //Nothing
            }
        });
        // The host stays referenced from mJsHostMap so that unsubscribe can call
        // jsHost.unsubscribe(action) on this same instance.
        JsHandlerFactory.addJsHost(mJsHost);

        mJsHostMap.put(action, mJsHost);
    }

    //订阅N-N消息, 需要调用者附上唯一标记，确保可以正确取消订阅
    public synchronized void subscribe(final String action, String holder) {
        Object[] objArr = {action, holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10628669)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10628669);
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A receiver is created only on the first subscribe of an action; later calls only add
        // their holder.
        if (broadcastReceivers.get(action) == null) {
            Context localContext = APIEnviroment.getInstance().getAppContext();
            // With no app context no receiver is registered, but the JS host and the holder are
            // still recorded below, so events reach MCEventRouter only through the JS bus.
            if (localContext != null) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, final Intent intent) {
                        // Only the "data" extra is forwarded, and intents tagged by publish are
                        // skipped.
                        if (action.equals(intent.getAction()) && !"doraemon$publish".equals(intent.getStringExtra("source"))) {
                            String msg = intent.getStringExtra("data");
                            MCEventRouter.getInstance().send(action, msg);
                            MCLog.logan("OutsizeBizCommunication", "BroadcastReceiver onReceive action = " + action);
                        }
                    }
                };
                LocalBroadcastHelper.getInstance(localContext).registerReceiver(receiver, new IntentFilter(action));
                broadcastReceivers.put(action, receiver);
            } else {
                MCLog.codeLog("OutsizeBizCommunication", "subscribe: appContext is null");
            }
        }
        registerKNBSubscribeCallback(action);

        // An empty holder is not recorded. The action then stays subscribed until an
        // unsubscribe(action, ...) finds its holder set missing or empty, and unsubscribe(holder)
        // only visits actions that are keys of actionsMap.
        if (!TextUtils.isEmpty(holder)) {
            Set<String> holders = actionsMap.get(action);
            if (holders == null) {
                holders = new HashSet<>(1);
                actionsMap.put(action, holders);
            }
            // HashSet ignores a repeated holder, so one unsubscribe with that holder removes it
            // however many times it subscribed.
            holders.add(holder);
        }
        MCLog.logan("OutsizeBizCommunication", "subscribe：" + action + " BRSize = " + broadcastReceivers.size());
    }

    //撤销订阅
    public synchronized void unsubscribe(String action, String holder) {
        Object[] objArr = {action, holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2304666)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2304666);
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        //如果持有者标记已被消费，需要清除
        if (!TextUtils.isEmpty(holder)) {
            Set<String> holders = actionsMap.get(action);
            if (holders != null) {
                holders.remove(holder);
            }
        }

        // Teardown happens only when no holder remains. Example: with holders {p1, p2},
        // unsubscribe("a", "p1") leaves {p2} and keeps both channels; a following unsubscribe("a",
        // "p2") removes them.
        if (actionsMap.get(action) == null || actionsMap.get(action).isEmpty()) {
            // The receiver is taken out of the map as it is unregistered, so a later subscribe
            // registers a fresh one.
            BroadcastReceiver receiver = broadcastReceivers.remove(action);
            if (receiver != null) {
                LocalBroadcastHelper.getInstance(APIEnviroment.getInstance().getAppContext()).unregisterReceiver(receiver);
            }
            if (mJsHostMap != null) {
                // Dropping the host from mJsHostMap lets registerKNBSubscribeCallback create a new
                // one on the next subscribe.
                JsHost jsHost = mJsHostMap.remove(action);
                if (jsHost != null) {
                    jsHost.unsubscribe(action);
                }
            }
        }
        MCLog.logan("OutsizeBizCommunication", "unsubscribe：" + action + " BRSize = " + broadcastReceivers.size());
    }
    //通知N-1-N关闭所有订阅
    public synchronized void unsubscribe(String holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6395336)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6395336);
            return;
        }
        // An empty holder returns at once, so subscriptions made without a holder are never
        // removed by this method.
        if (TextUtils.isEmpty(holder)) {
            return;
        }

        // Iterates a copy of the action keys. For each action the holder is removed, and the
        // action is torn down only if no other holder still has it. The two-argument unsubscribe
        // runs under the same lock already held here.
        Set<String> actionSet = new HashSet<>(actionsMap.keySet());
        for (String action : actionSet) {
            unsubscribe(action, holder);
        }

        MCLog.logan("OutsizeBizCommunication", "unsubscribe：BRSize = " + broadcastReceivers.size());
    }
}
