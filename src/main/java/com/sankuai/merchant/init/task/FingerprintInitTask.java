package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 设备指纹服务初始化
 */
public class FingerprintInitTask extends LaunchTask {

    public FingerprintInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.platform.base.fingerprint.FingerprintService.getInstance(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
