package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 图片加载初始化
 */
public class ImageLoaderInitTask2 extends LaunchTask {

    public ImageLoaderInitTask2(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        unnamed.PicassoImageLoader picassoImageLoader = new unnamed.PicassoImageLoader(application);
        unnamed.ImageLoader5.init(null, picassoImageLoader);
        com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2.init(null,
                new com.sankuai.merchant.platform.fast.media.imageloader.adapter.ImageLoaderAdapter(picassoImageLoader));
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
