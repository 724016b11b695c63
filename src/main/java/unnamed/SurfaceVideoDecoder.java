/*
 * Decodes the video track of one file or content URI into an OpenGL external texture, frame by
 * frame, for a render listener. load creates the texture, a SurfaceTexture and a Surface. It then
 * opens two MediaExtractors on the same source and configures a MediaCodec that renders onto that
 * Surface. Each renderTexture call runs drainLoop: samples are fed into the decoder until it stops
 * taking them, then output is pulled until one frame is produced, the stream ends or ten tries
 * pass. A rendered buffer is waited for on lock until onFrameAvailable fires, then latched with
 * updateTexImage and passed to the listener with its pts. seekTo and cancel use the same lock to
 * wake a waiting drain, and release tears everything down.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.Surface;
import android.webkit.URLUtil;

import com.dianping.video.model.MediaCodecVideoInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements OnFrameAvailableListener so that frames the decoder renders onto the Surface wake the
 * drain thread through onFrameAvailable. The path, key, surface, surfaceTexture, textureId,
 * renderListener and released members used below come from BaseTextureSource.
 */
public class SurfaceVideoDecoder extends BaseTextureSource implements SurfaceTexture.OnFrameAvailableListener {

    static {
        com.meituan.android.paladin.a.c(-2925559278093281772L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag;
    /**
     * Main extractor whose read position drives decoding; drainExtractor reads and advances it one
     * sample per call.
     */
    public MediaExtractor extractor;
    //  seek使用
    public MediaExtractor seekExtractor;
    /**
     * Index of the first video track found in initCodec; both extractors select it, and a sample
     * from any other track makes drainExtractor return 1.
     */
    public int trackIndex;
    /**
     * Set once an end-of-stream input buffer has been queued, after which drainExtractor returns 2
     * at once; seekTo clears it.
     */
    public boolean extractorEos;
    public MediaCodec decoder;
    /**
     * decoderStarted decides whether stop must be called before release; decoderEos is set when an
     * end-of-stream output buffer arrives and makes renderTexture a no-op until seekTo clears it.
     */
    public boolean decoderStarted, decoderEos;
    /**
     * Filled after decoder.start and indexed by the value dequeueInputBuffer returns, so it must
     * be refreshed whenever a new decoder is started.
     */
    public ByteBuffer[] inputBuffers;
    /**
     * Monitor shared by awaitFrame, onFrameAvailable, seekTo and cancel for the frame hand-off.
     */
    public Object lock;
    /**
     * Set by the SurfaceTexture callback, or forced by seekTo and cancel to release a waiter;
     * awaitFrame consumes it.
     */
    public volatile boolean frameAvailable;
    /**
     * outputFormat is the extractor's track format used to configure the decoder;
     * actualOutputFormat stays null until the first INFO_OUTPUT_FORMAT_CHANGED and is captured
     * only once.
     */
    public MediaFormat outputFormat, actualOutputFormat;
    /**
     * Reused for every dequeueOutputBuffer; its presentationTimeUs is also read by seekTo as the
     * pts of the last drained frame.
     */
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Becomes true on the first drainLoop; seekTo never flushes the decoder before that.
     */
    public boolean drainStarted;
    //  seek使用
    public long seekTimeUs;
    /**
     * Stays open while both extractors read through its file descriptor and is closed only in
     * releaseResources; content URIs leave it null.
     */
    public FileInputStream fileInputStream;

    /**
     * When non-empty it is tried first in createDecoder instead of the OMX name search.
     */
    public String preferredCodecName;//指定解码器的name

    /**
     * True only while awaitFrame is blocked; seekTo uses it to decide whether to force
     * frameAvailable.
     */
    public volatile boolean waitingForFrame;
    /**
     * Counts every INFO_TRY_AGAIN_LATER over this object's life and is never reset; it only
     * throttles logging.
     */
    public int tryAgainCount;

    /**
     * Filled by updateCodecCapabilities for the codec currently being tried and included in every
     * error message.
     */
    public MediaCodecVideoInfo videoInfo;

    /**
     * Set by cancel; drainDecoder then neither waits for nor renders frames. No method here resets
     * it.
     */
    public volatile boolean stopped;

    /**
     * Leaves preferredCodecName null, so createDecoder starts with the OMX name search.
     */
    public SurfaceVideoDecoder(String path, String key) {
        super(path, key);
        // When PatchProxy.isSupport returns true, the body is handed to PatchProxy.accessDispatch
        // and skipped. Every method in this class starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{path, key}, this, changeQuickRedirect, 199900)) {
            PatchProxy.accessDispatch(new Object[]{path, key}, this, changeQuickRedirect, 199900);
            return;
        }
        tag = SurfaceVideoDecoder.class.getSimpleName();
        decoderEos = false;
        lock = new Object();
        bufferInfo = new MediaCodec.BufferInfo();
        drainStarted = false;
        seekTimeUs = 0;
        waitingForFrame = false;
        videoInfo = new MediaCodecVideoInfo();
        stopped = false;
    }

    /**
     * Same setup as the two-argument constructor, plus a codec name that createDecoder tries
     * before any other.
     */
    public SurfaceVideoDecoder(String path, String key, String preferredCodecName) {
        super(path, key);
        if (PatchProxy.isSupport(new Object[]{path, key, preferredCodecName}, this, changeQuickRedirect, 4282475)) {
            PatchProxy.accessDispatch(new Object[]{path, key, preferredCodecName}, this, changeQuickRedirect, 4282475);
            return;
        }
        tag = SurfaceVideoDecoder.class.getSimpleName();
        decoderEos = false;
        lock = new Object();
        bufferInfo = new MediaCodec.BufferInfo();
        drainStarted = false;
        seekTimeUs = 0;
        waitingForFrame = false;
        videoInfo = new MediaCodecVideoInfo();
        stopped = false;
        this.preferredCodecName = preferredCodecName;
    }

    /**
     * Logs the failure, then cleans up by error kind: a recoverable error stops the codec, a
     * transient one releases it, and one that is neither resets and releases it. Errors during
     * cleanup are only logged. The decoder field keeps its reference in every case. With
     * needThrowExcetion set, it ends by throwing TemplateProcessException -20040; otherwise it
     * returns, and callers go on to the next codec or step.
     */
    private void handleCodecException(String tag, MediaCodec.CodecException codecException, boolean needThrowExcetion, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, codecException, new Byte(needThrowExcetion ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, 10130767)) {
            PatchProxy.accessDispatch(new Object[]{tag, codecException, new Byte(needThrowExcetion ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, 10130767);
            return;
        }
        UnifyCodeLog.e("VideoDec" + tag + "CodecExc-20040", message + " " + ThrowableUtils.getErrorMessage(codecException));
        if (decoder == null) {
            return;
        }
        try {
            if (codecException.isRecoverable()) {
                decoder.stop();
            }
            if (codecException.isTransient()) {
                decoder.release();
            }
            if (!codecException.isRecoverable() && !codecException.isTransient()) {
                decoder.reset();
                decoder.release();
            }
        } catch (Exception e) {
            UnifyCodeLog.e("VideoDec" + tag + "CodecExcHdl", message + "handle codec exception is failed , error is " + ThrowableUtils.getErrorMessage(e));
        }
        if (needThrowExcetion) {
            throw new TemplateProcessException(-20040, codecException);
        }
    }

    private void drainLoop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3122804)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3122804);
            return;
        }
        // Marks that draining has begun, which allows seekTo to flush the decoder from now on.
        drainStarted = true;
        int result = -1;
        try {
            // 暂无输入buffer时再尝试一次
            int lastResult = -1;
            // Feeds input until end of stream (2), a sample from another track (1), or a second
            // "no input buffer" (3) in a row or after earlier calls. A result of 0 keeps feeding.
            // For example, results 0, 0, 3 stop at the 3, while a 3 on the very first call is
            // retried once.
            while (true) {
                result = drainExtractor(0);
                if (result == 2 || result == 1
                        || (lastResult != -1 && result == 3)) {
                    break;
                }
                if (released) {
                    break;
                }
                lastResult = result;
            }
            int i = 0;
            // Pulls output with zero timeout up to ten times while it reports 4 (nothing yet). It
            // stops on 0 (one frame handled) or 2 (end of stream), so each call renders at most
            // one frame.
            while (true) {
                result = drainDecoder(0);
                ++i;
                if (result == 4) {
                    if (released) {
                        break;
                    }
                    if (i >= 10) {
                        break;
                    }
                } else {
                    break;
                }
            }

        } catch (MediaCodec.CodecException codecException) {
            // Codec errors end in TemplateProcessException -20040 through throwCodecException; any
            // other error becomes -20011. Both messages embed outputFormat, which initCodec has
            // set by the time draining runs.
            throwCodecException("Running", codecException, "mediaCodec info is " + videoInfo.toString() + "output Format info is" + outputFormat.toString() + "actual output Format info is " + (actualOutputFormat == null ? "null" : actualOutputFormat.toString()));
        } catch (Exception e) {
            logError("Running-20011", "mediaCodec info is " + videoInfo.toString() + "output Format info is" + outputFormat.toString() + "actual output Format info is " + (actualOutputFormat == null ? "null" : actualOutputFormat.toString()) + "video decode runtime failed \uff0cError is " + ThrowableUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20011, "video decode runtime failed");
        }
    }

    private void updateTexImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 641536)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 641536);
            return;
        }
        Logger9.d(tag, "updateTexImage");
        try {
            // Latches the newest frame queued on the SurfaceTexture into textureId; a failure is
            // rethrown as -20012.
            this.surfaceTexture.updateTexImage();
        } catch (Exception e) {
            logError("SurTex-20012", "surfaceTexture updateTexImage failed , error is " + ThrowableUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20012, "surfaceTexture updateTexImage failed ");
        }
    }

    /**
     * Blocks until onFrameAvailable, seekTo or cancel sets frameAvailable, then consumes the flag.
     */
    private void awaitFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15015796)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15015796);
            return;
        }
        synchronized (lock) {
            waitingForFrame = true;
            while (!frameAvailable) {
                try {
                    // Each wait lasts at most 10 seconds. After any wake-up that still finds no
                    // frame, whether by timeout or spuriously, the method throws instead of
                    // waiting again.
                    lock.wait(10000);
                    if (released) {
                        // On release it returns without clearing waitingForFrame or
                        // frameAvailable, so the caller goes on and tries to render.
                        return;
                    }
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    // An interrupt is wrapped as an unchecked exception and ends the drain.
                    throw new RuntimeException(ie);
                }
            }
            frameAvailable = false;
            waitingForFrame = false;
        }
    }

    /**
     * Frees everything load and initCodec created, each only if present, and nulls the fields so a
     * second call does nothing. Close and codec failures are logged and not rethrown, so one
     * failing step does not skip the rest. The decoder is stopped only if it was started, then
     * released and set to null whatever happens.
     */
    private void releaseResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1704338)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1704338);
            return;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

        if (seekExtractor != null) {
            seekExtractor.release();
            seekExtractor = null;
        }

        if (fileInputStream != null) {
            try {
                fileInputStream.close();
                fileInputStream = null;
            } catch (Exception e) {
                logError("Fis", "fileInputStream is closed ,error is " + ThrowableUtils.getErrorMessage(e));
            }
        }

        if (decoder != null) {
            try {
                if (decoderStarted) {
                    decoder.stop();
                }
            } catch (MediaCodec.CodecException codecException) {
                // Passes false so that cleanup never throws; the release step still runs
                // afterwards.
                handleCodecException("Stop", codecException, false, "mediaCodec info is " + videoInfo.toString());
            } catch (Exception e) {
                logError("Stop", "decoder stop is failed , error is " + ThrowableUtils.getErrorMessage(e));
            }
            try {
                decoder.release();
            } catch (MediaCodec.CodecException codecException) {
                handleCodecException("Release", codecException, false, "mediaCodec info is " + videoInfo.toString());
            } catch (Exception e) {
                logError("Release", "decoder released is failed , error is " + ThrowableUtils.getErrorMessage(e));
            }
            decoder = null;
        }

    }

    /**
     * Picks and configures a decoder for the track, trying up to four strategies in order and
     * skipping names already tried: 0, the preferred name or else the first OMX non-google name;
     * 1, the platform default for the mime type; 2, MediaCodecList.findDecoderForFormat; 3, every
     * name CodecListUtils lists. Each strategy reports a "select_decoder" event coded by
     * encodeDecoderState with the elapsed time. If none configures, it throws -20022. Otherwise it
     * starts the codec and loads inputBuffers.
     */
    private void createDecoder(MediaFormat inputFormat) {
        if (PatchProxy.isSupport(new Object[]{inputFormat}, this, changeQuickRedirect, 8832299)) {
            PatchProxy.accessDispatch(new Object[]{inputFormat}, this, changeQuickRedirect, 8832299);
            return;
        }
        long time = System.currentTimeMillis();
        boolean configuredDecoderSuc = true;

        // A decoder left over from an earlier call is stopped if started and released before a new
        // one is chosen.
        if (decoder != null) {
            if (decoderStarted) {
                decoder.stop();
            }
            decoder.release();
            decoder = null;
        }
        if (Logger9.isDebugEnabled()) {
            Logger9.d(tag, "decoder release : cost time = " + (System.currentTimeMillis() - time) + " : " + path);
        }

        String mime = inputFormat.getString(MediaFormat.KEY_MIME);
        String decoderName = "";
        List<String> decoderNames = new ArrayList<>();
        // An empty list means no codec handles this mime type, and the method goes straight to the
        // -20022 failure.
        List<String> supportDecoderNames = CodecListUtils.getCodecNames(mime, false);
        if (supportDecoderNames.size() > 0) {
            logInfo("Configure", "mine Type is " + mime + ", all decoder codec Names is " + supportDecoderNames.toString());
            long configuredDecoderStartTime = System.currentTimeMillis();
            // Reset so that each later step runs only while no codec has been configured.
            configuredDecoderSuc = false;
            try {
                if (!TextUtils.isEmpty(preferredCodecName)) {
                    decoder = MediaCodec.createByCodecName(preferredCodecName);
                    updateCodecCapabilities(mime);
                    // Configured with the Surface from load, so output buffers are rendered to the
                    // texture and never read as bytes.
                    decoder.configure(inputFormat, surface, null, 0);
                    configuredDecoderSuc = true;
                    logInfo("CfgZero", "mediaCodec info is "+videoInfo.toString()+"inputFormat info is " + inputFormat.toString());
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(0, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                } else {
                    // An empty result skips step 0 with no event reported and leaves
                    // configuredDecoderSuc false.
                    String omxDecoderName = selectOmxCodec(mime);
                    if (!TextUtils.isEmpty(omxDecoderName)) {
                        decoder = MediaCodec.createByCodecName(omxDecoderName);
                        updateCodecCapabilities(mime);
                        decoder.configure(inputFormat, surface, null, 0);
                        configuredDecoderSuc = true;
                        logInfo("CfgZero", "mediaCodec info is "+videoInfo.toString()+"inputFormat info is " + inputFormat.toString());
                        NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(0, 0, configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                    }
                }
            } catch (MediaCodec.CodecException codecException) {
                handleCodecException("CfgZero", codecException, false, "mediaCodec info is "+videoInfo.toString()+" inputFormat info is " + inputFormat.toString());
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(0, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
            } catch (Exception e) {
                logError("CfgZero", "mediaCodec info is "+videoInfo.toString()+" inputFormat info is" + inputFormat.toString() + "decoder create error :" + ThrowableUtils.getErrorMessage(e));
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(0, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
            } finally {
                // Records preferredCodecName as tried; on the OMX route this value is null or
                // empty.
                if (!configuredDecoderSuc) {
                    decoderNames.add(preferredCodecName);
                }
            }
            if (!configuredDecoderSuc) {
                try {
                    if (decoder != null) {
                        decoder.release();
                        decoder = null;
                    }
                    // The platform default for the mime type. If its name was already tried it is
                    // not configured, and step 1 still reports a failure.
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoderName = decoder.getName();
                    if (!decoderNames.contains(decoderName)) {
                        updateCodecCapabilities(mime);
                        decoder.configure(inputFormat, surface, null, 0);
                        configuredDecoderSuc = true;
                        logInfo("Cfg1st", "mediaCodec info is "+videoInfo.toString()+"inputFormat info is " +inputFormat.toString());
                    }
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(1, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                } catch (MediaCodec.CodecException codecException) {
                    handleCodecException("Cfg1st", codecException, false, "mediaCodec info is "+videoInfo.toString()+" inputFormat info is " + inputFormat.toString());
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(1, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                } catch (Exception e) {
                    logError("Cfg1st", "mediaCodec info is "+videoInfo.toString()+" inputFormat info is" + inputFormat.toString() + "decoder create error :" + ThrowableUtils.getErrorMessage(e));
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(1, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                } finally {
                    if (!configuredDecoderSuc) {
                        decoderNames.add(decoderName);
                    }
                }
            }
            if (!configuredDecoderSuc) {
                try {
                    decoderName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(inputFormat);
                    // An empty or already-tried name skips to step 3; the finally block records
                    // only a non-empty name.
                    if (TextUtils.isEmpty(decoderName) || decoderNames.contains(decoderName)) {
                        //do nothing
                    } else {
                        if (decoder != null) {
                            decoder.release();
                            decoder = null;
                        }
                        decoder = MediaCodec.createByCodecName(decoderName);
                        updateCodecCapabilities(mime);
                        decoder.configure(inputFormat, surface, null, 0);
                        configuredDecoderSuc = true;
                        logInfo("Cfg2nd", "mediaCodec info is "+videoInfo.toString()+"inputFormat info is " + inputFormat.toString());
                    }
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(2, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                } catch (MediaCodec.CodecException codecException) {
                    handleCodecException("Cfg2nd", codecException, false, "mediaCodec info is "+videoInfo.toString()+" inputFormat info is " + inputFormat.toString());
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(2, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                } catch (Exception e) {
                    logError("Cfg2nd", "mediaCodec info is "+videoInfo.toString()+"inputFormat info is " + inputFormat.toString() + " decoder configure  error :" + ThrowableUtils.getErrorMessage(e));
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(2, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
                } finally {
                    if (!TextUtils.isEmpty(decoderName) && !configuredDecoderSuc) {
                        decoderNames.add(decoderName);
                    }
                }
            }

            if (!configuredDecoderSuc) {
                // Step 3 tries each remaining listed codec, releasing the previous attempt first.
                // It catches each failure and stops at the first name that configures; one event
                // is reported for the whole loop.
                for (String supportDecoderName : supportDecoderNames) {
                    if (decoderNames.contains(supportDecoderName)) {
                        continue;
                    }
                    if (decoder != null) {
                        decoder.release();
                        decoder = null;
                    }
                    try {
                        decoder = MediaCodec.createByCodecName(supportDecoderName);
                        updateCodecCapabilities(inputFormat.getString(MediaFormat.KEY_MIME));
                        decoder.configure(inputFormat, surface, null, 0);
                        configuredDecoderSuc = true;
                        logInfo("CfgDef", "mediaCodec info is "+videoInfo.toString()+"inputFormat is " + inputFormat.toString());
                        break;
                    } catch (MediaCodec.CodecException codecException) {
                        handleCodecException("CfgDef", codecException, false, "mediaCodec info is "+videoInfo.toString()+" inputFormat info is " + inputFormat.toString());
                    } catch (Exception e) {
                        logError("CfgDef", "mediaCodec info is "+videoInfo.toString()+" inputFormat info is " + inputFormat.toString());
                    }
                }
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_decoder", encodeDecoderState(3, getDecoderType(), configuredDecoderSuc), 0, 0, (int) (System.currentTimeMillis() - configuredDecoderStartTime));
            }

        } else {
            logError("Configure", "mine Type is " + mime + ", no supported CodecNames");
            configuredDecoderSuc = false;
        }

        // Reached with configuredDecoderSuc false when every step failed or no codec was listed.
        if (!configuredDecoderSuc) {
            logError("Configure-20022", "all decoder codecs configure failed , mediaCodec info is " + videoInfo.toString());
            throw new TemplateProcessException(-20022, "all decoder codecs configure failed ");
        }
        try {
            decoder.start();
            decoderStarted = true;
            // Input buffers are taken only after start; drainExtractor indexes this array by the
            // dequeued slot.
            inputBuffers = decoder.getInputBuffers();
            decoderEos = false;
        } catch (MediaCodec.CodecException codecException) {
            // A start failure ends in -20040 when it is a CodecException, and in -20010 otherwise.
            throwCodecException("Start", codecException, "mediaCodec info is " + videoInfo.toString() + " inputFormat info is " + inputFormat.toString());
        } catch (Exception e) {
            logError("Start-20010", "mediaCodec info is " + videoInfo.toString() + " inputFormat info is " + inputFormat.toString() + " video decode start failed , error is " + ThrowableUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20010, "video decode start failed");
        }
        if (Logger9.isDebugEnabled()) {
            Logger9.d(tag, "createDecoder : cost time = " + (System.currentTimeMillis() - time) + " : " + path);
        }
    }

    private void renderFrame(int textureId, long pts) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textureId), new Long(pts)}, this, changeQuickRedirect, 379857)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textureId), new Long(pts)}, this, changeQuickRedirect, 379857);
            return;
        }
        // The latch must happen before the callback, so the listener draws the frame just released
        // with this pts.
        updateTexImage();
        if (renderListener != null) {
            renderListener.doRender(key, textureId, pts);
        }
    }

    /**
     * @param timeoutUs 等待输出buffer的超时时间（微秒）
     * @return 0: 已输出一帧  2：解码结束  4: 暂无输出帧
     */
    private int drainDecoder(long timeoutUs) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeoutUs)}, this, changeQuickRedirect, 1229338)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Long(timeoutUs)}, this, changeQuickRedirect, 1229338);
        }
        // Once the end-of-stream buffer has been handled, every later call returns 2 without
        // touching the decoder.
        if (decoderEos) {
            Logger9.d(tag, "drainDecoder error mIsDecoderEOS");
            return 2;
        }
        Logger9.d(tag, "drainDecoder start");

        // With timeout 0, as drainLoop passes it, this returns at once, and INFO_TRY_AGAIN_LATER
        // means nothing is ready yet.
        int result = decoder.dequeueOutputBuffer(bufferInfo,
                timeoutUs);
        switch (result) {
            // No output buffer is ever read here, so a buffer-set change needs no action beyond
            // reporting "no frame".
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: {
                logInfo("Drain", "drainDecoder change");
                return 4;
            }
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // Only the first format change is captured and passed to onFormatChanged; later
                // changes are ignored.
                if (actualOutputFormat == null) {
                    actualOutputFormat = decoder.getOutputFormat();
                    if (renderListener != null) {
                        renderListener.onFormatChanged(key, actualOutputFormat);
                    }
                    logInfo("Drain", "drainDecoder  INFO_OUTPUT_FORMAT_CHANGED actualOutputFormat is " + actualOutputFormat.toString());
                }
                return 4;
            case MediaCodec.INFO_TRY_AGAIN_LATER: {
                tryAgainCount++;
                // Logs on the 200th, 400th, and each further 200th try-again so that polling does
                // not flood the log.
                if (tryAgainCount % 200 == 0) {
                    logInfo("Drain", "drainDecoder INFO_TRY_AGAIN_LATER drainDecoderCount is " + tryAgainCount);
                }
                return 4;
            }
            default: {
                // The end-of-stream buffer is forced to size 0 so it is released without
                // rendering, and onParseEnd is sent once.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    decoderEos = true;
                    bufferInfo.size = 0;
                    if (renderListener != null) {
                        renderListener.onParseEnd(key);
                    }
                }

                boolean doRender = bufferInfo.size > 0;

                // Passing true sends the buffer to the Surface, which later triggers
                // onFrameAvailable; false just returns it to the codec.
                decoder.releaseOutputBuffer(result, doRender);
                if (Logger9.isDebugEnabled()) {
                    Logger9.d(tag, "drainDecoder suc : pts = " + bufferInfo.presentationTimeUs + " : doRender = " + doRender);
                }
                //  等待SurfaceTexture帧可用
                if (!stopped && doRender) {
                    // Waits only when a frame was actually sent to the Surface; otherwise no
                    // callback would come and awaitFrame would time out.
                    awaitFrame();
                }
                if (!stopped) {
                    // Runs even when nothing was rendered, such as at end of stream.
                    // updateTexImage then keeps the previous image and the listener gets this
                    // buffer's pts.
                    renderFrame(textureId, bufferInfo.presentationTimeUs);
                }
                return 0;
            }
        }
    }

    /**
     * @param timeoutUs 等待输入buffer的超时时间（微秒）
     * @return 0: 执行解码  1：不是需要解码的trackIndex  2：终止解码  3: 暂无可用的输入buffer
     */
    private int drainExtractor(long timeoutUs) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeoutUs)}, this, changeQuickRedirect, 346846)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Long(timeoutUs)}, this, changeQuickRedirect, 346846);
        }
        // After end-of-stream input has been queued, nothing more is read until seekTo clears the
        // flag.
        if (extractorEos) {
            Logger9.d(tag, "drainExtractor error mIsExtractorEOS");
            return 2;
        }

        int trackIndex = extractor.getSampleTrackIndex();
        // A negative index means the extractor has no more samples and is handled below. A
        // different index returns 1 without taking an input buffer.
        if (trackIndex >= 0 && trackIndex != this.trackIndex) {
            Logger9.d(tag, "drainExtractor error getSampleTrackIndex");
            return 1;
        }

        // A negative slot means the decoder has no free input buffer yet, and drainLoop may retry
        // once.
        int result = decoder.dequeueInputBuffer(timeoutUs);
        if (result < 0) {
            Logger9.d(tag, "drainExtractor error result < 0 ");
            return 3;
        }
        //  当无法匹配到track时，发送结束flag
        if (trackIndex < 0) {
            Logger9.d(tag, "drainExtractor error trackIndex < 0");
            extractorEos = true;
            decoder.queueInputBuffer(result, 0, 0,
                    0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 2;
        }

        // Copies the current sample into the dequeued slot at offset 0; a negative size means the
        // extractor has run out.
        int sampleSize = extractor.readSampleData(inputBuffers[result],
                0);

        if (sampleSize < 0) {
            logInfo("End", "mExtractor decode end , sampleSize is " + sampleSize);
            extractorEos = true;
            decoder.queueInputBuffer(result, 0, 0,
                    0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 2;
        } else {
            // Carries the extractor's sync flag over to the codec's key-frame flag.
            boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
            decoder.queueInputBuffer(result, 0, sampleSize,
                    extractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_SYNC_FRAME : 0);
            if (Logger9.isDebugEnabled()) {
                Logger9.d(tag, "drainExtractor suc : pts = " + extractor.getSampleTime());
            }
        }
        // Advances only after a successful queue, so the next call reads the following sample.
        extractor.advance();

        return 0;
    }

    /**
     * Moves the main extractor to the sync sample at or before 0 and returns that sample's time in
     * microseconds, or 0 when there is no extractor. Subtracting the zero start leaves the value
     * unchanged. It is called only from initCodec before decoding, so rewinding there loses no
     * queued data.
     */
    private long rewindAndGetStartTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5443183)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5443183);
        }
        long startTime = 0;
        if (extractor != null) {
            extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            startTime = extractor.getSampleTime() - startTime;
        }
        return startTime;
    }

    /**
     * Returns the first listed codec whose name contains "OMX" but not "google", "" when none
     * matches, and null for an empty mime. The caller's isEmpty check treats both the same.
     */
    private String selectOmxCodec(String mime) {
        if (PatchProxy.isSupport(new Object[]{mime}, this, changeQuickRedirect, 180601)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mime}, this, changeQuickRedirect, 180601);
        }
        if (TextUtils.isEmpty(mime)) {
            return null;
        }
        List<String> decoders = CodecListUtils.getCodecNames(mime, false);
        String omxCodec = "";
        for (String codecName : decoders) {
            if (!TextUtils.isEmpty(codecName) && codecName.contains("OMX") && !codecName.contains("google")) {
                omxCodec = codecName;
                break;
            }
        }
        return omxCodec;
    }

    /**
     * Copies the current decoder's name and video size, bitrate and frame-rate ranges into
     * videoInfo for logging. It must run after a decoder is created; any exception it raises is
     * caught by createDecoder's generic handler for that step.
     */
    private void updateCodecCapabilities(String mime) {
        if (PatchProxy.isSupport(new Object[]{mime}, this, changeQuickRedirect, 8172789)) {
            PatchProxy.accessDispatch(new Object[]{mime}, this, changeQuickRedirect, 8172789);
            return;
        }
        MediaCodecInfo.VideoCapabilities videoCapabilities = decoder.getCodecInfo().getCapabilitiesForType(mime).getVideoCapabilities();
        videoInfo.codecName = decoder.getName();
        videoInfo.supportedWidths = videoCapabilities.getSupportedWidths();
        videoInfo.supportedHeights = videoCapabilities.getSupportedHeights();
        videoInfo.bitrateRange = videoCapabilities.getBitrateRange();
        videoInfo.supportedFrameRates = videoCapabilities.getSupportedFrameRates();
    }


    /**
     * Checks that the file exists, then points both extractors at the same source: a content URI
     * through the context, or else one shared FileInputStream descriptor. It selects the video
     * track, reports size, rotation, frame rate, duration and start time to the listener, and ends
     * by creating the decoder. It must run after load has made the Surface, because the decoder is
     * configured with it.
     */
    private void initCodec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7392212)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7392212);
            return;
        }
        long startTime = System.currentTimeMillis();

        //文件路径判断
        if (!FileUtils3.exists(path, AppGlobals.context, AppGlobals.templatePath)) {
            throw new TemplateProcessException(-20001, "video file is not exist, path = " + path);
        }

        // Both extractors are created together, so one null check covers both.
        if (extractor == null) {
            extractor = new MediaExtractor();
            seekExtractor = new MediaExtractor();
        }

        //  兼容contentUri类型视频
        try {
            if (URLUtil.isContentUrl(path)) {
                extractor.setDataSource(AppGlobals.context, Uri.parse(path), null);
                seekExtractor.setDataSource(AppGlobals.context, Uri.parse(path), null);
            } else {
                File videoFile = new File(path);
                fileInputStream = new FileInputStream(videoFile);
                FileDescriptor fileDescriptor = fileInputStream.getFD();
                extractor.setDataSource(fileDescriptor);
                seekExtractor.setDataSource(fileDescriptor);
            }
            trackIndex = VideoMediaUtils.findTrackIndex(extractor,
                    "video/");
        } catch (FileNotFoundException e) {
            throw new TemplateProcessException(-20001, "video file is not exist, path = " + path);
        } catch (Exception e) {
            String exceptStr = ThrowableUtils.getErrorMessage(e);
            UnifyCodeLog.e("VDInitCodecError", "video path is " + path + ", decoder extractor error :" + exceptStr);
            // A "Permission denied" message maps to -20045; any other setup error maps to -20019,
            // and a missing file maps to -20001.
            if (exceptStr.contains("Permission denied")) {
                throw new TemplateProcessException(-20045, e);
            } else {
                throw new TemplateProcessException(-20019, e);
            }
        }

        extractor.selectTrack(trackIndex);
        seekExtractor.selectTrack(trackIndex);
        VideoMediaUtils.logTrackFormats(extractor);
        outputFormat = extractor.getTrackFormat(trackIndex);
        if (renderListener != null) {
            int[] wh = RotationUtils.getVideoSize(outputFormat);
            int frameRate;
            try {
                // Falls back to 30 when the track has no frame-rate key.
                frameRate = outputFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            } catch (Exception e) {
                e.printStackTrace();
                frameRate = 30;
            }
            int rotation = RotationUtils.getRotation(AppGlobals.context, path);
            long duration;
            try {
                // Converts microseconds to milliseconds, so 5,000,000 gives 5000, and uses 0 when
                // the key is missing.
                duration = outputFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
            } catch (Exception e) {
                e.printStackTrace();
                duration = 0;
            }
            // The rewind that computes the start time happens only when a listener is set.
            renderListener.onRenderInfo(key, wh[0], wh[1], rotation, frameRate, duration, rewindAndGetStartTime());
        }
        Logger9.d(tag, "initCodec : cost time = " + (System.currentTimeMillis() - startTime) + " : " + path);
        createDecoder(outputFormat);
    }

    /**
     * Classifies the current decoder for the report: 2 when there is no decoder or no name, 0 for
     * a name containing "OMX" without "google", and 1 otherwise. For example,
     * "OMX.google.h264.decoder" gives 1.
     */
    private int getDecoderType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9997673)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9997673);
        }
        String codecName = "";
        try {
            if (decoder == null) {
                return 2;
            }
            codecName = decoder.getName();
        } catch (Exception e) {
            UnifyCodeLog.e("report_decoder_name", " get Decoder name is failed , error is " + ThrowableUtils.getErrorMessage(e));
        }
        if (TextUtils.isEmpty(codecName)) {
            return 2; //未知解码器
        }
        //硬解返回0,软解返回1
        return codecName.contains("OMX") && !codecName.contains("google") ? 0 : 1;
    }

    @Override
    public void load() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1367897)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1367897);
            return;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        //  初始化纹理
        for (int i = 0; i < 1; i++) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    textures[i]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        //  创建SurfaceTexture和surface
        textureId = textures[0];
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        //  初始化解码器
        initCodec();
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9887317)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9887317);
            return;
        }
        super.release();
        releaseResources();
    }

    @Override
    public void seekTo(long us, boolean far) {
        if (PatchProxy.isSupport(new Object[]{new Long(us), new Byte(far ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4020432)) {
            PatchProxy.accessDispatch(new Object[]{new Long(us), new Byte(far ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4020432);
            return;
        }
        Logger9.d(tag, "seekTo suc : us = " + us);
        this.seekTimeUs = us;
        synchronized (lock) {
            if (waitingForFrame) {
                frameAvailable = true;
            }
            lock.notifyAll();
        }
        // A failure here is rethrown as -20012.
        updateTexImage();
        seekExtractor.seekTo(seekTimeUs,
                MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        //  seek帧的pts不大于当前drain帧pts时，无需重新seek和flush
        if (seekExtractor.getSampleTime() <= extractor.getSampleTime() && us >= bufferInfo.presentationTimeUs) {
            return;
        }
        extractor.seekTo(seekTimeUs,
                MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // The decoder is flushed on a far seek, or after end-of-stream input was queued, once
        // draining has begun. On other near seeks, samples already queued before the seek still
        // come out of the decoder.
        if ((far || extractorEos) && drainStarted) {
            decoder.flush();
        }
        // Clearing both flags lets renderTexture and drainExtractor resume from the new position.
        decoderEos = false;
        extractorEos = false;
    }

    @Override
    public void renderTexture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14682002)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14682002);
            return;
        }
        // After end of stream every call returns at once until a seek clears decoderEos.
        if (decoderEos) {
            return;
        }
        drainLoop();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (PatchProxy.isSupport(new Object[]{surfaceTexture}, this, changeQuickRedirect, 12980794)) {
            PatchProxy.accessDispatch(new Object[]{surfaceTexture}, this, changeQuickRedirect, 12980794);
            return;
        }
        Logger9.d(tag, "onFrameAvailable");
        synchronized (lock) {
            frameAvailable = true;
            lock.notifyAll();
        }
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1498277)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1498277);
            return;
        }
        // Set before waking, so the drain thread sees it once awaitFrame returns and skips
        // rendering. Forcing frameAvailable frees a drain that is blocked right now.
        stopped = true;
        synchronized (lock) {
            frameAvailable = true;
            lock.notifyAll();
        }
    }


    private void logError(String type, String message) {
        if (PatchProxy.isSupport(new Object[]{type, message}, this, changeQuickRedirect, 2593869)) {
            PatchProxy.accessDispatch(new Object[]{type, message}, this, changeQuickRedirect, 2593869);
            return;
        }
        // Prefixes "VideoDec" to the type so these entries share a tag family with
        // handleCodecException.
        UnifyCodeLog.e("VideoDec" + type, message);
    }

    private void logInfo(String type, String message) {
        if (PatchProxy.isSupport(new Object[]{type, message}, this, changeQuickRedirect, 11599622)) {
            PatchProxy.accessDispatch(new Object[]{type, message}, this, changeQuickRedirect, 11599622);
            return;
        }
        UnifyCodeLog.i("VideoDec" + type, message);
    }

    //上报值：配置步骤*10000 + 解码器类型*1000 + (配置失败 ? 1 : 0)*100
    //配置步骤  0-指定/OMX解码器，1-按mime创建，2-MediaCodecList默认解码器，3-遍历全部解码器
    private int encodeDecoderState(int decoder_configure_step, int is_google, boolean configuredDecoderSuc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(decoder_configure_step), new Integer(is_google), new Byte(configuredDecoderSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3096907)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(decoder_configure_step), new Integer(is_google), new Byte(configuredDecoderSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3096907);
        }
        // For example, step 2 with a software decoder that failed gives 20000 + 1000 + 100 =
        // 21100, and an OMX decoder configured at step 0 gives 0.
        return decoder_configure_step * 10000 + is_google * 1000 + (configuredDecoderSuc ? 0 : 1) * 100;
    }


    private void throwCodecException(String errorStage, MediaCodec.CodecException codecException, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorStage, codecException, errorMsg}, this, changeQuickRedirect, 5367417)) {
            PatchProxy.accessDispatch(new Object[]{errorStage, codecException, errorMsg}, this, changeQuickRedirect, 5367417);
            return;
        }
        // Cleans up the codec as in handleCodecException and then always throws
        // TemplateProcessException -20040, so callers treat it as not returning.
        handleCodecException(errorStage, codecException, true, errorMsg);
    }

    @Override
    public void setTimestamp(long pts) {
        if (PatchProxy.isSupport(new Object[]{new Long(pts)}, this, changeQuickRedirect, 5975638)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pts)}, this, changeQuickRedirect, 5975638);
            return;
        }
        // Always a far seek, so once draining has begun the decoder is flushed whenever the
        // position actually moves.
        seekTo(pts, true);
    }

}
