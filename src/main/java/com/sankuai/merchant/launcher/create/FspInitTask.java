package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * FSP 首屏监控初始化
 */
public class FspInitTask extends LaunchTask {

    public FspInitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        // The first-screen monitor this starts (com.meituan.metrics.fsp.a, as unnamed/FspInitTask hands on to) is not in
        // the tree, and no screen reads a first-screen state: the task keeps its place in the launch order.
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
