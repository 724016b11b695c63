/*
 * Per-request callbacks keyed by requestCode: success with a response string, an error, or still
 * processing.
 */
package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

public interface YodaListener {

    void onSuccess(String requestCode, String response);

    void onError(String requestCode, Error error);

    void onProcessing(String requestCode);
}
