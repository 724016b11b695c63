package com.meituan.android.pin.bosswifi.utils;

import com.meituan.android.pin.bosswifi.connector.inner.ConnectCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Connect callbacks by id, so that a screen started with only the id (an Intent extra) can report
 * back to whoever asked for the connection.
 */
public final class CallbackRegistry {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<Long, ConnectCallback> CALLBACKS = new ConcurrentHashMap<>();

    private CallbackRegistry() {
    }

    /** Keeps callback and returns the id to find it by. */
    public static long register(ConnectCallback callback) {
        long id = NEXT_ID.getAndIncrement();
        if (callback != null) {
            CALLBACKS.put(id, callback);
        }
        return id;
    }

    public static ConnectCallback get(long id) {
        return CALLBACKS.get(id);
    }
}
