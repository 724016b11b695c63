package com.meituan.ai.speech.base.sdk;

import com.meituan.ai.speech.base.net.data.RecogResult;

/**
 * Hears one recognition session: its start, the microphone level, partial and final results, the
 * recording limit being reached, and failure.
 */
public interface RecogCallback {

    void start(String sessionId);

    /** The loudness of the audio being recorded, in decibels. */
    void onVoiceDBSize(double db);

    void tempResult(String sessionId, RecogResult result);

    void success(String sessionId, RecogResult result);

    /** The recording reached its maximum time and was closed. */
    default void onOvertimeClose(String sessionId) {
    }

    void failed(String sessionId, int code, String message);
}
