/*
 * Payload of one TTS state event, sent to the caller as "ttsStateEvent", with event id, message,
 * error code and text, and session id.
 */
package com.meituan.msi.speech.base;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 播报状态的事件回调
 */
@MsiSupport
public class TtsStateEventResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int eventId;
    public String message;
    public int errorCode;
    public String errorMsg;
    public String sessionId;

    static {
        a.c(4687953355463353188L);
    }
}
