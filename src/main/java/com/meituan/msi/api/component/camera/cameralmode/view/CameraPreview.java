package com.meituan.msi.api.component.camera.cameralmode.view;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * The surface a camera draws its preview on. It keeps the surface size and tells its callback when
 * the surface comes, changes and goes.
 */
public abstract class CameraPreview {

    public interface ChildCleanTask {
        void onSurfaceChanged();

        void onSurfaceCreated();

        void onSurfaceDestroyed();
    }

    public ChildCleanTask callback;
    public int width;
    public int height;

    public void setCallback(ChildCleanTask callback) {
        this.callback = callback;
    }

    public abstract View getView();

    /** SurfaceHolder.class or SurfaceTexture.class: what the camera must draw to. */
    public abstract Class getOutputClass();

    /** True while the surface exists. */
    public abstract boolean isReady();

    public void dispatchSurfaceAvailable() {
        if (callback != null) {
            callback.onSurfaceCreated();
        }
    }

    public void dispatchSurfaceChanged() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    public void dispatchSurfaceDestroyed() {
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
    }

    /** Null unless the preview draws on a SurfaceView. */
    public SurfaceHolder getSurfaceHolder() {
        return null;
    }

    /** Null unless the preview draws on a TextureView. */
    public Object getSurfaceTexture() {
        return null;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
