package unnamed;

/**
 * Life of the mini-app child processes, keyed by process name: created, initialised, bound to a
 * mini-app (onEventReported), shown and hidden with that app, reused (onDestroy) and killed.
 */
public interface ViewLifecycleListener {
    void onCreate(String processName);
    void onDestroy(String processName);
    void onInit(String processName);
    void onKill(String processName);
    void onShow(String processName, String biz, String miniAppId);
    void onEventReported(String processName, String biz, String miniAppId);
    void onHide(String processName, String biz, String miniAppId);
}
