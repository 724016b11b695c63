package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Doraemon 容器初始化
 */
public class DoraemonInitTask2 extends LaunchTask {

    public DoraemonInitTask2(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        new unnamed.DoraemonInitTask().run(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
