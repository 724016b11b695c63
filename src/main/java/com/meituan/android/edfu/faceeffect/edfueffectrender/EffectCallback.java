/*
 * Callback interface through which a renderer reports bitmaps, int- and string-tagged image and
 * text results, orientation changes, and a ready SurfaceTexture.
 */
package com.meituan.android.edfu.faceeffect.edfueffectrender;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

public interface EffectCallback {
    void onBitmapResult(Bitmap bitmap);

    void onImageResult(int i, String str, String str2, Bitmap bitmap);

    void onOrientationChanged(int i);

    void onSurfaceTextureReady(SurfaceTexture surfaceTexture);

    void onTextResult(int i, String str, String str2, String str3);
}
