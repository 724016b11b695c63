/*
 * Routes shark push messages to in-app listeners keyed by command name. initialize sets up the
 * push library with the app context and subscribes three fixed commands. subscribe stores one
 * subscription id per command, so a repeat call for the same command does nothing, and addListener
 * subscribes before it appends to that command's list. Every subscription shares pushCallback,
 * which decodes each payload, reports it as reached, then passes the text to each listener for its
 * command. Both maps are static and shared by all callers.
 */
package com.sankuai.merchant.platform.base.push.sharkpush;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.sharkpush.a;
import com.dianping.sharkpush.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextProvider;
import unnamed.AppLogger;
import unnamed.SharkPushReachReporter;

public class SharkPushManager {

    /**
     * The lists are ArrayLists, so a listener added twice is called twice per message, and
     * removeListener takes out only one occurrence.
     */
    public static Map<String, List<SharkPushListener>> listenersByCommand = new HashMap<>();
    /**
     * Holds the id returned by a.g for each command; unsubscribe needs this id to cancel, and the
     * key's presence marks the command as subscribed.
     */
    public static Map<String, Integer> subscriptionIds = new HashMap<>();

    public static c.a pushCallback = new c.a() {
        @Override
        public void onError(String command, int code, String message) {
            AppLogger.debugWithFormat("%s %s %s %s %s %s %s", "shark-push", "receive error command:", command, "code:", code + "", "content:", message);
        }

        @Override
        public void onReceive(String command, byte[] pushMessage) {
            try {
                // Decodes with the platform default charset.
                String msgContent = new String(pushMessage);
                AppLogger.verboseFormat("%s %s %s %s %s", "shark-push", "receive success command:", command, "content:", msgContent);
                // The reach report is sent before dispatch, even when no listener is registered
                // for the command.
                SharkPushReachReporter.getInstance().reportReached(msgContent, command);
                List<SharkPushListener> listeners = (List<SharkPushListener>) getListeners().get(command);
                if (listeners != null && !listeners.isEmpty()) {
                    // An exception from any listener ends the loop, so the listeners after it miss
                    // the message; the catch below ignores the exception.
                    for (SharkPushListener listener : listeners) {
                        listener.onReceive(msgContent);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    public static void initialize() {
        a.d();
        // Both library calls come before the subscriptions below, which register on the set-up
        // client.
        a.j(AppContextProvider.getContext());

        AppLogger.debugWithFormat("sharkpush unionid:%s", SharkPushManager.getUnionId());

        subscribe("order");
        subscribe("todoOrderCnt");
        subscribe("csc_floating_message_third_view");
    }

    public static void subscribe(String cmd) {
        // A command already in the map is never subscribed twice, so each command keeps exactly
        // one callback registration.
        if (subscriptionIds.containsKey(cmd)) {
            return;
        }
        subscriptionIds.put(cmd, a.g(cmd, pushCallback));
    }

    public static void addListener(String cmd, final SharkPushListener listener) {
        // Subscribing here lets listeners receive commands that initialize does not cover.
        subscribe(cmd);
        if (listenersByCommand.get(cmd) != null) {
            listenersByCommand.get(cmd).add(listener);
        } else {
            List<SharkPushListener> listeners = new ArrayList<SharkPushListener>();
            listeners.add(listener);
            listenersByCommand.put(cmd, listeners);
        }
    }

    /**
     * Only the subscription is dropped; listeners stay in their lists, and a later addListener
     * re-subscribes and delivers to them again.
     */
    public static void unsubscribe(String cmd) {
        if (subscriptionIds.containsKey(cmd)) {
            a.k(subscriptionIds.get(cmd));
            subscriptionIds.remove(cmd);
        }
    }

    public static void removeListener(String cmd, final SharkPushListener listener) {
        // This does nothing for an unknown command. A list emptied here stays in the map.
        if (listenersByCommand.containsKey(cmd)) {
            listenersByCommand.get(cmd).remove(listener);
        }
    }

    /** As {@link #addListener}. */
    public static void registerListener(String cmd, final SharkPushListener listener) {
        addListener(cmd, listener);
    }

    /** As {@link #removeListener}. */
    public static void unregisterListener(String cmd, final SharkPushListener listener) {
        removeListener(cmd, listener);
    }

    public static Map getListeners() {
        // Returns the live map rather than a copy, so changes through it affect dispatch.
        return listenersByCommand;
    }

    public static final String getUnionId() {
        return NVGlobal.unionid();
    }

    public static boolean isEnabled() {
        return a.f();
    }

    public static interface SharkPushListener {
        void onReceive(String data);
    }

    /**
     * A listener for one shark push command, registered through addListener like any
     * SharkPushListener.
     */
    public static interface MessageListener extends SharkPushListener {
    }

    /** A listener for one shark push command, like {@link MessageListener}. */
    public static interface PushListener extends SharkPushListener {
    }

    /** A handler that names the command it takes (getType) and receives its messages. */
    public static interface Callback extends SharkPushListener {
        String getType();
    }
}
