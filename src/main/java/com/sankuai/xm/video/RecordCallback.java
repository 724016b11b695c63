/*
 * Reports a recording outcome: cancellation, failure with a code and message, or success carrying
 * a VideoInfo.
 */
package com.sankuai.xm.video;

public interface RecordCallback {
    void onCancel();

    void onFailure(int code, String message);

    void onSuccess(VideoInfo videoInfo);
}
