package com.meituan.elsa.effect.kaidianbao;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

/**
 * What the image effect engine (EffectManager) tells its page: its surface is up, an effect list
 * or resource was asked for, an image service answered, a frame was rendered, the result image.
 */
public interface EffectCallback {

    void onRequestSecondaryAbility(int code, String msg, String type, String extra);

    void onGetResultImage(Bitmap bitmap);

    void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

    void onProcessImageServiceResult(int code, String msg, String type, Bitmap bitmap);

    void onTextureProcessed(int textureId);

    void onLoadResourceResult(boolean success, String msg, String type);
}
