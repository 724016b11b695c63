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
    public void execute(Application application) {
        // The home tabs register the Pike red-dot client on show, and a link can open the home before the main queue
        // first idles: the client gets the app context at once, not with runTask.
        com.dianping.pike.PikeGeneralManager.INSTANCE.initialize(application);
        super.execute(application);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager.initialize();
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
