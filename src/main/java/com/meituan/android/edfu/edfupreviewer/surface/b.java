package com.meituan.android.edfu.edfupreviewer.surface;

import android.opengl.EGLContext;

/**
 * The render-side callbacks of the edfu previewer. {@link a} is what a renderer ({@link
 * com.meituan.android.edfu.edfupreviewer.surface.a}) reports to from its GL thread.
 */
public final class b {

    private b() {
    }

    public interface a {
        /**
         * The GL context the renderer draws in is ready.
         */
        void e(EGLContext context);

        /**
         * A frame was drawn; textureId belongs to the context given to e.
         */
        void a(int textureId);
    }
}
