/*
 * Receives the EGL context, the texture size, and a transform matrix for each texture as a float
 * array.
 */
package com.meituan.android.edfu.edfupreviewer.surface;

import android.opengl.EGLContext;

public interface TextureCallback {

    void onContextReady(EGLContext context);

    void onTextureSize(int width, int height);

    void onTextureMatrix(int textureId, float[] texMatrixArray);
}
