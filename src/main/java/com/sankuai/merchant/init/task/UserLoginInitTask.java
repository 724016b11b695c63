package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 用户管理初始化
 */
public class UserLoginInitTask extends LaunchTask {

    public UserLoginInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.user.UserManager.getInstance().init(30L);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
