/*
 * Displays frames fed into a SurfaceTexture through OpenGL, acting as its own GLSurfaceView
 * renderer and frame listener. It forwards effect and preview settings to an effect renderer and a
 * preview renderer. When the surface is created, it makes a fresh external OES texture and
 * SurfaceTexture and hands them to the preview renderer and the render callback. Each new frame
 * requests a render, and onDrawFrame passes the texture id to the preview renderer to draw.
 * Effect, image, texture, crop and reset calls are queued onto the GL thread, while init, model,
 * rotation, face callback and release run on the caller's thread.
 */
package com.meituan.elsa.effect.glview;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.meituan.android.paladin.b;
import com.meituan.elsa.effect.common.ElsaConfig;
import com.meituan.elsa.effect.common.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.constants.CropMode;
import com.meituan.elsa.effect.render.IFaceDetectCallback;
import com.meituan.elsa.effect.render.RenderCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoGLView extends EffectGLView implements SurfaceTexture.OnFrameAvailableListener,
        GLSurfaceView.Renderer {
    // Robust 热修复重定向
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the simple class name, used as the tag for every log line here.
     */
    public static final String logTag;

    /**
     * Set to 0 by both constructors and, through the GL queue, by reset(); nothing else here
     * changes it.
     */
    public int pendingIndex;
    /**
     * Names the external OES texture made in onSurfaceCreated and is copied into inputTexture on
     * every draw. It stays 0 until the first surface is created.
     */
    public int textureId;
    /**
     * Replaced each time the GL surface is created, with the previous one released first. It is
     * null before the first onSurfaceCreated.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Told about each new SurfaceTexture. It is set through setCallback without GL-thread queuing,
     * so set it before the surface is created to receive the first one.
     */
    public RenderCallback renderCallback;

    static {
        b.a(8500663252423792463L);
        logTag = VideoGLView.class.getSimpleName();
    }

    public VideoGLView(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4007177)) {
            // When a patch handles the constructor, pendingIndex is not set here and keeps its
            // default of 0.
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4007177);
            return;
        }
        pendingIndex = 0;
    }

    public VideoGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3759032)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3759032);
            return;
        }
        pendingIndex = 0;
        // Unlike the one-argument constructor, this one also builds the PreviewRenderer that the
        // surface and draw callbacks drive.
        this.previewRenderer = new com.meituan.elsa.effect.preview.PreviewRenderer(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Object[] os = {gl, config};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10582541)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10582541);
            return;
        }
        com.meituan.elsa.statistics.ElsaLogger.log(logTag, "onSurfaceCreated");
        // On a recreated surface, the listener is detached before the old SurfaceTexture is
        // released, so a late frame on it no longer calls onFrameAvailable here.
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
        }
        // new surface creation, need to occupy new texture id.
        textureId = createOesTexture();
        // Binding the SurfaceTexture to the new texture name makes frames written to it land in
        // textureId.
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);

        // The preview renderer first prepares for the new surface and only then receives the new
        // SurfaceTexture.
        if (previewRenderer != null) {
            previewRenderer.onSurfaceCreated();
            previewRenderer.setSurfaceTexture(surfaceTexture);
        }

        // Notified last, once the texture and preview renderer are ready.
        if (renderCallback != null) {
            renderCallback.onSurfaceTextureCreated(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Object[] os = {gl, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10562030)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10562030);
            return;
        }
        com.meituan.elsa.statistics.ElsaLogger.log(logTag, "onSurfaceChanged width: " + width + " height: " + height);

        // Only the preview renderer learns the new size; the effect renderer is not told here.
        if (previewRenderer != null) {
            previewRenderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Object[] os = {gl};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7157721)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7157721);
            return;
        }
        com.meituan.elsa.statistics.ElsaLogger.log(logTag, "onDrawFrame");

        // Created lazily on the first draw and reused afterwards; only its textureId is refreshed
        // each frame.
        if (inputTexture == null) {
            inputTexture = new com.meituan.elsa.effect.common.ElsaTexture();
        }

        // Copied again every frame because textureId changes whenever the surface is recreated.
        inputTexture.textureId = textureId;

        previewRenderer.setInputTexture(inputTexture);
        // Uses wall-clock milliseconds as the frame time.
        previewRenderer.drawFrame(System.currentTimeMillis(), false, false);
    }

    @Override
    public int init(ElsaConfig param) {
        Object[] os = {param};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1434600)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1434600);
        }
        // Runs on the caller's thread, not through queueEvent, and returns 0 whether or not an
        // effect renderer is present.
        if (effectRenderer != null) {
            effectRenderer.init(param);
        }

        return 0;
    }

    @Override
    public int addEffect(final com.meituan.elsa.effect.common.ElsaEffect effect) {
        Object[] os = {effect};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3972044)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3972044);
        }
        // Deferred to the GL thread, so the effect is added after this method returns and the 0
        // result does not reflect whether adding worked.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                com.meituan.elsa.statistics.ElsaLogger.log(logTag, "addEffect");
                if (effectRenderer != null) {
                    effectRenderer.addEffect(effect);
                }
            }
        });

        return 0;
    }

    @Override
    public void setImageWrapper(final ElsaImageBuffer buffer) {
        Object[] os = {buffer};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 164579)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 164579);
            return;
        }
        // Queued to the GL thread; the buffer object itself is captured, not a snapshot of its
        // contents.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (effectRenderer != null) {
                    effectRenderer.setImageBuffer(buffer);
                }
            }
        });
    }

    @Override
    public void setTexture(final com.meituan.elsa.effect.common.ElsaTexture texture) {
        Object[] os = {texture};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11584495)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11584495);
            return;
        }
        // Queued to the GL thread and run in submission order with the other queued calls.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (effectRenderer != null) {
                    effectRenderer.setTexture(texture);
                }
            }
        });
    }

    @Override
    public int updateParam(final com.meituan.elsa.effect.common.ElsaParam param) {
        Object[] os = {param};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15105897)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15105897);
        }
        // Returns 0 at once, before the parameter reaches the effect renderer.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (effectRenderer != null) {
                    effectRenderer.updateParam(param);
                }
            }
        });

        return 0;
    }

    @Override
    public void release() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13181333)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13181333);
            return;
        }
        // Releases only the effect renderer, directly on the caller's thread; the SurfaceTexture
        // and preview renderer are left as they are.
        if (effectRenderer != null) {
            effectRenderer.release();
        }
    }

    /**
     * 在 GL 线程中将 pendingIndex 置 0
     */
    @Override
    public void reset() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5331285)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5331285);
            return;
        }
        // Queued so the write happens on the GL thread, after any earlier queued events.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                pendingIndex = 0;
            }
        });
    }

    /**
     * 设置模型
     *
     * @param model {@link ElsaModel}
     * @return 0为成功
     */
    @Override
    public int setModel(final ElsaModel model) {
        Object[] os = {model};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1242107)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1242107);
        }
        // Applied directly rather than queued, unlike updateParam.
        if (effectRenderer != null) {
            effectRenderer.setModel(model);
        }
        return 0;
    }

    /**
     * 设置图像旋转度数
     *
     * @param rotati 旋转度数
     */
    @Override
    public void setRotation(final int rotati) {
        Object[] os = {new Integer(rotati)};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6847165)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6847165);
            return;
        }
        // Applied at once on the caller's thread, whereas setCropRect and setCropMode go through
        // the GL queue.
        if (previewRenderer != null) {
            previewRenderer.setRotation(rotati);
        }
    }

    /**
     * 设置预览缩放区域
     *
     * @param rect 缩放区域
     */
    @Override
    public void setCropRect(final Rect rect) {
        Object[] os = {rect};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9148300)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9148300);
            return;
        }
        // The Rect object is captured as is, so edits to it made before the task runs will be
        // visible.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (previewRenderer != null) {
                    previewRenderer.setCropRect(rect);
                }
            }
        });
    }

    /**
     * 设置缩放模式
     *
     * @param cropMode 缩放模式
     */
    @Override
    public void setCropMode(final CropMode cropMode) {
        Object[] os = {cropMode};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13457845)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13457845);
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // previewRenderer is checked on the GL thread when the task runs, not when it is
                // queued.
                if (previewRenderer != null) {
                    previewRenderer.setCropMode(cropMode);
                }
            }
        });
    }

    /**
     * 设置人脸信息回调接口
     */
    @Override
    public void setFaceCallback(IFaceDetectCallback faceCallback) {
        Object[] os = {faceCallback};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9176937)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9176937);
            return;
        }
        // Passed straight to the effect renderer; if none exists yet, the callback is dropped and
        // not stored for later.
        if (effectRenderer != null) {
            effectRenderer.setFaceCallback(faceCallback);
        }
    }

    @Override
    public void setCallback(RenderCallback callback) {
        // Takes effect from the next onSurfaceCreated; a SurfaceTexture that already exists is not
        // announced again.
        renderCallback = callback;
    }

    @Override
    public int createOesTexture() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11252058)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11252058);
        }
        // Needs a current GL context, so call it on the GL thread, as onSurfaceCreated does.
        int[] textures = new int[1];
        GLES30.glGenTextures(1, textures, 0);
        // External OES textures accept only NEAREST or LINEAR filtering and CLAMP_TO_EDGE
        // wrapping, with no mipmaps, and these settings follow that.
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        // Unbinding leaves the external target clear, so later GL calls do not change this texture
        // by accident.
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];

    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        // Null until the first onSurfaceCreated; after the surface is recreated, any instance
        // returned earlier has been released.
        return surfaceTexture;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Object[] os = {surfaceTexture};
        ChangeQuickRedirect changeQuickRedirect = VideoGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3217646)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3217646);
            return;
        }
        com.meituan.elsa.statistics.ElsaLogger.log(logTag, "onFrameAvailable");
        // May be called on any thread; requestRender schedules onDrawFrame on the GL thread.
        this.requestRender();
    }
}
