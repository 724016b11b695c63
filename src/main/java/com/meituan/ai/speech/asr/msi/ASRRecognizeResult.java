/*
 * Response body for asrStartRecognize and asrRecognizeFile. It carries the recognised text, the
 * session id, PCM audio samples as shorts and extra data.
 */
package com.meituan.ai.speech.asr.msi;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
@Keep
public class ASRRecognizeResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2501406197882151374L);
    }

    public String text;
    public String sessionId;
    public List<Short> audioPCMData;
    public String extendData;

    public ASRRecognizeResult() {
    }
}
