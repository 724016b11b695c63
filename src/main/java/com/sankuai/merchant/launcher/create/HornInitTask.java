package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Horn 配置中心初始化
 */
public class HornInitTask extends LaunchTask {

    public HornInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.common.horn.Horn.init(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
