/*
 * Renders a bitmap through a GL filter pipeline and, when the chosen filter is an
 * ImageDynamicEffectFilter, blends frames decoded from that filter's video over it.
 * changeGpuImageFilter builds an InitVideoDecodeTask and runs it only when the view is attached,
 * resumed and visible (visibility counts only if considerUserVisible is set); otherwise it parks
 * the task in pendingTask, which onAttachedToWindow, onResume and onUserVisible retry. The task
 * prepares a SurfaceVideoDecoder and starts stepTask, which decodes one frame through queueEvent
 * and reschedules itself at roughly 30 fps. The decoder reports each frame texture through
 * doRender, and onDrawFrame composes it with effectUnit. stopDynamicFilterStepPipeline shares
 * syncLock with the task, cancels the timer and releases the decoder and effect unit.
 */
package com.dianping.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.EGLConfig;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.dianping.video.view.DPGPUImageView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.BaseTextureSource;
import unnamed.EffectUnit;
import unnamed.FilterChain;
import unnamed.GlFilterBase;
import unnamed.ImageDynamicEffectFilter;
import unnamed.SurfaceVideoDecoder;
import unnamed.TextureCoords;
import unnamed.VideoTemplate;

public class PeacockImageView extends DPGPUImageView implements BaseTextureSource.RenderListener {
    /**
     * 5000 microseconds, or 5 ms; stepTask uses the same value as a literal floor for its
     * reschedule delay.
     */
    public static final int DYNAMIC_FILTER_FRAME_MIN_INTERVAL_IN_MICRO_SECOND = 5 * 1000;
    /**
     * Integer division gives 1000000 / 30 = 33333 microseconds, the delay before the first step;
     * stepTask uses the same 33333 as a literal.
     */
    public static final int FRAME_RATE_30_INTERVAL_IN_MICRO_SECOND = 1000 * 1000 / 30;
    public static final String TAG = "PeacockImageView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The init task compares this by identity to tell whether a newer filter has replaced its own
     * before it runs.
     */
    public ImageDynamicEffectFilter currentImageDynamicEffectFilter;
    /**
     * Texture id of the latest decoded frame, set by doRender and read by effectUnit in
     * onDrawFrame.
     */
    public int effectTexture;
    public EffectUnit effectUnit;
    public FilterChain imageFilterGroup;
    /**
     * Cached surface size; onDrawFrame sets the width to -1 when it rebuilds the group, which
     * forces onOutputSizeChanged on the first frame.
     */
    private int imageFilterGroupWidth;
    private int imageFilterGroupHeight;
    /**
     * The latest task; stopDynamicFilterStepPipeline copies it back into pendingTask, so a later
     * resume, attach or visibility change can restart the same video.
     */
    public InitVideoDecodeTask initVideoDecodeTask;
    /**
     * Volatile because stepTask reads it on a different thread from the one where stop clears it;
     * once it is false, stepTask no longer reschedules itself.
     */
    public volatile boolean isTimerWorking;
    public FloatBuffer mGLCubeSurfaceBuffer;
    public FloatBuffer mGLTextureSurfaceBuffer;
    public OnDrawFrameCallback mOnDrawFrameCallback;
    public ScheduledExecutorService scheduledExecutorService;
    /**
     * A task waiting for attach, resume and visibility to all hold; each trigger that runs it also
     * sets it to null.
     */
    public InitVideoDecodeTask pendingTask;
    /**
     * Created fresh by the init task, sized in onRenderInfo and set to null by stop under
     * syncLock.
     */
    public VideoTemplate renderData;
    public ScheduledFuture<?> stepDynamicFilterFuture;
    public SurfaceVideoDecoder videoDecoder;
    /**
     * Set by onParseEnd and consumed by stepTask, which seeks back to 0 and reschedules with no
     * delay.
     */
    public boolean isDecodeEnd;
    public boolean isResumed;
    public boolean isUserVisible;
    /**
     * While false, isUserVisible is ignored in every run condition, so attach plus resume is
     * enough.
     */
    public boolean considerUserVisible;
    /**
     * Guards the init task's check-and-create step against stop, so a stop that has already
     * cleared the flags prevents a decoder from being created.
     */
    public Object syncLock;
    public volatile boolean isInitVideoDecodeTaskToRun;
    /**
     * One self-rescheduling step of the decode loop, built in each constructor.
     */
    public Runnable stepTask;

