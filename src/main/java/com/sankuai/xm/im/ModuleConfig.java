package com.sankuai.xm.im;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Which chat modules the host app uses, and how many sessions of each the local store keeps.
 * With no configuration set, every module is supported and DEFAULT_SESSION_KEEP_TOTAL_COUNT
 * sessions are kept.
 */
public class ModuleConfig {

    public static final int DEFAULT_SESSION_KEEP_TOTAL_COUNT = 5000;

    public enum Module {
        PEER_CHAT,
        GROUP_CHAT,
        PUB_CHAT,
        KF_CUSTOM,
        KF_BUSINESS,
        DATA
    }

    /**
     * Settings of one module: how many of its sessions are kept locally.
     */
    public static class Config {
        private final int mSessionKeepCount;

        public Config(int sessionKeepCount) {
            mSessionKeepCount = sessionKeepCount;
        }

        public int getSessionKeepCount() {
            return mSessionKeepCount;
        }
    }

    private static volatile Map<Module, Config> sConfig = null;

    /**
     * Replaces the configuration; null or empty restores "everything supported".
     */
    public static void setSupportModuleConfig(Map<Module, Config> config) {
        if (config == null || config.isEmpty()) {
            sConfig = null;
        } else {
            Map<Module, Config> copy = new EnumMap<>(Module.class);
            copy.putAll(config);
            sConfig = Collections.unmodifiableMap(copy);
        }
    }

    public static Map<Module, Config> getSupportModuleConfig() {
        return sConfig;
    }

    public static boolean support(Module module) {
        Map<Module, Config> config = sConfig;
        return config == null || config.containsKey(module);
    }

    /**
     * The sum of the configured modules' keep counts, or the default when nothing (or no positive
     * count) is configured.
     */
    public static int getSessionKeepTotalCount() {
        Map<Module, Config> config = sConfig;
        if (config == null) {
            return DEFAULT_SESSION_KEEP_TOTAL_COUNT;
        }
        int total = 0;
        for (Config item : config.values()) {
            if (item != null && item.getSessionKeepCount() > 0) {
                total += item.getSessionKeepCount();
            }
        }
        return total > 0 ? total : DEFAULT_SESSION_KEEP_TOTAL_COUNT;
    }
}
