package com.meituan.android.common.horn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Horn, the remote config client. Each config is a JSON text stored under its type. The config
 * server is not reachable from this build, so a config comes only from the local cache (the
 * SharedPreferences file "horn_config_cache", one entry a type); register and accessCache answer
 * from it, and a type with nothing cached is answered (false, null), as a failed fetch is.
 * Callbacks of register run on Horn's own callback thread, never on the caller's.
 */
public class Horn {

    public static final String CACHE_NAME = "horn_config_cache";
    private static final String SDK_VERSION = "2.0.0";

    public static volatile boolean isInit;
    public static volatile Context sContext;
    public static volatile HornConfiguration sConfiguration;
    public static volatile boolean sDebug;
    public static volatile boolean sMock;

    /** type -> the callbacks registered for it. */
    public static final Map<String, HornCallback> sCallbacks = new ConcurrentHashMap<>();
    /** type -> query parameters given at registration. */
    public static final Map<String, Map<String, ?>> sParams = new ConcurrentHashMap<>();
    /** Types switched to debug (test-environment) configs. */
    public static final Map<String, Boolean> sDebugTypes = new ConcurrentHashMap<>();

    private static final ExecutorService sCallbackExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "horn-callback");
        thread.setDaemon(true);
        return thread;
    });

    public static void init(Context context) {
        init(context, null);
    }

    public static synchronized void init(Context context, HornConfiguration configuration) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (configuration != null) {
            sConfiguration = configuration;
        }
        isInit = true;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static void debug(Context context, boolean debug) {
        if (sContext == null && context != null) {
            init(context);
        }
        sDebug = debug;
    }

    public static void debug(Context context, String type, boolean debug) {
        if (sContext == null && context != null) {
            init(context);
        }
        if (type != null) {
            sDebugTypes.put(type, debug);
        }
    }

    public static void mock(Context context, boolean mock) {
        if (sContext == null && context != null) {
            init(context);
        }
        sMock = mock;
    }

    public static void register(String type, HornCallback callback) {
        register(type, callback, null);
    }

    /**
     * Registers the callback for the type (replacing an earlier one) and hands it the cached
     * config on the callback thread.
     */
    public static void register(final String type, final HornCallback callback, Map<String, ?> params) {
        if (TextUtils.isEmpty(type) || callback == null) {
            return;
        }
        sCallbacks.put(type, callback);
        if (params != null) {
            sParams.put(type, params);
        }
        sCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String cache = accessCache(type);
                callback.onChanged(cache != null, cache);
            }
        });
    }

    /** Reads the type's cached config into memory ahead of its first use. */
    public static void preload(String type) {
        accessCache(type);
    }

    /** The cached config of the type, or null when none is cached (or before init). */
    public static String accessCache(String type) {
        Context context = sContext;
        if (context == null || TextUtils.isEmpty(type)) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        String value = preferences.getString(type, null);
        return TextUtils.isEmpty(value) ? null : value;
    }

    /** Hands the callback the cached config at once, on the calling thread. */
    public static void accessCache(String type, HornCallback callback) {
        if (callback == null) {
            return;
        }
        String cache = accessCache(type);
        callback.onChanged(cache != null, cache);
    }
}
