package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 待处理订单管理初始化
 */
public class IdleHandlerInitTask extends LaunchTask {

    public IdleHandlerInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        // The manager registers for the to-do order count pushes when it is first created.
        com.sankuai.merchant.orders.orderlist.TodoOrdersCountManager.getInstance();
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
