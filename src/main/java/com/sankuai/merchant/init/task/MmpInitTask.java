package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * MMP 小程序初始化
 */
public class MmpInitTask extends LaunchTask {

    public MmpInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        new com.sankuai.merchant.init.msc.MerchantMSCInitializer().init(application);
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
