/*
 * Decodes the video track of a file or content URI on a background thread with MediaCodec and
 * renders each decoded frame into a SurfaceTexture, which a consumer latches into an external OES
 * texture, one frame per renderTexture call. load() creates the texture, the Surface and an
 * optional callback thread, then starts run(), which opens the extractor, picks and starts a
 * decoder through several fallback stages, and then alternates between handling a pending seek
 * (decodeState 0) and decodeLoop (decodeState 1). The decoder thread and the consumer hand frames
 * to each other through dataLock and the producerWaiting and consumerWaiting flags, while
 * frameLock pairs each rendered output buffer with its onFrameAvailable callback. seekTo, release
 * and cancel reset or stop the loop from other threads and wake any waiter. Errors on the decoder
 * thread are stored and rethrown to the consumer by throwIfError.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;
import android.webkit.URLUtil;

import com.dianping.video.config.PeacockHornConfig;
import com.dianping.video.model.MediaCodecVideoInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_NEAREST;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glTexParameteri;

/**
 * Acts both as the SurfaceTexture frame listener and as the Runnable run on the executor, so one
 * instance is shared by the decoder thread, the callback thread and the consumer thread.
 */
public class VideoAsyncDecoder extends BaseTextureSource implements SurfaceTexture.OnFrameAvailableListener, Runnable {

    static {
        com.meituan.android.paladin.a.c(-2297955503278403759L);
    }

    public String tag = VideoAsyncDecoder.class.getSimpleName();
    /**
     * Created lazily in initCodec and released in releaseResources at the end of run(); it is read
     * only on the decoder thread.
     */
    public MediaExtractor extractor;
    /**
     * 是否结束
     */
    public boolean decoderEOS = false;
    /**
     * Set once drainExtractor has queued the end-of-stream buffer, so later feeding returns 2 at
     * once; a seek clears it again in run().
     */
    public boolean extractorEOS;
    /**
     * Owned by the decoder thread: created in createDecoder, flushed on seeks and stopped or
     * released in releaseResources.
     */
    public MediaCodec codec;
    /**
     * Exists only when decoderUseHandler is on; it delivers onFrameAvailable off the consumer's
     * looper, so the decoder thread blocked in awaitNewImage can still be woken.
     */
    public HandlerThread handlerThread;
    /**
     * mediaCodec configure MediaFormat
     */
    public MediaFormat inputFormat;
    /**
     * 实际解码输出
     */
    public MediaFormat actualOutputFormat;
    /**
     * 读数据轨道
     */
    public int trackIndex;
    /**
     * 指定使用的解码器名称
     */
    public String codecNameOverride;
    /**
     * Tracks whether stop() is needed before release(), because stopping a codec that never
     * started would throw.
     */
    public boolean codecStarted;
    /**
     * Filled from getInputBuffers after start and indexed by the buffer index that
     * dequeueInputBuffer returns in drainExtractor.
     */
    public ByteBuffer[] inputBuffers;
    /**
     * 等待新帧时使用的锁
     */
    public Object frameLock = new Object();
    /**
     * 真正上层展示的调用 updateTexImage 的上一次调用 onFrameAvailable 的结果
     */
    public volatile boolean frameAvailable;
    /**
     * 是否正在等待新的帧
     */
    public volatile boolean awaitingFrame = false;

    /**
     * Reused for every dequeueOutputBuffer; renderTexture reads its presentationTimeUs for the
     * frame the producer is parked on, which is why the producer waits until the consumer has
     * taken the frame.
     */
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /**
     * Counts empty output polls, so that only every 200th INFO_TRY_AGAIN_LATER is logged.
     */
    public int drainDecodeCount;

    /**
     * Set the first time decodeLoop runs and never cleared here; run() flushes the codec on a seek
     * only when this is set, so a seek before any input was queued skips the flush.
     */
    public boolean decoding = false;

    /**
     * Cleared by release, cancel or a decoder-thread error; the run() loop exits and the producer
     * stops waiting once it is false.
     */
    public boolean running = true;

    /**
     * Holds the forceSeek flag of the last seekTo; read by run() to decide whether the codec is
     * flushed before decoding from the new position.
     */
    public volatile boolean needFlush;

    /**
     * 线程间通信
     */
    public volatile int decodeState = 0; // 0 init  1 seek flush end

    /**
     * True while the decoder thread is parked on dataLock with a rendered frame, so renderTexture
     * can take the frame without waiting.
     */
    public boolean producerWaiting;
    /**
     * True while renderTexture is blocked on dataLock waiting for a frame; the producer notifies
     * only when this is set, or on cancel or end of stream.
     */
    public boolean consumerWaiting;
    /**
     * Guards the producer and consumer handshake and the running flag; seekTo also sets
     * decodeState under it, so the parked producer sees the new state when woken.
     */
    public Object dataLock = new Object();

    /**
     * Target of the next seek, applied by run() with SEEK_TO_PREVIOUS_SYNC, so decoding restarts
     * at the key frame at or before it.
     */
    public long seekTimeUs = 0L;

