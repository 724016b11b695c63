package com.meituan.msc.modules.engine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The runtime's events (e.g. "engineCreated"): listeners subscribe by name and are told of each event published
 * under it, with its data.
 */
public class EventManager {

    /** Told of an event of the name it subscribed to. */
    public interface Listener {
        void onEvent(String name, Object data, Object extra);
    }

    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public void subscribe(String name, Listener listener) {
        List<Listener> list = listeners.get(name);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<Listener> previous = ((ConcurrentHashMap<String, List<Listener>>) listeners).putIfAbsent(name, list);
            if (previous != null) {
                list = previous;
            }
        }
        list.add(listener);
    }

    public void unsubscribe(String name, Listener listener) {
        List<Listener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void publish(String name, Object data, Object extra) {
        List<Listener> list = listeners.get(name);
        if (list == null) {
            return;
        }
        for (Listener listener : list) {
            listener.onEvent(name, data, extra);
        }
    }
}
