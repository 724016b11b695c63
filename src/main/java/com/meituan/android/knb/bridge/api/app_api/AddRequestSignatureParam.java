package com.meituan.android.knb.bridge.api.app_api;

import android.support.annotation.Keep;

/**
 * The request the page asks "addRequestSignature" to sign.
 */
@Keep
public class AddRequestSignatureParam {
    public String method;
    public String url;
    public String userAgent;
    public String contentType;
    public String body;
}
