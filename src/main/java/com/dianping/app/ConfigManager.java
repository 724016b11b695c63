package com.dianping.app;

/**
 * Entry to the app's service manager: the account, request and location services that
 * {@link AppServices} holds.
 */
public class ConfigManager {

    private ConfigManager() {
    }

    public static AppServices getServiceManager() {
        return AppServices.getInstance();
    }
}
