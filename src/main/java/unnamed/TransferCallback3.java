/*
 * Callback receiving a transfer's start config, byte progress and finish error.
 */
package unnamed;

public interface TransferCallback3 {

    void onStart(PatchConfig patchConfig);
    void onFinish(NetworkError networkError);

    void onProgress(long current, long total);
}
