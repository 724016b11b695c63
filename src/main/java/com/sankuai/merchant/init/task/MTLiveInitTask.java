package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 直播引擎初始化
 */
public class MTLiveInitTask extends LaunchTask {

    public MTLiveInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.meituan.mtlive.MTLiveManager.getInstance().initialize(application, new com.sankuai.meituan.mtlive.MTLiveConfig.Builder().setEnabled(true).build());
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
