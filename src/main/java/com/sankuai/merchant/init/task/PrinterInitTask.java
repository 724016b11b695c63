package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 打印服务初始化
 */
public class PrinterInitTask extends LaunchTask {

    public PrinterInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.dianping.printer.PrintService.initResService(com.dianping.resservice.ResService.ResServiceType.SINGLE_SYNC, 1);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
