package unnamed;

/**
 * A lifecycle callback notified of start, stop and destroy events.
 */
public interface LifecycleListener4 {

    void onStart();

    void onStop();

    void onDestroy();
}
