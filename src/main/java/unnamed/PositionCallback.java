/*
 * Callback that receives a long progress value through its one method.
 */
package unnamed;

public interface PositionCallback {
    void onProgress(long progress);
}
