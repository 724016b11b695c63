package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * MRN 降级配置初始化
 */
public class MrnDowngradeInitTask extends LaunchTask {

    public MrnDowngradeInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.platform.base.mrn.downgrade.DowngradeManager.registerHornConfig(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }

    @Override
    public boolean requiresUiThread() {
        return true;
    }
}
