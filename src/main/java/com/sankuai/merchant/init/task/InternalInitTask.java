package com.sankuai.merchant.init.task;

import android.app.Application;
import android.support.annotation.NonNull;
import com.dianping.dataservice.mapi.MApiService;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.merchant.appshell.ServiceProvider;
import com.sankuai.merchant.launcher.base.LaunchTask;

/**
 * AppShellGlobal 初始化
 */
public class InternalInitTask extends LaunchTask {

    public InternalInitTask(@NonNull String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void runTask(Application application) {
        AppShellGlobal.setServiceProvider(new MapiServiceProvider());
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }

    /**
     * Hands AppShellGlobal the one mapi client the app shares (a DefaultMApiService, which is both
     * MApiService and MApiService2), made on first use.
     */
    static class MapiServiceProvider implements ServiceProvider {
        private MApiService mapiClient;

        @Override
        public String getServiceName() {
            return "mapi";
        }

        @Override
        public String getServiceHost() {
            return "mapi.shop.example";
        }

        @Override
        public synchronized MApiService getMapiClient() {
            if (mapiClient == null) {
                mapiClient = (MApiService) unnamed.MApiServiceProvider2.getInstance().getMApiService();
            }
            return mapiClient;
        }
    }
}
