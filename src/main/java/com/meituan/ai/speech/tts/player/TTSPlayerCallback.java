package com.meituan.ai.speech.tts.player;

/**
 * The stages of one {@link TTSPlayer#play} call, as the player reports them to its caller.
 */
public interface TTSPlayerCallback {

    void onFailed(int errorCode, String message);

    void onReady();

    void onStart();

    void onBuffer();

    void onPause();

    void onStop();

    void onEnd();
}
