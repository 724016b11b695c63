package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 点评图片加载初始化
 */
public class ImageLoaderInitTask extends LaunchTask {

    public ImageLoaderInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.DPImageEnvironment.getInstance().init(application);
        new unnamed.ImageLoaderInitTask().initialize(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
