package com.meituan.msi.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Logger;

/**
 * The remote config MSI's front-end part reads (Horn key "msi_fe_config_android"): which API fields pages
 * report and how often, per container, and free-form switches. Listeners hear of each new payload; until one
 * arrives the config is empty.
 */
public class MsiFeConfig {
    private static final String HORN_KEY = "msi_fe_config_android";
    private static final Gson GSON = new Gson();
    private static final List<ConfigListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile Config config = new Config();
    private static volatile boolean registered;

    /** The config in force (never null). */
    public static Config getConfig() {
        register();
        return config;
    }

    public static void addListener(ConfigListener listener) {
        register();
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(ConfigListener listener) {
        LISTENERS.remove(listener);
    }

    private static void register() {
        if (registered) {
            return;
        }
        synchronized (MsiFeConfig.class) {
            if (registered) {
                return;
            }
            registered = true;
            HornCallback callback = new HornCallback() {
                @Override
                public void onChanged(boolean success, String value) {
                    if (success) {
                        update(value);
                    }
                }
            };
            Horn.accessCache(HORN_KEY, callback);
            Horn.register(HORN_KEY, callback);
        }
    }

    /** Empty or unreadable payloads leave the config in force. */
    static void update(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Config parsed;
        try {
            parsed = GSON.fromJson(value, Config.class);
        } catch (RuntimeException e) {
            Logger.e("msi_fe_config: bad payload " + e.getMessage());
            return;
        }
        if (parsed == null) {
            return;
        }
        config = parsed;
        for (ConfigListener listener : LISTENERS) {
            listener.onChanged(parsed);
        }
    }

    public interface ConfigListener {
        void onChanged(Config config);
    }

    public static class Config {
        public List<FieldsReportConfigBean> fieldsReportConfigs;
        public JsonElement switchConfigs;
        public List<BizContainerConfig> bizContainerConfigs;
    }

    /** Field reporting of one container kind ("env"). */
    public static class FieldsReportConfigBean {
        public String env;
        /** Oldest MSI front-end version the setting applies to. */
        public String minMsiFeVersion;
        public boolean fieldsReportSwitch;
        public float defaultSampleRate;
        public List<String> filterApis;
        /** Sample rates of given bundles, in place of the default one. */
        public List<SampleConfigBean> sampleConfig;

        public static class SampleConfigBean {
            public List<String> bundleIds;
            public float sampleRate;
        }
    }

    /** Settings of the businesses of one container kind. */
    public static class BizContainerConfig {
        public String env;
        public List<BizConfig> bizConfigs;
    }

    public static class BizConfig {
        public String bizTag;
        public boolean useFeSampleRate;
    }
}
