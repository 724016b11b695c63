package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.meituan.android.loader.DynLoader;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 动态加载器初始化
 */
public class DnyLoaderTask extends LaunchTask {

    public DnyLoaderTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        DynLoader.init(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
