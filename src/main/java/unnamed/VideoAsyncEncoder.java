/*
 * Encodes video frames with MediaCodec in asynchronous mode on Android M and later, writing
 * encoded samples into a QueuedMuxer. Frames are rendered through the superclass on the caller's
 * thread, while EncoderCallback runs on a dedicated HandlerThread, registers the output format
 * with the muxer, writes each sample and marks completion. The two threads share finished,
 * exception and encodeDurationMs under lock: callbacks set them and notify, and finishInput waits
 * on them. configureCodec must run before frames arrive, then renderFrame repeats, finishInput
 * ends input, and release stops the thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.dianping.video.config.PeacockHornConfig;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

/**
 * 可以用于在线程中将Frame编码输出
 * 只能在android M以上使用
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class VideoAsyncEncoder extends MediaCodecVideoEncoder {
    static {
        com.meituan.android.paladin.a.c(-6563894946234279158L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Monitor shared by the caller thread and the callback thread; finishInput waits on it and
     * callbacks notifyAll after setting finished or exception.
     */
    public Object lock;
    /**
     * Error recorded by a callback and rethrown on the caller's thread by renderFrame or
     * finishInput; a later error overwrites an earlier one.
     */
    public TemplateProcessException exception;
    public HandlerThread handlerThread;
    /**
     * Timestamp of the last frame handed to renderFrame, used only in timeout and interrupt
     * messages.
     */
    public long inputPts;
    /**
     * Milliseconds of uptime from startTime to the moment completion was observed; finishInput
     * returns it.
     */
    public long encodeDurationMs;

    public VideoAsyncEncoder(VideoConfigInfo configInfo, long rMaxDuration) {
        super(configInfo, rMaxDuration);
        // When a Robust patch replaces this constructor, lock and handlerThread are not created
        // here.
        if (PatchProxy.isSupport(new Object[]{configInfo, new Long(rMaxDuration)}, this, changeQuickRedirect, 2271877)) {
            PatchProxy.accessDispatch(new Object[]{configInfo, new Long(rMaxDuration)}, this, changeQuickRedirect, 2271877);
        } else {
            lock = new Object();
            // The thread is started at construction because configureCodec needs its looper for
            // the callback Handler.
            handlerThread = new HandlerThread("peacock-video-async-Encoder");
            handlerThread.start();
        }
    }

    /**
     * Signals end of input, then blocks up to PeacockHornConfig.asyncWaitTime ms for the callback thread to
     * report completion. It rethrows any error the callbacks recorded and throws -20048 on
     * timeout. On success it writes the end marker to the muxer and returns the encode duration in
     * ms.
     */
    @Override
    public long finishInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4444728)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4444728);
        }
        UnifyCodeLog.i("AudioAsyncProcessTranscoder finish", "mLastEncPts = " + lastPts + " : mFinFramePts = " + maxDuration + " : encodeFinish = " + finished);
        // Snapshot taken before ending input so an error message can show how far lastPts moved
        // during the wait, for example from 4000000 to 4800000 microseconds.
        long finishStartPts = lastPts;
        // Input arrives through a surface, so end of stream is signalled on the codec rather than
        // by queueing a flagged input buffer.
        mediaCodec.signalEndOfInputStream();

        synchronized (lock) {
            // 编码结束检测
            if (!isFinished() && null == exception) {
                try {
                    // One timed wait; whether it ended by notify, timeout or spurious wakeup, the
                    // checks below decide the outcome.
                    lock.wait(PeacockHornConfig.asyncWaitTime);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored before turning the interruption into a -20048
                    // error so callers up the stack can still see it.
                    Thread.currentThread().interrupt();
                    throw new TemplateProcessException(-20048, "video wait interrupted : inputPts = "
                            + inputPts
                            + " finishStartPts = " + finishStartPts
                            + " currentPts = " + lastPts);
                }
            }
            // A recorded callback error takes priority over a timeout, so the real cause is
            // reported.
            if (exception != null) {
                throw exception;
            }
            if (!isFinished()) {
                throw new TemplateProcessException(-20048, "video time out : inputPts = "
                        + inputPts +
                        "finishStartPts = " + finishStartPts
                        + " currentPts = " + lastPts
                        + " mFinFramePts = " + maxDuration
                        + " asyncWaitTime = " + PeacockHornConfig.asyncWaitTime);
            }
        }

        // The closing sample carries only the end-of-stream flag with size, offset and timestamp
        // all zero.
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.presentationTimeUs = 0;
        bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        bufferInfo.size = 0;
        bufferInfo.offset = 0;

        ByteBuffer endBuffer = ByteBuffer.allocate(1000);
        muxer.f(QueuedMuxer.SampleType.VIDEO, endBuffer, bufferInfo);
        endBuffer.clear();
        return encodeDurationMs;
    }

    @Override
    public void renderFrame(long timeUS) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeUS)}, this, changeQuickRedirect, 9547188)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeUS)}, this, changeQuickRedirect, 9547188);
        } else {
            // Errors from the callback thread surface at the next frame instead of waiting for
            // finishInput.
            if (exception != null) {
                throw exception;
            }
            super.renderFrame(timeUS);
            // Updated only after the superclass accepted the frame, so a throwing render leaves
            // the previous timestamp.
            inputPts = timeUS;
        }
    }

    @Override
    public void configureCodec(MediaFormat format) {
        if (PatchProxy.isSupport(new Object[]{format}, this, changeQuickRedirect, 11225616)) {
            PatchProxy.accessDispatch(new Object[]{format}, this, changeQuickRedirect, 11225616);
        } else {
            // The callback must be set before configure for asynchronous mode; binding it to
            // handlerThread's looper makes every callback run on that one thread, so callbacks
            // never overlap.
            mediaCodec.setCallback(new EncoderCallback(), new Handler(handlerThread.getLooper()));
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4287726)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4287726);
        } else {
            super.release();
            // Quitting after the codec is released stops the looper; any callback messages still
            // pending are discarded.
            handlerThread.quit();
        }
    }

    /**
     * Callback side of the hand-off: it writes output to the muxer and reports completion or
     * errors through the shared fields under lock.
     */
    private class EncoderCallback extends MediaCodec.Callback {

        public EncoderCallback() {
            if (PatchProxy.isSupport(new Object[]{VideoAsyncEncoder.this}, this, changeQuickRedirect, 5940836)) {
                PatchProxy.accessDispatch(new Object[]{VideoAsyncEncoder.this}, this, changeQuickRedirect, 5940836);
            }
        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int i) {
            // 输入来自 Surface，此处无需处理
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int result, @NonNull MediaCodec.BufferInfo bufferInfo) {
            if (PatchProxy.isSupport(new Object[]{codec, new Integer(result), bufferInfo}, this, changeQuickRedirect, 15792268)) {
                PatchProxy.accessDispatch(new Object[]{codec, new Integer(result), bufferInfo}, this, changeQuickRedirect, 15792268);
            } else {
                try {
                    // If no format-change callback arrived first, the format is taken from this
                    // buffer and registered with the muxer once; later buffers see format set and
                    // skip this.
                    if (format == null) {
                        format = mediaCodec.getOutputFormat(result);
                        logInfo("Drain", "mActualVideoOutputFormat is " + format.toString());
                        muxer.c(QueuedMuxer.SampleType.VIDEO, format);
                    }
                    if (format == null) {
                        exception = new TemplateProcessException(-20030, "Could not determine actual output format.");
                        return;
                    }
                    // The end-of-stream buffer is released without being muxed; the closing sample
                    // is written by finishInput after it wakes.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        logInfo("Drain", "video encode finished,  info.presentationTimeUs=" + bufferInfo.presentationTimeUs + ", mLastEncPts=" + lastPts);
                        // Clears size, offset and timestamp while keeping the flags.
                        bufferInfo.set(0, 0, 0, bufferInfo.flags);
                        mediaCodec.releaseOutputBuffer(result, false);
                        synchronized (lock) {
                            finished = true;
                            // finished and the duration are set together under lock so finishInput
                            // sees both after it wakes.
                            encodeDurationMs = SystemClock.uptimeMillis() - startTime;
                            lock.notifyAll();
                        }
                        return;
                    }

                    // Codec-config buffers are dropped here because their data is already part of
                    // the output format given to the muxer.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mediaCodec.releaseOutputBuffer(result, false);
                        logInfo("Drain", "DRAIN_STATE_CHANGED result is " + result);
                        return;
                    }
                    ByteBuffer encodedData = mediaCodec.getOutputBuffer(result);
                    muxer.f(QueuedMuxer.SampleType.VIDEO, encodedData, bufferInfo);
                    // lastPts advances only after the sample is written, so it always names the
                    // newest muxed sample.
                    lastPts = bufferInfo.presentationTimeUs;
                    mediaCodec.releaseOutputBuffer(result, false);
                    // isFinished() is rechecked after each sample so a waiting finishInput can be
                    // woken before the end-of-stream buffer arrives.
                    synchronized (lock) {
                        if (isFinished()) {
                            encodeDurationMs = SystemClock.uptimeMillis() - startTime;
                            lock.notifyAll();
                        }
                    }
                } catch (Exception e) {
                    // The log keeps the earlier exception's message because the assignment below
                    // replaces it.
                    UnifyCodeLog.e("VideoAsyncEncoder ERROR-20014", "mLastEncPts = " + lastPts
                            + " : index = " + result
                            + " : error is " + ThrowableUtils.getStackTraceString(e)
                            + " pre exception = " + (null == exception ? "null" : exception.getMessage()));
                    synchronized (lock) {
                        exception = new TemplateProcessException(-20014, "video async encode run time  failed : " + ThrowableUtils.getStackTraceString(e));
                        lock.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            if (PatchProxy.isSupport(new Object[]{codec, format}, this, changeQuickRedirect, 11569080)) {
                PatchProxy.accessDispatch(new Object[]{codec, format}, this, changeQuickRedirect, 11569080);
            } else {
                // The format may be registered with the muxer only once, so a second change is
                // recorded as error -20030 and the waiter is woken.
                if (VideoAsyncEncoder.this.format != null) {
                    UnifyCodeLog.e("VideoEncoderFmtChange-20030", "Video output format changed twice.");
                    synchronized (lock) {
                        exception = new TemplateProcessException(-20030, "Video output format changed twice.");
                        lock.notifyAll();
                    }
                    return;
                }
                try {
                    // Read from the encoder's own codec field rather than the callback argument.
                    VideoAsyncEncoder.this.format = mediaCodec.getOutputFormat();
                    logInfo("Drain", "output format change  mActualVideoOutputFormat is "
                            + VideoAsyncEncoder.this.format.toString());
                    muxer.c(QueuedMuxer.SampleType.VIDEO, VideoAsyncEncoder.this.format);
                } catch (Exception e) {
                    // Muxer or format failures become error -20050 and wake the waiter.
                    UnifyCodeLog.e("setVideoFormatError-20050", ThrowableUtils.getStackTraceString(e));
                    synchronized (lock) {
                        exception = new TemplateProcessException(-20050, ThrowableUtils.getStackTraceString(e));
                        lock.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            if (PatchProxy.isSupport(new Object[]{codec, e}, this, changeQuickRedirect, 12148915)) {
                PatchProxy.accessDispatch(new Object[]{codec, e}, this, changeQuickRedirect, 12148915);
                return;
            }
            // Logs codec details and the current output format, or null if none is set yet, before
            // recording the failure.
            handleCodecException("Running", e, false, "mediaCodec info is "
                    + codecInfo.toString() + "mActualVideoOutputFormat info is " + (format != null ? format.toString() : "null"));
            synchronized (lock) {
                // Codec errors share code -20014 with exceptions thrown while handling output
                // buffers.
                exception = new TemplateProcessException(-20014, "video async encode run time  failed");
                lock.notifyAll();
            }
        }
    }
}
