package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 图片服务初始化
 */
public class ImageServiceInitTask extends LaunchTask {

    public ImageServiceInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        // Nothing implements the image service (com.dianping.dataservice.image.ImageService) and nothing reads one; the
        // image loaders start in ImageLoaderInitTask, ImageLoaderInitTask2 and ImageManagerInitTask.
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
