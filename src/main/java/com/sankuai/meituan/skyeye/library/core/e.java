package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;

/**
 * Skyeye entry point used by the business code (the name is kept as the callers use it). Every
 * report names the business, the module and the outcome type (e.g. "share_qq_response_fail");
 * it goes to GlobalConfig's monitor.
 */
public class e {
    private static final e INSTANCE = new e();

    public static e b() {
        return INSTANCE;
    }

    /** Reports one outcome with its extra tags. */
    public void a(String business, String module, String type, Map<String, Object> extra) {
        GlobalConfig.getMonitor().reportEvent(business, module, type, null, extra);
    }

    /** Reports a failed or cancelled outcome, with a description of it. */
    public static void g(String business, String module, String type, String description, Map<String, Object> extra) {
        GlobalConfig.getMonitor().reportEvent(business, module, type, description, extra);
    }

    /** Reports a successful outcome. */
    public static void h(String business, String module, String type, Map<String, Object> extra) {
        GlobalConfig.getMonitor().reportEvent(business, module, type, null, extra);
    }
}
