package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 启动依赖检测
 */
public class CheckDependencyTask extends LaunchTask {

    public CheckDependencyTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.launcher.check.SdkInitChecker.getInstance().delayedInitCheck(10000L);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
