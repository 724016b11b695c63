package com.sankuai.xm.imui.controller.speech;

import android.content.Context;

import com.sankuai.xm.integration.speech.IRecognizeListener;

import java.util.Map;

/**
 * The app's speech engine for the chat (read a message aloud, turn a voice message into text).
 * The app names its implementation in the manifest meta-data under the key
 * R.string.xm_sdk_speech_proxy; SpeechController loads it by that name and hands each call on.
 */
public interface SpeechProxy {

    void onInit(Context context, Map<String, Object> extraParams);

    void onDestroy();

    void startSpeaking(String message);

    void stopSpeaking();

    /**
     * The text of the voice file at path, or the failure, goes to listener.
     */
    void recognize(String path, IRecognizeListener listener);
}