    /**
     * Kept open while the extractor uses its descriptor and closed only in releaseResources, after
     * which the extractor is released.
     */
    public FileInputStream fileInputStream;

    /**
     * Set only by cancel; unlike the inherited released flag it also stops seekTo, renderTexture
     * and the wait in awaitNewImage.
     */
    public volatile boolean released2 = false;

    /**
     * Filled by updateCodecCapabilities for the codec being tried, so every log and error message
     * carries the name and limits of that candidate.
     */
    public MediaCodecVideoInfo codecInfo = new MediaCodecVideoInfo();

    /**
     * Set together with errorException when run() fails, so the consumer thread can rethrow the
     * failure through throwIfError.
     */
    public boolean hasError = false;

    public Exception errorException;

    /**
     * Only stores path and key through the base class; nothing is opened until load() runs.
     */
    public VideoAsyncDecoder(String path, String key) {
        super(path, key);
    }

    @Override
    public void load() {
        // Generates a single texture name; the loop below runs once and sets nearest minifying,
        // linear magnifying and clamp-to-edge wrapping on the external OES target a SurfaceTexture
        // needs.
        int[] textureIds = new int[1];
        glGenTextures(1, textureIds, 0);
        for (int i = 0; i < 1; i++) {
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[i]);
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        }

        // With the config flag on, frame callbacks go to a dedicated thread; otherwise
        // setOnFrameAvailableListener without a Handler uses the looper of the thread calling
        // load(), or the main looper if it has none.
        if (PeacockHornConfig.decoderUseHandler) {
            handlerThread = new HandlerThread("peacock-video-async-Decoder");
            handlerThread.start();
        }

