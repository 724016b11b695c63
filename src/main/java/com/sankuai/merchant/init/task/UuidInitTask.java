package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * 定位（GeoLocation）初始化
 */
public class UuidInitTask extends LaunchTask {

    public UuidInitTask(@NonNull String taskName) {
        super(taskName);
    }

    @Override
    public void runTask(Application application) {
        com.sankuai.merchant.enviroment.MerchantEnv.startLocating(application);
        com.meituan.android.mrn.component.map.location.ApplicationContextSingleton.bindInstance(application);
        unnamed.LocationHolder.factoryHolder = new unnamed.LocationHolder.LazySupplier<com.meituan.android.common.locate.LocationLoaderFactory>() {
            @Override
            public com.meituan.android.common.locate.LocationLoaderFactory create() {
                return com.meituan.android.mrn.component.map.location.LocationLoaderFactorySingleton.getInstance();
            }
        };
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
