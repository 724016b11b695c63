package com.meituan.android.yoda.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.yoda.retrofit.Error;

/**
 * The outcome of a page's verification: passed (the response code), go on with the page of
 * another type (next verification, or a page such as a web page that the flow forwards to),
 * cancelled, or failed.
 */
public interface VerifyCallback {
    void onNextVerify(String requestCode, int type, @Nullable Bundle extra);

    void onForward(String requestCode, int type, @Nullable Bundle extra);

    void onSuccess(String requestCode, String responseCode);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
