package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Starman 网络监控初始化
 */
public class StarmanInitTask extends LaunchTask {

    public StarmanInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.dianping.starman2.NetworkMonitor.enabled = com.meituan.android.merchant.appshell.AppShellGlobal.isDebug();
        com.dianping.starman2.NetworkMonitor.setup(application, com.meituan.android.merchant.appshell.AppShellGlobal.getDeviceId());
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
