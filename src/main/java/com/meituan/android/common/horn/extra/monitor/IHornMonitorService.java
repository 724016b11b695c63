package com.meituan.android.common.horn.extra.monitor;

import java.util.Map;

/** Where Horn reports its own logs and config changes. */
public interface IHornMonitorService {
    void log(String log);

    /** The sample rate for the config controller's reports. */
    long sampleForController();

    boolean shouldMonitorChange(String type);

    void onConfigChange(Map<String, Object> info);
}
