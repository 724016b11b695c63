package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 商家 NVNetwork 初始化
 */
public class NVNetworkInitTask extends LaunchTask {

    public NVNetworkInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.platform.base.net.MerchantNVNetworkManager.init(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
