package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * MApi 服务初始化
 */
public class MockHostInitTask extends LaunchTask {

    public MockHostInitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        new unnamed.MApiServiceInit(getPriority()).initialize(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
