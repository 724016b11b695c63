package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import unnamed.DynamicPreloadManager;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Shield 框架初始化
 */
public class ShieldTask extends LaunchTask {

    private final com.dianping.shield.b config;
    private final com.dianping.shield.d exposeConfig;
    private final DynamicPreloadManager preloadManager;

    public ShieldTask(@NonNull String taskName, com.dianping.shield.b config, com.dianping.shield.d exposeConfig, DynamicPreloadManager preloadManager) {
        super(taskName);
        this.config = config;
        this.exposeConfig = exposeConfig;
        this.preloadManager = preloadManager;
    }

    @Override
    public void runTask(Application application) {
        com.dianping.shield.lifecycle.ForegroundMonitor.INSTANCE.register(config.application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
