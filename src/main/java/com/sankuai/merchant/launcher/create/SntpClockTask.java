package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * SNTP 时钟同步
 */
public class SntpClockTask extends LaunchTask {

    public SntpClockTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.time.SntpClock.syncTime(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
