package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Shield 预加载
 */
public class ShieldPreloadTask extends LaunchTask {

    public ShieldPreloadTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        // Shield's preload (unnamed/PreloadClassManager.start) warms Shield's dynamic-module classes, which are out of the
        // build (they wait on DMConstant): the task keeps its place in the launch order.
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
