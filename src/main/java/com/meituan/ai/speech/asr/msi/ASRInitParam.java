/*
 * Request body of asrInit. appKey and secretKey are marked required for the parameter checker.
 * uuid and catAppId go to the SpeechRecognizer builder, and uuid also goes to register.
 */
package com.meituan.ai.speech.asr.msi;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
@Keep
public class ASRInitParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8406629919956021526L);
    }

    @MsiParamChecker(required = true)
    public String appKey;
    @MsiParamChecker(required = true)
    public String secretKey;
    public String uuid;
    public int catAppId;

    public ASRInitParam() {
    }
}
