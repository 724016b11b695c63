package com.meituan.android.elsa.clipper.encoder.avs;

import android.graphics.Bitmap;

/**
 * Told how a live photo capture went: the still frame, then the short video saved with its size,
 * path and timestamp, or an error code with a message.
 */
public interface PhotoCallback {
    void onCaptured(Bitmap bitmap);

    void onVideoSaved(int width, int height, String path, long timestamp);

    void onError(int errorCode, String message);
}
