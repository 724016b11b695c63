/*
 * Callbacks fired when the application moves to the foreground or to the background.
 */
package unnamed;

public interface AppLifecycleListener {
    void applicationEnterForeground();
    void applicationEnterBackground();
}
