package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * UUID 获取：缓存为空时向 UUID 服务取一次
 */
public class UuidTask extends LaunchTask {

    public UuidTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.enviroment.UuidProvider.getUuid();
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
