/*
 * An Android GLSurfaceView that is its own renderer and draws only on request, producing an
 * effect-processed output texture. Callers push inputs such as images, textures, effects, a model
 * and parameters, and most of these calls are queued onto the GL thread. Each onDrawFrame asks the
 * SurfaceRenderer for an output texture, hands it to the crop processor for display and passes it
 * to the listener; getResultImage reads that texture back into a Bitmap. When the surface is
 * destroyed, the renderer and crop processor are released. The init config, face callback, model
 * and effects are kept in fields so a rebuilt renderer can be given them again.
 */
package com.meituan.elsa.effect.glview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.constants.CropMode;
import com.meituan.elsa.effect.render.IFaceDetectCallback;
import com.meituan.elsa.effect.resource.EffectItem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.CropProcessor;
import unnamed.DefaultCropProcessor;
import unnamed.EffectConfig;
import unnamed.EffectConfig2;
import unnamed.GLTexture;
import unnamed.GlPixelReader;
import unnamed.Logger20;
import unnamed.ServiceFactory;
import unnamed.SurfaceListener;
import unnamed.SurfaceRenderer;
import unnamed.ValueHolder;
import unnamed.ViewDimensions;

/**
 * Fields here are touched both by the caller's thread and by the GL thread that runs onDrawFrame
 * and every queued Runnable.
 */
