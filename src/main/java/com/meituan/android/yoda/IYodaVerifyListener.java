/*
 * Callback interface with four outcomes: cancel, error, success, and a face-verify terminal result
 * carrying an Error and a FaceVerifyResult array. @Keep keeps it through code shrinking.
 */
package com.meituan.android.yoda;

import android.support.annotation.Keep;

import unnamed.FaceVerifyResult;

@Keep
public interface IYodaVerifyListener {
    void onCancel(String str);

    void onError(String str, com.meituan.android.yoda.retrofit.Error error);

    void onFaceVerifyTerminal(String str, com.meituan.android.yoda.retrofit.Error error, FaceVerifyResult[] results, String str2);

    void onSuccess(String str, String str2);
}
