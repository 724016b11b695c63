/*
 * Callback for a state change that carries an offset radius and an animation flag.
 */
package unnamed;

public interface OffsetListener {
    void onStateChanged(int state, int offsetRadius, boolean isAnim);
}
