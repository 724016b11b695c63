package com.meituan.ai.speech.asr.msi;

import android.support.annotation.Keep;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Payload of the onASRTempResult event: code 2 carries the loudness (db), code 3 a partial text
 * of the session (resAudioId) at position resIndex.
 */
@MsiSupport
@Keep
public class ASRRecognizeTempResult {
    public int code;
    public double db;
    public String resAudioId;
    public String text;
    public int resIndex;

    public ASRRecognizeTempResult() {
    }
}
