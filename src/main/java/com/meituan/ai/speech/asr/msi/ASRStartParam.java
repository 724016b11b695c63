package com.meituan.ai.speech.asr.msi;

import android.support.annotation.Keep;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of asrStartRecognize: the app key, the privacy scene token under which the microphone is
 * opened, and the recognition options.
 */
@MsiSupport
@Keep
public class ASRStartParam {
    @MsiParamChecker(required = true)
    public String appKey;
    @MsiParamChecker(required = true)
    public String privacySceneToken;
    public ASRStartRecognizeParam asrParams;

    public ASRStartParam() {
    }
}
