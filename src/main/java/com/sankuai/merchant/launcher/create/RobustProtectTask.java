package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 热修复保护：启动阶段清掉上次加载的补丁跳转，回到包内代码
 */
public class RobustProtectTask extends LaunchTask {

    public RobustProtectTask(@NonNull String taskName, int priority) {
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
