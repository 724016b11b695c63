package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 地图 SDK 初始化
 */
public class MapInitTask extends LaunchTask {

    public MapInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        new unnamed.MTMapApp().initialize(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
