/*
 * A callback pair: onProgress reports an int progress value, and onFinish signals completion.
 */
package unnamed;

public interface ProgressListener7 {
    void onProgress(int progress);
    void onFinish();
}
