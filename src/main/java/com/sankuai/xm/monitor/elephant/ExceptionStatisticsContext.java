package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.MonitorSDKUtils;

import java.util.HashMap;
import java.util.Map;

public class ExceptionStatisticsContext {
    /**
     * Logs an "exception" event. A null argument is kept as a null value, which HashMap allows.
     */
    public static void report(String name, String func, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", name);
        hashMap.put("func", func);
        hashMap.put("msg", msg);
        MonitorSDKUtils.logEvent("exception", hashMap);
    }
}
