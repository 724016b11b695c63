package com.meituan.ai.speech.asr.msi;

import android.content.Context;

import com.meituan.ai.speech.sdk.SpeechRecognizer;

import java.io.File;

import unnamed.MsiContext;

/**
 * Recognizes an audio file for asrRecognizeFile. The file is checked here; recognizing it needs the
 * recognition service, which is not part of this build (see {@link SpeechRecognizer}), so a
 * readable file is answered with {@link SpeechRecognizer#ERROR_SERVICE_UNAVAILABLE}.
 */
public class MSIFileASRHelper {

    public static final MSIFileASRHelper instance = new MSIFileASRHelper();

    private MSIFileASRHelper() {
    }

    public void recognizeFile(MsiContext msiContext, Context context, FileRecognizeParam param) {
        File file = new File(param.filePath);
        if (!file.isFile() || !file.canRead()) {
            msiContext.onError(-100, "文件不存在或不可读: " + param.filePath);
            return;
        }
        if (file.length() == 0) {
            msiContext.onError(-100, "文件为空: " + param.filePath);
            return;
        }
        msiContext.onError(SpeechRecognizer.ERROR_SERVICE_UNAVAILABLE, "speech recognition service is not available");
    }
}
