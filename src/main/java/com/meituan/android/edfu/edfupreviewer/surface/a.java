package com.meituan.android.edfu.edfupreviewer.surface;

import android.content.Context;
import android.opengl.EGLContext;

import com.meituan.android.edfu.edfupreviewer.api.Product;

/**
 * The renderer of an {@link EdfuPreviewer}: the previewer calls a, d, f, b and g on its GL thread
 * as the context, the surface size and each camera frame come and go, and hands it the product,
 * the render switch, the rotation and the layout size.
 */
public abstract class a {
    public Context context;
    public int rotation;

    public a(Context context) {
        this.context = context;
    }

    /** The GL context is ready. */
    public abstract void a(EGLContext eglContext);

    /** The GL context is about to go. */
    public abstract void b();

    /** The callback told of the context and of each frame drawn. */
    public abstract void c(b.a callback);

    /** The surface has this size. */
    public abstract void d(int width, int height);

    /** The frame is to be turned by this many degrees. */
    public abstract void e(int rotation);

    /** A camera frame is in this texture, with its texture matrix. */
    public abstract void f(int textureId, float[] matrix);

    /** The surface is gone. */
    public abstract void g();

    /** The previewer was laid out at these bounds. */
    public abstract void h(boolean changed, int left, int top, int right, int bottom);

    public abstract void setProduct(Product product);

    public abstract void setRenderEnable(boolean enable);

    /** Keeps the rotation, in degrees, and hands it to e. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        e(rotation);
    }
}
