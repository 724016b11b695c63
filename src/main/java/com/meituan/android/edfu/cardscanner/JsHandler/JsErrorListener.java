/*
 * Reports a JS error as a numeric code and a message string.
 */
package com.meituan.android.edfu.cardscanner.JsHandler;

public interface JsErrorListener {
    void onJsError(int errorCode, String errorMsg);
}
