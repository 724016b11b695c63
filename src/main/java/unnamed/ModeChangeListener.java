/*
 * Callback receiving the previous and the new integer mode.
 */
package unnamed;

public interface ModeChangeListener {
    void onModeChange(int oldMode, int mode);
}