        //创建SurfaceTexture
        textureId = textureIds[0];
        surfaceTexture = new SurfaceTexture(textureId);
        if (handlerThread != null) {
            surfaceTexture.setOnFrameAvailableListener(this, new Handler(handlerThread.getLooper()));
        } else {
            surfaceTexture.setOnFrameAvailableListener(this);
        }
        // The Surface wraps the SurfaceTexture and is passed to codec.configure, so decoded frames
        // go straight into the texture; run() is started only after it exists because
        // createDecoder needs it.
        surface = new Surface(surfaceTexture);
        executor.execute(this);
    }

    @Override
    public void release() {
        // Any decoder thread blocked in awaitNewImage is woken with frameAvailable forced true, so
        // it does not hit the 10 s timeout path.
        synchronized (frameLock) {
            if (awaitingFrame) {
                frameAvailable = true;
            }
            frameLock.notifyAll();
        }
        super.release();

        if (handlerThread != null) {
            handlerThread.quit();
        }
        // Clearing running under dataLock and notifying lets a producer parked in drainDecoder
        // return, after which run() exits its loop and releases resources.
        synchronized (dataLock) {
            running = false;
            dataLock.notify();
        }
    }

    /**
     * Returns null for an empty mime type, the first matching codec name, or an empty string when
     * none matches, which createDecoder treats as no preferred codec.
     */
    private String findCodecName(String mime) {

        if (TextUtils.isEmpty(mime)) {
            return null;
        }

        boolean isHighProfile;

        // A profile value of 32 or 256, or a format without a profile key, counts as high profile;
        // only the vendor codecs matched by name below use this flag.
        try {
            int profile = inputFormat.getInteger(MediaFormat.KEY_PROFILE);
            isHighProfile = profile == 32 || profile == 256;
        } catch (Exception e) {
            isHighProfile = true;
        }

        // Vendor-named codecs are picked only when their containing hevc matches the high-profile
        // flag; otherwise the first name containing OMX and not google wins, for example a
        // hardware OMX decoder over the software google one.
        for (String s : CodecListUtils.getCodecNames(
                mime, false)) {

            if (TextUtils.isEmpty(s)) {
                continue;
            }

            boolean isDolbyCodec = s.contains("dolby");
            if (isDolbyCodec) {
                if (isHighProfile == s.contains("hevc")) {
                    return s;
                }
            } else {
                if (s.contains("OMX") && !s.contains("google")) {
                    return s;
                }
            }
        }

        return "";
    }

    /**
     * Copies name and supported width, height, bitrate and frame-rate ranges into codecInfo before
     * configure, so a failing configure is logged with the candidate's limits.
     */
    private void updateCodecCapabilities(String mime) {
        MediaCodecInfo codecInfo = codec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mime);
        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
        this.codecInfo.codecName = codec.getName();
        this.codecInfo.supportedWidths = videoCapabilities.getSupportedWidths();
        this.codecInfo.supportedHeights = videoCapabilities.getSupportedHeights();
        this.codecInfo.bitrateRange = videoCapabilities.getBitrateRange();
        this.codecInfo.supportedFrameRates = videoCapabilities.getSupportedFrameRates();
    }

    /**
     * Runs on the decoder thread; a missing file maps to -20001, a permission-denied message to
     * -20045, and any other extractor error to -20019, each thrown as a TemplateProcessException.
     */
    private void initCodec() {
        long startTime = System.currentTimeMillis();

        if (!FileUtils3.exists(path, AppGlobals.context, AppGlobals.templatePath)) {
            throw new TemplateProcessException(-20001, "video file is not exist, path = " + path);
        }

        if (extractor == null) {
            extractor = new MediaExtractor();
        }

        try {
            // Content URIs go through the platform resolver; any other path is opened as a file
            // and its descriptor handed to the extractor, which keeps fileInputStream open for the
            // extractor's lifetime.
            if (URLUtil.isContentUrl(path)) {
                extractor.setDataSource(AppGlobals.context, Uri.parse(path), null);
            } else {
                File videoFile = new File(path);
                fileInputStream = new FileInputStream(videoFile);
                FileDescriptor fd = fileInputStream.getFD();
                extractor.setDataSource(fd);
            }

            trackIndex = VideoMediaUtils.findTrackIndex(extractor, "video/");
        } catch (FileNotFoundException e) {
            throw new TemplateProcessException(-20001, "video file is not exist, path = " + path);
        } catch (Exception e) {
            String errorMessage = ThrowableUtils.getErrorMessage(e);
            UnifyCodeLog.e("VADInitCodecError", "video path is " + this.path + " , decoder extractor error :" + errorMessage);

            if (errorMessage.contains("Permission denied")) {
                throw new TemplateProcessException(-20045, e);
            }
            throw new TemplateProcessException(-20019, e);
        }

        // Only the video track is selected, so getSampleTrackIndex reports another index only in
        // the track-change case handled in drainExtractor.
        extractor.selectTrack(trackIndex);
        VideoMediaUtils.logTrackFormats(extractor);
        inputFormat = extractor.getTrackFormat(trackIndex);

        // Render info is reported before the decoder is created; the frame rate falls back to 30
        // and the duration to 0 when the format lacks them, and the duration is converted from
        // microseconds to milliseconds, e.g. 5,000,000 us gives 5000.
        if (renderListener != null) {
            int[] videoSize = RotationUtils.getVideoSize(inputFormat);
            int fps;
            try {
                fps = inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            } catch (Exception e) {
                fps = 30;
                e.printStackTrace();
            }

            int rotation = RotationUtils.getRotation(AppGlobals.context, path);

            long duration;
            try {
                duration = inputFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
            } catch (Exception e) {
                duration = 0;
                e.printStackTrace();
            }
            renderListener.onRenderInfo(key, videoSize[0], videoSize[1], rotation, fps, duration, getStartTimeUs());
        }
        Logger9.d(tag, "initCodec : cost time = " + (System.currentTimeMillis() - startTime) + " : " + path);

        // Decoder creation needs inputFormat and the Surface set up above, and it throws -20022 if
        // no codec can be configured.
        createDecoder();
    }

    /**
     * 获取解码类型
     *
     * @return 解码类型
     * 1 google 或非 OMX 解码器
     * 2 解码器为空或名称获取失败
     * 0 非 google 的 OMX 解码器
     */
    private int getDecoderType() {
        // Feeds the report code: 0 for a non-google OMX codec, 1 for any other name, 2 when the
        // codec or its name is missing or reading the name throws.
        MediaCodec mediaCodec;
        try {
            mediaCodec = codec;
            if (mediaCodec == null) {
                return 2;
            }

            String decodeName = mediaCodec.getName();
            if (TextUtils.isEmpty(decodeName)) {
                return 2;
            }

            return decodeName.contains("OMX") && !decodeName.contains("google") ? 0 : 1;
        } catch (Exception e) {
            UnifyCodeLog.e("report_decoder_name", " get Decoder name is failed , error is " + ThrowableUtils.getErrorMessage(e));
            return 2;
        }
    }

    /**
     * Tries codecs in stages until one configures: 0 the override or the preferred name from
     * findCodecName, 1 the platform default for the mime type, 2 MediaCodecList's match for the
     * full format, 3 every listed decoder in order; names that failed are recorded and skipped
     * later.
     */
    private void createDecoder() {
        if (!running) {
            Logger9.d(tag, "isRunning false : decoder create cancel");
            return;
        }

        long startTime = System.currentTimeMillis();

        // A decoder left from an earlier call is stopped if started and released before a new one
        // is chosen.
        if (codec != null) {
            if (codecStarted) {
                codec.stop();
                codecStarted = false;
            }

            codec.release();
            codec = null;
        }
        if (Logger9.isDebugEnabled()) {
            Logger9.d(tag, "decoder release : cost time = " + (System.currentTimeMillis() - startTime) + " : " + path);
        }

        boolean configure = false;
        List<String> failedCodecList = new ArrayList<>();
        String mineType = inputFormat.getString(MediaFormat.KEY_MIME);
        String codecName = "";

        // With no decoder listed for the mime type, every stage is skipped and the -20022
        // exception below is thrown.
        List<String> allDecoderCodecName = CodecListUtils.getCodecNames(mineType, false);
        if (allDecoderCodecName.size() > 0) {
            logInfo("Configure", "mine Type is " + mineType + ", all decoder codec Names is " + allDecoderCodecName.toString());
            long startConfigTime = System.currentTimeMillis();
            // 指定 codecName
            try {
                if (!TextUtils.isEmpty(codecNameOverride)) {
                    codec = MediaCodec.createByCodecName(codecNameOverride);
                    updateCodecCapabilities(mineType);
                    codec.configure(inputFormat, surface, null, 0);
                    configure = true;
                    logInfo("CfgZero", "mediaCodec info is " + codecInfo.toString() + "inputFormat info is " + inputFormat.toString());
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                            "select_decoder", buildReportCode(0, getDecoderType(), true), 0, 0,
                            (int) (System.currentTimeMillis() - startConfigTime));
                } else {
                    // 0 优先选择硬件解码器
                    String preferredCodecName = findCodecName(mineType);
                    if (!TextUtils.isEmpty(preferredCodecName)) {
                        codecName = preferredCodecName;
                        codec = MediaCodec.createByCodecName(preferredCodecName);
                        updateCodecCapabilities(mineType);
                        codec.configure(inputFormat, surface, null, 0);
                        configure = true;
                        logInfo("CfgZero", "mediaCodec info is " + codecInfo.toString() + "inputFormat info is " + inputFormat.toString());
                        NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                                "select_decoder", buildReportCode(0, getDecoderType(), true), 0, 0,
                                (int) (System.currentTimeMillis() - startConfigTime));
                    }
                }

            } catch (MediaCodec.CodecException e) {
                handleCodecException("CfgZero", e, false, "mediaCodec info is " + codecInfo.toString() + " inputFormat info is " + inputFormat.toString());

                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                        "select_decoder", buildReportCode(0, getDecoderType(), false), 0, 0,
                        (int) (System.currentTimeMillis() - startConfigTime));
            } catch (Exception ne) {
                logError("CfgZero", "mediaCodec info is " + codecInfo.toString() + " inputFormat info is" + inputFormat.toString() + "decoder create error :" + ThrowableUtils.getErrorMessage(ne));

                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                        "select_decoder", buildReportCode(0, getDecoderType(), false), 0, 0,
                        (int) (System.currentTimeMillis() - startConfigTime));
            } finally {
                if (!configure) {
                    // The name recorded for stage 0 is the override when set, otherwise the
                    // preferred name, which is empty when findCodecName found none.
                    failedCodecList.add(TextUtils.isEmpty(codecNameOverride) ? codecName : codecNameOverride);
                }
            }

            // 先尝试使用系统默认的解码器 1
            try {
                // Stage 1: if the default codec's name already failed in stage 0 it is not
                // configured again, and this instance stays in codec until the next stage releases
                // it.
                if (!configure) {
                    if (codec != null) {
                        codec.release();
                        codec = null;
                    }
                    codec = MediaCodec.createDecoderByType(mineType);
                    codecName = codec.getName();
                    if (!failedCodecList.contains(codecName)) {
                        updateCodecCapabilities(mineType);
                        codec.configure(inputFormat, surface, null, 0);
                        logInfo("Cfg1st", "mediaCodec info is " + codecInfo.toString() + "inputFormat info is " + inputFormat.toString());
                        configure = true;
                    }

                    // Every stage that ran reports one select_decoder event whose code encodes the
                    // stage, the decoder type and success, as built by buildReportCode.
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                            "select_decoder", buildReportCode(1, getDecoderType(), configure), 0, 0,
                            (int) (System.currentTimeMillis() - startConfigTime));
                }
            } catch (MediaCodec.CodecException e) {
                handleCodecException("Cfg1st", e, false, "mediaCodec info is " + codecInfo.toString() + " inputFormat info is " + inputFormat.toString());

                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                        "select_decoder", buildReportCode(1, getDecoderType(), false), 0, 0,
                        (int) (System.currentTimeMillis() - startConfigTime));
            } catch (Exception ne) {
                logError("Cfg1st", "mediaCodec info is " + codecInfo.toString() + " inputFormat info is" + inputFormat.toString() + "decoder create error :" + ThrowableUtils.getErrorMessage(ne));

                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                        "select_decoder", buildReportCode(1, getDecoderType(), false), 0, 0,
                        (int) (System.currentTimeMillis() - startConfigTime));
            } finally {
                if (!configure) {
                    failedCodecList.add(codecName);
                }
            }

            // 尝试最优的解码器 2
            try {
                // Stage 2 asks the platform for a decoder matching the whole input format, which
                // can differ from the default for the mime type alone.
                if (!configure) {
                    MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                    codecName = mediaCodecList.findDecoderForFormat(inputFormat);
                    if (!TextUtils.isEmpty(codecName) && !failedCodecList.contains(codecName)) {
                        if (codec != null) {
                            codec.release();
                            codec = null;
                        }
                        codec = MediaCodec.createByCodecName(codecName);
                        updateCodecCapabilities(mineType);
                        codec.configure(inputFormat, surface, null, 0);
                        configure = true;
                        logInfo("Cfg2nd", "mediaCodec info is " + codecInfo.toString() + "inputFormat info is " + inputFormat.toString());
                    }

                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                            "select_decoder", buildReportCode(2, getDecoderType(), configure), 0, 0,
                            (int) (System.currentTimeMillis() - startConfigTime));
                }
            } catch (MediaCodec.CodecException e) {
                handleCodecException("Cfg2nd", e, false, "mediaCodec info is " + codecInfo.toString() + " inputFormat info is " + inputFormat.toString());

                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                        "select_decoder", buildReportCode(2, getDecoderType(), configure), 0, 0,
                        (int) (System.currentTimeMillis() - startConfigTime));
            } catch (Exception ne) {
                logError("Cfg2nd", "mediaCodec info is " + codecInfo.toString() + "inputFormat info is " + inputFormat.toString() + " decoder configure  error :" + ThrowableUtils.getErrorMessage(ne));

                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                        "select_decoder", buildReportCode(2, getDecoderType(), configure), 0, 0,
                        (int) (System.currentTimeMillis() - startConfigTime));
            } finally {
                // An empty name from findDecoderForFormat is not recorded, so it cannot hide a
                // codec in stage 3.
                if (!configure && !TextUtils.isEmpty(codecName)) {
                    failedCodecList.add(codecName);
                }
            }

            // Stage 3 walks all listed names in order, skipping recorded failures, and stops at
            // the first configure that succeeds; its single report reflects only the final
            // outcome.
            if (!configure) {
                // 进行解码器筛选 3
                for (String codecNameItem : allDecoderCodecName) {
                    if (failedCodecList.contains(codecNameItem)) {
                        continue;
                    }

                    if (codec != null) {
                        codec.release();
                        codec = null;
                    }
                    try {
                        codec = MediaCodec.createByCodecName(codecNameItem);
                        updateCodecCapabilities(inputFormat.getString(MediaFormat.KEY_MIME));
                        codec.configure(inputFormat, surface, null, 0);
                        configure = true;
                        logInfo("CfgDef", "mediaCodec info is " + codecInfo.toString() + "inputFormat is " + inputFormat.toString());
                        break;
                    } catch (MediaCodec.CodecException exception) {
                        handleCodecException("CfgDef", exception, false, "mediaCodec info is " + codecInfo.toString() + " inputFormat info is " + inputFormat.toString());
                    } catch (Exception e) {
                        logError("CfgDef", "mediaCodec info is " + codecInfo.toString() + " inputFormat info is " + inputFormat.toString());
                    }
                }

                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(),
                        "select_decoder", buildReportCode(3, getDecoderType(), configure), 0, 0,
                        (int) (System.currentTimeMillis() - startConfigTime));
            }
        } else {
            logError("Configure", "mine Type is " + mineType + ", no supported CodecNames");
        }

        if (!configure) {
            logError("Configure-20022", "all decoder codecs configure failed , mediaCodec info is " + codecInfo.toString());
            throw new TemplateProcessException(-20022, "all decoder codecs configure failed ");
        }

        // The vendor parameters are applied after configure and before start; input buffers are
        // fetched only after start, and decoderEOS is reset for the fresh codec.
        try {
            setDolbyParams();
            codec.start();
            codecStarted = true;
            inputBuffers = codec.getInputBuffers();
            decoderEOS = false;
        } catch (MediaCodec.CodecException e) {
            throwCodecException("Start", e, "mediaCodec info is " + codecInfo.toString() + " inputFormat info is " + inputFormat.toString());
        } catch (Exception e) {
            logError("Start-20010", "mediaCodec info is " + codecInfo.toString() + " inputFormat info is " + inputFormat.toString() + " video decode start failed , error is " + ThrowableUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20010, "video decode start failed");
        }

        if (Logger9.isDebugEnabled()) {
            Logger9.d(tag, "createDecoder : cost time = " + (System.currentTimeMillis() - startTime) + " : " + path);
        }
    }

    /**
     * Only codecs whose name contains the vendor substring get this transfer parameter; for any
     * other codec this does nothing.
     */
    private void setDolbyParams() {
        if (codec.getName().contains("dolby")) {
            Bundle bundle = new Bundle();
            bundle.putString("vendor.dolby.codec.transfer.value", "transfer.sdr.high.fidelity");
            codec.setParameters(bundle);
        }
    }

    /**
     * 向解码器送入数据并取出解码后的帧
     */
    private void decodeLoop() {
        // Feeding uses a zero timeout, so it never blocks: it stops on end of stream or track
        // change, or on a second consecutive call with no free input buffer.
        decoding = true;
        int result = -1;
        try {
            /**
             * advance 操作
             */
            while (true) {
                int extractorResult = drainExtractor(0);
                // 读到文件结尾 || 切换轨道
                if (extractorResult == 2 || extractorResult == 1) {
                    break;
                }
                // 非首次读取且没有可用的输入缓冲
                if (result != -1 && extractorResult == 3) {
                    break;
                }

                if (released || released2) {
                    break;
                }
                result = extractorResult;
            }

            // A cancel, a stop, or a seek made while feeding skips draining, so run() can apply
            // the new state first.
            if (released2 || !running || decodeState != 1) {
                return;
            }

            int drainResult;
            int count = 0;
            // Polls output at most 10 times while it returns 4 (nothing ready); a rendered frame
            // returns 0 only after the consumer has released the producer.
            do {
                drainResult = drainDecoder(0);
                count++;
            } while (drainResult == 4 && !released && count < 10);

        } catch (MediaCodec.CodecException e) {
            throwCodecException("Running",
                    e,
                    "mediaCodec info is " + codecInfo.toString() + "output Format info is" + inputFormat.toString() + "actual output Format info is " + (actualOutputFormat == null ? "null" : actualOutputFormat.toString()));
        } catch (Exception e) {
            logError("Running-20011", "mediaCodec info is " + codecInfo.toString() + "output Format info is" + inputFormat.toString() + "actual output Format info is " + (actualOutputFormat == null ? "null" : actualOutputFormat.toString()) + "video decode runtime failed ，Error is " + ThrowableUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20011, "video decode runtime failed");
        }
    }

    /**
     * @param time 等待超时时间 (us)
     * @return RESULT
     * 0 取出一帧
     * 2 解码结束
     * 4 暂无可用输出
     */
    private int drainDecoder(long time) {
        // Returns 2 once end of stream has been seen, without touching the codec again until a
        // seek clears the flag.
        if (decoderEOS) {
            logInfo(tag, "drainDecoder error mIsDecoderEOS");
            return 2;
        }

        Logger9.d(tag, "drainDecoder start");
        int result = codec.dequeueOutputBuffer(bufferInfo, time);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                // ++ comes before the modulo, so the 200th, 400th and later empty polls are
                // logged.
                if (++drainDecodeCount % 200 == 0) {
                    logInfo(tag, "drainDecoder INFO_TRY_AGAIN_LATER drainDecodeCount is " + drainDecodeCount);
                }
                return 4;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // Only the first format change is kept and reported to renderListener; later
                // changes are ignored while this instance lives.
                if (actualOutputFormat == null) {
                    actualOutputFormat = codec.getOutputFormat();
                    //实际解码数据
                    if (renderListener != null) {
                        renderListener.onFormatChanged(key, actualOutputFormat);
                    }
                    logInfo("Drain", "drainDecoder  INFO_OUTPUT_FORMAT_CHANGED actualOutputFormat is " + actualOutputFormat.toString());
                }
                return 4;
            // -3 is the value of the platform's output-buffers-changed code; nothing is cached per
            // buffer here, so it is simply treated as no output.
            case -3:
                logInfo(tag, "drainDecoder change");
                return 4;
            default:
                // An end-of-stream buffer has its size forced to 0, so it is released without
                // rendering, and a waiting consumer is woken to see decoderEOS.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    decoderEOS = true;
                    bufferInfo.size = 0;
                    if (renderListener != null) {
                        renderListener.onParseEnd(key);
                    }
                    synchronized (dataLock) {
                        if (consumerWaiting) {
                            dataLock.notifyAll();
                        }
                    }
                }
                boolean doRender = bufferInfo.size > 0;
                // Rendering to the Surface makes the SurfaceTexture fire onFrameAvailable, which
                // awaitNewImage waits for before the frame is offered to the consumer.
                codec.releaseOutputBuffer(result, doRender);
                if (Logger9.isDebugEnabled()) {
                    Logger9.d(tag, "drainDecoder suc : pts = " + bufferInfo.presentationTimeUs + " : doRender = " + doRender);
                }

                if (!released2 && doRender && running && decodeState == 1) {
                    // 单线程中等待渲染帧
                    Logger9.d(tag, "drainDecoder awaitNewImage");
                    awaitNewImage();
                }

                if (!released) {
                    synchronized (dataLock) {
                        if (Logger9.isDebugEnabled()) {
                            Logger9.d(tag, "drainDecoder has Data mConsumerWaiting = " + consumerWaiting);
                        }
                        // The consumer is woken only if it is already waiting in the current
                        // decoding state, or if cancelled; otherwise it will see producerWaiting
                        // when it next takes dataLock.
                        if ((consumerWaiting && decodeState == 1) || released2) {
                            dataLock.notifyAll();
                        }

                        // The producer parks here until renderTexture has latched this frame, or
                        // until seekTo, release or cancel notify; a seek or stop that is already
                        // set skips the wait.
                        producerWaiting = true;
                        try {
                            if (running && decodeState == 1) {
                                dataLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        producerWaiting = false;
                    }
                }
                return 0;
        }
    }

    /**
     * @param time 等待超时时间 (us)
     * @return RESULT
     * 0 SUC
     * 1 CHANGE
     * 2 EOS 文件尾
     * 3 INFO_TRY_AGAIN_LATER
     */
    private int drainExtractor(long time) {
        // Returns 2 at once after end of stream, so repeated calls never queue a second
        // end-of-stream buffer.
        if (extractorEOS) {
            Logger9.d("Drain", "drainExtractor error mIsExtractorEOS = true");
            return 2;
        }

        // Checked before a buffer is dequeued, so a track change returns 1 without holding an
        // input buffer.
        int changeTrackIndex = extractor.getSampleTrackIndex();
        if (changeTrackIndex >= 0 && changeTrackIndex != trackIndex) {
            Logger9.d("Drain", "drainExtractor error getSampleTrackIndex");
            return 1;
        }

        int index = codec.dequeueInputBuffer(time);
        if (index < 0) {
            Logger9.d("Drain", "drainExtractor error result < 0 ");
            return 3;
        }

        // A negative sample track index means no samples are left; an empty buffer flagged
        // end-of-stream is queued so the decoder can flush its last frames.
        if (changeTrackIndex < 0) {
            Logger9.d("Drain", "drainExtractor error trackIndex < 0");
            extractorEOS = true;
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 2;
        }

        int sampleSize = extractor.readSampleData(inputBuffers[index], 0);
        if (sampleSize < 0) {
            logInfo("End", "mExtractor decode end , sampleSize is " + sampleSize);
            extractorEOS = true;
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 2;
        }

        // The extractor's sync flag is mapped to the codec's key-frame flag; other flags are
        // dropped.
        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        codec.queueInputBuffer(index, 0, sampleSize, extractor.getSampleTime(), flags);
        if (Logger9.isDebugEnabled()) {
            Logger9.d(tag, "drainExtractor suc : pts = " + extractor.getSampleTime());
        }
        extractor.advance();
        return 0;
    }

    /**
     * Latches the newest frame into textureId; it must run on a thread holding the GL context the
     * texture belongs to, and any failure becomes -20012.
     */
    private void updateTexImage() {
        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            logError("SurTex-20012", "surfaceTexture updateTexImage failed , error is " + ThrowableUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20012, "surfaceTexture updateTexImage failed ");
        }
    }

    /**
     * Blocks the decoder thread until onFrameAvailable sets frameAvailable; each wait lasts at
     * most 10 s, and a wake-up without a frame throws unless the inherited released flag is set or
     * cancel has run.
     */
    private void awaitNewImage() {
        synchronized (frameLock) {
            awaitingFrame = true;
            while (!frameAvailable && !released2) {
                try {
                    frameLock.wait(10000);
                    if (released) {
                        return;
                    }
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Both flags are cleared under frameLock so the next rendered buffer waits for its own
            // callback.
            frameAvailable = false;
            awaitingFrame = false;
        }
    }

    /**
     * updateTexImage runs before doRender so the listener draws textureId with the frame whose
     * timestamp is passed.
     */
    private void renderFrame(int textureId, long us) {
        updateTexImage();
        if (renderListener != null) {
            renderListener.doRender(key, textureId, us);
        }
    }

    /**
     * Called from run()'s finally on the decoder thread; the codec is stopped and released after
     * the Surface and extractor, and each codec step is caught so the other steps still run.
     */
    private void releaseResources() {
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

        if (fileInputStream != null) {
            try {
                fileInputStream.close();
                fileInputStream = null;
            } catch (Exception e) {
                logError("Fis", "fileInputStream is closed ,error is " + ThrowableUtils.getErrorMessage(e));
            }
        }

        if (codec != null) {
            try {
                if (codecStarted) {
                    codec.stop();
                    codecStarted = false;
                }
            } catch (MediaCodec.CodecException e) {
                handleCodecException("Stop", e, false, "mediaCodec info is " + codecInfo.toString());
            } catch (Exception ne) {
                logError("Stop", "mediaCodec info is " + codecInfo.toString() + "decoder stop is failed , error is " + ThrowableUtils.getErrorMessage(ne));
            }

            try {
                codec.release();
            } catch (MediaCodec.CodecException e) {
                handleCodecException("Release", e, false, "mediaCodec info is " + codecInfo.toString());
            } catch (Exception ne) {
                logError("Release", "mediaCodec info is " + codecInfo.toString() + "decoder released is failed , error is " + ThrowableUtils.getErrorMessage(ne));
            }
            codec = null;
        }
    }

    /**
     * 处理 MediaCodec.CodecException，并按需上抛
     *
     * @param stage          从哪里引发
     * @param exception      引发异常
     * @param shouldThrow    是否上抛
     * @param customTextData 自定义数据
     */
    private void handleCodecException(String stage, MediaCodec.CodecException exception, boolean
            shouldThrow, String customTextData) {
        // Recoverable errors stop the codec, transient ones release it, and errors that are
        // neither reset then release it; failures of this cleanup are only logged.
        logError(stage + "CodecExc-20040", customTextData + " " + ThrowableUtils.getErrorMessage(exception));
        if (codec == null) {
            return;
        }
        try {
            if (exception.isRecoverable()) {
                codec.stop();
            }
            if (exception.isTransient()) {
                codec.release();
            }
            if (!exception.isTransient() && !exception.isRecoverable()) {
                codec.reset();
                codec.release();
            }
        } catch (Exception ne) {
            logError(stage + "CodecExcHdl", customTextData + "handle codec exception is failed , error is " + ThrowableUtils.getErrorMessage(ne));
        }

        // 是否上抛
        if (shouldThrow) {
            throw new TemplateProcessException(-20040, exception);
        }
    }

    /**
     * Seeks the extractor to 0 and returns the time of the first sync sample, e.g. 33,000 us if
     * the stream starts there; run() seeks again to seekTimeUs before decoding, so this move does
     * not change the first decoded sample.
     */
    private long getStartTimeUs() {
        long time = 0L;
        if (extractor != null) {
            extractor.seekTo(time, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            time = extractor.getSampleTime() - time;
        }
        return time;
    }

    /**
     * A stored TemplateProcessException is rethrown as is, anything else is wrapped with code
     * -20021, and a missing exception still throws -20021.
     */
    private void throwIfError() {
        if (hasError) {
            if (errorException == null) {
                throw new TemplateProcessException(-20021, "no error message");
            }
            if (errorException instanceof TemplateProcessException) {
                throw (TemplateProcessException) errorException;
            } else {
                throw new TemplateProcessException(-20021, errorException);
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Logger9.d(tag, "onFrameAvailable");
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    @Override
    public void run() {
        // Every exit path, normal or failed, releases the codec, extractor, stream and Surface in
        // finally, so these must not be used after run() returns.
        try {
            initCodec();
            while (running) {

                // A pending seek repositions the extractor and, when forced and decoding has
                // already begun, flushes the codec, dropping queued input and output before
                // decodeState returns to 1.
                if (decodeState == 0) { // 0 init 1 seek flush end
                    extractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

                    if (needFlush && decoding) {
                        Logger9.d(tag, "createDecoder ");
                        codec.flush();
                    }

                    decoderEOS = false;
                    extractorEOS = false;
                    // !!!这里需要注意设置状态
                    decodeState = 1;
                } else {
                    decodeLoop();
                }
            }
        } catch (Exception e) {
            // The error is stored before consumers are woken, so a renderTexture waiting on
            // dataLock sees hasError when throwIfError runs after its wait.
            hasError = true;
            running = false;
            errorException = e;
            logError("RunError", "message is " + ThrowableUtils.getErrorMessage(e));
            synchronized (dataLock) {
                dataLock.notifyAll();
            }
        } finally {
            try {
                releaseResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike release, this also sets released2, which turns seekTo and renderTexture into no-ops
     * and lets awaitNewImage and the producer stop waiting.
     */
    public void cancel() {
        released2 = true;
        synchronized (frameLock) {
            if (awaitingFrame) {
                frameAvailable = true;
            }
            frameLock.notifyAll();
        }

        synchronized (dataLock) {
            running = false;
            dataLock.notify();
        }
    }

    private void logError(String stage, String message) {
        UnifyCodeLog.e("VideoAsyncDec" + stage, message);
    }

    private void logInfo(String stage, String message) {
        UnifyCodeLog.i("VideoAsyncDec" + stage, message);
    }

    private void throwCodecException(String stage, MediaCodec.CodecException exception, String customTextData) {
        handleCodecException(stage, exception, true, customTextData);
    }

    @Override
    public void setTimestamp(long timestamp) {
        seekTo(timestamp, true);
    }

    @Override
    public void seekTo(long us, boolean forceSeek) {
        Logger9.d(tag, "seekTo suc : us = " + us);
        if (released2) {
            return;
        }
        // seekTimeUs and needFlush are written before decodeState changes under dataLock, so run()
        // reads the new target when it sees state 0.
        this.seekTimeUs = us;
        this.needFlush = forceSeek;

        synchronized (dataLock) {
            decodeState = 0; // 0 init 1 seek flush end
            synchronized (frameLock) {
                // A producer blocked in awaitNewImage is released with a fake frame, so it can
                // return to run() and apply the seek.
                if (awaitingFrame) {
                    frameAvailable = true;
                }
                frameLock.notifyAll();
            }
            // Runs on the caller's thread and latches whatever frame is already pending before the
            // producer is notified to restart from the new position.
            updateTexImage();
            dataLock.notify();
        }
    }


    @Override
    public void renderTexture() {
        // Errors are checked before and after the wait, so a failure on the decoder thread
        // surfaces here instead of leaving the consumer blocked.
        throwIfError();
        if (decoderEOS || released2) {
            return;
        }

        synchronized (dataLock) {
            if (Logger9.isDebugEnabled()) {
                Logger9.d(tag, "stepPipeline ask Data mProductorWaiting = " + producerWaiting);
            }

            // The consumer waits when no frame is parked, or when a seek is pending, so a frame
            // decoded before the seek is not rendered.
            if (!producerWaiting || decodeState == 0) {
                consumerWaiting = true;
                try {
                    dataLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            throwIfError();

            // After end of stream or cancel nothing is latched, but producer-side waiters are
            // still notified below.
            if (!released2 && !decoderEOS) {
                renderFrame(textureId, bufferInfo.presentationTimeUs);
            }
            consumerWaiting = false;
            dataLock.notifyAll();
        }
    }

    /**
     * Packs the stage, decoder type and outcome into one integer, e.g. stage 2, type 0 and a
     * failed configure give 20000 + 0 + 100 = 20100.
     */
    private int buildReportCode(final int initCodecScene, final int codecNum, final boolean configureResult) {
        return initCodecScene * 10000 + codecNum * 1000 + (configureResult ? 0 : 1) * 100;
    }
}
