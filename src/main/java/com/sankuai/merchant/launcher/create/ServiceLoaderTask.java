package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;
import unnamed.MetaServiceLoader;

/**
 * ServiceLoader 初始化
 */
public class ServiceLoaderTask extends LaunchTask {

    public ServiceLoaderTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        MetaServiceLoader.init(application, null);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
