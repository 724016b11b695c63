/*
 * Wraps a GL previewer and an effect engine in a layout so a caller can upload bitmaps, pick
 * effects and parameters, trigger a render and read the rendered image back as a bitmap. Most
 * public methods queue a Runnable on the previewer with queueEvent, so engine calls for resizing,
 * effect loading, parameters and readback run in that queue's order; uploadTexture instead hands
 * pixels to the engine straight away on the caller's thread. During a render the previewer calls
 * the RenderProduct's process, which runs engine.render, and then onFrameRendered records the
 * texture id that getResultImage later reads from. getResultImage relies on an earlier
 * "inputTexture" upload for the frame size and fallback bitmap, and on a rendered frame for
 * textureId.
 */
package com.meituan.android.edfu.faceeffect.edfueffectrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.edfu.edfupreviewer.api.PreviewSurface;
import com.meituan.android.edfu.edfupreviewer.api.RenderProduct;
import com.meituan.android.edfu.edfupreviewer.surface.RenderCallback;
import com.meituan.android.edfu.faceeffect.render.EdfuGLPreviewer;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Implements RenderCallback so the previewer can report each finished frame through
 * onFrameRendered.
 */
public class EdfuEffectView extends FrameLayout implements RenderCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    private EdfuGLPreviewer previewer;
    private EffectEngine engine;
    private FrameListener listener;
    private Bitmap inputBitmap;
    private Bitmap resultBitmap;
    /**
     * Given -1 in the constructor and not read or written anywhere else in this class.
     */
    private int lastId;
    /**
     * Holds -1 until the first onFrameRendered; getResultImage binds whatever value is here at the
     * moment it runs.
     */
    private int textureId;
    /**
     * frameWidth and frameHeight follow the last uploaded "inputTexture" bitmap and size both the
     * engine and the readback buffer.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Name of the effect currently loaded through switchEffect; applyEffect loads effects without
     * changing it.
     */
    private String effectName;

    static {
        Paladin.record("");
        TAG = EdfuEffectView.class.getSimpleName();
    }

    /**
     * When PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the whole
     * setup below is skipped. The same guard opens every method in this class.
     */
    public EdfuEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "");
            return;
        }
        this.previewer = null;
        this.engine = null;
        this.listener = null;
        this.inputBitmap = null;
        this.resultBitmap = null;
        this.lastId = -1;
        this.textureId = -1;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.effectName = "";
        // The previewer and engine are built and the engine initialised before initPreviewer,
        // because initPreviewer registers callbacks that call into the engine.
        this.previewer = new EdfuGLPreviewer(context, this);
        this.engine = new EffectEngine();
        this.engine.init();
        this.initPreviewer();
    }

    /**
     * Delegates to the two-argument constructor, so all fields are already set up before the
     * redirect check here runs.
     */
    public EdfuEffectView(@NonNull Context context) {
        this(context, (AttributeSet) null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
        }
    }

    /**
     * Releases only the engine, and does so on the calling thread rather than through the
     * previewer's event queue.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.engine.release();
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns 0; no field influences it.
     */
    public int getState() {
        return 0;
    }

    /**
     * Returns -10 when the bitmap is null or the name is empty, otherwise 0. A null name with a
     * non-null bitmap throws when length() is called.
     */
    public int uploadTexture(String name, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{name, bitmap}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{name, bitmap}, this, changeQuickRedirect, false, "");
        }
        int ret = 0;
        if (bitmap != null && name.length() >= 1) {
            // Flip vertically before handing the pixels to the engine
            Matrix matrix = new Matrix();
            matrix.setScale(1.0F, -1.0F);
            // The filter flag is true, but a pure vertical flip maps each pixel onto a pixel, so
            // the copy keeps the source width and height.
            Bitmap flipBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            pushBitmap(name, flipBitmap);
            // Only the "inputTexture" upload also feeds "maskTexture", keeps the flipped copy for
            // the readback fallback and may resize the frame.
            if (name.equals("inputTexture")) {
                pushBitmap("maskTexture", flipBitmap);
                this.inputBitmap = flipBitmap;
                // Resizing is queued only when the size actually changes. For example, a 720x1280
                // upload after a 720x1280 frame queues nothing, while a following 1080x1920 upload
                // queues one resize.
                if (this.frameWidth != this.inputBitmap.getWidth() || this.frameHeight != this.inputBitmap.getHeight()) {
                    this.frameWidth = this.inputBitmap.getWidth();
                    this.frameHeight = this.inputBitmap.getHeight();
                    // The resize runs later on the previewer's queue and reads the fields at that
                    // moment, so two quick uploads of different sizes can both apply the later
                    // size.
                    this.previewer.queueEvent(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                            } else {
                                EdfuEffectView.this.engine.resize(EdfuEffectView.this.frameWidth, EdfuEffectView.this.frameHeight);
                                EdfuEffectView.this.previewer.setFrameSize(EdfuEffectView.this.frameWidth, EdfuEffectView.this.frameHeight);
                            }
                        }
                    });
                }
            }

            // ret is never changed after being set to 0, so every accepted upload reports 0.
            return ret;
        }
        // Missing bitmap or empty texture name
        return -10;
    }

    /**
     * Returns at once; the result arrives later through the listener's onResultImage, called from
     * the previewer's queue.
     */
    public void getResultImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.previewer.queueEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    } else {
                        // Four bytes per pixel because the readback asks for RGBA unsigned bytes;
                        // a 640x480 frame needs 640 * 480 * 4 = 1,228,800 bytes. With no prior
                        // input upload both sizes are 0 and the buffer is empty.
                        ByteBuffer pixelBuffer = ByteBuffer.allocate(EdfuEffectView.this.frameWidth * EdfuEffectView.this.frameHeight * 4);
                        ((Buffer) pixelBuffer).rewind();
                        // A FrameBuffer is bound to the last rendered texture so readPixels can
                        // copy that texture's contents into pixelBuffer.
                        FrameBuffer fb = new FrameBuffer();
                        fb.bind(EdfuEffectView.this.textureId, EdfuEffectView.this.frameWidth, EdfuEffectView.this.frameHeight);
                        // 6408 = GL_RGBA, 5121 = GL_UNSIGNED_BYTE
                        fb.readPixels(0, 0, EdfuEffectView.this.frameWidth, EdfuEffectView.this.frameHeight, 6408, 5121, pixelBuffer);
                        fb.unbind();
                        // A glGetError of 0 means no GL error was recorded, and only then are the
                        // read pixels turned into the result bitmap.
                        if (GLES20.glGetError() == 0) {
                            Bitmap resultBitmap = Bitmap.createBitmap(EdfuEffectView.this.frameWidth, EdfuEffectView.this.frameHeight, Bitmap.Config.ARGB_8888);
                            // copyPixelsFromBuffer reads the RGBA bytes straight into the
                            // ARGB_8888 bitmap, whose in-memory layout is four bytes per pixel, so
                            // the buffer size matches exactly.
                            resultBitmap.copyPixelsFromBuffer(pixelBuffer);
                            Matrix matrix = new Matrix();
                            matrix.setScale(1.0F, -1.0F);
                            // The rows read back from GL are flipped again vertically, undoing the
                            // flip applied when the input was uploaded.
                            EdfuEffectView.this.resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
                        } else {
                            // Reading back failed; fall back to the input image
                            Matrix matrix = new Matrix();
                            matrix.setScale(1.0F, -1.0F);
                            // On a GL error the stored input copy is flipped back, so the listener
                            // still receives an image of the frame size.
                            EdfuEffectView.this.resultBitmap = Bitmap.createBitmap(EdfuEffectView.this.inputBitmap, 0, 0, EdfuEffectView.this.inputBitmap.getWidth(), EdfuEffectView.this.inputBitmap.getHeight(), matrix, true);
                        }

                        // Without a listener the bitmap is only kept in resultBitmap and nothing
                        // is notified.
                        if (EdfuEffectView.this.listener != null) {
                            EdfuEffectView.this.listener.onResultImage(EdfuEffectView.this.resultBitmap);
                        }

                    }
                }
            });
        }
    }

    /**
     * Only asks the previewer for a render; effect loads and parameter changes queued earlier run
     * in their queue order and are not waited for here.
     */
    public int startRender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.previewer.requestRender();
            return 0;
        }
    }

    /**
     * Returns 0 at once; the effect change happens later on the previewer's queue, and nothing is
     * queued if previewer is null.
     */
    public int switchEffect(final String name, final String path) {
        if (PatchProxy.isSupport(new Object[]{name, path}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{name, path}, this, changeQuickRedirect, false, "");
        } else {
            if (this.previewer != null) {
                this.previewer.queueEvent(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                        } else {
                            // Switching to the name already loaded does nothing, so the path is
                            // ignored for a repeated name even if it differs.
                            if (!EdfuEffectView.this.effectName.equals(name)) {
                                // The old effect is unloaded by its stored name before the new
                                // path is loaded, and effectName is updated only afterwards.
                                EdfuEffectView.this.engine.unloadEffect(EdfuEffectView.this.effectName);
                                EdfuEffectView.this.engine.loadEffect(path);
                                EdfuEffectView.this.effectName = name;
                                // Called from the queue thread, so the strength reset is queued
                                // again and runs after the switch, setting the new effect's
                                // strength to 0.
                                EdfuEffectView.this.setStrength(0.0F);
                            }

                        }
                    }
                });
            }
            return 0;
        }
    }

    /**
     * The strength is applied to whichever effect effectName names when the queued task runs, not
     * when this method is called.
     */
    public int setStrength(final float strength) {
        if (PatchProxy.isSupport(new Object[]{new Float(strength)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Float(strength)}, this, changeQuickRedirect, false, "");
        } else {
            if (this.previewer != null) {
                this.previewer.queueEvent(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                        } else {
                            EdfuEffectView.this.engine.setEffectParam(EdfuEffectView.this.effectName, "strength", strength);
                        }
                    }
                });
            }


            return 0;
        }
    }

    /**
     * Loads the given effect through the queue without unloading anything and without touching
     * effectName, so switchEffect and setStrength do not track it.
     */
    public int applyEffect(final String effect) {
        if (PatchProxy.isSupport(new Object[]{effect}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{effect}, this, changeQuickRedirect, false, "");
        } else {
            if (this.previewer != null) {
                this.previewer.queueEvent(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                        } else {
                            EdfuEffectView.this.engine.loadEffect(effect);
                        }
                    }
                });
            }


            return 0;
        }
    }

    /**
     * Passes node, key and value to the engine unchanged on the previewer's queue; unlike
     * setStrength, the caller chooses the target node.
     */
    public int setEffectParam(final String node, final String key, final float value) {
        if (PatchProxy.isSupport(new Object[]{node, key, new Float(value)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{node, key, new Float(value)}, this, changeQuickRedirect, false, "");
        } else {
            if (this.previewer != null) {
                this.previewer.queueEvent(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                        } else {
                            EdfuEffectView.this.engine.setEffectParam(node, key, value);
                        }
                    }
                });
            }


            return 0;
        }
    }

    /**
     * Registers the render product, the per-frame callback and the surface callback; the previewer
     * is never null here because the constructor creates it first.
     */
    private void initPreviewer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            if (this.previewer != null) {
                this.previewer.setProduct(new RenderProduct() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int process(int textureId) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(textureId)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(textureId)}, this, changeQuickRedirect, false, "");
                        } else {
                            // The incoming texture id is not used; the engine renders from the
                            // images pushed through setImage, and its return value becomes the
                            // product's result.
                            return EdfuEffectView.this.engine.render();
                        }
                    }

                    @Override
                    public void onInit() {
                    }

                    @Override
                    public void onSizeChanged(int i, int i1) {
                    }
                });
                // Routes finished frames to onFrameRendered, which stores the texture id used by
                // getResultImage.
                this.previewer.setRenderCallback(this);
                this.previewer.setSurfaceCallback(new PreviewSurface.Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSurfaceChanged(Object obj, int i, int i1) {
                    }

                    @Override
                    public void onSurfaceCreated(Object object) {
                        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "");
                        } else {
                            if (EdfuEffectView.this.listener != null) {
                                // The surface object is cast to SurfaceTexture, so a surface of
                                // another type would throw ClassCastException here.
                                EdfuEffectView.this.listener.onSurfaceCreated((SurfaceTexture) object);
                            }

                        }
                    }

                    @Override
                    public void onSurfaceDestroyed(Object object) {
                    }
                });
            }

        }
    }

    @Override
    public void onEglContextCreated(EGLContext context) {
    }

    /**
     * Copies the bitmap's pixels into a heap ByteBuffer and passes its backing array to the engine
     * under the given texture name.
     */
    private void pushBitmap(String name, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{name, bitmap}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, bitmap}, this, changeQuickRedirect, false, "");
            return;
        }
        // Sized by getByteCount, which equals the space copyPixelsToBuffer writes, so the copy
        // fills the buffer exactly.
        ByteBuffer bmpBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(bmpBuffer);
        // Runs on whatever thread calls uploadTexture, not through the previewer's event queue.
        this.engine.setImage(name, bmpBuffer.array(), bitmap.getWidth(), bitmap.getHeight(), bitmap.getHeight(), 0, 0, false);
    }

    @Override
    public void onFrameRendered(int textureId, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textureId), new Long(timestamp)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textureId), new Long(timestamp)}, this, changeQuickRedirect, false, "");
        } else {
            // Stored before the listener is told, so a readback requested from inside onFrame
            // already sees this frame's texture.
            this.textureId = textureId;
            if (this.listener != null) {
                this.listener.onFrame(this.textureId);
            }
        }
    }
}
