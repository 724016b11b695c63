/*
 * Callback for an integer state change and a destroy notice.
 */
package unnamed;

public interface LifecycleCallback {
    void onStateChanged(int state);

    void onDestroy();
}