    static {
        a.c(3248889722617069167L);
    }

    public interface OnDrawFrameCallback {
        void onDrawFrame();
    }

    @Override
    public void changeGpuImageFilter(GlFilterBase glFilterBase) {
        if (PatchProxy.isSupport(new Object[]{glFilterBase}, this, changeQuickRedirect, 6758817)) {
            PatchProxy.accessDispatch(new Object[]{glFilterBase}, this, changeQuickRedirect, 6758817);
            return;
        }
        stopDynamicFilterStepPipeline(false);
        if (glFilterBase instanceof ImageDynamicEffectFilter) {
            this.currentImageDynamicEffectFilter = (ImageDynamicEffectFilter)glFilterBase;
            initVideoDecodeTask = new InitVideoDecodeTask(this.currentImageDynamicEffectFilter);
            // Example: with considerUserVisible false, attached and resumed, the task runs at
            // once; if the view is not yet resumed, the task waits in pendingTask until onResume.
            if (isAttachedToWindow() && isResumed && (isUserVisible || !considerUserVisible)) {
                initVideoDecodeTask.run();
            } else {
                pendingTask = initVideoDecodeTask;
            }
            // The superclass receives null here, so the dynamic filter is not installed as the GPU
            // filter; its effect comes only through effectUnit.
            super.changeGpuImageFilter(null);
        } else {
            super.changeGpuImageFilter(glFilterBase);
            // A plain filter clears every task reference, so no later lifecycle callback can
            // restart an old video.
            currentImageDynamicEffectFilter = null;
            initVideoDecodeTask = null;
            pendingTask = null;
        }
    }

