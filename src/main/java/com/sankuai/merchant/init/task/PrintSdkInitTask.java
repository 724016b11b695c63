package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 蓝牙打印机初始化
 */
public class PrintSdkInitTask extends LaunchTask {

    public PrintSdkInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        new unnamed.PrintSdkInitTask().initialize(application);
        com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager.getLazyInstance().initialize(application.getApplicationContext());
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
