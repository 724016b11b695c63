/*
 * Wraps one EGL surface on a shared EglCore: createWindowSurface makes it, makeCurrent,
 * swapBuffers2 and setPresentationTime act on it, and releaseSurface frees it and resets the state
 * so that a new surface can be created.
 */
package com.dianping.video.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.util.Log;

public class EglSurfaceBase {
    protected EglCore eglCore;
    private EGLSurface eglSurface  = EGL14.EGL_NO_SURFACE;
    private int surfaceWidth  = -1;
    private int surfaceHeight  = -1;

    public EglSurfaceBase(EglCore egl){
        eglCore = egl;
    }

    public void createWindowSurface(Object surface){
        // Only one surface per instance is allowed, so releaseSurface must run before creating
        // another.
        if(eglSurface != EGL14.EGL_NO_SURFACE){
            throw new IllegalStateException("surface already created");
        }

        eglSurface = eglCore.createWindowSurface(surface);

    }

    public void releaseSurface(){
        eglCore.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        surfaceHeight = surfaceWidth = -1;
    }

    public void makeCurrent(){
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers2(){
        boolean result = eglCore.swapBuffers(eglSurface);
        // A failed swap is logged and returned rather than thrown, so callers must check the
        // result.
        if(!result){
            Log.d("EglSurfaceBase","WARNING: swapBuffers() failed");
        }

        return result;
    }

    public void setPresentationTime(long nsecs){
        eglCore.setPresentationTime(eglSurface,nsecs);
    }
}
