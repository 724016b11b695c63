package com.meituan.ai.speech.asr.msi;

import android.support.annotation.Keep;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of asrRecognizeFile: the credentials and the audio file to recognize.
 */
@MsiSupport
@Keep
public class FileRecognizeParam {
    @MsiParamChecker(required = true)
    public String appKey;
    @MsiParamChecker(required = true)
    public String secretKey;
    @MsiParamChecker(required = true)
    public String filePath;

    public FileRecognizeParam() {
    }
}
