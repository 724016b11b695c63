package unnamed;

/**
 * Notified with the current NetworkStats and a flag whenever the watched state changes.
 */
public interface StateListener extends BaseListener {
    void onStateChanged(NetworkStats networkStats, boolean z);
}
