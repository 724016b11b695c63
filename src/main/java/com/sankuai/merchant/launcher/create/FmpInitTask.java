package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * FMP 首屏监控初始化
 */
public class FmpInitTask extends LaunchTask {

    private final String appName;

    public FmpInitTask(@NonNull String taskName, String appName) {
        super(taskName);
        this.appName = appName;
    }

    @Override
    public void runTask(Application application) {
        new unnamed.FmpLaunchTask() {
            @Override
            public String getPageName() {
                return appName;
            }
        }.initialize(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
