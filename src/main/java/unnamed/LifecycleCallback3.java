/*
 * Declares a start/stop callback pair for implementers to fill in.
 */
package unnamed;

public interface LifecycleCallback3 {
    void onStart();

    void onStop();

}
