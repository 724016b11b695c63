/*
 * Receives show and hide notifications plus a visibility change carrying the new state.
 */
package unnamed;

public interface LifecycleCallback2 {

    void onShow();

    void onHide();

    void onVisibilityChanged(boolean visible);
}
