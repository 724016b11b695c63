/*
 * Keeps the latest embed configuration map delivered under a Horn key. registerEmbedConfigListener
 * subscribes to changes only, without reading any cache. Each payload the callback accepts is
 * parsed as a JSON object into a Map<String, Object>. If parsing succeeds, that map is swapped
 * into embedConfig, which stays null until the first such payload.
 */
package com.meituan.msi.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.Map;

import unnamed.JsonUtils;

public class EmbedConfigUtil {

    static {
        com.meituan.android.paladin.a.c(8565032904246077711L);
    }

    /**
     * Volatile so readers on other threads see the newest map; it is replaced as a whole and never
     * mutated here.
     */
    public static volatile Map<String, Object> embedConfig;

    /**
     * Returns null for empty input and for any Throwable during parsing, so null means "no usable
     * config".
     */
    private static Map toConfigMap(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return (Map) JsonUtils.parseJson(config, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map parseEmbedConfig(String config) {
        return toConfigMap(config);
    }

    /**
     * Stores the argument as is, null included, and returns it.
     */
    public static Map setEmbedConfig(Map embedMap) {
        embedConfig = embedMap;
        return embedMap;
    }

    public static void registerEmbedConfigListener() {
        Horn.register("msi_embed_config_android", new HornCallback() {
            @Override
            public void onChanged(boolean z, String str) {
                new StringBuilder().append("horn onChanged result=").append(str);
                if (z) {
                    Map parseEmbedConfig = EmbedConfigUtil.parseEmbedConfig(str);
                    // A failed parse keeps the previous map instead of clearing it.
                    if (parseEmbedConfig != null) {
                        EmbedConfigUtil.setEmbedConfig(parseEmbedConfig);
                    }
                }
            }
        });
    }
}
