package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * Picasso 动态化初始化
 */
public class PicassoInitTask extends LaunchTask {

    public PicassoInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.ContextHolder3.getInstance().init(application, unnamed.MApiServiceProvider2.getInstance().getMApiService());
        unnamed.PicassoClient.getInstance().initWithDefaults(application);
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
