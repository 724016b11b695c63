/*
 * Picks, configures and starts a video encoder that takes its frames through an input surface, and
 * reports how the choice went. start8 is the entry point: it tries HEVC when configInfo asks for
 * it, then AVC, moving from the configured codec name to a vendor OMX codec, then the list's
 * default, then every other encoder, and throws if none configures. Each attempt releases whatever
 * mediaCodec holds before creating the next, so one codec is held at a time. After start8,
 * renderFrame pushes frames, finishInput closes input, and release frees the surface and the
 * codec.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.video.model.MediaCodecVideoInfo;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.android.paladin.Paladin;

import java.util.Iterator;
import java.util.List;

public class MediaCodecVideoEncoder implements VideoEncoder2 {
    static {
        Paladin.register(-6910918987576038363L);
    }
    /**
     * Shared settings; createMediaFormat rounds its output width and height up to even values in
     * place, so the changes persist.
     */
    public VideoConfigInfo configInfo;
    /**
     * The single codec under trial or in use; every configure path releases the old one before
     * assigning a new one.
     */
    public MediaCodec mediaCodec;
    public EncoderInputSurface inputSurface;
    public final long maxDuration;
    /**
     * Set by no method shown here; the format actually passed to configure is kept in outputFormat
     * instead.
     */
    public MediaFormat format;
    public long startTime;
    public QueuedMuxer muxer;
    /**
     * The format that was actually passed to configure, which is the requested format rather than
     * the one the codec reports; null until a configure succeeds.
     */
    public MediaFormat outputFormat;
    /**
     * Snapshot of the current codec's name and capability ranges, refreshed by
     * updateCodecCapabilities and printed in every log line.
     */
    public MediaCodecVideoInfo codecInfo = new MediaCodecVideoInfo();
    /**
     * Starts at -1 so isFinished stays false until a timestamp is recorded, unless maxDuration is
     * negative.
     */
    public long lastPts = -1;
    public boolean finished = false;

    public MediaCodecVideoEncoder(VideoConfigInfo videoConfigInfo, long maxDuration) {
        this.configInfo = videoConfigInfo;
        this.maxDuration = maxDuration;
    }

    /**
     * Builds a fresh codec, by name or by MIME type, and asks for the top profile: AVC High, or
     * HEVC Main for HEVC. Returns false below Android N_MR1, when configInfo does not ask for a
     * high profile, or on any exception. If the codec lacks that profile, it logs this and still
     * configures the plain format, returning true.
     */
    private boolean configureHighProfile(String encodeCodecName, String mime) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        if (configInfo.isEncoderProfileHigh == false) {
            return false;
        }
        MediaFormat eFormat = createMediaFormat(mime);
        try {
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec = null;
            }
            // A null or empty name falls back to the platform's default encoder for the MIME type.
            if (!TextUtils.isEmpty(encodeCodecName)) {
                mediaCodec = MediaCodec.createByCodecName(encodeCodecName);
            } else {
                mediaCodec = MediaCodec.createEncoderByType(mime);
            }
            MediaCodecInfo codecInfo = mediaCodec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mime);
            MediaCodecInfo.CodecProfileLevel[] supportProfileLevel = codecCapabilities.profileLevels;
            boolean isHighProfileSupported = false;
            int targetProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            int highestSupportedLevel = Integer.MIN_VALUE;
            if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) {
                targetProfile = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain;
            }
            // profileLevels can hold several entries for the same profile, one per level, so this
            // pass only checks that the target profile is present.
            for (MediaCodecInfo.CodecProfileLevel profileLevel : supportProfileLevel) {
                if (profileLevel != null) {
                    if (targetProfile == profileLevel.profile) {
                        isHighProfileSupported = true;
                        break;
                    }
                }
            }
            // Refreshed before the branch so the log lines below describe this codec and not the
            // one just released.
            updateCodecCapabilities(mime);
            if (isHighProfileSupported) {
                // Takes the highest level listed for the target profile, e.g. entries at levels
                // 256 and 2048 give 2048.
                for (MediaCodecInfo.CodecProfileLevel profileLevel : supportProfileLevel) {
                    if (profileLevel != null) {
                        if (targetProfile == profileLevel.profile) {
                            highestSupportedLevel = Math.max(highestSupportedLevel, profileLevel.level);
                        }
                    }
                }

                eFormat.setInteger(MediaFormat.KEY_PROFILE, targetProfile);
                eFormat.setInteger(MediaFormat.KEY_LEVEL, highestSupportedLevel);
                // A ratio of 0.0 keeps the base bitrate; e.g. 4,000,000 at ratio 1.5 becomes
                // 6,000,000, with the cast truncating any fraction.
                if (configInfo.highProfileBitrateRatio != 0.0) {
                    int bitrate = (int) (configInfo.bitRate * configInfo.highProfileBitrateRatio);
                    eFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                }

            } else {
                logError("CfgHigh", "no profile high , mediaCodecInfo is " + this.codecInfo.toString());
            }
            configureCodec(eFormat);
            outputFormat = eFormat;
            logInfo("CfgHigh", "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + eFormat.toString());
            return true;
        } catch (MediaCodec.CodecException codeE) {
            handleCodecException("CfgHigh", codeE, false, "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + eFormat.toString());
            return false;
        } catch (Exception e) {
            logError("CfgHigh", "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + eFormat.toString() + "configure high Encoder is failed , exception is  " + ThrowableUtils.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Tries one named codec twice: first with the high-profile format, then with the plain format
     * if that fails. Returns true only if one of the two configure calls succeeded.
     */
    private boolean configureByCodecName(String codecName, String mime) {
        MediaFormat videoFormat = null;
        boolean success = configureHighProfile(codecName, mime);
        if (!success) {
            try {
                videoFormat = createMediaFormat(mime);
                if (mediaCodec != null) {
                    mediaCodec.release();
                    mediaCodec = null;
                }
                mediaCodec = MediaCodec.createByCodecName(codecName);
                updateCodecCapabilities(mime);
                configureCodec(videoFormat);
                outputFormat = videoFormat;
                success = true;
                logInfo("CfgGeneric", "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString());
            } catch (Exception e) {
                logError("CfgGeneric", "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString() + "configure high Encoder is failed , exception is  " + ThrowableUtils.getStackTraceString(e));

            }
        }
        return success;
    }

    /**
     * Fallback chain for a format whose MIME type is already fixed. Stage 1 tries the high profile
     * on the type's default encoder. Stage 2 tries the encoder that MediaCodecList picks for the
     * format, or the type's default. Stage 3 walks every encoder for the MIME type. Each stage
     * reports stage, encoder type and outcome through encodeReportCode.
     */
    private boolean selectEncoder(MediaFormat videoFormat) {
        boolean success = false;
        String encodeCodecName = "";
        String mime = videoFormat.getString(MediaFormat.KEY_MIME);
        // Shadows the field of the same name, so the field set by start8 is untouched. Each
        // reported duration runs from this point, so later stages include the earlier ones.
        long startTime = System.currentTimeMillis();
        success = configureHighProfile(null, mime);
        // getEncoderType runs after the attempt, so it describes the codec that
        // configureHighProfile created, or 2 if none is held.
        NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_encoder", encodeReportCode(1, getEncoderType(), success), 0, 0, (int) (System.currentTimeMillis() - startTime));

        if (!success) {
            try {
                if (mediaCodec != null) {
                    mediaCodec.release();
                    mediaCodec = null;
                }
                // 如果当场创建格式Find Encoder Failed, 则用默认 Encoder
                encodeCodecName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(videoFormat);
                if (!TextUtils.isEmpty(encodeCodecName)) {
                    mediaCodec = MediaCodec.createByCodecName(encodeCodecName);
                } else {
                    logError("CfgGeneric", "MediaCodecList find Encoder for inputFormat is failed, videoFormat is " + videoFormat.toString());
                    mediaCodec = MediaCodec.createEncoderByType(mime);
                    encodeCodecName = mediaCodec.getName();
                }
                updateCodecCapabilities(videoFormat.getString(MediaFormat.KEY_MIME));
                configureCodec(videoFormat);
                outputFormat = videoFormat;
                success = true;
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_encoder", encodeReportCode(2, getEncoderType(), true), 0, 0, (int) (System.currentTimeMillis() - startTime));
                logInfo("CfgGeneric", "defaultCodecName is " + encodeCodecName + "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString());
            } catch (Exception e) {
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_encoder", encodeReportCode(2, getEncoderType(), false), 0, 0, (int) (System.currentTimeMillis() - startTime));
                logError("CfgGeneric", "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString() + "configure high Encoder is failed , exception is  " + ThrowableUtils.getStackTraceString(e));
                List<String> encoderNames = CodecListUtils.getCodecNames(videoFormat.getString(MediaFormat.KEY_MIME), true);
                Iterator<String> iterator = encoderNames.iterator();
                while (iterator.hasNext()) {
                    String codecName = iterator.next();
                    // Skips the encoder that stage 2 just failed with. An empty name from a failed
                    // lookup matches nothing, so every listed encoder is tried.
                    if (codecName.equals(encodeCodecName)) {
                        continue;
                    }
                    if (mediaCodec != null) {
                        mediaCodec.release();
                        mediaCodec = null;
                    }

                    try {
                        mediaCodec = MediaCodec.createByCodecName(codecName);
                        updateCodecCapabilities(videoFormat.getString(MediaFormat.KEY_MIME));
                        configureCodec(videoFormat);
                        outputFormat = videoFormat;
                        success = true;
                        break;
                    } catch (MediaCodec.CodecException codeE) {
                        // With hasException false this only logs and cleans up, so the loop goes
                        // on to the next name.
                        handleCodecException("CfgDef", codeE, false, "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString());
                    } catch (Exception error) {
                        logError("CfgDef", "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString());
                        continue;
                    }
                }
                // success here is true only if some encoder in the loop configured.
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_encoder", encodeReportCode(3, getEncoderType(), success), 0, 0, (int) (System.currentTimeMillis() - startTime));
                if (!success) {
                    logError("Configure", "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString() + "all encoder codecs configure failed , configure error :" + ThrowableUtils.getStackTraceString(e));

                }
            }
        }
        logInfo("Configure", "defaultCodecName is " + encodeCodecName + "mediaCodec info is " + this.codecInfo.toString() + "outputFormat info is " + videoFormat.toString());
        return success;
    }

    /**
     * Returns the first AVC encoder whose name contains "OMX" but not "google", or "" if none
     * matches, the same rule getEncoderType uses for type 0.
     */
    private String findOmxCodecName() {
        String selectCodecName = "";
        List<String> encoderNames = CodecListUtils.getCodecNames(MediaFormat.MIMETYPE_VIDEO_AVC, true);
        for (String codecName : encoderNames) {
            if (!TextUtils.isEmpty(codecName) && codecName.contains("OMX") && !codecName.contains("google")) {
                selectCodecName = codecName;
                break;
            }
        }
        return selectCodecName;
    }

    /**
     * Needs mediaCodec to be non-null and to support mime; it copies the codec's size, bitrate and
     * frame rate ranges into codecInfo for logging.
     */
    private void updateCodecCapabilities(String mime) {
        MediaCodecInfo codecInfo = mediaCodec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(mime);

        MediaCodecInfo.VideoCapabilities videoCap = cap.getVideoCapabilities();
        this.codecInfo.codecName = mediaCodec.getName();
        this.codecInfo.supportedWidths = videoCap.getSupportedWidths();
        this.codecInfo.supportedHeights = videoCap.getSupportedHeights();
        this.codecInfo.bitrateRange = videoCap.getBitrateRange();
        this.codecInfo.supportedFrameRates = videoCap.getSupportedFrameRates();
    }

    /**
     * Makes the encoder format from configInfo and defaults an empty MIME type to AVC. Odd sizes
     * are rounded up first, e.g. 721x405 becomes 722x406, and configInfo is changed to match.
     */
    private MediaFormat createMediaFormat(String videoMimeType) {
        if (configInfo.outputVideoWidth % 2 != 0) {
            configInfo.outputVideoWidth++;
        }

        if (configInfo.outputVideoHeight % 2 != 0) {
            configInfo.outputVideoHeight++;
        }

        if (TextUtils.isEmpty(videoMimeType)) {
            videoMimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        }
        MediaFormat videoFormat = MediaFormat.createVideoFormat(videoMimeType, configInfo.outputVideoWidth, configInfo.outputVideoHeight);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, configInfo.bitRate);
        // The surface color format tells the codec its input arrives through createInputSurface
        // rather than through byte buffers.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, configInfo.frameRate);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, configInfo.iFrameInternal);

        return videoFormat;
    }

    // 2: no encoder name, 0: vendor OMX encoder, 1: any other encoder
    private int getEncoderType() {
        String encodeCodecName = "";
        try {
            if (mediaCodec == null) {
                return 2;
            }
            // If getName throws, the name stays empty and the method returns 2, the same as having
            // no codec.
            encodeCodecName = mediaCodec.getName();
        } catch (Exception error) {
            UnifyCodeLog.e("report_encoder_name", " get Encoder name is failed , error is " + ThrowableUtils.getStackTraceString(error));
        }
        if (TextUtils.isEmpty(encodeCodecName)) {
            return 2;
        } else if (encodeCodecName.contains("OMX") && !encodeCodecName.contains("google")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long finishInput() {
        // Works only once start8 has created an input surface; signalEndOfInputStream applies to
        // surface input.
        mediaCodec.signalEndOfInputStream();
        // Milliseconds since start8 started, so it covers codec selection as well as encoding.
        return SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public void renderFrame(long pts) {
        // Multiplies pts by 1000 for the surface, e.g. 33 becomes 33000, then swaps buffers to
        // hand the frame to the encoder.
        inputSurface.setPresentationTime(pts * 1000);
        inputSurface.swapBuffers();
    }

    @Override
    public String getEncoderName() {
        // "default" is returned when no codec is held or getName throws.
        String encoderName = "default";
        try {
            if (mediaCodec != null) {
                encoderName = mediaCodec.getName();
            }
        } catch (Exception error) {
            UnifyCodeLog.e("report_encoder_name", " get Encoder name is failed , error is " + ThrowableUtils.getStackTraceString(error));
        }
        return encoderName;
    }

    @Override
    public void start8(QueuedMuxer muxer) {
        // Recorded before codec selection, so the time that finishInput reports includes
        // selection.
        startTime = SystemClock.uptimeMillis();
        this.muxer = muxer;
        // Used only when every selection step is skipped; each branch that calls selectEncoder
        // builds a fresh format for its own MIME type.
        MediaFormat videoFormat = createMediaFormat(MediaFormat.MIMETYPE_VIDEO_AVC);
        boolean configureSuccessfully = false;
        if (configInfo.isEncoderUseHevc) {
            // The HEVC path runs only if at least one HEVC encoder is listed; otherwise it logs
            // and falls through to AVC.
            List<String> encoderNames = CodecListUtils.getCodecNames(MediaFormat.MIMETYPE_VIDEO_HEVC, true);
            if (encoderNames.size() > 0) {
                logInfo("FindEnc", MediaFormat.MIMETYPE_VIDEO_HEVC + " supported Codecs Name is " + encoderNames.toString());
                String encodeCodecName = "";
                if (!TextUtils.isEmpty(configInfo.encoderCodecName)) {
                    encodeCodecName = configInfo.encoderCodecName;
                    configureSuccessfully = configureByCodecName(encodeCodecName, MediaFormat.MIMETYPE_VIDEO_HEVC);
                    logInfo("FindEnc", "mVideoConfigInfo encoderCodecName is " + encodeCodecName + " configureSuccessfully is " + configureSuccessfully);
                }
                if (!configureSuccessfully) {
                    videoFormat = createMediaFormat(MediaFormat.MIMETYPE_VIDEO_HEVC);
                    configureSuccessfully = selectEncoder(videoFormat);
                }
            } else {
                logError("FindEnc", MediaFormat.MIMETYPE_VIDEO_HEVC + " no supported Codecs Name");
            }
        }

        // Listed even after HEVC succeeded; the condition below ignores it in that case.
        List<String> encoderNames = CodecListUtils.getCodecNames(MediaFormat.MIMETYPE_VIDEO_AVC, true);
        if (!configureSuccessfully && encoderNames.size() > 0) {
            logInfo("FindEnc", MediaFormat.MIMETYPE_VIDEO_AVC + " supported Codecs Name is " + encoderNames.toString());
            String encodeCodecName = "";
            if (!TextUtils.isEmpty(configInfo.encoderCodecName)) {
                encodeCodecName = configInfo.encoderCodecName;
                configureSuccessfully = configureByCodecName(encodeCodecName, MediaFormat.MIMETYPE_VIDEO_AVC);
                logInfo("FindEnc", "mVideoConfigInfo encoderCodecName is " + encodeCodecName + " configureSuccessfully is " + configureSuccessfully);

            }
            if (!configureSuccessfully) {
                encodeCodecName = findOmxCodecName();
                long startTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(encodeCodecName)) {
                    configureSuccessfully = configureByCodecName(encodeCodecName, MediaFormat.MIMETYPE_VIDEO_AVC);
                }
                // Encoder type is 0 when a vendor OMX name was found and 1 otherwise, e.g. found
                // but not configured gives 40100.
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "select_encoder", encodeReportCode(4, TextUtils.isEmpty(encodeCodecName) ? 1 : 0, configureSuccessfully), 0, 0, (int) (System.currentTimeMillis() - startTime));
                logInfo("FindEnc", "mVideoConfigInfo encoderCodecName is " + encodeCodecName + " configureSuccessfully is " + configureSuccessfully);
            }

            if (!configureSuccessfully) {
                videoFormat = createMediaFormat(MediaFormat.MIMETYPE_VIDEO_AVC);
                configureSuccessfully = selectEncoder(videoFormat);
            }
        } else if (!configureSuccessfully) {
            logError("FindEnc", MediaFormat.MIMETYPE_VIDEO_AVC + " no supported Codecs Name");
        }

        if (!configureSuccessfully) {
            throw new TemplateProcessException(-20023, "all encoder codecs configure failed ");
        }
        // MediaCodec requires createInputSurface after configure and before start; makeCurrent
        // binds the surface so later rendering draws into it.
        try {
            inputSurface = new EncoderInputSurface(mediaCodec.createInputSurface());
            inputSurface.makeCurrent();
            mediaCodec.start();
        } catch (MediaCodec.CodecException codecE) {
            // Rethrows as TemplateProcessException -20039 after cleanup, so a codec error at start
            // is fatal just like the generic exception branch.
            handleFatalCodecError("Start", codecE, "mediaCodec info is " + this.codecInfo.toString());
        } catch (Exception e) {
            logError("Start", "mediaCodec info is " + this.codecInfo.toString() + "Video Encode start failed,  getVideoEncoder is " + mediaCodec.getName() + ", Error is " + ThrowableUtils.getStackTraceString(e));
            throw new TemplateProcessException(-20013, "video encode start failed");
        }
    }

    /**
     * Logs the error with its recoverable and transient flags, then cleans up to match. It stops a
     * recoverable codec, releases a transient one, and resets then releases one that is neither.
     * Failures during cleanup are only logged. It throws TemplateProcessException -20039 only when
     * hasException is true.
     */
    public void handleCodecException(String logLevel, MediaCodec.CodecException codeE, boolean hasException, String codecInfoString) {
        UnifyCodeLog.e("VideoEnc" + logLevel + "CodecExc-20039", codecInfoString + " MediaCodec CodecException ,error is " + ThrowableUtils.getStackTraceString(codeE) + " isRecoverable is " + codeE.isRecoverable() + " isTransient is " + codeE.isTransient() + " , DiagnosticInfo is " + codeE.getDiagnosticInfo());
        if (null == mediaCodec) {
            return;
        }
        try {
            if (codeE.isRecoverable()) {
                mediaCodec.stop();
            }
            if (codeE.isTransient()) {
                mediaCodec.release();
            }
            if (!codeE.isTransient() && !codeE.isRecoverable()) {
                mediaCodec.reset();
                mediaCodec.release();
            }
        } catch (Exception error) {
            UnifyCodeLog.e("VideoEnc" + logLevel + "CodecExcHdl", codecInfoString + "handle codec exception is failed , error is " + ThrowableUtils.getStackTraceString(error));
        }
        if (hasException) {
            throw new TemplateProcessException(-20039, codeE);
        }

    }

    @Override
    public void release() {
        // The surface is released before the codec that created it.
        if (inputSurface != null) {
            inputSurface.release();
        }
        if (mediaCodec != null) {
            mediaCodec.release();
        }
    }

    // stage in the ten-thousands, encoder type in the thousands, 1 in the hundreds on failure
    private int encodeReportCode(int stage, int encodeType, boolean success) {
        return stage * 10000 + encodeType * 1000 + (!success ? 1 : 0) * 100;
    }


    @Override
    public MediaFormat getOutputFormat() {
        return outputFormat;
    }

    /**
     * No output surface and no crypto; the encode flag is required to open the codec as an
     * encoder.
     */
    public void configureCodec(MediaFormat videoFormat) {
        mediaCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    public boolean isFinished() {
        // True once lastPts reaches maxDuration or finished is set; with lastPts at -1 and
        // maxDuration 0 or more, only the flag can end it.
        return lastPts >= maxDuration || finished;
    }

    /**
     * Same cleanup as handleCodecException, but always ends by throwing.
     */
    public void handleFatalCodecError(String logStr, MediaCodec.CodecException codeE, String codecInfoString) {
        handleCodecException(logStr, codeE, true, codecInfoString);
    }

    /**
     * Tags are "VideoEnc" plus the stage label, e.g. "VideoEncCfgHigh", so each selection stage
     * can be filtered in logs.
     */
    public void logError(String logLevel, String logStr) {
        UnifyCodeLog.e("VideoEnc" + logLevel, logStr);
    }

    public void logInfo(String logLevel, String logStr) {
        UnifyCodeLog.i("VideoEnc" + logLevel, logStr);
    }


}
