package com.meituan.android.edfu.edfupreviewer.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.meituan.android.edfu.edfupreviewer.api.Product;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PreviewRenderer2;

/**
 * Stand-in for the edfu GL previewer (a renderer on its own EGL thread, which is not rebuilt
 * here). It is a TextureView that holds its renderer ({@link a}) and hands it the product, the
 * render switch, the rotation and the layout bounds; the surface events of the TextureView reach
 * the surface callback. No EGL context is made, so the renderer draws no frame and the render
 * callback gets no texture. Tasks queued for the GL thread run in order on the previewer's own
 * thread, with no GL context current.
 */
public class EdfuPreviewer extends TextureView implements PreviewRenderer2 {
    public a renderer;
    public Product product;
    public boolean renderEnable = true;
    public PreviewRenderer2.SurfaceCallback surfaceCallback;
    public FrameCallback renderCallback;
    public int previewWidth;
    public int previewHeight;
    public boolean mirror;
    public ExecutorService taskThread;

    public final b.a rendererCallback = new b.a() {
        @Override
        public void e(EGLContext context) {
            FrameCallback callback = renderCallback;
            if (callback != null) {
                callback.onContextReady(context);
            }
        }

        @Override
        public void a(int textureId) {
            FrameCallback callback = renderCallback;
            if (callback != null) {
                callback.onFrame(textureId, SystemClock.elapsedRealtimeNanos());
            }
        }
    };

    public EdfuPreviewer(Context context) {
        this(context, null);
    }

    public EdfuPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                PreviewRenderer2.SurfaceCallback callback = surfaceCallback;
                if (callback != null) {
                    callback.onSurfaceCreated(surface);
                    callback.onSurfaceChanged(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                PreviewRenderer2.SurfaceCallback callback = surfaceCallback;
                if (callback != null) {
                    callback.onSurfaceChanged(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                PreviewRenderer2.SurfaceCallback callback = surfaceCallback;
                if (callback != null) {
                    callback.onSurfaceDestroyed(surface);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * The renderer this previewer drives; it gets the product and render switch set so far.
     */
    public void setRender(a renderer) {
        this.renderer = renderer;
        if (renderer != null) {
            renderer.c(rendererCallback);
            renderer.setProduct(product);
            renderer.setRenderEnable(renderEnable);
        }
    }

    public a getRenderer() {
        return renderer;
    }

    /**
     * The same as {@link #setSurfaceCallback}, under the name the camera preview controllers use.
     */
    public void setSurfaceTextureListener(PreviewRenderer2.SurfaceCallback callback) {
        setSurfaceCallback(callback);
    }

    /**
     * Runs the task on the previewer's GL-side thread, after the tasks queued before it.
     */
    public synchronized void queueCameraTask(Runnable runnable) {
        if (taskThread == null) {
            taskThread = Executors.newSingleThreadExecutor();
        }
        taskThread.execute(runnable);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }

    @Override
    public void setSurfaceCallback(PreviewRenderer2.SurfaceCallback callback) {
        this.surfaceCallback = callback;
    }

    @Override
    public void setRenderCallback(FrameCallback callback) {
        this.renderCallback = callback;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    @Override
    public void setProduct(Product product) {
        this.product = product;
        if (renderer != null) {
            renderer.setProduct(product);
        }
    }

    @Override
    public void setDisplayOrientation(int orientation, boolean mirror) {
        this.mirror = mirror;
        if (renderer != null) {
            renderer.setRotation(orientation);
        }
    }

    @Override
    public void setRenderEnable(boolean enable) {
        this.renderEnable = enable;
        if (renderer != null) {
            renderer.setRenderEnable(enable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (renderer != null) {
            renderer.h(changed, 0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            if (taskThread != null) {
                taskThread.shutdown();
                taskThread = null;
            }
        }
    }
}
