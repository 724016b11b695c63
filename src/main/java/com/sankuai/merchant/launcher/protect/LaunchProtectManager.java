package com.sankuai.merchant.launcher.protect;

/**
 * 持有集成方设置的启动保护器，一个进程一份。
 */
public final class LaunchProtectManager {

    private static volatile LaunchProtectManager instance;

    /**
     * Null until an application sets one; AppShellApplication sets whatever its getLaunchProtector
     * returns, null included.
     */
    private volatile LaunchProtector launchProtector;

    public static LaunchProtectManager getInstance() {
        if (instance == null) {
            synchronized (LaunchProtectManager.class) {
                if (instance == null) {
                    instance = new LaunchProtectManager();
                }
            }
        }
        return instance;
    }

    public void setLaunchProtector(LaunchProtector launchProtector) {
        this.launchProtector = launchProtector;
    }
}
