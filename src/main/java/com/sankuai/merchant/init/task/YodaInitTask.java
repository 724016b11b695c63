package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Yoda 验证插件初始化
 */
public class YodaInitTask extends LaunchTask {

    public YodaInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.yoda.plugins.YodaPlugins.getInstance().initialize(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
