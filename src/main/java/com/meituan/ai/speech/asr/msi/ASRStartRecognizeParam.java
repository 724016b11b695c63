package com.meituan.ai.speech.asr.msi;

import android.support.annotation.Keep;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Recognition options of asrStartRecognize. A default-constructed one asks for one result
 * (nbestCount 1) and nothing else.
 */
@MsiSupport
@Keep
public class ASRStartRecognizeParam {
    public int scene;
    public boolean ignoreTempResult;
    public int needPunctuation;
    public int asrModel;
    public int asrSubModelId;
    /** The longest recording, as the recognizer's record limit. */
    public int recordSoundMaxSize;
    /** How many candidate texts to return, 1 to 10. */
    public int nbestCount = 1;
    public boolean supportVAD;
    public boolean supportCodec;
    public boolean shouldAutoStopAfterOvertime;
    public boolean backgroundAutoStop;
    public String extendData;
    public int recognitionScene;
    public int textNormalization;
    public boolean needDBCallback;
    public boolean isNeedCacheAudio;

    public ASRStartRecognizeParam() {
    }
}
