package com.meituan.android.paycommon.lib.webview.jshandler;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * JS handler for "pay.getBiometricsInfo". Tells the cashier page which biometric payment methods the device offers. The payment biometric SDK is not part of this build, so this is a plain stand-in: it always answers that none is available.
 */
@Keep
public class GetFingerprintParamJsHandler extends BaseJsHandler {

    public static final int ERROR_UNAVAILABLE = 600;

    @Override
    public void exec() {
        jsCallbackError(ERROR_UNAVAILABLE, "pay.getBiometricsInfo unavailable");
    }
}
