/*
 * Holds one process-wide Setting. It is created on first use as ReleaseSettings, unless
 * createSetting has already picked an environment. getInstance and getSetting are the same lazy
 * accessor, and createSetting replaces the shared instance each time it runs. All three are
 * synchronized on the class, so the null check and the assignment happen together.
 */
package com.sankuai.xm.login.setting;

import com.sankuai.xm.login.LoginLog;

public class SettingFactory {

    private static Setting sSetting = null;

    public SettingFactory() {
    }

    public synchronized static Setting getInstance() {
        if (null == sSetting) {
            LoginLog.i("SettingFactory::getSetting => use default env : release.");
            sSetting = new ReleaseSettings();
        }
        return sSetting;
    }

    public synchronized static Setting createSetting(EnvType type) {
        // A null type throws NullPointerException from the switch. Callers that took a reference
        // before this call keep the old Setting.
        switch (type) {
            case ENV_STAGING: {
                sSetting = new StagingSettings();
                LoginLog.i("SettingFactory::createSetting => use env : staging.");
                break;
            }
            case ENV_RELEASE: {
                sSetting = new ReleaseSettings();
                LoginLog.i("SettingFactory::createSetting => use env : release.");
                break;
            }
            case ENV_DEVELOP: {
                sSetting = new DevelopSettings();
                LoginLog.i("SettingFactory::createSetting => use env : develop.");
                break;
            }
            // Any other enum constant falls back to release settings.
            default: {
                sSetting = new ReleaseSettings();
                LoginLog.i("SettingFactory::createSetting => use env : release.");
            }
        }
        return sSetting;
    }

    public synchronized static Setting getSetting() {
        if (null == sSetting) {
            LoginLog.i("SettingFactory::getSetting => use default env : release.");
            sSetting = new ReleaseSettings();
        }
        return sSetting;
    }

}
