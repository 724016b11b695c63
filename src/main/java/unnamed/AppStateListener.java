package unnamed;

/**
 * Told when the app as a whole comes to the foreground (its first activity starts) and when it
 * goes to the background (its last started activity stops).
 */
public interface AppStateListener {
    void onAppForeground();

    void onAppBackground();
}
