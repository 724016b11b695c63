/*
 * Feeds frames from an OpenGL texture into either a video encoder or a live-photo recorder on a
 * dedicated worker thread. Public methods check a state number on the calling thread and post
 * numbered messages to an EncoderHandler bound to the worker's Looper. The worker builds the EGL
 * context and surface, draws each frame, and stops or packages the output. A shared lock guards
 * worker startup, readiness and the pending live-photo callback, and start() and open() block
 * until the worker has created its handler. Encoder events pass through an internal callback that
 * moves state from 1 to 3 and back to 0, forwarding results to the registered listener.
 */
package com.meituan.android.elsa.clipper.encoder.avs;

import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.dianping.video.gles.EglCore;

import com.meituan.android.elsa.clipper.encoder.glrender.FullFrameRect;
import com.meituan.android.elsa.clipper.encoder.glrender.Texture2dProgram;
import com.meituan.elsa.bean.clipper.CameraMode;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.CameraController2;
import unnamed.ElsaMediaRecorder;
import unnamed.EncoderCallback;
import unnamed.FileUtils;
import unnamed.Logger20;
import unnamed.RecordConfig2;
import unnamed.SurfaceRenderTask;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ElsaRenderRecorder implements Runnable, CameraController2 {
    private static final String LOG_MODULE = "ElsaClipper_";
    private static final String TAG = "ElsaRenderRecorder";

    /**
     * Identity 4x4 matrix that prepare2 posts with every draw message, so frames are drawn with no
     * extra texture transform.
     */
    private float[] transformMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Guards ready, threadStarted, handler creation and livePhotoCallback, and is the monitor
     * callers wait on until the worker signals readiness.
     */
    private Object lock = new Object();
    private boolean ready;
    private boolean threadStarted;
    private volatile EncoderHandler encoderHandler;
    private EGLContext eglContext;
    /**
     * 0 is idle, 1 is start requested, 3 is encoder running and 4 is stop requested. Both the
     * caller and worker threads write it, hence volatile.
     */
    private volatile int state = 0;
    /**
     * Holds the result of the last prepareEncoder run.
     */
    private boolean recording = false;
    /**
     * Set by reset() so the next finish event deletes the file instead of reporting it; start()
     * clears it again.
     */
    private boolean cancelling = false;

    private ElsaMediaRecorder mediaRecorder;
    private LivePhotoRecorder livePhotoRecorder;
    private PhotoCallback livePhotoCallback;
    private SurfaceRenderTask windowSurface;
    /**
     * -1 means no texture has been handed to the worker yet; releaseResources puts it back to -1.
     */
    private int textureId = -1;
    private EglCore eglCore;
    private FullFrameRect fullFrameRect;
    private File outputFile;
    private EncoderCallback listener;
    /**
     * open() returns early when asked for the mode already held, so release() must reset this to
     * VIDEO before live mode can be reopened.
     */
    private CameraMode cameraMode = CameraMode.VIDEO;
    private RecordConfig2 config;

    public ElsaRenderRecorder() {
    }

    @Override
    public void setRenderer(EncoderCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setFrameListener(RecordConfig2 recConfig) {
        // Only accepted while idle, because the media recorder must not be reconfigured
        // mid-recording.
        if (state != 0) {
            Logger20.debug(LOG_MODULE, TAG, "prepare return record status wrong " + state);
            return;
        }
        // handleStopRecording nulls the media recorder through releaseResources, so this call has
        // to run again before each new recording.
        if (mediaRecorder == null) {
            mediaRecorder = new ElsaMediaRecorder();
        }
        mediaRecorder.setFrameListener(recConfig);
        this.outputFile = recConfig.getOutputFile();
        this.state = 0;
    }

    @Override
    public void prepare2() {
        // Frames are drawn only while a video is actually encoding (state 3) or in a non-video
        // mode, where the live recorder takes every frame.
        if (this.state == 3 || cameraMode != CameraMode.VIDEO) {
            synchronized (this.lock) {
                if (!this.ready) {
                    return;
                }
            }

            this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(2, this.transformMatrix));
        }

    }

    @Override
    public void setTexture(int texId) {
        // An idle video session needs no texture. Repeating the worker's current id is also
        // skipped, so an unchanged texture causes no message.
        if (this.state == 0 && cameraMode == CameraMode.VIDEO) {
            return;
        }
        if (this.textureId == texId) {
            return;
        }
        synchronized (this.lock) {
            if (!this.ready) {
                return;
            }
        }

        this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(3, texId, 0, null));
    }

    private EncoderCallback internalListener = new EncoderCallback() {
        @Override
        public void onEncodeError(int errCode, String filePath) {
            Logger20.debug(LOG_MODULE, TAG, "onEncoderError current state is: " + state);
            // A failure while running goes through stop(), which queues stop and quit. A failure
            // during startup (state 1) only needs the worker ended.
            if (state == 3) {
                stop();
            } else if (state == 1) {
                // The worker was started by start() and is ended, so a later start() can spawn a new one.
                encoderHandler.sendMessage(encoderHandler.obtainMessage(5));
            }
            // The partial output is deleted before the error is forwarded, and the listener is
            // dropped so later events from this session are not delivered. setRenderer must be
            // called again.
            FileUtils.deleteFile(filePath);
            if (listener != null) {
                listener.onEncodeError(errCode, filePath);
            }
            listener = null;
            state = 0;
        }

        @Override
        public void onEncodeFinish(String filePath) {
            Logger20.debug(LOG_MODULE, TAG, "onEncoderFinish cancel record: " + cancelling);
            // After reset() the finished file is discarded and the listener hears nothing.
            if (cancelling) {
                FileUtils.deleteFile(filePath);
                cancelling = false;
            } else if (listener != null) {
                listener.onEncodeFinish(filePath);
            }
            state = 0;
        }

        @Override
        public void onEncodeStart() {
            Logger20.debug(LOG_MODULE, TAG, "onEncoderStarted.");
            if (listener != null) {
                listener.onEncodeStart();
            }
            // Set after forwarding; drawFrame only starts encoding video frames once state reaches
            // 3.
            state = 3;
        }
    };

    @Override
    public void open(CameraMode mode, RecordConfig2 recConfig) {
        // Switching to the same mode is a no-op, so a live-mode worker is not started twice.
        if (cameraMode == mode) {
            return;
        }
        cameraMode = mode;
        this.config = recConfig;
        synchronized (this.lock) {
            // Starts the worker only if none exists. Otherwise the mode message goes to the
            // running worker's handler.
            if (!threadStarted) {
                threadStarted = true;
                Jarvis.newThread("ElsaMediaRecorder", this).start();
                // Loops on the flag rather than waking once, so a spurious wakeup cannot let the
                // caller use a null handler. An interrupt is swallowed and the wait continues.
                while (!this.ready) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

        }
        // arg1 is 1 for LIVE_PHOTO, which makes the worker build the live recorder. Any other mode
        // makes it release the live recorder and quit.
        encoderHandler.sendMessage(encoderHandler.obtainMessage(6, mode == CameraMode.LIVE_PHOTO ? 1 : 0, 0));
    }

    @Override
    public void start() {
        // Only an idle recorder can start. Repeated calls while a recording is in progress are
        // logged and ignored.
        if (this.state != 0) {
            Logger20.debug(LOG_MODULE, TAG, "start return status wrong " + state);
            return;
        }
        Logger20.debug(LOG_MODULE, TAG, "Encoder: startRecording() " + this.eglContext);
        synchronized (this.lock) {
            // start() refuses while any worker thread exists, including one spawned by open() for
            // live mode.
            if (this.threadStarted) {
                Logger20.warn(LOG_MODULE, TAG, "Encoder thread already running");
                return;
            }
            this.threadStarted = true;
            Jarvis.newThread("ElsaMediaRecorder", this).start();
            while (!this.ready) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {

                }
            }
        }
        // Clears a cancel flag left by a reset() that hit a non-running state, then marks start
        // requested before the worker's prepareEncoder checks for state 1.
        cancelling = false;
        state = 1;
        this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(0));
    }

    @Override
    public void stop() {
        if (this.state != 3) {
            Logger20.debug(LOG_MODULE, TAG, "stop return record status wrong " + state);
            return;
        }
        // Only a running encoder can stop. State 4 blocks further stop() and start() calls until
        // the finish or error callback returns it to 0.
        state = 4;
        encoderHandler.sendMessage(encoderHandler.obtainMessage(1));

        // Messages are handled in order, so the stop is processed before the quit ends the loop
        // and run() frees the EGL objects.
        this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(5));
    }

    @Override
    public void setParameter(String content, PhotoCallback callback) {
        synchronized (this.lock) {
            // Without a worker there is no handler to post to, so the error goes straight to the
            // given callback as -101.
            if (!this.ready) {
                callback.onError(-101, "录制器未就绪");

                return;
            }
        }

        // Only one pending callback is kept; a second call before the first completes replaces it.
        synchronized (this.lock) {
            this.livePhotoCallback = callback;
        }
        // The content string becomes the output path handed to LiveVideoPackager.
        this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(7, content));
    }

    /**
     * Unlike releaseEglResources, this also releases the media and live recorders. It runs on the
     * worker after a stop.
     */
    public void releaseResources() {
        Logger20.debug(LOG_MODULE, TAG, "release elsa render recorder.");
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (livePhotoRecorder != null) {
            livePhotoRecorder.release();
            livePhotoRecorder = null;
        }
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (fullFrameRect != null) {
            fullFrameRect.release(false);
            fullFrameRect = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        textureId = -1;
    }

    @Override
    public void release() {
        synchronized (this.lock) {
            // A pending live-photo callback, if any, is failed with -101 since no worker can
            // cancel the capture.
            if (!this.ready) {
                notifyLiveError(-101, "录制器未就绪");
                return;
            }
        }
        // In live mode the cancel is queued before the quit, so the live recorder is released and
        // the pending callback gets -103 before the thread ends.
        if (cameraMode == CameraMode.LIVE_PHOTO) {
            this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(8));
            this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(5));
            cameraMode = CameraMode.VIDEO;
        }
    }

    @Override
    public void setEglContext(EGLContext eglContext) {
        this.eglContext = eglContext;
        Logger20.debug(LOG_MODULE, TAG, "onEGLContextEnable " + eglContext);
    }

    @Override
    public void reset() {
        // Marks the recording as cancelled before stopping, so onEncodeFinish deletes the file. If
        // no recording is running, stop() returns and the flag stays set until the next start().
        cancelling = true;
        stop();
    }

    /**
     * Holds the recorder weakly so queued messages do not keep it alive; a message arriving after
     * collection is logged and dropped.
     */
    private static class EncoderHandler extends Handler {
        private WeakReference<ElsaRenderRecorder> recorderRef;

        public EncoderHandler(ElsaRenderRecorder recorder) {
            this.recorderRef = new WeakReference<>(recorder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            ElsaRenderRecorder encoder = this.recorderRef.get();
            if (encoder == null) {
                Logger20.warn(LOG_MODULE, TAG, "EncoderHandler.handleMessage: encoder is null");
            } else {
                switch (what) {
                    case 0:
                        encoder.handleStartRecording();
                        break;
                    case 1:
                        encoder.handleStopRecording();
                        break;
                    case 2:
                        float[] matrix = ((float[]) obj);
                        encoder.drawFrame(matrix);
                        break;
                    case 3:
                        encoder.handleSetTexture(msg.arg1);
                        break;
                    case 5:
                        // Quitting ends Looper.loop() in run(), which then frees the EGL objects
                        // and clears the thread flags.
                        Looper.myLooper().quit();
                        break;
                    case 6:
                        encoder.enableLiveMode(msg.arg1 == 1);
                        break;
                    case 7:
                        encoder.captureLivePhoto((String) msg.obj);
                        break;
                    case 8:
                        encoder.cancelLivePhoto();
                        break;
                    default:
                        // Any code outside the handled set, such as 4, throws on the worker
                        // thread.
                        throw new RuntimeException("Unhandled msg what=" + what);
                }

            }
        }
    }

    @Override
    public void run() {
        // The Looper must exist before the handler is created, because a Handler binds to the
        // current thread's Looper.
        Looper.prepare();
        synchronized (this.lock) {
            // Handler creation and the ready flag are published under the lock, and notify wakes
            // the caller blocked in start() or open().
            this.encoderHandler = new EncoderHandler(this);
            this.ready = true;
            this.lock.notify();
        }
        Looper.loop();
        // Reached only after a quit, so GL objects are released on the thread that made them
        // current.
        releaseEglResources();
        Logger20.info(LOG_MODULE, TAG, "Encoder thread exiting");
        // Clearing these lets a later start() or open() spawn a fresh worker.
        synchronized (this.lock) {
            this.threadStarted = false;
            this.ready = false;
            this.encoderHandler = null;
        }
    }

    private void releaseEglResources() {
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (fullFrameRect != null) {
            fullFrameRect.release(false);
            fullFrameRect = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * Runs on the worker and expects state 1, which start() sets before posting.
     */
    private boolean prepareEncoder() {
        if (this.state != 1) {
            Logger20.errorReport(LOG_MODULE, TAG, "startRecording: status error " + state, false);
            return false;
        }
        try {
            // A RuntimeException from starting the encoder is reported as -1000 with the output
            // path. Through onEncodeError this deletes the file, quits the worker and returns
            // state to 0.
            mediaRecorder.start();
        } catch (RuntimeException e) {
            if (this.internalListener != null) {
                this.internalListener.onEncodeError(-1000, outputFile.getAbsolutePath());
            }
            Logger20.error(LOG_MODULE, TAG, "prepareEncoder: error: " + e.getLocalizedMessage());
            return false;
        }

        if (mediaRecorder != null) {
            // The EGL core shares the context from setEglContext, so the caller's texture ids are
            // usable here. The window surface wraps the encoder's input surface, making draws feed
            // the encoder.
            eglCore = new EglCore(this.eglContext, 1);
            windowSurface = new SurfaceRenderTask(eglCore, mediaRecorder.getSurface(), true);
            windowSurface.makeCurrent();
            fullFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        }

        return true;
    }

    private void handleStartRecording() {
        Logger20.debug(LOG_MODULE, TAG, "handleStartRecording");
        // Only a successful prepare fires onEncodeStart, which moves state to 3.
        recording = prepareEncoder();
        if (recording) {
            if (internalListener != null) {
                internalListener.onEncodeStart();
            }
        }
    }

    private void handleStopRecording() {
        Logger20.debug(LOG_MODULE, TAG, "handleStopRecording:");
        if (mediaRecorder != null) {
            mediaRecorder.stop();
        }

        // Runs after the encoder stops, so the surface it draws into is released only once
        // encoding has ended.
        releaseResources();

        // Reports the finish after resources are freed; the internal callback then deletes or
        // forwards the file and sets state to 0.
        if (internalListener != null) {
            internalListener.onEncodeFinish(outputFile.getAbsolutePath());
        }
    }


    private void drawFrame(float[] matrix) {
        // Live mode ignores the state number and draws whenever its recorder and GL objects exist.
        if (cameraMode == CameraMode.LIVE_PHOTO) {
            if (livePhotoRecorder != null && fullFrameRect != null && windowSurface != null) {
                // The same nanoTime value goes to the live recorder and to the surface, so each
                // buffered frame can be matched to its timestamp.
                long timestamp = System.nanoTime();

                // 1. 推送时间戳
                livePhotoRecorder.pushTimestamp(timestamp);

                // 2. OpenGL渲染
                fullFrameRect.drawFrame(textureId, matrix);
                windowSurface.setPresentationTime(timestamp);
                windowSurface.swapBuffers2();
            }
            return;
        }

        // 普通视频录制模式
        if (this.state == 3) {
            // Uses the media recorder's own clock for the presentation time, keeping video frames
            // aligned with the encoder's timeline.
            ElsaMediaRecorder recorder = this.mediaRecorder;
            if (recorder != null) {
                long timestamp = recorder.getRecordedTimestamp(0L);
                this.fullFrameRect.drawFrame(this.textureId, matrix);
                this.windowSurface.setPresentationTime(timestamp);
                this.windowSurface.swapBuffers2();
            }
        }
    }

    private void handleSetTexture(int texId) {
        this.textureId = texId;
        Logger20.debug(LOG_MODULE, TAG, "handleSetTexture texId: " + texId);
    }

    private void enableLiveMode(boolean enable) {
        Logger20.debug(LOG_MODULE, TAG, "handleEnableLiveMode: " + enable);
        if (enable) {
            // A second enable is ignored while a live recorder exists. A failure anywhere below is
            // only logged.
            if (livePhotoRecorder == null) {
                try {
                    livePhotoRecorder = new LivePhotoRecorder();
                    livePhotoRecorder.prepare(config, new ElsaAvsManager());
                    livePhotoRecorder.start();


                    // Any video-encoder GL objects are dropped before rebuilding them on the live
                    // recorder's input surface.
                    if (windowSurface != null) {
                        windowSurface.release();
                    }
                    if (fullFrameRect != null) {
                        fullFrameRect.release(false);
                        fullFrameRect = null;
                    }
                    if (eglCore != null) {
                        eglCore.release();
                        eglCore = null;
                    }

                    // 重新创建渲染资源
                    eglCore = new EglCore(eglContext, 1);
                    // From here frames drawn by drawFrame go to the live recorder instead of the
                    // media recorder.
                    windowSurface = new SurfaceRenderTask(eglCore, livePhotoRecorder.getSurface(), true);
                    windowSurface.makeCurrent();
                    fullFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

                    Logger20.debug(LOG_MODULE, TAG, "Live模式已启用");

                } catch (Exception e) {
                    Logger20.error(LOG_MODULE, TAG, "启用Live模式失败: " + e.getMessage());
                }
            }
        } else {
            // 禁用Live模式
            if (livePhotoRecorder != null) {
                // Disabling releases the live recorder and quits the worker's Looper, ending the
                // thread.
                livePhotoRecorder.release();
                livePhotoRecorder = null;
                Looper.myLooper().quit();
                Logger20.debug(LOG_MODULE, TAG, "Live模式已禁用");
            }
        }
    }

    private void captureLivePhoto(final String path) {
        Logger20.debug(LOG_MODULE, TAG, "handleCapture LivePhoto");
        if (livePhotoRecorder == null) {
            notifyLiveError(-101, "Live录制器未初始化");
            return;
        }
        // The recorder returns buffered frames asynchronously. Packaging runs on a Jarvis
        // executor, off the worker thread, so drawing continues.
        livePhotoRecorder.requestFrames(new LiveFrameCache.FrameCallback() {
            @Override
            public void onFrame(final LiveFrameCache.FrameSnapshot snapshot) {
                Jarvis.obtainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The reported timestamp is the first video frame's presentationTimeUs, or
                        // 0 when that frame or its buffer info is null.
                        long packageTimestamp = snapshot.firstVideoFrames.get(0) != null && snapshot.firstVideoFrames.get(0).bufferInfo != null ? snapshot.firstVideoFrames.get(0).bufferInfo.presentationTimeUs : 0L;
                        String packagedPath = LiveVideoPackager.packageVideo(path, snapshot);

                        // A null path from the packager means packaging failed and is reported as
                        // -103.
                        if (packagedPath != null) {
                            notifyLiveSuccess(packagedPath, packageTimestamp);
                        } else {
                            notifyLiveError(-103, "视频打包失败");
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                notifyLiveError(errorCode, message);
            }
        });
    }

    private void cancelLivePhoto() {
        Logger20.debug(LOG_MODULE, TAG, "handleCancel LivePhoto");
        if (livePhotoRecorder == null) {
            notifyLiveError(-101, "Live录制器未初始化");
            return;
        }
        // Releasing the live recorder and then failing the pending callback with -103 means a
        // cancelled capture still gets exactly one answer.
        livePhotoRecorder.release();
        livePhotoRecorder = null;
        notifyLiveError(-103, "取消live图拍摄");
    }

    private void notifyLiveSuccess(String videoPath, long timestamp) {
        PhotoCallback callback;
        synchronized (this.lock) {
            // Taking and clearing the callback under the lock ensures each callback fires at most
            // once, whether the answer comes from the worker or the executor.
            callback = livePhotoCallback;
            livePhotoCallback = null;
        }
        if (callback != null) {
            // Frame size comes from the config given to open(), not from the packaged file.
            callback.onVideoSaved(config.getFrameWidth(), config.getFrameHeight(), videoPath, timestamp);
        }
    }

    /**
     * Does nothing when no callback is pending, so errors from release() or cancel with no capture
     * in progress are silent.
     */
    private void notifyLiveError(int error, String message) {
        PhotoCallback callback;
        synchronized (this.lock) {
            callback = livePhotoCallback;
            livePhotoCallback = null;
        }
        if (callback != null) {
            Logger20.error(LOG_MODULE, TAG, "live photo: error: " + message);
            callback.onError(error, message);
        }
    }
}
