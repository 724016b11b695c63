package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 修复系统问题
 */
public class HomeInitTask extends LaunchTask {

    public HomeInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.home.util.DialectUtils.setDaemonThreadHacker(true);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
