package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 定位（GeoLocation）初始化
 */
public class UuidInitTask extends LaunchTask {

    public UuidInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.enviroment.MerchantEnv.startLocating(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
