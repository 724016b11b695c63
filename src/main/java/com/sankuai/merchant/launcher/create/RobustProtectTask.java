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
        com.sankuai.meituan.ditto.base.platform.hotfix.RobustHotfix.prepare(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
