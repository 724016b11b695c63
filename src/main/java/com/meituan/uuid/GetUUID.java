package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's UUID: made once on this device and kept in the app's preferences, so every later
 * run (and every process) answers the same. Listeners hear of it as soon as it is known.
 */
public class GetUUID {
    static final String PREFS = "mt_uuid";
    static final String KEY_UUID = "uuid";

    private static final GetUUID INSTANCE = new GetUUID();

    private final CopyOnWriteArrayList<UUIDListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String uuid;
    private volatile Context appContext;

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    /** The UUID, made and kept on first use; "" only without a context. */
    public String getUUID(Context context) {
        String current = uuid;
        if (!TextUtils.isEmpty(current)) {
            return current;
        }
        if (context == null) {
            return "";
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (this) {
            if (TextUtils.isEmpty(uuid)) {
                SharedPreferences prefs = prefs(context);
                String stored = prefs.getString(KEY_UUID, "");
                if (TextUtils.isEmpty(stored)) {
                    stored = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
                    prefs.edit().putString(KEY_UUID, stored).commit();
                }
                uuid = stored;
            } else {
                return uuid;
            }
        }
        for (UUIDListener listener : listeners) {
            listener.notify(context, uuid);
        }
        return uuid;
    }

    /** {@link #getUUID}, with the listener (if any) told the answer before this returns. */
    public String getSyncUUID(Context context, UUIDListener listener) {
        String result = getUUID(context);
        if (listener != null && !TextUtils.isEmpty(result)) {
            listener.notify(context, result);
        }
        return result;
    }

    /** The UUID kept on this device, without making one; "" when there is none yet. */
    public String loadUUIDFromSelfCache(Context context) {
        return loadUUIDFromSelfCache(context, null);
    }

    /**
     * The kept UUID, as {@link #loadUUIDFromSelfCache(Context)}; the listener is told when the
     * UUID this process uses differs from the kept one.
     */
    public String loadUUIDFromSelfCache(Context context, UUIDChangedListener changedListener) {
        if (context == null) {
            return uuid == null ? "" : uuid;
        }
        String stored = prefs(context).getString(KEY_UUID, "");
        String current = uuid;
        if (changedListener != null && !TextUtils.isEmpty(current) && !current.equals(stored)) {
            changedListener.notifyChanged(stored, current);
        }
        return stored;
    }

    /** The kept UUID without waiting for anything; "" when there is none yet. */
    public String loadUUIDFromLocalCacheInstant(Context context) {
        String current = uuid;
        return !TextUtils.isEmpty(current) ? current : loadUUIDFromSelfCache(context);
    }

    /** The listener hears of the UUID once it is known (at once, if it already is). */
    public void registerUUIDListener(UUIDListener listener) {
        if (listener == null) {
            return;
        }
        listeners.addIfAbsent(listener);
        String current = uuid;
        if (!TextUtils.isEmpty(current)) {
            listener.notify(appContext, current);
        }
    }

    public void unregisterUUIDListener(UUIDListener listener) {
        listeners.remove(listener);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
