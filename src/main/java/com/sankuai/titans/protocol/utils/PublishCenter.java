package com.sankuai.titans.protocol.utils;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide notice board between web pages and native views: whoever publishes an action,
 * every registered callback receives it with its data.
 */
public class PublishCenter {

    /** Receives every action that is published. */
    public interface ReceivedActionCallback {
        void onReceivedAction(String action, JSONObject data);
    }

    private static final PublishCenter INSTANCE = new PublishCenter();

    private final CopyOnWriteArrayList<ReceivedActionCallback> callbacks = new CopyOnWriteArrayList<>();

    public static PublishCenter getInstance() {
        return INSTANCE;
    }

    public void registerCallback(ReceivedActionCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void unregisterCallback(ReceivedActionCallback callback) {
        callbacks.remove(callback);
    }

    /** Hands the action to every registered callback, in the order they registered. */
    public void publish(String action, JSONObject data) {
        if (action == null) {
            return;
        }
        for (ReceivedActionCallback callback : callbacks) {
            callback.onReceivedAction(action, data);
        }
    }
}
