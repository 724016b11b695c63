package com.sankuai.titans.config;

/**
 * Plain stand-in for the Titans web-container SDK (the maker's own, not served). The SDK fetches
 * its configs from the maker's config server, which is not here, so every config is the default
 * the caller gives.
 */
public class ConfigManager {

    public static <T> T getConfig(String key, Class<T> clazz, T defaultValue) {
        return defaultValue;
    }

    /** The "webview" config. */
    public static Config getConfig() {
        return getConfig("webview", Config.class, new Config());
    }
}
