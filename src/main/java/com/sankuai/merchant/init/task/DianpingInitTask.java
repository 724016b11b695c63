package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 点评配置中心（ConfigHolder）初始化
 */
public class DianpingInitTask extends LaunchTask {

    public DianpingInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.ConfigHolder.getConfig();
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