public class EffectGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public static final String TAG;
    public Context context;
    public SurfaceRenderer effectRender;
    public CropProcessor cropProcessor;
    public SurfaceListener callback;

    public boolean ready;

    public boolean active;
    public GLTexture outputTexture;
    public SurfaceTexture surfaceTexture;
    public ElsaImageBuffer imageBuffer;
    /**
     * Passed to render on every frame. renderFrame sets it, resetRenderState sets it back to 0,
     * and the value persists between those calls.
     */
    public int renderState = 0;
    public ConcurrentHashMap<String, EffectItem> effectItems;
    /**
     * Holds the System.nanoTime value of the previous frame; 0 means no frame has been drawn yet.
     */
    public long lastFrameTime = 0l;
    public ImageBufferReadyCallback imageBufferReadyCallback;
    private ElsaInitConfig savedInitConfig;
    private IFaceDetectCallback savedFaceCallback;
    private ElsaModel savedModel;
    /**
     * Added to on the GL thread and iterated in initRenderers, which runs on the constructing
     * thread and later on the GL thread, so the list must tolerate concurrent reads and writes.
     */
    private final List<ElsaEffectInfo> savedEffects = new CopyOnWriteArrayList<>();

    static {
        Paladin.record(-9195833623301781538L);
        TAG = EffectGLView.class.getSimpleName();
    }

    public EffectGLView(Context context)
    {
        this(context, null);
    }

    public EffectGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderState = 0;
        effectItems = new ConcurrentHashMap<>();
        lastFrameTime = 0l;
        // setupView stores the context before initRenderers uses it to build the renderer.
        setupView(context);
    }

    /**
     * Creates only the missing pieces. After releaseResources has nulled them, onSurfaceChanged
     * calls this again to rebuild the renderer, which then gets the saved init config, face
     * callback, model and effects again.
     */
    private void initRenderers() {
        // Settings are replayed in a fixed order: init config, face callback, model, then the
        // effects in the order they were added.
        if (this.effectRender == null) {
            this.effectRender = ServiceFactory.createNavigator(context);
            if (savedInitConfig != null) {
                effectRender.init(savedInitConfig);
            }
            if (savedFaceCallback != null) {
                effectRender.setFaceCallback(savedFaceCallback);
            }
            if (savedModel != null) {
                effectRender.setModel(savedModel);
            }
            for (ElsaEffectInfo effect : savedEffects) {
                effectRender.addEffect(effect);
            }
        }

        if (this.outputTexture == null) {
            this.outputTexture = new GLTexture();
        }
    }

    /**
     * Maps tag to shaderId and name to resourcePath, then goes through addEffect so the effect is
     * queued and kept for replay.
     */
    public int addEffectItem(EffectConfig paramsBean) {
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.shaderId = paramsBean.tag;
        info.resourcePath = paramsBean.name;

        return addEffect(info);
    }


    /**
     * In RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, so the state takes
     * effect on the next requested frame and stays for later ones.
     */
    public void renderFrame(int state) {
        this.renderState = state;
        Logger20.info("ElsaLog_", TAG, "requestRender");
        requestRender();
    }


    /**
     * Must run on the GL thread with a current context, which is why onSurfaceCreated calls it.
     * The texture is unbound at the end so later binds start clean.
     */
    public int createExternalTexture() {
        int[] texture = new int[1];
        GLES30.glGenTextures(1, texture, 0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return texture[0];
    }

    /**
     * Maps level to appId, name to businessId and enabled to the debug flag.
     */
    public int initWithConfig(EffectConfig2 config) {

        return initRender(new ElsaInitConfig.Builder()
                .setAppId(config.getLevel())
                .setBusinessId(config.getName())
                .setDebug(config.isEnabled())
                .build());
    }

    /**
     * The config is saved before the null check so a renderer rebuilt later still receives it. The
     * return value is always 0.
     */
    public int initRender(ElsaInitConfig config) {
        savedInitConfig = config;
        if (effectRender != null) {
            effectRender.init(config);
        } else {
            Logger20.error("ElsaLog_", TAG, "init mEffectRender == null");
        }
        return 0;
    }

    public void setupView(Context context) {
        this.context = context;
        // A version 3 context matches the GLES30 calls used throughout.
        setEGLContextClientVersion(3);
        getHolder().setFormat(-2);
        setBackgroundResource(android.R.color.transparent);
        setDebugFlags(DEBUG_CHECK_GL_ERROR);
        // setRenderer starts the GL thread, so it must come before setRenderMode.
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initRenderers();
    }

    /**
     * Without a renderer nothing is drawn, but the frame timing below still updates.
     */
    public void onDrawFrame(GL10 gl) {
        Logger20.info("ElsaLog_", TAG, "onDrawFrame");
        if (effectRender != null) {
            outputTexture = effectRender.render(this.renderState);
            if (this.cropProcessor != null) {
                this.cropProcessor.setInputTexture(outputTexture);
                cropProcessor.drawFrame(System.currentTimeMillis(), false, false);
            }
            if (callback != null) {
                callback.onResultReady(outputTexture);
            }
        }

        long currentTime = System.nanoTime();

        // On the first frame delta is 0, so nothing is logged. Frames 16,666,667 ns apart log 1E9
        // / 16,666,667 ≈ 60, a per-second rate.
        if (lastFrameTime == 0l) {
            lastFrameTime = currentTime;
        }

        long delta = currentTime - lastFrameTime;

        if (delta > 0) {
            Logger20.info("ElsaLog_", TAG, "elsa render fps cost time " + 1E09 / delta);
        }
        lastFrameTime = currentTime;
    }

    public void onSizeReady() {

    }

    /**
     * Runs on the GL thread after every surface change, so it rebuilds whatever releaseResources
     * nulled.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger20.info("ElsaLog_", TAG, "onSurfaceChanged width: " + width + " height: " + height);
        initRenderers();
        if (this.cropProcessor == null) {
            this.cropProcessor = new DefaultCropProcessor(this.context);
            this.cropProcessor.init();
        }

        this.cropProcessor.setViewportSize(width, height);
        // Hands the last stored image to the renderer, which may be a newly built one.
        if (this.imageBuffer != null) {
            effectRender.setImageBuffer(imageBuffer);
        }

        // An empty hook here that a subclass can override to react once the viewport is set.
        onSizeReady();
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        Logger20.info("ElsaLog_", TAG, "onSurfaceCreated");
        // A new SurfaceTexture is made every time a surface is created, and the old one is
        // released. The callback gets each one so the producer can attach to the current instance.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(createExternalTexture());
        if (this.callback != null) {
            this.callback.onSurfaceTextureAvailable(surfaceTexture);
        }
        // Created here and in onSurfaceChanged, so whichever runs first after a release builds it
        // and the other skips.
        if (this.cropProcessor == null) {
            this.cropProcessor = new DefaultCropProcessor(this.context);
            this.cropProcessor.init();
        }
    }

    /**
     * Maps label to shaderId, description to paramName and weight to paramValue. Parameter updates
     * are not saved, so a rebuilt renderer does not get them.
     */
    public int updateParamItem(ValueHolder paramsBean) {
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.shaderId = paramsBean.label;
        info.paramName = paramsBean.description;
        info.paramValue = paramsBean.weight;
        return updateParam(info);
    }


    public void setFaceCallback(IFaceDetectCallback faceDetectCallback) {
        // Saved at once on the caller's thread so initRenderers can replay it.
        savedFaceCallback = faceDetectCallback;
        if (effectRender != null) {
            effectRender.setFaceCallback(faceDetectCallback);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The release is queued to the GL thread before the superclass handles the destruction.
        releaseResources();
        super.surfaceDestroyed(holder);
    }

    /**
     * Runs on the caller's thread, not queued. The heap buffer takes getByteCount bytes, for
     * example 100×50 ARGB_8888 gives 20,000 bytes, and stride is given in pixels, equal to the
     * width.
     */
    public void setImage(Bitmap image) {


        ByteBuffer buffer = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(buffer);
        ElsaImageBuffer imageBuffer = new ElsaImageBuffer();
        imageBuffer.width = image.getWidth();
        imageBuffer.stride = image.getWidth();
        imageBuffer.height = image.getHeight();
        imageBuffer.format = 0;
        imageBuffer.orientation = 0;
        imageBuffer.channel = 4;
        imageBuffer.isMirror = false;
        imageBuffer.data = buffer.array();
        Logger20.info("ElsaLog_", TAG, "before set input image buffer size: " + buffer.array().length);

        // Kept in the field so onSurfaceChanged can hand it to a recreated renderer, as for
        // setImageWrapper.
        this.imageBuffer = imageBuffer;
        SurfaceRenderer render = this.effectRender;
        if (render != null) {
            render.setImageBuffer(imageBuffer);
        }

    }

    /**
     * Stores the buffer so onSurfaceChanged can reapply it, then forwards it straight away from
     * the caller's thread.
     */
    public void setImageWrapper(ElsaImageBuffer image) {
        this.imageBuffer = image;
        if (effectRender != null) {

            effectRender.setImageBuffer(imageBuffer);
        }
    }

    public void setImageBufferReadyCallback(ImageBufferReadyCallback callback) {
        this.imageBufferReadyCallback = callback;
    }

    /**
     * Applied directly and not kept, so it is lost when no crop processor exists, either before
     * the first surface or after a release.
     */
    public void setRotation(int rotation) {
        CropProcessor crop = this.cropProcessor;
        if (crop != null) {
            crop.setRotation(rotation);
        }

    }

    /**
     * Like setRotation, this is dropped when no crop processor exists.
     */
    public void setScale(float flipX, float flipY, float angle) {
        CropProcessor crop = this.cropProcessor;
        if (crop != null) {
            crop.setScale(flipX, flipY, angle);
        }
    }

    /**
     * Queued because the renderer works on the GL context. It does nothing if no renderer exists
     * when the event runs.
     */
    public void setTexture(GLTexture texture) {
        queueEvent(new Runnable() {

            public void run() {
                if (effectRender != null) {
                    effectRender.setTexture(texture);
                }

            }
        });
    }

    public void setTexture(ViewDimensions dimensions) {
        setTexture(new GLTexture(dimensions.width, dimensions.height, dimensions.padding));
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    /**
     * Only the objects are released. The saved config, callback, model and effects stay so
     * initRenderers can rebuild from them, and outputTexture becomes null so getResultImage
     * reports null until a new frame is drawn.
     */
    public void releaseResources() {
        queueEvent(new Runnable() {
            public void run() {
                if (cropProcessor != null) {
                    cropProcessor.release();
                    cropProcessor = null;
                }
                if (effectRender != null) {
                    effectRender.release();
                    effectRender = null;
                }
                outputTexture = null;


            }
        });
    }

    /**
     * The effect is recorded and applied on the GL thread, after this method has already returned
     * 0.
     */
    public int addEffect(ElsaEffectInfo effect) {
        queueEvent(new Runnable() {
            public void run() {
                Logger20.info("ElsaLog_", TAG, "addEffect");
                savedEffects.add(effect);
                if (effectRender != null) {
                    effectRender.addEffect(effect);
                }
            }
        });
        return 0;
    }

    public void requestFrame() {
        renderFrame(0);
    }

    public void setDisplayMode(int displayMode) {
    }

    /**
     * Queued so it is ordered with the other GL events. It does not request a frame.
     */
    public void resetRenderState() {
        queueEvent(new Runnable() {
            public void run() {
                EffectGLView.this.renderState = 0;
            }
        });
    }

    /**
     * The result arrives through callback.onBitmapAvailable on the GL thread; it is null when
     * there is no output texture or a GL error is pending.
     */
    public void getResultImage() {
        queueEvent(new Runnable() {
            public void run() {
                if (outputTexture == null) {
                    if (callback != null) {
                        callback.onBitmapAvailable(null);
                    }
                    return;
                }

                // Four bytes per RGBA pixel: for example 720×1280 needs 3,686,400 bytes.
                ByteBuffer buffer = ByteBuffer.allocate(outputTexture.width * outputTexture.height * 4);
                ((Buffer) buffer).rewind();

                GlPixelReader reader = new GlPixelReader();

                reader.setInput(outputTexture.textureId, outputTexture.width, outputTexture.height);
                reader.drawAndReadPixels(0, 0, outputTexture.width, outputTexture.height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, buffer);
                reader.release();
                // Any GL error pending after the read means a null bitmap is delivered instead of
                // possibly bad pixels.
                int error = GLES30.glGetError();
                if (error == GLES30.GL_NO_ERROR) {
                    Bitmap bitmap = Bitmap.createBitmap(outputTexture.width, outputTexture.height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    if (callback != null) {
                        callback.onBitmapAvailable(bitmap);
                    }

                } else {
                    if (callback != null) {
                        callback.onBitmapAvailable(null);
                    }
                }
            }
        });

    }

    public void setCallback(SurfaceListener callback) {
        this.callback = callback;
    }

    /**
     * The pixels are copied on the GL thread, and only when a renderer exists. The named image is
     * not stored, so a rebuilt renderer does not receive it.
     */
    public void setImageWithName(String name, Bitmap image) {
        queueEvent(new Runnable() {
            public void run() {
                if (effectRender != null) {
                    ByteBuffer buffer = ByteBuffer.allocate(image.getByteCount());
                    image.copyPixelsToBuffer(buffer);
                    ElsaImageBuffer imageWrapper = new ElsaImageBuffer();
                    imageWrapper.width = image.getWidth();
                    imageWrapper.stride = image.getWidth();
                    imageWrapper.height = image.getHeight();
                    imageWrapper.format = 0;
                    imageWrapper.orientation = 0;
                    imageWrapper.channel = 4;
                    imageWrapper.isMirror = false;
                    imageWrapper.data = buffer.array();


                    effectRender.setImageWithName(name, imageWrapper);
                }
            }
        });
    }

    /**
     * Dropped if no crop processor exists when the event runs.
     */
    public void setCropRect(final Rect aperture) {
        queueEvent(new Runnable() {
            public void run() {
                if (cropProcessor != null) {
                    cropProcessor.setCropRect(aperture);
                }
            }
        });
    }


    /**
     * Saved on the GL thread, so a rebuild queued earlier than this call will not see it yet.
     */
    public int setModel(ElsaModel model) {
        queueEvent(new Runnable() {
            public void run() {
                savedModel = model;
                if (effectRender != null) {
                    effectRender.setModel(model);
                }
            }
        });
        return 0;
    }

    /**
     * Not saved for replay, unlike effects and the model.
     */
    public int updateParam(ElsaEffectInfo effect) {
        queueEvent(new Runnable() {
            public void run() {
                if (effectRender != null) {
                    effectRender.updateParam(effect);
                }
            }
        });
        return 0;
    }

    public void setCropMode(final CropMode aperture) {
        queueEvent(new Runnable() {
            public void run() {
                if (cropProcessor != null) {
                    cropProcessor.setCropMode(aperture);
                }
            }
        });
    }

    /**
     * Same as initWithConfig, but the return value is discarded.
     */
    public void setInitConfig(EffectConfig2 config) {
        initWithConfig(config);
    }

    /**
     * Has no methods; setImageBufferReadyCallback only stores an instance of it.
     */
    public interface ImageBufferReadyCallback {}
}
