package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 平台环境初始化（MerchantEnv）
 */
public class PlatformUtilsInitTask extends LaunchTask {

    public PlatformUtilsInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.AppContextHolder.setAppContext(application);
        unnamed.AppEnvironment2.initApplication(application, com.meituan.android.merchant.appshell.AppShellGlobal.isDebug(),
                com.meituan.android.merchant.appshell.AppShellGlobal.isDebug(), com.meituan.android.merchant.appshell.AppShellGlobal.getChannel(),
                com.meituan.android.merchant.appshell.AppShellGlobal.getAppVersionCode());
        com.sankuai.merchant.enviroment.MerchantEnv.init(application, com.meituan.android.merchant.appshell.AppShellGlobal.isDebug());
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
