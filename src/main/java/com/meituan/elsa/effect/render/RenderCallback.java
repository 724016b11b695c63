/*
 * Callback contract through which a render target is supplied as a SurfaceTexture, a Bitmap, or a
 * sized texture.
 */
package com.meituan.elsa.effect.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.meituan.elsa.effect.common.EffectSize;

public interface RenderCallback {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setBitmap(Bitmap bitmap);

    void setTexture2(EffectSize effectSize);
}
