package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 网络预初始化（Doraemon）
 */
public class DoraemonInitTask extends LaunchTask {

    public DoraemonInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.dianping.prenetwork.PrefetchManager.init(application, new com.dianping.pndoraemon.DoraemonPrefetchProvider());
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
