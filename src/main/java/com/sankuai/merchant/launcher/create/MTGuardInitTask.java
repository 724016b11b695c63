package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * MTGuard 安全组件初始化
 */
public class MTGuardInitTask extends LaunchTask {

    public MTGuardInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.common.mtguard.MTGuard.init(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
