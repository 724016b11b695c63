package com.meituan.android.knb.common.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The KNB container's remote configs. A config class names its Horn config with @KnbConfig; its
 * value is the config's JSON read into the class. A registered class (h) follows the Horn config
 * as it changes; others are read from Horn's cache when first asked for.
 */
public final class KnbRemoteConfigManager {

    private static final KnbRemoteConfigManager INSTANCE = new KnbRemoteConfigManager();

    private final Gson gson = new Gson();
    private final Map<Class<?>, Object> configs = new ConcurrentHashMap<>();

    private KnbRemoteConfigManager() {
    }

    public static KnbRemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public static KnbRemoteConfigManager f() {
        return INSTANCE;
    }

    /** Follows the class's Horn config. */
    public <T> void h(final Class<T> cls) {
        final String key = keyOf(cls);
        if (key == null) {
            return;
        }
        Horn.register(key, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                if (enable) {
                    T config = parse(cls, result);
                    if (config != null) {
                        configs.put(cls, config);
                    }
                }
            }
        });
    }

    /** The class's config, or null when there is none. */
    public <T> T c(Class<T> cls) {
        return getConfig(cls);
    }

    /** The class's config, or defaultValue when there is none. */
    public <T> T d(Class<T> cls, T defaultValue) {
        return getConfig(cls, defaultValue);
    }

    public <T> T getConfig(Class<T> cls) {
        return getConfig(cls, null);
    }

    public <T> T getConfig(Class<T> cls, T defaultValue) {
        if (cls == null) {
            return defaultValue;
        }
        Object cached = configs.get(cls);
        if (cached != null) {
            return cls.cast(cached);
        }
        String key = keyOf(cls);
        T config = key == null ? null : parse(cls, Horn.accessCache(key));
        if (config == null) {
            return defaultValue;
        }
        configs.put(cls, config);
        return config;
    }

    private static String keyOf(Class<?> cls) {
        KnbConfig annotation = cls == null ? null : cls.getAnnotation(KnbConfig.class);
        return annotation == null || TextUtils.isEmpty(annotation.key()) ? null : annotation.key();
    }

    private <T> T parse(Class<T> cls, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            KnbLog.exception("knb_core", "KnbRemoteConfigManager", "bad config for " + cls.getName(), e);
            return null;
        }
    }
}
