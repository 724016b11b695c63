package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;
import unnamed.CrashReporterModule;

/**
 * 崩溃上报初始化
 */
public class CrashReporterTask extends LaunchTask {

    public CrashReporterTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        new CrashReporterModule(application).execute(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
