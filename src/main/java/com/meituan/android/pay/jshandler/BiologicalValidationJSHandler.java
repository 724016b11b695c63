package com.meituan.android.pay.jshandler;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * JS handler for "pay.verifyBiometricInfo". Verifies the user by fingerprint or face before a payment. The payment biometric SDK is not part of this build, so this is a plain stand-in: verification always fails, so no payment step is ever passed.
 */
@Keep
public class BiologicalValidationJSHandler extends BaseJsHandler {

    public static final int ERROR_UNAVAILABLE = 600;

    @Override
    public void exec() {
        jsCallbackError(ERROR_UNAVAILABLE, "pay.verifyBiometricInfo unavailable");
    }
}
