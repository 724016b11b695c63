package com.meituan.doraemon.process;

/**
 * Hears the life of the mini-app processes, by process name (and the mini app's key once one is
 * bound).
 */
public interface IProcessLifeCycle {
    void onCreate(String processName);

    void onInit(String processName);

    void onBind(String processName, String miniAppKey);

    void onShow(String processName, String miniAppKey);

    void onHide(String processName, String miniAppKey);

    void onReuse(String processName);

    void onKill(String processName);

    void onDestroy(String processName);
}
