package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * NVNetwork 全局初始化
 */
public class NVGlobalInitTask extends LaunchTask {

    public NVGlobalInitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        NVGlobal.init(application, AppShellGlobal.getAppId(), new NVGlobal.e() {
            @Override
            public String unionid() {
                return AppShellGlobal.getUuid();
            }
        });
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
