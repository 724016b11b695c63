/*
 * Receives visibility changes as a boolean; the nested Callback2 gets a VisibilityListener2
 * through onAttached.
 */
package unnamed;

public interface VisibilityListener2 {
    interface Callback2 {
        void onAttached(VisibilityListener2 listener);
    }

    void onVisibilityChanged(boolean visible);
}
