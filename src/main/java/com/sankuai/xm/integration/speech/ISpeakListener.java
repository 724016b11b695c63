/*
 * Callback signalling playback end, or failure with code and message.
 */
package com.sankuai.xm.integration.speech;

/**
 *语音播报回调
 */
public interface ISpeakListener {

    void onEnd();

    void onError(int error, String errorMessage);
}
