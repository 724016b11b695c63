/*
 * Reports a playback outcome: cancellation, failure with a code and message, or success with a
 * code.
 */
package com.sankuai.xm.video;

public interface PlayCallback {
    void onCancel();

    void onFailure(int code, String message);

    void onSuccess(int code);
}
