package com.meituan.metrics.common;

import java.util.Locale;

/**
 * The keys of the app state that StateManager keeps across runs (memory, CPU, battery, the last
 * page, how the last run ended). Each is stored under its camel-case name, e.g. LAST_IN_BG under
 * "lastInBg".
 */
public enum StateKey {
    LAST_IN_BG,
    LAST_BG_TIME,
    BG_EXP_CNT,
    BG_TO_FG_CNT,
    BG_EXP_DUR,
    BG_SCENE,
    PHONE_THERMAL_STATE,
    PHONE_BATTERY_TEMPERATURE,
    PHONE_BATTERY_LEVEL,
    PHONE_CPU_USAGE,
    PHONE_FREE_MEM,
    PHONE_TOTAL_MEM,
    APP_CPU_USAGE,
    APP_PSS,
    APP_RSS,
    APP_LIBC_ALLOC,
    APP_LAST_PAGE,
    APP_VERSION,
    APP_UPGRADE,
    IMPORTANCE,
    EXP_REASON,
    DESCRIPTION,
    UPDATE_TIME,
    EXCEPTION_TIME,
    EXIT_TYPE,
    N_THREADS,
    N_CPU,
    NON_VOLUNTARY_CTX_SWITCH,
    LAST_PID,
    SESSION_ID;

    /** Prefix of the report types of stages the app marks itself. */
    public static final String MANUAL_PREFIX = "manual_";

    /** The key's stored name: LAST_BG_TIME gives "lastBgTime". */
    public static String name(StateKey key) {
        String[] words = key.name().toLowerCase(Locale.US).split("_");
        StringBuilder sb = new StringBuilder(words[0]);
        for (int i = 1; i < words.length; i++) {
            if (!words[i].isEmpty()) {
                sb.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
            }
        }
        return sb.toString();
    }
}
