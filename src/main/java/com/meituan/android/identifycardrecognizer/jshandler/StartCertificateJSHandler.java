package com.meituan.android.identifycardrecognizer.jshandler;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * JS handler for "pay.startCertificate". Starts the payment real-name certification. The payment identity-verification SDK is not part of this build, so this is a plain stand-in: the call always fails, so no verification is ever passed.
 */
@Keep
public class StartCertificateJSHandler extends BaseJsHandler {

    public static final int ERROR_UNAVAILABLE = 600;

    @Override
    public void exec() {
        jsCallbackError(ERROR_UNAVAILABLE, "pay.startCertificate unavailable");
    }
}
