/*
 * A texture-backed view that draws through an EnvRepository renderer, a new FaceEffectRenderer by
 * default, and is either inflated from XML or added to a given FrameLayout. As a Bprovider it
 * takes the product, preview size, orientation, render switch and callbacks, and passes most of
 * them on to the renderer. It also registers itself as the renderer's EnvRepository.Callback and
 * relays EGL context creation and drawn textures to a SendSmsListener, while a Bprovider.Watcher
 * hears of layout sizes and renderer changes. Most methods first ask PatchProxy whether a patch
 * replaces them and, if so, dispatch to it and skip their own body.
 */
package com.meituan.android.edfu.faceeffect.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.edfu.edfupreviewer.api.Bprovider;
import com.meituan.android.edfu.edfupreviewer.api.Product;
import com.meituan.android.edfu.edfupreviewer.surface.EnvRepository;
import com.meituan.android.edfu.edfupreviewer.surface.SendSmsListener;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint("ViewConstructor")
public final class EdfuGLPreviewer extends EdfuImageGLTextureView implements Bprovider, EnvRepository.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setRender; setProduct and setRenderEnable do nothing while it is null.
     */
    private EnvRepository renderer;
    /**
     * Optional listener; each use checks it for null first.
     */
    private Bprovider.Watcher watcher;
    /**
     * Receives the relayed EGL and texture events; while it is null those events are dropped.
     */
    private SendSmsListener renderCallback;
    /**
     * Stored by setPreviewSize and read only in setDisplayOrientation, so the preview size must be
     * set before the orientation call to reach the renderer.
     */
    private int previewWidth;
    private int previewHeight;

    static {
        Paladin.record("2382840246b82dcaa356825e3c0dd9ff");
    }

    /**
     * Inflation path: the renderer is installed after the super constructor, while watcher is
     * still null, so no onRendererChanged is sent yet.
     */
    public EdfuGLPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Returning right after a dispatch also skips installing the renderer, leaving it to the
        // patch.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38975ad3eb210f82d70ed8fa871d38f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38975ad3eb210f82d70ed8fa871d38f2");
            return;
        }
        setRender(new FaceEffectRenderer(context));
    }

    /**
     * Programmatic path: the view adds itself to the container before it installs a new
     * FaceEffectRenderer.
     */
    public EdfuGLPreviewer(Context context, FrameLayout container) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context, container}, this, changeQuickRedirect, false, "c1d5dd4b7e50fead8b44869fed85aa12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, container}, this, changeQuickRedirect, false, "c1d5dd4b7e50fead8b44869fed85aa12");
            return;
        }

        // -1 is MATCH_PARENT, so the view fills the container in both directions and is centered
        // in it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;
        container.addView(this, lp);
        setRender(new FaceEffectRenderer(context));
    }

    /**
     * After the superclass layout, the watcher gets the new size on every layout pass, even when
     * changed is false.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "3967ceafecad8a466aad995247a7d8c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "3967ceafecad8a466aad995247a7d8c1");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (this.watcher != null) {
            this.watcher.onViewSizeChanged(getWidth(), getHeight());
        }
    }

    /**
     * Passes the camera SurfaceTexture to the superclass through setBufferTexture.
     */
    public void setDataSource(SurfaceTexture surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, "8342c3867ff1c3c0f5e02410082d86e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, "8342c3867ff1c3c0f5e02410082d86e3");
            return;
        }
        super.setBufferTexture(surface);
    }

    /**
     * The callback is registered on the new renderer before setRenderer hands it on, and the
     * watcher is told last with the installed renderer, which may be null.
     */
    public void setRender(EnvRepository renderer) {

        if (PatchProxy.isSupport(new Object[]{renderer}, this, changeQuickRedirect, false, "1f3fb93dbdb77118955b22f5f7698670", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{renderer}, this, changeQuickRedirect, false, "1f3fb93dbdb77118955b22f5f7698670");
            return;
        }
        this.renderer = renderer;
        if (this.renderer != null) this.renderer.setCallback(this);
        setRenderer(this.renderer);
        if (this.watcher != null) this.watcher.onRendererChanged(this.renderer);
    }

    /**
     * Ignored while no renderer is installed.
     */
    @Override
    public void setProduct(Product product) {

        if (PatchProxy.isSupport(new Object[]{product}, this, changeQuickRedirect, false, "7236cb2eeb67b6c5da481d2bd252680a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{product}, this, changeQuickRedirect, false, "7236cb2eeb67b6c5da481d2bd252680a");
            return;
        }
        if (this.renderer != null) this.renderer.setProduct(product);
    }

    /**
     * Only stores the size, with no patch check; nothing reaches the renderer until the next
     * setDisplayOrientation call.
     */
    @Override
    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    /**
     * Wraps the updates in beginConfig and endConfig; with degrees 90, isMirror true, a 1080 by
     * 1920 view and a 1280 by 720 preview, the renderer gets setOrientation(90) and then
     * setDisplayParams(true, 1080, 1920, 1280, 720), and before the first layout the view size is
     * 0 by 0.
     */
    @Override
    public void setDisplayOrientation(int degrees, boolean isMirror) {
        if (PatchProxy.isSupport(new Object[]{new Integer(degrees), new Byte(isMirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "855172e6d81afcd59e7f9724c6dae468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(degrees), new Byte(isMirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "855172e6d81afcd59e7f9724c6dae468");
            return;
        }
        getRenderer().beginConfig();
        getRenderer().setOrientation(degrees);
        getRenderer().setDisplayParams(isMirror, getViewWidth(), getViewHeight(), previewWidth, previewHeight);
        getRenderer().endConfig();
    }

    /**
     * A new watcher gets the current view size and renderer at once, so it need not wait for the
     * next layout or setRender; passing null stops the notifications.
     */
    public void setWatcher(Bprovider.Watcher watcher) {

        if (PatchProxy.isSupport(new Object[]{watcher}, this, changeQuickRedirect, false, "8e6bffd64441ae80af1919b31fa07d52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{watcher}, this, changeQuickRedirect, false, "8e6bffd64441ae80af1919b31fa07d52");
            return;
        }
        this.watcher = watcher;
        if (this.watcher != null) {
            this.watcher.onViewSizeChanged(getWidth(), getHeight());
            this.watcher.onRendererChanged(this.renderer);
        }
    }

    /**
     * Stored only, with no patch check; it takes effect on the next EGL context or drawn-texture
     * event.
     */
    @Override
    public void setRenderCallback(SendSmsListener renderCallback) {
        this.renderCallback = renderCallback;
    }

    /**
     * The trigger callback becomes the superclass surface listener.
     */
    @Override
    public void setSurfaceCallback(Bprovider.TriggerCallback triggerCallback) {

        if (PatchProxy.isSupport(new Object[]{triggerCallback}, this, changeQuickRedirect, false, "9ab0a7d60999fdf3449b20da780f4f62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{triggerCallback}, this, changeQuickRedirect, false, "9ab0a7d60999fdf3449b20da780f4f62");
            return;
        }
        setSurfaceListener(triggerCallback);
    }

    /**
     * Returns the view's own SurfaceTexture from getSurfaceTexture, not the texture passed to
     * setDataSource.
     */
    @Override
    public SurfaceTexture getSurface() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed895b73655b38fa6c49d6ded59d5f24", 4611686018427387904L)) {
            return (SurfaceTexture) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed895b73655b38fa6c49d6ded59d5f24");
        }
        return getSurfaceTexture();
    }

    /**
     * Does nothing when no renderer is installed.
     */
    @Override
    public void setRenderEnable(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1af74cd13b73b330fb380f1f7ba27529", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1af74cd13b73b330fb380f1f7ba27529");
            return;
        }
        if (renderer != null) {
            renderer.setRenderEnable(enabled);
        }
    }

    public EnvRepository getRenderer() {
        return renderer;
    }

    /**
     * getViewWidth and getViewHeight return the laid-out size, which setDisplayOrientation passes
     * to the renderer and which is 0 before the first layout.
     */
    @Override
    public int getViewWidth() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c17c60a716f976f842ea1a9fb69f0616", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c17c60a716f976f842ea1a9fb69f0616");
        }
        return getWidth();
    }

    @Override
    public int getViewHeight() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "73393a6da7c585580c59e6fc803ee30e", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "73393a6da7c585580c59e6fc803ee30e");
        }
        return this.getHeight();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap getBitmap() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d3985075436929366935934179b193d8", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d3985075436929366935934179b193d8");
        }
        return super.getBitmap();
    }

    /**
     * Relayed from the renderer, which holds this view as its callback after setRender.
     */
    @Override
    public void onEGLContextCreated(EGLContext context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1a285ec5662dda955dd234490a102e59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1a285ec5662dda955dd234490a102e59");
            return;
        }
        if (renderCallback != null) renderCallback.onEGLContextCreated(context);
    }

    /**
     * The timestamp is read from the inherited bufferTexture at the moment of the call and paired
     * with the drawn texture id before it reaches the listener.
     */
    @Override
    public void onTextureDrawn(int textureId) {

        if (PatchProxy.isSupport(new Object[]{new Integer(textureId)}, this, changeQuickRedirect, false, "ee97a7f284f0c510c719a91f1161113a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textureId)}, this, changeQuickRedirect, false, "ee97a7f284f0c510c719a91f1161113a");
            return;
        }
        if (renderCallback != null) renderCallback.onTextureDrawn(textureId, bufferTexture.getTimestamp());
    }
}
