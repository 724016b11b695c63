/*
 * Callback interface with three lifecycle hooks: create, pause and destroy.
 */
package unnamed;

public interface LifecycleListener2 {
    void onCreate();

    void onPause();

    void onDestroy();
}
