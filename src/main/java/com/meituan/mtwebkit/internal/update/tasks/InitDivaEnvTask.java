/*
 * Sets up the Diva environment once MTWebViewEnvInfoTask supplies an AppInfo. It registers an
 * AppInfoProvider whose getters read channel, app ID, UUID and token from that AppInfo. It then
 * calls K on the object returned by q("mtwebview"), passing the current Diva switch value.
 * DivaVersionInfoTask depends on this task, so it finishes before any version lookup.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.mtwebkit.internal.task.Depend;

import unnamed.AppContextProvider;
import unnamed.AppInfo;
import unnamed.AppInfoProvider;
import unnamed.BaseTask;

public class InitDivaEnvTask extends BaseTask<Boolean> {

    @Depend
    public MTWebViewEnvInfoTask envInfoTask;

    @Override
    public Boolean execute() throws Throwable {
        // The anonymous provider captures this AppInfo and reads from it on every getter call.
        AppInfo appInfo = envInfoTask.getResult();
        com.meituan.met.mercury.load.core.b.t(AppContextProvider.getContext(), new AppInfoProvider() {
            @Override
            protected String getChannel() {
                return appInfo.getChannel();
            }

            @Override
            protected int getMobileAppId() {
                return appInfo.getAppID();
            }
            @Override
            protected String getUuid() {
                return appInfo.getUUID();
            }
            @Override
            protected String getUserId() {
                // The user ID handed over is AppInfo's token; there is no separate user field.
                return appInfo.getToken();
            }
        });

        com.meituan.met.mercury.load.core.a resourceLoader = com.meituan.met.mercury.load.core.b.q("mtwebview");
        // Both branches pass the switch value itself, so K always receives the current config
        // value on each run.
        if (MTWebViewConfigManager.isDivaSwitchOn()) {
            resourceLoader.K(true);
        } else {
            resourceLoader.K(false);
        }
        return true;
    }
}
