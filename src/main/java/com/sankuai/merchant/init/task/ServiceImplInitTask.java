package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 业务 Api 服务初始化
 */
public class ServiceImplInitTask extends LaunchTask {

    public ServiceImplInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        new unnamed.BizApiServiceInitTask().initialize(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
