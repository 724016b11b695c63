package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * KNB 容器运行时初始化
 */
public class H5InitTask extends LaunchTask {

    public H5InitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        new unnamed.MerchantAppDelegate(getPriority()).initialize(application);
        unnamed.MerchantKnbInitializer.init(application);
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
