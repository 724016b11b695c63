package com.meituan.android.cashier.bridge;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * JS handler for "pay.callThirdPay". Hands a payment to a third-party payment app (WeChat, Alipay). Those SDKs are not part of this build, so this is a plain stand-in: every call fails with "third-party pay unavailable" and nothing is ever reported as paid.
 */
@Keep
public class CallThirdPayJsHandler extends BaseJsHandler {

    public static final int ERROR_UNAVAILABLE = 600;

    @Override
    public void exec() {
        jsCallbackError(ERROR_UNAVAILABLE, "pay.callThirdPay unavailable");
    }
}
