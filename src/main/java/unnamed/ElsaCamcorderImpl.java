/*
 * Drives a camera preview through an effect renderer and reports the result to a recorder.
 * bindCameraView wires the camera view's frame, render and surface callbacks into this object and
 * starts an asynchronous library load that creates the effect renderer. Effect edits are queued
 * onto the preview's camera task queue, and they wait on renderLock until the preview surface
 * exists. Each preview texture goes through renderFrame, and each byte frame is turned into an
 * image buffer with a computed orientation. stopRender logs and reports the average render time,
 * and the camera setters expect bindCameraView to have run, since they use cameraController
 * directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.edfu.edfupreviewer.api.Product;
import com.meituan.android.edfu.edfupreviewer.surface.FrameCallback;
import com.meituan.android.elsa.clipper.encoder.avs.RecorderType;
import com.meituan.elsa.bean.clipper.CameraMode;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.render.impl.EffectRenderImpl;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ShareDisplayCallback to follow display changes and FrameCallback to receive rendered
 * textures and EGL contexts.
 */
public class ElsaCamcorderImpl extends ClipRecorder
        implements ShareDisplayCallback, FrameCallback {
    public CameraCallback2 stateListener;
    public EdfuCameraView cameraView;
    public EffectRenderImpl effectRender;
    public CameraController cameraController;
    public CameraPreviewController previewer;
    /**
     * Set by startRender and cleared by stopRender and by surface destruction. It gates the focus,
     * zoom, exposure and beauty setters and the per-frame startPreview call.
     */
    public volatile boolean previewing = false;
    /**
     * Cleared by switchCamera, and set again by startRender or when a frame arrives with a new
     * orientation, so a second switch is refused until then.
     */
    public volatile boolean cameraSwitchable = true;
    /**
     * The value 0 means no orientation has been seen yet.
     */
    public int lastRotation;
    /**
     * Holds the latest rotation from the orientation helper and is used when an image buffer's
     * orientation is computed.
     */
    public int sensorOffset;
    /**
     * These four values are refreshed by syncCameraParams on each picture callback. minZoom and
     * maxZoom bound setBeauty, and minLevel and maxLevel bound setExposure.
     */
    public float minZoom;
    public float maxZoom;
    public int minLevel;
    public int maxLevel;
    public OrientationHelper orientationListener;
    // for calculate avg cost
    public int frameCount;
    /**
     * Milliseconds summed over frameCount frames, covering only the effect render call.
     */
    public int renderTimeTotal;
    public Context context;
    public EncoderCallback externalCallback;
    /**
     * Written under renderLock in onSurfaceCreated so that threads waiting in runOnRenderThread
     * see it before they are woken.
     */
    public volatile boolean renderReady = false;
    public Object renderLock = new Object();

    static {
        com.meituan.android.paladin.a.c(7442029899160459416L);
    }

    public ElsaCamcorderImpl(Context context, RecorderType recorderType) {
        super(RecorderType.GL_RECORDER);
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "ElsaCamcorderImpl: constructor");
        this.context = context;
        // The display rotation, in degrees, is the sensor offset the preview frames are turned by.
        this.orientationListener = new OrientationHelper(context) {
            @Override
            public void onRotation(int rotation) {
                setSensorOffset(rotation);
            }
        };
    }

    /**
     * Queues a task directly when the render surface is ready. Otherwise it hands the task to a
     * background executor that blocks on renderLock until onSurfaceCreated sets renderReady and
     * calls notifyAll.
     */
    private void runOnRenderThread(final Runnable runnable) {
        if (!renderReady) {
            Jarvis.obtainSerialExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (renderLock) {
                        // The loop rechecks the flag after each wakeup because the check before
                        // submission was made outside the lock. On interrupt it stops waiting and
                        // queues the task anyway.
                        while (!renderReady) {
                            Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "render thread not ready, wait");
                            try {
                                renderLock.wait();
                            } catch (InterruptedException e) {
                                Logger20.exception("ElsaClipper_", "ElsaCamcorderImpl", e);
                                break;
                            }
                        }
                    }
                    // Queued after the lock is released, so the camera task queue is never touched
                    // while renderLock is held.
                    previewer.queueCameraTask(runnable);
                }
            });
        } else {
            previewer.queueCameraTask(runnable);
        }
    }

    public Product algorithmRender;
    /**
     * Shares the instance monitor with dispatchImageBuffer, flushPendingRender and stopRender.
     * With no effect renderer the input texture passes through unchanged. Example: frames taking
     * 10, 12 and 14 ms leave renderTimeTotal at 36 and frameCount at 3.
     */
    private synchronized int renderFrame(int textureId) {
        if (effectRender == null) {
            return textureId;
        }
        long start = System.currentTimeMillis();
        GLTexture glTexture = effectRender.render(textureId);
        long cost = System.currentTimeMillis() - start;
        renderTimeTotal += cost;
        frameCount++;
        // The algorithmRender field, distinct from algorithmRenderer, is applied to the effect
        // output texture, and its time is not counted.
        if (algorithmRender != null) {
            glTexture.textureId = algorithmRender.render(glTexture.textureId);
        }
        return glTexture.textureId;
    }

    /**
     * Runs after every rendered frame, so while previewing is true cameraController.startPreview
     * is called once per frame.
     */
    private synchronized void flushPendingRender() {
        if (previewing) {
            cameraController.startPreview();
        }
    }

    /**
     * Called only from stopRender, under its lock. The early return keeps a zero frame count from
     * producing a NaN average.
     */
    private void reportRenderCost() {
        if (frameCount == 0) {
            return;
        }

        // The division is done in float so fractions survive: a total of 37 over 3 frames gives
        // about 12.33 rather than 12.
        float avgCost = (float) renderTimeTotal * 1.0f / frameCount;
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "render cost:" + avgCost);
        Map map = new HashMap(3);
        map.put("MODEL", Build.BRAND + "_" + Build.MODEL);
        map.put("LEVEL", ResourcePathResolver.getDeviceLevel(context));
        ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_render_cost", avgCost, map);

        // reset
        frameCount = 0;
        renderTimeTotal = 0;
    }

    /**
     * Synchronized so that a new buffer is not swapped in while renderFrame is rendering.
     */
    private synchronized void dispatchImageBuffer(ElsaImageBuffer imageBuffer) {
        if (effectRender != null) {
            effectRender.setImageBuffer(imageBuffer);
        }
    }

    @Override
    public void applyEffect(final ElsaEffectInfo effect) {
        // effect is dereferenced here, before any queuing, so it must be non-null.
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "addEffect:" + effect.resourcePath);
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because the renderer may have been released, or
                // not yet created, by the time the task runs.
                if (effectRender != null) {
                    effectRender.addEffect(effect);
                }
            }
        });
    }

    @Override
    public int initEngine(ElsaInitConfig config) {
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "init edfu camera render.");
        if (config != null) {
            cameraController.setBid(config.getCameraToken());
            cameraView.setFacing(config.getCameraFacing());
            Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "init camera:" + config.getCameraFacing() + " ,isDebug:" + config.isDebug());
        }

        if (effectRender != null) {
            return effectRender.init(config);
        } else {
            Logger20.warn("ElsaClipper_", "ElsaCamcorderImpl","init mEffectRender == null");
            return 0;
        }
    }

    @Override
    public CameraController getEngine() {
        if (cameraView == null) {
            return cameraController;
        }
        if (cameraController == null) {
            return cameraView.getCameraController();
        }
        return cameraController;
    }

    @Override
    public void bindCameraView(@NonNull EdfuCameraView cameraView) {
        this.cameraView = cameraView;
        this.cameraView.setOrientationSensitive(true);
        this.cameraView.setAutoFocus(true, true);
        this.cameraView.setAgorithmsRender(algorithmRenderer);
        this.cameraView.setCameraDataCallback(frameCallback);
        this.cameraView.setRenderCallback(this);

        cameraController = this.cameraView.getCameraController();
        cameraController.setMuted(true);
        cameraController.setPictureCallback(previewStateListener);

        previewer = (CameraPreviewController) this.cameraView.getPreviewer();
        previewer.setSurfaceTextureListener(surfaceListener);

        initRender(context);
    }

    @Override
    public void setExposure(int rotation) {
        if (!previewing) {
            return;
        }

        if (rotation <= minLevel) {
            rotation = minLevel;
        }

        if (rotation >= maxLevel) {
            rotation = maxLevel;
        }

        cameraController.setOrientation(rotation);
    }

    @Override
    public void onDisplayChanged(Display display) {
        if (orientationListener != null) {
            orientationListener.start(display);
        }
    }

    @Override
    public void onEvent(CameraCallback2 listener) {
        this.stateListener = listener;
    }

    @Override
    public void startRender() {
        if (cameraView == null) {
            return;
        }
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "startPreview");
        if (!cameraView.getPreviewStart()) {
            cameraView.o();
            previewing = true;
            cameraSwitchable = true;
        }
    }

    @Override
    public synchronized void stopRender() {
        if (cameraView == null) {
            return;
        }
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "stopPreview");
        previewing = false;
        cameraView.p();
        reportRenderCost();
    }

    public PreviewRenderer2.SurfaceCallback surfaceListener = new PreviewRenderer2.SurfaceCallback() {

        @Override
        public void onSurfaceDestroyed(Object surface) {
            Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "onSurfaceDestroy");
            renderReady = false;
            previewing = false;
            releaseRender();
        }

        @Override
        public void onSurfaceCreated(Object surface) {
            synchronized (renderLock) {
                renderReady = true;
                initRender(context);
                Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "render thread is ready!");
                renderLock.notifyAll();
            }
        }

        @Override
        public void onSurfaceChanged(Object surface, int w, int h) {
        }
    };

    public CameraCallbacks.PictureListener previewStateListener = new CameraCallbacks.PictureListener() {

        // Copies three controller states and the four cached range values into the GestureState
        // fields exactly as they are assigned.
        private GestureState buildGestureState() {
            GestureState gestureState = new GestureState();
            gestureState.pressed = cameraController.isFocusing();
            gestureState.moving = cameraController.isCameraOpen();
            gestureState.cancelled = cameraController.isRecording();
            gestureState.offsetX = minZoom;
            gestureState.scale = maxZoom;
            gestureState.activePointerId = minLevel;
            gestureState.tapCount = maxLevel;
            return gestureState;
        }

        // With no controller the previously cached values are kept.
        private void syncCameraParams() {
            if (cameraController == null) {
                return;
            }
            minZoom = cameraController.getMaxZoom();
            maxZoom = cameraController.getFocusDistance();
            minLevel = cameraController.getDisplayRotation();
            maxLevel = cameraController.getSensorOrientation();
        }

        @Override
        public void onPictureTaken(Object cameraData, PictureSize cameraInfo) {
            syncCameraParams();
            if (stateListener != null) {
                stateListener.onCameraReady(buildGestureState());
            }
        }

        public void onError(int errorCode, String errorMsg) {
        }
    };

    @Override
    public void onData(PictureSize event) {
        if (cameraView != null) {
            cameraView.setPreviewSize(event);
        }
    }

    @Override
    public void setBeauty(float beauty) {
        if (!previewing) {
            return;
        }

        if (!(cameraController.isFocusing())) {
            return;
        }

        if (beauty < minZoom) {
            beauty = minZoom;
        }

        if (beauty > maxZoom) {
            beauty = maxZoom;
        }

        cameraController.setZoom(beauty);
    }

    @Override
    public void deleteEffect(final ElsaEffectInfo effect) {
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", " deleteEffect: " + effect.shaderId);

        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                if (effectRender != null) {
                    effectRender.deleteFilter(effect);
                }
            }
        });
    }

    @Override
    public void onFrame(int textureId, long timestamp) {
        setTexture(textureId);
        prepare();
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        if (cameraView == null) {
            return;
        }
        cameraView.setOnTouchListener(listener);
    }

    @Override
    public void setPlayCallback(GLTexture playCallback) {
        if (effectRender != null) {
            effectRender.setTexture(playCallback);
        }
    }

    /**
     * Called from bindCameraView and from every onSurfaceCreated. A successful load creates the
     * renderer only if none exists, so repeated calls keep the existing one. A failed load leaves
     * it null, and the effect calls then do nothing.
     */
    public void initRender(final Context context) {
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "initRender");
        ElsaLibraryManager.getInstance().loadAsync(new LoadCallback10() {
            @Override
            public void onLoadSuccess(String path) {
                if (effectRender == null) {
                    Logger20.info("ElsaClipper_", "ElsaCamcorderImpl","onLoadSuccess: init render wrapper.");
                    effectRender = new EffectRenderImpl(context);
                }
            }

            @Override
            public void onLoadFail(String path) {
            }
        });
    }

    @Override
    public void onRelease() {
        if (orientationListener != null) {
            orientationListener.stop();
        }
    }

    /**
     * Setting the field to null makes every later effect call skip work until initRender creates a
     * new renderer.
     */
    public void releaseRender() {
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "release camera render.");
        if (effectRender != null) {
            effectRender.release();
            effectRender = null;
        }
    }

    @Override
    public void setModel(ElsaModel model) {
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "setModel:" + model.modelPath);
        if (effectRender != null) {
            effectRender.setModel(model);
        }
    }

    @Override
    public void setRenderCallback(FrameCallback callback) {
        if (cameraView == null) {
            return;
        }
        cameraView.setRenderCallback(callback);
    }
    @Override
    public void setRenderEnable(boolean enable) {
        if (cameraView == null) {
            return;
        }
        cameraView.setRenderEnable(enable);
    }

    @Override
    public void switchCamera() {
        if (cameraView == null) {
            return;
        }
        if (!cameraSwitchable) {
            Logger20.debug("ElsaClipper_", "ElsaCamcorderImpl", "switching camera return.");
            return;
        }
        cameraSwitchable = false;

        cameraView.setRenderEnable(false);
        int current = cameraView.getFacing();

        // Any facing other than q is switched to q.
        if (current == EdfuCameraView.q) {
            cameraView.setFacing(EdfuCameraView.p);
        } else {
            cameraView.setFacing(EdfuCameraView.q);
        }
        encoder.open(CameraMode.VIDEO, params.build());

        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "switch camera, current facing is " + current);
    }

    @Override
    public void releaseCameraView() {
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl","release camera view.");
        if (cameraView != null) {
            cameraView.j();
        }
    }

    @Override
    public void setRenderer(EncoderCallback callback) {
        this.externalCallback = callback;
        encoder.setRenderer(internalCallback);
    }

    @Override
    public void updateParam(final ElsaEffectInfo effectInfo) {
        Logger20.info("ElsaClipper_", "ElsaCamcorderImpl", "updateParam:" + effectInfo.paramName + " param value:" + effectInfo.paramValue);
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                if (effectRender != null) {
                    effectRender.updateParam(effectInfo);
                }
            }
        });
    }

    @Override
    public void onContextReady(EGLContext context) {
        setEglContext(context);
    }

    @Override
    public void focusAt(float x, float y, boolean double_tap) {
        if (!previewing) {
            return;
        }

        if (cameraView != null) {
            cameraController.setFocusArea(x, y, cameraView.getWidth(), cameraView.getHeight(), double_tap);
        }
    }

    @Override
    public void setZoom(float zoom1, float zoom2) {
        if (!previewing) {
            return;
        }

        if (cameraView != null) {
            cameraController.setFocusArea(zoom1, zoom2, cameraView.getWidth(), cameraView.getHeight(), false);
        }
    }

    public EncoderCallback internalCallback = new EncoderCallback() {
        @Override
        public void onEncodeFinish(String path) {
            if (externalCallback != null) {
                externalCallback.onEncodeFinish(path);
            }
        }

        @Override
        public void onEncodeError(int error, String msg) {
            if (externalCallback != null) {
                externalCallback.onEncodeError(error, msg);
            }
        }

        @Override
        public void onEncodeStart() {
            if (externalCallback != null) {
                externalCallback.onEncodeStart();
            }
        }
    };

    public void onRenderStateChanged(int running) {
    }

    @Override
    public void setSensorOffset(int sensorOffset) {
        this.sensorOffset = sensorOffset;
    }

    /**
     * Builds one image buffer for each camera byte frame, with stride equal to width. Orientation
     * combines the frame orientation with sensorOffset differently for each facing.
     */
    public CameraCallbacks.FrameCallback frameCallback = new CameraCallbacks.FrameCallback() {
        @Override
        public void onFrame(byte[] data, int width, int height, int previewFormat, int frameSize, int orientation) {
            ElsaImageBuffer imageBuffer = new ElsaImageBuffer();
            imageBuffer.width = width;
            imageBuffer.stride = width;
            imageBuffer.height = height;
            imageBuffer.format = 1;
            imageBuffer.channel = 3;
            // For facing q: sensorOffset 90 with orientation 270 gives 360 % 360 = 0. Mirroring is
            // set only for this facing.
            if (cameraView.getFacing() == EdfuCameraView.q) {
                imageBuffer.orientation = (sensorOffset + orientation) % 360;
            } else {
                // Adding 360 keeps the result non-negative, so orientation 0 with sensorOffset 90
                // yields 270 here.
                imageBuffer.orientation = (orientation - sensorOffset + 360) % 360;
            }
            imageBuffer.isMirror = cameraView.getFacing() == EdfuCameraView.q;
            imageBuffer.data = data;
            // Buffers are dispatched only when there is data and a renderer to take it.
            if (effectRender != null && data != null) {
                dispatchImageBuffer(imageBuffer);
            }
            // The first orientation seen is stored, so the change branch below fires only on a
            // later difference.
            if (lastRotation == 0) {
                lastRotation = orientation;
            }
            // A new orientation ends a pending camera switch: rendering and switching are enabled
            // again, and LIVE_PHOTO mode is applied once more.
            if (lastRotation != orientation) {
                cameraView.setRenderEnable(true);
                cameraSwitchable = true;
                lastRotation = orientation;
                if (cameraMode == CameraMode.LIVE_PHOTO) {
                    setCameraMode(cameraMode);
                }
            }
        }
    };

    /**
     * Installed on the view in bindCameraView. Each texture goes through renderFrame and then
     * flushPendingRender, and resizes reach the effect renderer when one exists.
     */
    public Product algorithmRenderer = new Product() {
        @Override
        public void init() {
        }

        @Override
        public int render(int textureId) {
            int result = renderFrame(textureId);
            flushPendingRender();
            return result;
        }

        @Override
        public void resize(int width, int height) {
            if (effectRender != null) {
                effectRender.resize(width, height);
            }
        }
    };

    @Override
    public void onCommand(final BitmapCallback6 bitmapCallback) {
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (previewer == null) {
                    Logger20.warn("ElsaClipper_", "ElsaCamcorderImpl", "takePicture: preview render is null.", true);
                    return;
                }

                if (bitmapCallback == null) {
                    Logger20.error("ElsaClipper_", "ElsaCamcorderImpl", "take picture callback is null.");
                    return;
                }

                if (getEngine() == null || getEngine().getPreviewSize() == null) {
                    Logger20.error("ElsaClipper_", "ElsaCamcorderImpl", "take picture camera controller is null.");
                    bitmapCallback.onBitmapReady(null);
                } else {
                    int width = getEngine().getPreviewSize().getWidth();
                    int height = getEngine().getPreviewSize().getHeight();
                    Logger20.debug("ElsaClipper_", "ElsaCamcorderImpl", "takePicture width is " + width + " height is " + height);

                    Bitmap bitmap = previewer.getBitmap(width, height);
                    bitmapCallback.onBitmapReady(bitmap);
                }
            }
        });
    }
}
