package com.meituan.ai.speech.tts.custom;

import com.meituan.ai.speech.tts.TTSCallback;
import com.meituan.ai.speech.tts.log.SPLog;
import com.meituan.ai.speech.tts.player.TTSPlayerCallback;

/**
 * Hands the events of synthesis and playback on to the callbacks the user set last: one for
 * translateToVoice, one for TTSPlayer.play. Events with no callback set are only logged.
 */
public class CustomTtsCallback {

    private static final String TAG = "CustomTtsCallback";

    private volatile TTSCallback userTtsCallback;

    private volatile TTSPlayerCallback userTtsPlayerCallback;

    public void setUserTtsCallback(TTSCallback callback) {
        userTtsCallback = callback;
    }

    public void setUserTtsPlayerCallback(TTSPlayerCallback callback) {
        userTtsPlayerCallback = callback;
    }

    public void onSynthesiseSuccess(String segmentId, int length, byte[] data) {
        TTSCallback callback = userTtsCallback;
        if (callback != null) {
            callback.onSynthesiseSuccess(segmentId, length, data);
        }
    }

    public void onSynthesiseFailed(String segmentId, int code, String message) {
        SPLog.INSTANCE.e(TAG, "合成失败 segmentId=" + segmentId + " code=" + code + " message=" + message);
        TTSCallback callback = userTtsCallback;
        if (callback != null) {
            callback.onSynthesiseFailed(segmentId, code, message);
        }
    }

    public void onPlayReady() {
        TTSPlayerCallback callback = userTtsPlayerCallback;
        if (callback != null) {
            callback.onReady();
        }
    }

    public void onPlayStart() {
        TTSPlayerCallback callback = userTtsPlayerCallback;
        if (callback != null) {
            callback.onStart();
        }
    }

    public void onPlayBuffer() {
        TTSPlayerCallback callback = userTtsPlayerCallback;
        if (callback != null) {
            callback.onBuffer();
        }
    }

    public void onPlayPause() {
        TTSPlayerCallback callback = userTtsPlayerCallback;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void onPlayStop() {
        TTSPlayerCallback callback = userTtsPlayerCallback;
        if (callback != null) {
            callback.onStop();
        }
    }

    public void onPlayEnd() {
        TTSPlayerCallback callback = userTtsPlayerCallback;
        if (callback != null) {
            callback.onEnd();
        }
    }

    public void onPlayFailed(int code, String message) {
        SPLog.INSTANCE.e(TAG, "播放失败 code=" + code + " message=" + message);
        TTSPlayerCallback callback = userTtsPlayerCallback;
        if (callback != null) {
            callback.onFailed(code, message);
        }
    }
}
