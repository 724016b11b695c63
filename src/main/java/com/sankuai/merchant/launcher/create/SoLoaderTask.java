package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * so 加载器初始化
 */
public class SoLoaderTask extends LaunchTask {

    public SoLoaderTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.soloader.SoLoader.h(application, false);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
