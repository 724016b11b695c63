package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 角标引擎初始化
 */
public class BadgeInitTask extends LaunchTask {

    public BadgeInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        // The badge engine this registers with (com.meituan.android.common.badge.BadgeEngine, as unnamed/BadgeEngineTask
        // does) is not in the tree: the task keeps its place in the launch order.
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
