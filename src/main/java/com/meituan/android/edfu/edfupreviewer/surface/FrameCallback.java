/*
 * Receives the EGL context, then each frame's texture id with its timestamp.
 */
package com.meituan.android.edfu.edfupreviewer.surface;

import android.opengl.EGLContext;

public interface FrameCallback {

    void onContextReady(EGLContext context);

    void onFrame(int textureId, long timestamp);
}
