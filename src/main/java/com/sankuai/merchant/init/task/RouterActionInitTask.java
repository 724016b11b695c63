package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Pair;
import com.sankuai.merchant.launcher.base.LaunchTask;
import java.util.ArrayList;
import java.util.List;

/**
 * 路由 Action 注册
 */
public class RouterActionInitTask extends LaunchTask {

    public RouterActionInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.RouteDispatcher.init(application, () -> {
            List<Pair<String, unnamed.ActionHandler>> pairs = new ArrayList<>();
            pairs.add(new Pair<>("merchant", new com.sankuai.merchant.business.MerchantActions()));
            pairs.add(new Pair<>("merchant-home", new com.sankuai.merchant.home.HomeActions()));
            pairs.add(new Pair<>("merchant-user", new com.sankuai.merchant.user.UserActions()));
            pairs.add(new Pair<>("merchant-printer", new com.sankuai.merchant.printer.bussiness.PrinterAction()));
            return pairs;
        });
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
