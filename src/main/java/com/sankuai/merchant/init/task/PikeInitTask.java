package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * SharkPush 初始化
 */
public class PikeInitTask extends LaunchTask {

    public PikeInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager.initialize();
        // The home tabs register the Pike red-dot client on show; it needs the app context first.
        com.dianping.pike.PikeGeneralManager.INSTANCE.initialize(application);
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
