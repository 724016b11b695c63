/*
 * Callback contract that receives a progress value as an int.
 */
package unnamed;

/**
 * Description: 进度监听器
 */

public interface ProgressListener4 {
    void onProgress(int progress);
}
