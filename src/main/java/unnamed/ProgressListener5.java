/*
 * Callback that receives progress as a current amount out of a total.
 */
package unnamed;

public interface ProgressListener5 {
    void onProgress(long current, long total);
}
