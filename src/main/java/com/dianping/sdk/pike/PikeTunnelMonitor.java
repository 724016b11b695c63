package com.dianping.sdk.pike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TunnelStateListener;

/**
 * Keeps whether the Pike tunnel of each business (bizId) is ready, and tells the listeners of a
 * business when that changes. Clients report their tunnel's state here.
 */
public class PikeTunnelMonitor {
    private static final Map<String, Boolean> readyStates = new HashMap<>();
    private static final Map<String, List<TunnelStateListener>> listeners = new HashMap<>();

    public static synchronized boolean isTunnelReady(String bizId) {
        Boolean ready = readyStates.get(bizId);
        return ready != null && ready;
    }

    public static synchronized void addTunnelStateListener(String bizId, TunnelStateListener listener) {
        if (bizId == null || listener == null) {
            return;
        }
        List<TunnelStateListener> list = listeners.get(bizId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(bizId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeTunnelStateListener(String bizId, TunnelStateListener listener) {
        List<TunnelStateListener> list = listeners.get(bizId);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(bizId);
            }
        }
    }

    /** A client reports its tunnel's state; the business's listeners hear of each change. */
    public static void notifyTunnelState(String bizId, boolean ready) {
        List<TunnelStateListener> toTell;
        synchronized (PikeTunnelMonitor.class) {
            if (bizId == null || isTunnelReady(bizId) == ready && readyStates.containsKey(bizId)) {
                return;
            }
            readyStates.put(bizId, ready);
            List<TunnelStateListener> list = listeners.get(bizId);
            toTell = list == null ? null : new ArrayList<>(list);
        }
        if (toTell != null) {
            for (TunnelStateListener listener : toTell) {
                if (ready) {
                    listener.onTunnelReady();
                } else {
                    listener.onTunnelNotReady();
                }
            }
        }
    }
}
