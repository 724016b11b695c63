/*
 * Scanner overlay that is told each decode result and exposes its view.
 */
package com.google.zxing.client.android.camerascanner;

import android.view.View;

import com.google.zxing.client.android.Result;

public interface ICameraScannerLayout {
    void onDecodeFinish(Result rawResult);
    View getCaptureView();
}
