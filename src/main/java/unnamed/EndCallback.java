/*
 * Single callback with no arguments, run when something ends.
 */
package unnamed;

public interface EndCallback {
    void onEnd();
}
