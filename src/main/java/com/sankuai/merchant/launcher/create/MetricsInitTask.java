package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.init.config.PerformanceConfig;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Metrics 性能监控初始化
 */
public class MetricsInitTask extends LaunchTask {

    private final PerformanceConfig config;
    private final boolean debug;

    public MetricsInitTask(@NonNull String taskName, int priority, PerformanceConfig config, boolean debug) {
        super(taskName, priority);
        this.config = config;
        this.debug = debug;
    }

    @Override
    public void runTask(Application application) {
        com.meituan.metrics.Metrics.o().s(application, config).K(debug);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
