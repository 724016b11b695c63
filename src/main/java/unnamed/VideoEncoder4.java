/*
 * Drains encoded video from a MediaCodec into a QueuedMuxer as a subclass of
 * MediaCodecVideoEncoder. start8 caches the codec's output buffers after the parent start.
 * renderFrame hands a frame to the parent and then drains until the codec has nothing more to
 * give. finishInput signals end of input and drains until the end-of-stream buffer arrives.
 * drainEncoder is the shared step: it dequeues one buffer without waiting, updates the cached
 * buffers or the output format, and writes samples tagged VIDEO to the muxer, using the format,
 * finished flag, last timestamp and startTime inherited from the parent.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.SystemClock;

import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class VideoEncoder4 extends MediaCodecVideoEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused for every dequeue; drainEncoder reads its flags, size and timestamp after each call.
     */
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Indexed by the buffer index from dequeueOutputBuffer, so it is refreshed whenever the codec
     * reports changed output buffers.
     */
    public ByteBuffer[] outputBuffers;
    /**
     * Counts empty polls only so that the log prints one line per 200 of them.
     */
    public int tryAgainCount;

    static {
        com.meituan.android.paladin.a.c(8568475421678092032L);
    }

    public VideoEncoder4(VideoConfigInfo videoConfig, long usedTimeUs) {
        super(videoConfig, usedTimeUs);
        if (PatchProxy.isSupport(new Object[]{videoConfig, new Long(usedTimeUs)}, this, changeQuickRedirect, 8757212)) {
            PatchProxy.accessDispatch(new Object[]{videoConfig, new Long(usedTimeUs)}, this, changeQuickRedirect, 8757212);
        } else {
            bufferInfo = new MediaCodec.BufferInfo();
        }
    }

    /**
     * Returns 0 after writing a sample, 1 after a buffer or format change or a codec-config
     * buffer, and 2 when no output is ready; callers loop until they see the value they wait for.
     */
    private int drainEncoder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4506805)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4506805);
        }
        int result = 1;
        // A timeout of 0 makes the call non-blocking, so an empty codec returns
        // INFO_TRY_AGAIN_LATER at once.
        int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);

        switch (index) {

            case MediaCodec.INFO_TRY_AGAIN_LATER:
                ++tryAgainCount;
                if (tryAgainCount % 200 == 0) {
                    logInfo("Drain", "drainEncoder try again");
                }
                result = 2;
                break;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                outputBuffers = mediaCodec.getOutputBuffers();
                logInfo("Drain", "drainEncoder change");

                break;

            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // The output format may be set only once; a second change fails with code -20030
                // because the first one was already passed to the muxer.
                if (format != null) {
                    String msg = "Video output format changed twice.";
                    UnifyCodeLog.e("VideoEncoderFmtChange-20030", msg);
                    throw new TemplateProcessException(-20030,
                            msg);
                }

                format = mediaCodec.getOutputFormat();
                logInfo("Drain", "output format change  mActualVideoOutputFormat is " + format.toString());

                muxer.c(QueuedMuxer.SampleType.VIDEO, format);

                result = 1;

                break;

            default:
                // If no format-change event came first, the format is taken from this buffer and
                // registered with the muxer before the first sample is written.
                if (format == null) {
                    format = mediaCodec.getOutputFormat(index);
                    logInfo("Drain", "mActualVideoOutputFormat is " + format.toString());
                    muxer.c(QueuedMuxer.SampleType.VIDEO, format);
                }

                if (format == null) {
                    throw new TemplateProcessException(-20030,
                            "Could not determine actual output format.");
                }

                // The end-of-stream buffer is emptied to size 0 but keeps its flags and is still
                // written below, and finished ends the loop in finishInput.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    logInfo("Drain", "video encode finished,  mVideoBufferInfo.presentationTimeUs="
                            + bufferInfo.presentationTimeUs + ", mLastEncPts=" + lastPts);
                    // Videoエンコーダーが終了。
                    bufferInfo.set(0, 0, 0, bufferInfo.flags);
                    finished = true;
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config buffers are released without being written to the muxer.
                    mediaCodec.releaseOutputBuffer(index, false);
                    result = 1;
                    logInfo("Drain", "DRAIN_STATE_CHANGED result is " + index);

                    break;
                }

                // Remembers the timestamp of the last written sample; the end-of-stream log
                // reports it.
                lastPts = bufferInfo.presentationTimeUs;
                muxer.f(QueuedMuxer.SampleType.VIDEO,
                        outputBuffers[index], bufferInfo);

                result = 0;

                // The buffer goes back to the codec only after the muxer call, since its contents
                // must not be read once released.
                mediaCodec.releaseOutputBuffer(index, false);
                break;
        }

        return result;
    }

    @Override
    public long finishInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 328444)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 328444);
        }
        UnifyCodeLog.i("VideoEncFinish", "finishVideo start, encodeFinish=" + finished);
        super.finishInput();
        bufferInfo.size = 0;
        bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;

        // Loops until a dequeued buffer carries the end-of-stream flag and sets finished;
        // exceptions from drainEncoder propagate to the caller.
        while (!finished) {
            drainEncoder();
        }

        // Elapsed uptime in milliseconds since the parent's startTime.
        return SystemClock.uptimeMillis() - startTime;
    }


    @Override
    public void renderFrame(long presentationTimeUs) {
        if (PatchProxy.isSupport(new Object[]{presentationTimeUs}, this, changeQuickRedirect, 13209372)) {
            PatchProxy.accessDispatch(new Object[]{presentationTimeUs}, this, changeQuickRedirect, 13209372);
        } else {
            super.renderFrame(presentationTimeUs);

            try {
                while (true) {
                    // Results 0 and 1 mean more output may follow, so draining continues until 2
                    // reports that the codec is empty for now.
                    int result = drainEncoder();

                    if (result == 2) {
                        break;
                    }
                }
            } catch (MediaCodec.CodecException e) {
                String errorMsg = "mediaCodec info is " + codecInfo.toString()
                        + "mActualVideoOutputFormat info is " + (format != null ? format.toString() : "null");
                handleFatalCodecError("Running", e, errorMsg);
            } catch (Exception e) {
                logError("Running", "mediaCodec info is " + codecInfo.toString()
                        + "mActualVideoOutputFormat info is " + (format != null ? format.toString() : "null")
                        + "video encode is failed , error is " + ThrowableUtils.getStackTraceString(e));
                throw new TemplateProcessException(-20014, "video encode run time  failed");
            }
        }
    }

    @Override
    public void start8(QueuedMuxer muxer) {
        if (PatchProxy.isSupport(new Object[]{muxer}, this, changeQuickRedirect, 9908080)) {
            PatchProxy.accessDispatch(new Object[]{muxer}, this, changeQuickRedirect, 9908080);
        } else {
            super.start8(muxer);
            // Fetched after super.start8 so that drainEncoder can index the buffers from its first
            // call.
            outputBuffers = mediaCodec.getOutputBuffers();
        }
    }
}
