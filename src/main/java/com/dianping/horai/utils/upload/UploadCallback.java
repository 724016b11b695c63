package com.dianping.horai.utils.upload;

/**
 * What an AudioUploadTask reports, on the main thread.
 */
public interface UploadCallback {

    default void onFailed(int statusCode, String errorMsg) {
    }

    /** The task tagged tag failed; by default told as onFailed. */
    default void onUploadFailed(int tag, String errorMsg) {
        onFailed(-1, errorMsg);
    }

    /**
     * fileName is the picked file's name while it uploads, and the uploaded file's key once
     * isDone. tag is the task's tag, or the bytes sent for a task without one.
     */
    void onProgress(String fileName, int tag, long totalBytes, long remainingBytes, boolean isDone);
}
