/*
 * Reports the start of a picture compression, the output path on success, or the exception on
 * failure.
 */
package com.meituan.android.identifycardrecognizer.compress;

public interface CompressCallback {

    void onStart(String pictureName);

    void onSuccess(String path, String pictureName);

    void onFailure(String path, Exception exception);
}
