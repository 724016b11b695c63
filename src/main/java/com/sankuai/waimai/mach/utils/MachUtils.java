package com.sankuai.waimai.mach.utils;

import java.util.Map;

import unnamed.AppConfig4;

/** Switches of the Mach container read from its settings (AppConfig4). */
public final class MachUtils {

    private MachUtils() {
    }

    /**
     * Whether the Gundam bundle store cleans itself when the app goes to the background: the
     * "gundamCleanEnable" setting, off while it is not set.
     */
    public static boolean isGundamCleanEnabled() {
        Map<String, Object> settings = AppConfig4.getInstance().settings;
        Object value = settings == null ? null : settings.get("gundamCleanEnable");
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }
}