    @Override
    public void doRender(String id, int effectTexture, long ptsUs) {
        if (PatchProxy.isSupport(new Object[]{id, new Integer(effectTexture), new Long(ptsUs)}, this, changeQuickRedirect, 7837454)) {
            PatchProxy.accessDispatch(new Object[]{id, new Integer(effectTexture), new Long(ptsUs)}, this, changeQuickRedirect, 7837454);
            return;
        }
        this.effectTexture = effectTexture;
        requestRender();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11211744)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11211744);
            return;
        }
        super.onAttachedToWindow();
        if (pendingTask != null && isResumed && (isUserVisible || !considerUserVisible)) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    /**
     * The only caller shown that passes true, so the scheduler is shut down only here.
     */
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 794875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 794875);
            return;
        }
        stopDynamicFilterStepPipeline(true);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5522661)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5522661);
            return;
        }
        // Stopping puts the current task back into pendingTask, so reattaching can restart the
        // video.
        stopDynamicFilterStepPipeline(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDrawFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6508484)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6508484);
            return;
        }
        // With no bitmap the frame is left untouched, not even cleared.
        if (this.mBitmap == null) {
            return;
        }
        // 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared.
        GLES20.glClear(16384);
        // Runs queued work before anything is drawn, so state set by queued runnables is in place
        // for this frame.
        runAll();
        // Built at the first drawn frame after the surface is created and resized when the surface
        // size changes; it copies the bitmap texture into an offscreen texture that effectUnit and
        // the outer filter group read.
        if (this.imageFilterGroup == null) {
            this.imageFilterGroup = new FilterChain();
            this.imageFilterGroup.addFilter(new GlFilterBase());
            this.imageFilterGroup.setRenderToTexture(true);
            this.imageFilterGroup.init();
            this.imageFilterGroupWidth = -1;
        }
        // Resizes the offscreen target only when the surface size changes, not on every frame.
        if (this.imageFilterGroupWidth != getSurfaceWidth() || this.imageFilterGroupHeight != getSurfaceHeight()) {
            this.imageFilterGroupWidth = getSurfaceWidth();
            this.imageFilterGroupHeight = getSurfaceHeight();
            this.imageFilterGroup.onOutputSizeChanged(getSurfaceWidth(), getSurfaceHeight());
        }
        // Draws the bitmap texture into the offscreen texture that the later stages read.
        this.imageFilterGroup.draw(this.mGenTextureID, this.mGLCubeBuffer, this.mGLTextureBuffer);
        int textureId = this.imageFilterGroup.getOutputTexture();
        if (this.effectUnit != null) {
            // effectUnit combines the decoded frame with the image texture and returns the id of
            // the combined texture; without a unit the plain image passes through.
            textureId = this.effectUnit.draw(this.effectTexture, textureId);
        }
        if (this.mGpuImageFilterGroup != null) {
            // The final pass uses the surface buffers built in onSurfaceCreated, not the image
            // buffers used above.
            this.mGpuImageFilterGroup.onDraw(textureId, this.mGLCubeSurfaceBuffer, this.mGLTextureSurfaceBuffer);
        }
        if (this.mOnDrawFrameCallback != null) {
            this.mOnDrawFrameCallback.onDrawFrame();
        }
    }

    @Override
    public void onFormatChanged(String id, MediaFormat format) {
    }

    @Override
    public void onParseEnd(String id) {
        // Read by stepTask to loop the video.
        this.isDecodeEnd = true;
    }

    @Override
    public void onRenderInfo(String id, int height, int width, int videoWidth, int videoHeight, long duration, long pts) {
        if (PatchProxy.isSupport(new Object[]{id, new Integer(height), new Integer(width), new Integer(videoWidth), new Integer(videoHeight), new Long(duration), new Long(pts)}, this, changeQuickRedirect, 1090927)) {
            PatchProxy.accessDispatch(new Object[]{id, new Integer(height), new Integer(width), new Integer(videoWidth), new Integer(videoHeight), new Long(duration), new Long(pts)}, this, changeQuickRedirect, 1090927);
            return;
        }
        // The signature lists height before width, so the assignments follow that order.
        this.renderData.height = height;
        this.renderData.width = width;
        if (this.effectUnit != null) {
            // The previous unit is released before a new one is built for the current surface
            // size, because each render-info callback replaces it.
            this.effectUnit.release();
        }
        this.effectUnit = new EffectUnit(this.renderData, getSurfaceWidth(), getSurfaceHeight());
        this.effectUnit.init(true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7948897)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7948897);
            return;
        }
        super.onResume();
        // The flag is set before the pending check, which needs it; a waiting task then runs if
        // the view is attached and counts as visible.
        isResumed = true;
        if (pendingTask != null && isAttachedToWindow() && (isUserVisible || !considerUserVisible)) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 2365170)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 2365170);
            return;
        }
        super.onSurfaceCreated(config);
        // GL objects of the previous surface's context are no longer valid.
        this.imageFilterGroup = null;
        float[] cube = TextureCoords.CUBE_VERTICES;
        // Four bytes per float in native order, as a direct buffer for GL vertex data.
        this.mGLCubeSurfaceBuffer = ByteBuffer.allocateDirect(cube.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.mGLCubeSurfaceBuffer.put(cube).position(0);
        float[] textureCords = TextureCoords.getRotation(Rotation.NORMAL, false, true);
        this.mGLTextureSurfaceBuffer = ByteBuffer.allocateDirect(textureCords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.mGLTextureSurfaceBuffer.put(textureCords).position(0);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 10669909)) {
            PatchProxy.accessDispatch(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 10669909);
            return;
        }
        super.onSurfaceTextureAvailable(surfaceTexture, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (PatchProxy.isSupport(new Object[]{surfaceTexture}, this, changeQuickRedirect, 15239059)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{surfaceTexture}, this, changeQuickRedirect, 15239059)).booleanValue();
        }
        return super.onSurfaceTextureDestroyed(surfaceTexture);
    }

    /**
     * With fromLifeCycle true, only isResumed is cleared; otherwise only isUserVisible is. Either
     * way the pipeline stops without shutting down the scheduler, and the task stays in
     * pendingTask for a later restart.
     */
    public void onUserInvisible(boolean fromLifeCycle) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromLifeCycle ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 12830076)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromLifeCycle ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 12830076);
            return;
        }
        if (fromLifeCycle) {
            isResumed = false;
        } else {
            isUserVisible = false;
        }
        stopDynamicFilterStepPipeline(false);
    }

    public void onUserVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7353122)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7353122);
            return;
        }
        // The flag is set first, and a waiting task runs only if the view is also attached and
        // resumed.
        isUserVisible = true;
        if (pendingTask != null && isAttachedToWindow() && isResumed) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    /**
     * Returns this, so calls can be chained.
     */
    public PeacockImageView setOnDrawFrameCallback(OnDrawFrameCallback onDrawFrameCallback) {
        this.mOnDrawFrameCallback = onDrawFrameCallback;
        return this;
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean needRecycle) {
        if (PatchProxy.isSupport(new Object[]{bitmap, new Byte(needRecycle ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 3112722)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, new Byte(needRecycle ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 3112722);
            return;
        }
        super.setBitmap(bitmap, needRecycle);
    }

    /**
     * Creates and prepares the decoder for one filter. Its work is deferred through runOnDraw and
     * checked again under syncLock before it acts.
     */
    private class InitVideoDecodeTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageDynamicEffectFilter imageDynamicEffectFilter;

        public InitVideoDecodeTask(ImageDynamicEffectFilter imageDynamicEffectFilter) {
            if (PatchProxy.isSupport(new Object[]{PeacockImageView.this, imageDynamicEffectFilter}, this, changeQuickRedirect, 8933936)) {
                PatchProxy.accessDispatch(new Object[]{PeacockImageView.this, imageDynamicEffectFilter}, this, changeQuickRedirect, 8933936);
            } else {
                this.imageDynamicEffectFilter = imageDynamicEffectFilter;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7685292)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7685292);
                return;
            }
            // The flag is raised before queueing, so a stop that runs between queueing and
            // execution clears it and cancels this task.
            isInitVideoDecodeTaskToRun = true;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    synchronized (syncLock) {
                        // Skip if the pipeline was stopped or the filter changed in the meantime.
                        if (isInitVideoDecodeTaskToRun && currentImageDynamicEffectFilter == imageDynamicEffectFilter) {
                            renderData = new VideoTemplate();
                            renderData.mute = imageDynamicEffectFilter.getMute();
                            renderData.duration = imageDynamicEffectFilter.getDuration();
                            try {
                                videoDecoder = new SurfaceVideoDecoder(imageDynamicEffectFilter.getVideoPath(), "image");
                                videoDecoder.setRenderListener(PeacockImageView.this);
                                videoDecoder.prepare();
                                // The step loop starts only after prepare succeeds.
                                startDynamicFilterStepPipeline();
                            } catch (TemplateProcessException e) {
                                // On failure the decoder is released and set to null; the step
                                // loop never starts, and renderData stays set.
                                if (videoDecoder != null) {
                                    videoDecoder.release();
                                    videoDecoder = null;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void startDynamicFilterStepPipeline() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5274366)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5274366);
            return;
        }
        // Cancelling any existing future keeps the loop down to a single chain of steps.
        if (stepDynamicFilterFuture != null) {
            stepDynamicFilterFuture.cancel(true);
            stepDynamicFilterFuture = null;
        }
        isTimerWorking = true;
        stepDynamicFilterFuture = scheduledExecutorService.schedule(stepTask, FRAME_RATE_30_INTERVAL_IN_MICRO_SECOND, TimeUnit.MICROSECONDS);
    }

    public void stopDynamicFilterStepPipeline(boolean shutdownExecutor) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shutdownExecutor ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 12887788)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shutdownExecutor ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 12887788);
            return;
        }
        // Clearing these flags under the lock means an init task that has not yet run will see
        // them cleared and skip its work.
        synchronized (syncLock) {
            this.renderData = null;
            this.isTimerWorking = false;
            isInitVideoDecodeTaskToRun = false;
            pendingTask = initVideoDecodeTask;
        }
        if (stepDynamicFilterFuture != null) {
            // true asks the scheduler to interrupt a step that is already running.
            stepDynamicFilterFuture.cancel(true);
            stepDynamicFilterFuture = null;
        }
        // Read into a local so that cancel is called on the decoder that was checked, even if the
        // field changes meanwhile; cancel runs at once, and release waits for the queued event
        // below.
        SurfaceVideoDecoder decoder = videoDecoder;
        if (decoder != null) {
            decoder.cancel();
        }
        // The release is queued through queueEvent, the same queue the decode steps use, and not
        // done inline.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (effectUnit != null) {
                    effectUnit.release();
                    effectUnit = null;
                }
                if (videoDecoder != null) {
                    videoDecoder.release();
                    videoDecoder = null;
                }
            }
        });
        if (shutdownExecutor) {
            scheduledExecutorService.shutdown();
        }
    }

    public PeacockImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9227882)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9227882);
            return;
        }
        // Every field below is set only when PatchProxy does not handle the constructor.
        this.isTimerWorking = false;
        // A single-thread scheduler per view, so steps never run in parallel.
        this.scheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor("dynamic-frame");
        this.isDecodeEnd = false;
        this.isResumed = false;
        this.isUserVisible = false;
        this.considerUserVisible = false;
        this.syncLock = new Object();
        this.isInitVideoDecodeTaskToRun = false;
        this.stepTask = new Runnable() {
            @Override
            public void run() {
                // The scheduler thread only queues the real work through queueEvent, where the
                // decoder is used.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Restart from the beginning once the decoder reached the end.
                        if (PeacockImageView.this.isDecodeEnd) {
                            PeacockImageView.this.isDecodeEnd = false;
                            if (videoDecoder != null) {
                                videoDecoder.seekTo(0);
                            }
                        }
                        long startExecTime = SystemClock.uptimeMillis();
                        try {
                            if (videoDecoder != null) {
                                videoDecoder.decodeNextFrame();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Aim for 30 fps, subtracting the time spent decoding (ms -> us).
                        long interval = Math.max(33333 - (SystemClock.uptimeMillis() - startExecTime) * 1000, 5000);
                        if (isDecodeEnd) {
                            // Once the end is reached, the next step runs at once and seeks back
                            // to 0.
                            interval = 0;
                        }
                        // The chain ends when stop clears isTimerWorking or when no decoder
                        // exists.
                        if (PeacockImageView.this.isTimerWorking && videoDecoder != null) {
                            stepDynamicFilterFuture = scheduledExecutorService.schedule(PeacockImageView.this.stepTask, interval, TimeUnit.MICROSECONDS);
                        }
                    }
                });
            }
        };
    }

    public PeacockImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4689466)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4689466);
            return;
        }
        // Same initialisation as the single-argument constructor, including its own copy of
        // stepTask.
        this.isTimerWorking = false;
        this.scheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor("dynamic-frame");
        this.isDecodeEnd = false;
        this.isResumed = false;
        this.isUserVisible = false;
        this.considerUserVisible = false;
        this.syncLock = new Object();
        this.isInitVideoDecodeTaskToRun = false;
        this.stepTask = new Runnable() {
            @Override
            public void run() {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Restart from the beginning once the decoder reached the end.
                        if (PeacockImageView.this.isDecodeEnd) {
                            PeacockImageView.this.isDecodeEnd = false;
                            if (videoDecoder != null) {
                                videoDecoder.seekTo(0);
                            }
                        }
                        long startExecTime = SystemClock.uptimeMillis();
                        try {
                            if (videoDecoder != null) {
                                videoDecoder.decodeNextFrame();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Aim for 30 fps, subtracting the time spent decoding (ms -> us).
                        long interval = Math.max(33333 - (SystemClock.uptimeMillis() - startExecTime) * 1000, 5000);
                        if (isDecodeEnd) {
                            interval = 0;
                        }
                        if (PeacockImageView.this.isTimerWorking && videoDecoder != null) {
                            stepDynamicFilterFuture = scheduledExecutorService.schedule(PeacockImageView.this.stepTask, interval, TimeUnit.MICROSECONDS);
                        }
                    }
                });
            }
        };
    }

    public void setConsiderUserVisible(boolean considerUserVisible) {
        // Only stored; it takes effect at the next run check and does not start a waiting task by
        // itself.
        this.considerUserVisible = considerUserVisible;
    }
}
