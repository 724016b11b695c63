package unnamed;

/**
 * Notified with the app's traffic since the last call, as the system counts it, and whether the app
 * is in the background.
 */
public interface StateListener extends BaseListener {
    void onSysTrafficChanged(NetworkStats stats, boolean isBackground);
}
