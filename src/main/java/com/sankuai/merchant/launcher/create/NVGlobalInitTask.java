package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * NVNetwork 全局初始化
 */
public class NVGlobalInitTask extends LaunchTask {

    public NVGlobalInitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        // No init entry for this job stands in the tree yet; the task only keeps its place in the launch order.
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
