/*
 * Turns a log-collection config, keyed by collector name, into collector instances that all write
 * under one log directory. getHumanizedConfigInfo lists the eight known keys with display labels.
 * That list also serves as the default configuration when getLogCollectors receives null.
 * getLogCollectors builds one collector for each key it recognises. getValueFromMap reads optional
 * per-key settings with a fallback value.
 */
package com.meituan.android.mrn.debug.logcollect;

import com.meituan.android.mrn.logCollector.ILogCollector;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LogCollectorConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-2712764670152544732L);
    }

    /**
     * Builds a fresh anonymous HashMap on every call. Its keys are the config keys and its values
     * are display labels, several of which repeat.
     */
    public static Map<String, String> getHumanizedConfigInfo() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8434620)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8434620);
        }
        return new HashMap<String, String>() {{
            put("runtime-env", "设备环境信息");
            put("native", "Native日志");
            put("jsc", "设备环境信息");
            put("js", "JS日志");
            put("mrn-sdk-request", "设备环境信息");
            put("mrn-cli", "设备环境信息");
            put("compiler-env", "Bundle编译日志");
            put("yarn", "设备环境信息");
        }};
    }

    /**
     * 获取日志收集器列表，根据 'collectorConfigs' 参数的值，
     * 决定需要收集哪些日志，如果
     * 参数 'collectorConfigs' 为空，将使用默认配置。
     *
     * @param context          上下文
     * @param logDir           存储日志目录
     * @param collectorConfigs 日志收集配置
     * @return 日志收集器列表
     */
    public static List<ILogCollector<File>> getLogCollectors(Context context, File logDir, Map<String, Map<String, Object>> collectorConfigs) {
        Object[] args = {context, logDir, collectorConfigs};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13833628)) {
            return (List<ILogCollector<File>>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13833628);
        }
        // A null config stands for every known key with no settings, whereas a non-null empty map
        // yields an empty list.
        if (collectorConfigs == null) {
            collectorConfigs = new HashMap<>();
            for (String key : getHumanizedConfigInfo().keySet()) {
                collectorConfigs.put(key, null);
            }
        }

        List<ILogCollector<File>> collectors = new ArrayList<>();
        // Collectors are added in the map's iteration order, which for the default HashMap is not
        // fixed.
        for (Map.Entry<String, Map<String, Object>> item : collectorConfigs.entrySet()) {
            if (item == null) {
                continue;
            }

            Map<String, Object> itemMap = item.getValue();
            BaseLogCollector collector = null;
            // Only "runtime-env", "native", "js" and "compiler-env" build collectors. jsc,
            // mrn-sdk-request, mrn-cli, yarn and any unknown key leave collector null and are
            // dropped, so the default config yields four collectors.
            switch (item.getKey()) {
                case "runtime-env":
                    // The only collector that reads per-key settings: engineId from its map, or ""
                    // when the map or the value is absent.
                    collector = new DeviceInfoCollector(context,
                            new File(logDir, "runtime-env.log"), LogCollectorConfigManager.<String>getValueFromMap(itemMap, "engineId", ""));
                    break;
                case LogCatCollector.NAME:
                    collector = new LogCatCollector(context, new File(logDir, LogCatCollector.FILE_NAME));
                    break;
                case JSLogCollector.NAME:
                    collector = new JSLogCollector(context, new File(logDir, JSLogCollector.FILE_NAME));
                    break;
                case "compiler-env":
                    // Produces a zip, which LogCollectorManager unpacks into the log directory
                    // when the session ends.
                    collector = new BundleCompileLogCollector(context, new File(logDir, "compiler-logs.zip"));
                    break;
            }

            if (collector != null) {
                collectors.add(collector);
            }
        }

        return collectors;
    }

    /**
     * Returns def when map is null or the key maps to null. Otherwise the cast is unchecked, so an
     * engineId stored as, say, Integer 5 fails with ClassCastException in the caller that expects
     * a String, not here.
     */
    private static <T> T getValueFromMap(Map<String, Object> map, String key, T def) {
        Object[] args = {map, key, def};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14587971)) {
            return (T) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14587971);
        }
        if (map == null) {
            return def;
        }
        Object value = map.get(key);
        return value == null ? def : (T) value;
    }
}
