/*
 * Callback that reports progress as a float percentage.
 */
package unnamed;

public interface ProgressListener10 {
    void onProgress(float percent);
}
