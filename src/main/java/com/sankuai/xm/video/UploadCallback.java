/*
 * Receives an upload's progress percentage and its success or failure result, each with a result
 * code.
 */
package com.sankuai.xm.video;

public interface UploadCallback {

    void onProgress(int percent);

    void onSuccess(int resCode, String videoUrl, String thumbUrl);

    void onFailure(int resCode, String message);
}
