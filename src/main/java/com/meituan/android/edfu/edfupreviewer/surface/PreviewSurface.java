/*
 * A preview surface that also accepts texture callbacks; callers set the mirror, viewport, mode
 * and a PreviewerApi, start and stop it, and learn of context and mode changes through
 * SurfaceCallback.
 */
package com.meituan.android.edfu.edfupreviewer.surface;

import android.opengl.EGLContext;

import com.meituan.android.edfu.edfupreviewer.api.PreviewerApi;

public interface PreviewSurface extends TextureCallback {

    void setCallback(SurfaceCallback callback);


    void setMirror(boolean mirror);

    void setViewport(boolean custom, int x, int y, int width, int height);

    void setMode(int mode);

    void setPreviewerApi(PreviewerApi previewerApi);

    void start();

    void stop();

    interface SurfaceCallback {
        void onContextReady(EGLContext context);

        void onModeChanged(int mode);
    }
}
