package unnamed;

/**
 * Outcome of a video upload through VideoUploader2: the file id and URLs on success, the error code
 * and message on failure, and the progress in between (total before uploaded).
 */
public interface VideoUploadCallback {
    void onUploadSuccess(String fileId, String coverUrl, String videoUrl);

    void onUploadFailed(int code, String errMsg);

    void onUploadProgress(long totalSize, long uploadedSize);
}
