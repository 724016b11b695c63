package unnamed;

/**
 * A presenter's share of its screen's lifecycle. onVisibilityChanged receives the screen's new
 * hidden state as its only flag; screens report it as onHiddenChanged, which lands there.
 */
public interface LifecycleCallback4 {
    void onDestroy();

    default void onPause() {
    }

    default void onVisibilityChanged(boolean hidden) {
    }

    default void onHiddenChanged(boolean hidden) {
        onVisibilityChanged(hidden);
    }
}
