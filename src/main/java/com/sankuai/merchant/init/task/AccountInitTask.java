package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 账户服务初始化
 */
public class AccountInitTask extends LaunchTask {

    public AccountInitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        new AccountServiceInitTask().runTask(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
