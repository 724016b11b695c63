package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 升级组件初始化
 */
public class UpgradeInitTask extends LaunchTask {

    public UpgradeInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.upgrade.UpgradeManager.J().r0(com.meituan.android.merchant.appshell.AppShellGlobal.isDebug());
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
