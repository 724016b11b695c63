package com.sankuai.battery.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.battery.processkeepalive.KeepAliveInfo;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The battery monitor's own storage (one CIP storage channel): the battery levels and times it
 * compares across runs, the page last shown and its switches.
 */
public final class KeepAliveStore {

    private static final String CHANNEL = "battery_keep_alive";
    private static final String KEEP_ALIVE_INFO_PREFIX = "keep_alive_info_";
    private static final String PROCESS_NAME_SET = "process_name_set_keep_alive";

    private KeepAliveStore() {
    }

    public static CIPStorageCenter getStorage(Context context) {
        return CIPStorageCenter.instance(context, CHANNEL, 2);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getStorage(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getStorage(context).setLong(key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getStorage(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getStorage(context).setString(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getStorage(context).getBoolean(key, defaultValue);
    }

    /** The set under key; empty when none is stored. */
    public static Set<String> getStringSet(Context context, String key) {
        Set<String> set = getStorage(context).getStringSet(key, null);
        return set == null ? new HashSet<String>() : set;
    }

    /** The keep-alive records of the process, oldest first; empty when none is stored. */
    public static synchronized List<KeepAliveInfo> getKeepAliveInfoList(Context context, String processName) {
        String json = getString(context, KEEP_ALIVE_INFO_PREFIX + processName, null);
        List<KeepAliveInfo> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<KeepAliveInfo>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<KeepAliveInfo>() : list;
    }

    /** Replaces the process's keep-alive records and lists the process among those that have some. */
    public static synchronized void saveKeepAliveInfoList(Context context, List<KeepAliveInfo> infos, String processName) {
        putString(context, KEEP_ALIVE_INFO_PREFIX + processName, new Gson().toJson(infos));
        Set<String> names = new HashSet<>(getStringSet(context, PROCESS_NAME_SET));
        if (names.add(processName)) {
            getStorage(context).setStringSet(PROCESS_NAME_SET, names);
        }
    }

    /** Adds the reason to this process's record of the current cold start (made when missing). */
    public static synchronized void addAliveReason(Context context, KeepAliveInfo.AliveReason reason) {
        String processName = ProcessUtils.getCurrentProcessName();
        long coldStartTime = getLong(context, "current_cold_start_time_" + context.getPackageName(), -1L);
        List<KeepAliveInfo> infos = getKeepAliveInfoList(context, processName);
        KeepAliveInfo current = null;
        for (KeepAliveInfo info : infos) {
            if (info.currentColdStartTime == coldStartTime) {
                current = info;
                break;
            }
        }
        if (current == null) {
            current = new KeepAliveInfo(processName, coldStartTime);
            infos.add(current);
        }
        current.aliveReasonList.add(reason);
        saveKeepAliveInfoList(context, infos, processName);
    }
}
