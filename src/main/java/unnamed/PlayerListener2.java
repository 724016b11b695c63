package unnamed;

/**
 * Per-task upload callbacks: start, progress in bytes, then success or failure with the result.
 */
public interface PlayerListener2 extends BaseListener {
    void onProgress(MssUploadTask task, long totalSize, long uploadedSize);

    void onSuccess(MssUploadTask task, MssResult result);

    void onFailure(MssUploadTask task, MssResult result);

    void onStart(MssUploadTask task);
}
