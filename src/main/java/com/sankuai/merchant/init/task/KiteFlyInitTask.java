package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 调试环境（KiteFly）初始化
 */
public class KiteFlyInitTask extends LaunchTask {

    public KiteFlyInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.common.kitefly.KiteFly.debug(application, com.meituan.android.merchant.appshell.AppShellGlobal.isDebug());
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
