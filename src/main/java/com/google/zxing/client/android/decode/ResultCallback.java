package com.google.zxing.client.android.decode;

import com.google.zxing.client.android.Result;

public interface ResultCallback {
    /**
     * The result may be null when a decoder found nothing in the frame.
     */
    void onResultCallback(FrameData data, Result result);
}
