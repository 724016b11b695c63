package com.meituan.android.identifycardrecognizer.jshandler;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * JS handler for "pay.identifyIdCardProcess". Runs the whole identity-card flow (capture, OCR, upload) and hands its result back to the page. The payment identity-verification SDK is not part of this build, so this is a plain stand-in: the call always fails, so no verification is ever passed.
 */
@Keep
public class IdCardOcrProcessJSHandler extends BaseJsHandler {

    public static final int ERROR_UNAVAILABLE = 600;

    @Override
    public void exec() {
        jsCallbackError(ERROR_UNAVAILABLE, "pay.identifyIdCardProcess unavailable");
    }
}
