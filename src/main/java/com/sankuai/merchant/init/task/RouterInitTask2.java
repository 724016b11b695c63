package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 通用路由重定向初始化
 */
public class RouterInitTask2 extends LaunchTask {

    public RouterInitTask2(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.ForwardRuleResolver.init(application);
        new unnamed.GeneralRouteRedirectInit().initialize(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
