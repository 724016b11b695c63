/*
 * Renders camera frames into an off-screen frame buffer, optionally running them through a Product
 * first, and hands the result to a preview callback. a sets up the frame buffer, the
 * CameraTextureRender drawer and any Product, then stores the EGL context and passes it to the
 * callback. d resizes all three and the GL viewport, while e and h set the drawer's rotation and
 * texture size. f runs per frame: it picks the input texture, draws it into the bound frame buffer
 * with the current mirror flag, and passes the frame buffer's texture id to the callback.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.meituan.android.edfu.edfupreviewer.api.Product;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewRenderer extends com.meituan.android.edfu.edfupreviewer.surface.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by setRenderEnable and read in f. Because it is volatile, a change is visible to
     * whichever thread runs f.
     */
    public volatile boolean rendering;
    public com.meituan.android.edfu.edfupreviewer.surface.b.a previewCallback;
    public EGLContext eglContext;
    public Product renderer;
    public CameraTextureRender drawer;
    public FrameBufferHolder frameBuffer;
    /**
     * Texture drawn by the last f call: the camera texture, or the Product's output when the
     * Product ran.
     */
    public int textureId;
    public boolean mirror;

    static {
        com.meituan.android.paladin.a.c(3263417815780540341L);
    }

    public PreviewRenderer(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8856146)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8856146);
            return;
        }
        this.rendering = true;
        this.renderer = null;
        this.frameBuffer = new FrameBufferHolder();
        this.drawer = new CameraTextureRender(context);
    }

    @Override
    public void a(EGLContext eglContext) {
        if (PatchProxy.isSupport(new Object[]{eglContext}, this, changeQuickRedirect, 1724810)) {
            PatchProxy.accessDispatch(new Object[]{eglContext}, this, changeQuickRedirect, 1724810);
            return;
        }
        // Product.init is called only here, so a Product given through setProduct after this call
        // is not initialised by this class.
        this.frameBuffer.init();
        this.drawer.create();
        if (this.renderer != null) {
            this.renderer.init();
        }
        this.eglContext = eglContext;
        if (this.previewCallback != null) {
            this.previewCallback.e(eglContext);
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void c(com.meituan.android.edfu.edfupreviewer.surface.b.a previewCallback) {
        this.previewCallback = previewCallback;
    }

    @Override
    public void d(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, 10645539)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, 10645539);
            return;
        }
        // The frame buffer, the drawer, the Product (when set) and the GL viewport all take the
        // same width and height.
        this.frameBuffer.setSize(width, height, true);
        this.drawer.setViewSize(width, height);
        if (this.renderer != null) {
            this.renderer.resize(width, height);
        }
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void e(int rotation) {
        if (PatchProxy.isSupport(new Object[]{rotation}, this, changeQuickRedirect, 11700393)) {
            PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, 11700393);
            return;
        }
        this.drawer.setRotation(rotation);
    }

    @Override
    public void f(int textureId, float[] matrix) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textureId), matrix}, this, changeQuickRedirect, 12926693)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textureId), matrix}, this, changeQuickRedirect, 12926693);
            return;
        }
        // With no renderer or with rendering off, the camera frame is drawn into the frame buffer
        // as it came in.
        this.textureId = textureId;
        if (this.renderer != null && this.rendering) {
            // The camera texture is the renderer's input; its output is drawn into the frame
            // buffer.
            this.textureId = this.renderer.render(textureId);
        }
        this.drawer.setInputTexture(this.textureId);
        // Drawing happens between bind and unbind, so it lands in the frame buffer. finish is
        // called before unbind, and the callback gets the frame buffer's texture only after both.
        this.frameBuffer.bind();
        this.drawer.draw(false, this.mirror);
        this.frameBuffer.finish();
        this.frameBuffer.unbind();
        if (this.previewCallback != null) {
            this.previewCallback.a(this.frameBuffer.getTextureId());
        }
    }

    @Override
    public void g() {
    }

    @Override
    public void h(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 11287188)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 11287188);
            return;
        }
        // The texture size is taken from right and bottom as given, not from right minus left and
        // bottom minus top.
        this.drawer.setTextureSize(right, bottom);
    }

    @Override
    public void setProduct(Product product) {
        // Setting null makes f pass camera frames through unchanged.
        this.renderer = product;
    }

    @Override
    public void setRenderEnable(boolean enable) {
        this.rendering = enable;
    }

    public void setMirror(boolean mirror) {
        // The next f call reads this as the drawer's mirror flag.
        this.mirror = mirror;
    }
}
