package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 商家推送初始化
 */
public class PushInitTask extends LaunchTask {

    public PushInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.PushMessageHandler.getInstance().registerActivityCallbacks(application);
        unnamed.PushMessageHandler.initPushChannel();
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
