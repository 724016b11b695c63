package unnamed;

/**
 * Page callbacks are keyed by page name; the three report methods take free-form strings.
 */
public interface ViewLifecycleListener {
    void onCreate(String pageName);
    void onDestroy(String pageName);
    void onShow(String pageName);
    void onHide(String pageName);
    void onActionReported(String actionName, String actionType, String additionalInfo);
    void onEventReported(String eventName, String eventType, String eventData);
    void onErrorReported(String errorName, String errorType, String errorMessage);
}
