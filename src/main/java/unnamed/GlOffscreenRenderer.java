/*
 * Stands in for a GLSurfaceView without a screen. The constructor creates an EGL display, an
 * RGBA8888 OpenGL ES 2 context and a width-by-height pbuffer surface, and makes them current on
 * the calling thread, whose name it records. setRenderer and renderBitmap do GL work only when
 * called from a thread with that same name. renderBitmap draws two frames and copies the pbuffer
 * into a new ARGB_8888 Bitmap, which it also keeps in the bitmap field. release draws two more
 * frames and then destroys the surface, context and display.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * desc:相当于GLSurfaceView离屏渲染，缓存一个上下文Context，然后直接渲染不用显示
 */
public class GlOffscreenRenderer {

    public int width;
    public int height;
    public GLSurfaceView.Renderer renderer;

    public EGL10 egl;
    public EGLDisplay display;
    public EGLConfig eglConfig;
    public EGLConfig[] configs;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public GL10 gl;
    public String threadName;

    public Bitmap bitmap;

    static {
        com.meituan.android.paladin.a.c(-3677278235969106699L);
    }

    public GlOffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;

        // Used as the pbuffer attribute list, so the offscreen surface has exactly the requested
        // size.
        int[] configSpec = new int[] {
                //设置EGL_WIDTH 和EGL_HEIGHT,读取到width x height pbuffer.
                EGL10.EGL_WIDTH, width,
                EGL10.EGL_HEIGHT, height,
                EGL10.EGL_NONE
        };
        // Receives the EGL major and minor version from eglInitialize.
        int[] version = new int[2];

        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);
        eglConfig = chooseConfig();
        int[] attribList = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION,
                2,
                EGL10.EGL_NONE
        };
        eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribList);
        eglSurface = egl.eglCreatePbufferSurface(display, eglConfig, configSpec);
        // The context stays bound to this thread, so later GL calls work only on this thread.
        egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
        gl = (GL10) eglContext.getGL();
        // Thread identity is compared by name, not by Thread object.
        threadName = Thread.currentThread().getName();
    }

    private EGLConfig chooseConfig() {
        int[] attribList = new int[]{
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
        int[] numConfigs = new int[1];
        // First call passes a null array only to learn how many configs match, then the second
        // call fills an array of that size.
        egl.eglChooseConfig(display, attribList, null, 0, numConfigs);
        int configSize = numConfigs[0];
        configs = new EGLConfig[configSize];
        egl.eglChooseConfig(display, attribList, configs, configSize, numConfigs);
        // With zero matching configs the array is empty and this index throws.
        return configs[0];
    }

    private void readPixelsToBitmap() {
        // Holds one int for each RGBA8888 pixel, for example 100 by 50 gives 5000 ints, or 20000
        // bytes.
        IntBuffer ib = IntBuffer.allocate(width * height);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            // Copies the raw RGBA bytes as they are into the bitmap's pixel memory.
            this.bitmap.copyPixelsFromBuffer(IntBuffer.wrap(ib.array()));
        }
    }

    public void release() {
        // Requires a renderer to have been set, because it is called here without a null check.
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, eglSurface);
        egl.eglDestroyContext(display, eglContext);
        egl.eglTerminate(display);
    }

    public Bitmap renderBitmap() {
        if (renderer == null) {
            return null;
        }
        // Returns null from any other thread, because the GL context is current only on the
        // creating thread.
        if (!Thread.currentThread().getName().equals(threadName)) {
            return null;
        }
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
        readPixelsToBitmap();
        return bitmap;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // The renderer is stored anyway, but from another thread it never gets its surface
        // callbacks.
        if (!Thread.currentThread().getName().equals(threadName)) {
            return;
        }
        renderer.onSurfaceCreated(gl, eglConfig);
        renderer.onSurfaceChanged(gl, width, height);
    }

}
