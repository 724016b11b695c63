/*
 * Abstract holder for the surface a camera preview draws on. It records a width and height through
 * setSize, exposes the backing View, Surface and camera class, and tells a registered
 * SurfaceListener when the surface is ready through notifyReady.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view.camera;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 相机Preview的管理类
 */
public abstract class CameraPreview {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only through setListener; it may be null, and notifyReady checks for that.
     */
    public SurfaceListener listener;
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public abstract boolean isAvailable();

    public abstract View getView();

    public abstract Class getCameraClass();

    /**
     * Calls onReady only when a listener is registered and the patch redirect does not take over;
     * otherwise the call does nothing.
     */
    public void notifyReady() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1466016)) {
            PatchProxy.accessDispatch(args, this, redirect, 1466016);
        } else if (this.listener != null) {
            this.listener.onReady();
        }
    }

    /**
     * SurfaceTexture使用此Surface
     * SurfaceView使用此SurfaceHolder
     */
    public abstract Surface getSurface2();

    /**
     * Returns null in this base class, so a caller must handle null unless a subclass overrides
     * it.
     */
    public SurfaceHolder getSurfaceHolder() {
        return null;
    }

    public void setListener(SurfaceListener surfaceListener) {
        this.listener = surfaceListener;
    }

    /**
     * Stores the values that getWidth and getHeight later return; nothing else here updates them.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Empty hook; it does not update width or height, so subclasses must call setSize themselves
     * if they need that.
     */
    public void onSurfaceChanged(int width, int height) {
    }

    interface SurfaceListener {
        void onReady();
    }
}
