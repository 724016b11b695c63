/*
 * Key names the start handler reads from the bridge argument JSON. appKey, secretKey and text must
 * be non-empty; the others fall back to defaults set in FuseTTSStartJsHandler.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class StartParams {

    //构建必要参数
    public static final String PARAM_APP_KEY = "appKey";
    public static final String PARAM_SECRET_KEY = "secretKey";
    public static final String PARAM_TEXT = "text";

    //构建可选参数
    public static final String PARAM_SYNTH_MODE = "synthMode";
    public static final String PARAM_LANGUAGE = "language";
    /**
     * Although it is grouped with the optional keys, an empty voiceName fails the start call.
     */
    public static final String PARAM_VOICE_NAME = "voiceName";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SAMPLE_RATE = "sampleRate";
    public static final String PARAM_ENABLE_AUDIO_CACHE = "enableAudioCache";

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-950986847224888714L);
    }
}
