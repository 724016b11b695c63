package com.dianping.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that draws with OpenGL ES through EGL14 on its own thread, as GLSurfaceView does
 * for a SurfaceView: the renderer is told when the surface comes and goes, and draws a frame on
 * requestRender (RENDERMODE_WHEN_DIRTY) or one after another (RENDERMODE_CONTINUOUSLY).
 */
public class EGL14TextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /** Called on the GL thread with the context current. */
    public interface Renderer {
        void onSurfaceCreated(EGLConfig config);

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();

        /** The context is about to go; free textures and programs here. */
        void onGLDestroy();
    }

    private Renderer renderer;
    private int clientVersion = 2;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private HandlerThread glThread;
    private Handler glHandler;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private EGLConfig eglConfig;
    private boolean paused;
    private boolean drawPending;

    private final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (EGL14TextureView.this) {
                drawPending = false;
            }
            drawFrame();
        }
    };

    public EGL14TextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public EGL14TextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setRenderer(Renderer renderer) {
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        if (renderMode == RENDERMODE_CONTINUOUSLY) {
            requestRender();
        }
    }

    /** Asks for one frame to be drawn; frames asked for before it is drawn are drawn once. */
    public void requestRender() {
        Handler handler = glHandler;
        if (handler == null) {
            return;
        }
        synchronized (this) {
            if (drawPending) {
                return;
            }
            drawPending = true;
        }
        handler.post(drawRunnable);
    }

    /** Runs the runnable on the GL thread; dropped while there is no surface. */
    public void queueEvent(Runnable runnable) {
        Handler handler = glHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        glThread = new HandlerThread("EGL14TextureView-GL");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!createEgl(surfaceTexture)) {
                    return;
                }
                if (renderer != null) {
                    renderer.onSurfaceCreated(eglConfig);
                    renderer.onSurfaceChanged(width, height);
                }
            }
        });
        requestRender();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, final int width, final int height) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null && eglSurface != EGL14.EGL_NO_SURFACE) {
                    renderer.onSurfaceChanged(width, height);
                }
            }
        });
        requestRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        final HandlerThread thread = glThread;
        Handler handler = glHandler;
        glHandler = null;
        glThread = null;
        if (handler != null) {
            handler.removeCallbacks(drawRunnable);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null && eglSurface != EGL14.EGL_NO_SURFACE) {
                        renderer.onGLDestroy();
                    }
                    releaseEgl();
                    thread.quit();
                }
            });
        }
        synchronized (this) {
            drawPending = false;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void drawFrame() {
        if (renderer == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        if (!paused) {
            renderer.onDrawFrame();
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }
        if (renderMode == RENDERMODE_CONTINUOUSLY && !paused) {
            requestRender();
        }
    }

    private boolean createEgl(SurfaceTexture surfaceTexture) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            return false;
        }
        int renderableType = clientVersion >= 3 ? 0x40 /* EGL_OPENGL_ES3_BIT_KHR */ : EGL14.EGL_OPENGL_ES2_BIT;
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            releaseEgl();
            return false;
        }
        eglConfig = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            eglContext = EGL14.EGL_NO_CONTEXT;
            releaseEgl();
            return false;
        }
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            eglSurface = EGL14.EGL_NO_SURFACE;
            releaseEgl();
            return false;
        }
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            releaseEgl();
            return false;
        }
        return true;
    }

    private void releaseEgl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
