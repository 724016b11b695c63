package com.meituan.ai.speech.sdk.reporter;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the stages of the ASR SDK's init (start, error, success) to Babel, tagged with the app
 * key.
 */
public final class InitReporter {

    private static final String TYPE = "speech_asr_init";

    private InitReporter() {
    }

    public static void reportInitStart(String appKey, String secretKey) {
        Map<String, Object> tags = tags(appKey);
        tags.put("has_secret_key", secretKey != null && !secretKey.isEmpty());
        Babel.log(TYPE, "start", tags);
    }

    public static void reportInitError(String appKey, int code, String message) {
        Map<String, Object> tags = tags(appKey);
        tags.put("code", code);
        tags.put("message", message);
        Babel.log(TYPE, "error", tags);
    }

    public static void reportInitSuccess(String appKey) {
        Babel.log(TYPE, "success", tags(appKey));
    }

    private static Map<String, Object> tags(String appKey) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("app_key", appKey);
        return tags;
    }
}
