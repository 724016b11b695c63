package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 隐私合规初始化
 */
public class PrivacyTask extends LaunchTask {

    public PrivacyTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.privacy.interfaces.PermissionGuard.b.a.getContext(application);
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
