package com.meituan.ai.speech.base.sdk;

import android.content.Context;

/**
 * A speech recognizer: it takes the app's credentials, registers the device, and runs recognition
 * sessions that answer through a {@link RecogCallback}.
 */
public interface ISpeechRecognizer {

    void appendAuthParams(String appKey, String secretKey);

    void register(Context context, String uuid, String appKey);

    void start(Context context, String appKey, String sessionId, AsrConfig asrConfig, RecogCallback callback);
}
