package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 错误上报初始化
 */
public class BizListInitTask extends LaunchTask {

    public BizListInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager.getInstance().init(application, new com.sankuai.merchant.aspectj.AopMonitorLogger());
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
