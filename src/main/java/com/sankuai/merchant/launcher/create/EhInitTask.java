package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * EH 路由拦截注册
 */
public class EhInitTask extends LaunchTask {

    public EhInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        new unnamed.EhCoreInitTask().initialize(application);
        unnamed.HookRouteManager.registerRouteHandler(new unnamed.WhitelistIntentInterceptor());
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
