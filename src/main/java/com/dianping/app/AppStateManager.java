package com.dianping.app;

/**
 * 应用状态（是否在前台），一个进程一份；宿主 Application 在前后台切换时设置。
 */
public final class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private volatile boolean appForeground;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }

    /** The id this client reports itself under: the device's union id. */
    public String getClientId() {
        return DpIdManager.getInstance().getUnionId();
    }
}
