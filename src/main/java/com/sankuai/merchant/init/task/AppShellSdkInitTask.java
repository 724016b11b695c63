package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 增强相机初始化
 */
public class AppShellSdkInitTask extends LaunchTask {

    public AppShellSdkInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.poi.video.manager.a.j().l(application, com.meituan.android.merchant.appshell.AppShellGlobal.getUnionId());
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
