package unnamed;

/**
 * onVisibilityChanged receives the new visibility as its only flag.
 */
public interface LifecycleCallback4 {
    void onDestroy();

    void onPause();

    void onVisibilityChanged(boolean visible);
}
