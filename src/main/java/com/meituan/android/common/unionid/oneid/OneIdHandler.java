package com.meituan.android.common.unionid.oneid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;

import java.util.UUID;

/**
 * The device's OneId, the id that ties the app's reports to one device. The id server is not
 * reached from this build: init makes the id on this device once (a random UUID without dashes)
 * and keeps it in the app's preferences, so it stays the same across launches.
 */
public final class OneIdHandler {

    private static final String PREFS = "oneid_cache";
    private static final String KEY = "oneid";
    private static volatile OneIdHandler instance;

    private final Context context;
    private volatile String oneId;

    private OneIdHandler(Context context) {
        this.context = context;
    }

    public static OneIdHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (OneIdHandler.class) {
                if (instance == null && context != null) {
                    Context app = context.getApplicationContext();
                    instance = new OneIdHandler(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /** Loads the id kept on this device, making and keeping one the first time. */
    public synchronized void init() {
        if (!TextUtils.isEmpty(oneId)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY, stored).apply();
        }
        oneId = stored;
    }

    /** The id kept on this device; "" before init has made one. */
    public String getLocalOneId() {
        if (TextUtils.isEmpty(oneId)) {
            String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
            if (!TextUtils.isEmpty(stored)) {
                oneId = stored;
            }
        }
        return oneId == null ? "" : oneId;
    }

    /** The id kept on this device, made first if there is none. */
    public String getOneIdThroughLocal() {
        init();
        return oneId;
    }

    public void getOneId(IOneIdCallback callback) {
        String id = getOneIdThroughLocal();
        if (callback != null) {
            callback.call(id);
        }
    }
}
