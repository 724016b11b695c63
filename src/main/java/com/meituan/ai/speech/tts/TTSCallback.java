package com.meituan.ai.speech.tts;

/**
 * The results of {@link TTSManager#translateToVoice}, one call a read of the synthesized data.
 */
public interface TTSCallback {

    /**
     * @param length the count of bytes now in data; -1 while more is coming, -2 once all is read
     * @param data   a buffer reused for the next read: consume it before returning
     */
    void onSynthesiseSuccess(String segmentId, int length, byte[] data);

    void onSynthesiseFailed(String segmentId, int code, String message);
}
