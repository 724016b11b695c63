/*
 * Callback contract with one method per activity lifecycle event.
 */
package unnamed;

public interface ActivityLifecycleListener4 {

    void onActivityCreated();

    void onActivityResumed();

    void onActivityPaused();

    void onActivityStarted();

    void onActivityStopped();

    void onActivityDestroyed();

}
