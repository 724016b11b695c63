/*
 * Encodes 16-bit PCM sample buffers to AAC with an Android MediaCodec and feeds the output to a
 * QueuedMuxer as the audio track. start creates and configures the codec from the format built in
 * the constructor. encode drains all ready output before queuing each new input buffer, and finish
 * queues an end-of-stream input and drains until the encoder reports it. drainEncoder is the
 * shared step: it moves one output buffer or state change to the muxer and returns 0 for a written
 * sample, 1 for a format, buffer-set or config change, 2 when no output is ready and 3 when a
 * buffer with a backwards timestamp was dropped. Failures are thrown as TemplateProcessException
 * with negative codes.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.MediaCodecAudioInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

@TargetApi(21)
public class AudioEncoder implements AudioEncoder2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5711437832308807616L);
    }

    /**
     * Set once the encoder's end-of-stream buffer is drained, or when finish gives up and writes
     * its own end-of-stream entry.
     */
    protected boolean finished;
    /**
     * Filled from the codec's capabilities in start and used only in log text.
     */
    private MediaCodecAudioInfo audioInfo;
    private MediaCodec codec;
    /**
     * Wraps the codec's input and output buffers; rebuilt when the codec reports that its output
     * buffers changed.
     */
    private MediaCodecBuffers codecBuffers;
    /**
     * Timestamp of the last dequeued result, in microseconds, used to spot buffers whose time goes
     * backwards.
     */
    private long lastPts;
    private MediaFormat outputFormat;
    /**
     * Stays null until the codec first reports its format; once set, a second format change is an
     * error.
     */
    private MediaFormat actualOutputFormat;
    private int channelCount;
    private int sampleRate;
    private MediaCodec.BufferInfo bufferInfo;
    private QueuedMuxer muxer;
    /**
     * Counts every no-output drain result over the encoder's life, only to thin out logging.
     */
    private int drainCount;

    public AudioEncoder(AudioConfigInfo audioConfigInfo) {
        Object[] objArr = {audioConfigInfo};
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        // When PatchProxy.isSupport accepts the call, accessDispatch runs instead of the body;
        // most methods below open with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14478979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14478979);
            return;
        }
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.lastPts = 0L;
        this.finished = false;
        this.audioInfo = new MediaCodecAudioInfo();
        this.outputFormat = new MediaFormat();
        this.outputFormat.setString("mime", "audio/mp4a-latm");
        // Profile 2 is AAC LC in MediaCodecInfo.CodecProfileLevel.
        this.outputFormat.setInteger("aac-profile", 2);
        this.outputFormat.setInteger("sample-rate", audioConfigInfo.sampleRate);
        this.outputFormat.setInteger("channel-count", audioConfigInfo.channelCount);
        this.outputFormat.setInteger("bitrate", audioConfigInfo.bitRate);
        this.outputFormat.setInteger("max-input-size", audioConfigInfo.maxInputSize);

        this.sampleRate = audioConfigInfo.sampleRate;
        this.channelCount = audioConfigInfo.channelCount;
    }

    /**
     * 向muxer写入一个EOS空包
     */
    private void sendEndOfStream() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 499170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 499170);
            return;
        }
        // Reuses the shared bufferInfo, so the values from the last drain are overwritten; the
        // zero size means no bytes of the 1000-byte buffer are covered by the entry.
        MediaCodec.BufferInfo finishBufferInfo = bufferInfo;
        finishBufferInfo.presentationTimeUs = 0;
        finishBufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        finishBufferInfo.size = 0;
        finishBufferInfo.offset = 0;

        ByteBuffer finishBuffer = ByteBuffer.allocate(1000);

        muxer.f(QueuedMuxer.SampleType.AUDIO, finishBuffer, finishBufferInfo);
        finishBuffer.clear();
    }

    /**
     * Pulls at most one result from the codec without waiting (timeout 0) and acts on it; callers
     * loop on the return value.
     */
    private int drainEncoder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3968172)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3968172);
        }
        int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
        long currentPts = bufferInfo.presentationTimeUs;

        // The check needs a real buffer and a positive timestamp, so zero-time entries such as the
        // end-of-stream packet never count as going backwards. With lastPts at 46000, a buffer at
        // 23000 is released unwritten and 3 is returned while lastPts keeps 46000; a buffer at 0
        // passes.
        if (currentPts < lastPts && outputBufferIndex >= 0
                && currentPts > 0) {
            Logger9.d("AudioEncoder", "drainAudioEncoder error : prePts = " + lastPts + " : current pts = " + bufferInfo.presentationTimeUs + " : result = " + outputBufferIndex);
            Logger16.getInstance().i(AudioEncoder.class, "drainAudioEncoder", "error: : prePts = " + lastPts + " : current pts = " + bufferInfo.presentationTimeUs);
            codec.releaseOutputBuffer(outputBufferIndex, false);
            return 3; // pts 回退，丢弃该帧
        }
        // Updated for every result, including the no-output and state-change codes, because this
        // runs before the switch.
        lastPts = currentPts;

        if (Logger9.isDebugEnabled()) {
            Logger9.d("AudioEncoder", "drainAudioEncoder result : " + outputBufferIndex + " : pts = " + bufferInfo.presentationTimeUs + " : size = " + bufferInfo.size);
        }
        switch (outputBufferIndex) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                drainCount++;
                // Logs only every 200th empty poll, for example at counts 200, 400 and 600.
                if (drainCount % 200 == 0) {
                    logInfo("Drain", "INFO_TRY_AGAIN_LATER drainEncoderCount is " + drainCount);
                }
                return 2;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                if (actualOutputFormat != null) {
                    UnifyCodeLog.e("AudioEncoderFmtChange-20031", "Audio output format changed twice.");
                    throw new TemplateProcessException(-20031, "Audio output format changed twice.");
                }
                actualOutputFormat = codec.getOutputFormat();
                logInfo("Drain", "INFO_OUTPUT_FORMAT_CHANGED mActualAudioOutputFormat is " + actualOutputFormat.toString());
                // The muxer gets the audio format here or in the fallback below, never from both,
                // because each path sets actualOutputFormat and the other one checks it.
                muxer.c(QueuedMuxer.SampleType.AUDIO, actualOutputFormat);
                return 1;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Buffers obtained before this change are no longer valid, so the wrapper is
                // rebuilt before the next getOutputBuffer.
                codecBuffers = new MediaCodecBuffers(codec);
                return 1;
        }
            /**
             * 这里 outputBufferIndex 已经不是任何异常枚举值了
             */
        if (actualOutputFormat == null) {
            // A real buffer can arrive before any format-change notice; then the format is read
            // from that buffer and registered with the muxer.
            actualOutputFormat = codec.getOutputFormat(outputBufferIndex);
            logInfo("Drain", "mActualAudioOutputFormat is " + actualOutputFormat.toString());

            muxer.c(QueuedMuxer.SampleType.AUDIO, actualOutputFormat);
        }
        if (actualOutputFormat == null) {
            UnifyCodeLog.e("AudioEncoderFormatChange-20031", "Could not determine actual output format.");
            throw new TemplateProcessException(-20031, "Could not determine actual output format.");
        }

        // Unless it also carries the codec-config flag, the end-of-stream buffer is still written
        // to the muxer below, with size, offset and time set to zero.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            // Reset the presentation time on the EOS packet.
            bufferInfo.set(0, 0, 0, bufferInfo.flags);
            finished = true;
        }
        // Codec-config buffers are released without reaching the muxer and count as a state
        // change.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            codec.releaseOutputBuffer(outputBufferIndex, false);
            Logger16.getInstance().i(AudioEncoder.class, "drainAudioEncoder", "return DRAIN_STATE_CHANGED : audio pts = " + lastPts);
            return 1;
        }
        // The codec buffer is released right after the muxer call, so it stays valid only for the
        // duration of that call.
        ByteBuffer data = codecBuffers.getOutputBuffer(outputBufferIndex);
        muxer.f(QueuedMuxer.SampleType.AUDIO, data, bufferInfo);
        codec.releaseOutputBuffer(outputBufferIndex, false);

        return 0;
    }

    /**
     * Reads the codec's name and audio limits for mime into audioInfo; it must run after the codec
     * is created.
     */
    private void fillAudioInfo(String mime) {
        Object[] objArr = {mime};
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 572775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 572775);
            return;
        }
        MediaCodecInfo mediaCodecInfo = codec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities cap = mediaCodecInfo.getCapabilitiesForType(mime);
        MediaCodecInfo.AudioCapabilities audioCap = cap.getAudioCapabilities();
        audioInfo.codecName = codec.getName();
        audioInfo.bitrateRange = audioCap.getBitrateRange();
        audioInfo.supportedSampleRates = audioCap.getSupportedSampleRates();
        audioInfo.supportedSampleRateRanges = audioCap.getSupportedSampleRateRanges();
        audioInfo.maxInputChannelCount = audioCap.getMaxInputChannelCount();
    }

    @Override
    public void start(QueuedMuxer queuedMuxer) {
        Object[] objArr = {queuedMuxer};
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2688778)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2688778);
            return;
        }
        // The muxer is stored before any codec work, because drainEncoder and sendEndOfStream
        // write to it.
        this.muxer = queuedMuxer;
        try {
            // Creation, capability lookup and configure share one try, so a failure in any of them
            // is logged with the formats and thrown as -20025.
            codec = MediaCodec.createEncoderByType(outputFormat.getString("mime"));

            fillAudioInfo(outputFormat.getString("mime"));

            codec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            String info = "mediaCodec info is " + audioInfo.toString() + "outputFormat info is " + outputFormat.toString() + "configure error : " + ThrowableUtils.getStackTraceString(e);
            logError("Configure", info);
            throw new TemplateProcessException(-20025, e);
        }

        try {
            codec.start();
            // The buffer wrapper is taken only after start, when the codec's buffers exist.
            codecBuffers = new MediaCodecBuffers(codec);
        } catch (Exception e) {
            String info = "mediaCodec info is " + audioInfo.toString() + "outputFormat info is " + outputFormat.toString() + "audio encode start error : " + ThrowableUtils.getStackTraceString(e);
            logError("Start", info);
            throw new TemplateProcessException(-20017, e);
        }
        logInfo("Info", "mediaCodec info is " + audioInfo.toString() + "outputFormat info is " + outputFormat.toString());
    }

    @Override
    public String getEncoderName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14026303)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14026303);
        }
        // Falls back to this name when the codec is null, as before start or after release, or
        // when getName throws.
        String name = "audio_default";
        try {
            if (codec != null) {
                name = codec.getName();
            }
        } catch (Exception e) {
            UnifyCodeLog.e("report_encoder_name", " get Encoder name is failed , error is " + ThrowableUtils.getStackTraceString(e));
        }
        return name;
    }

    @Override
    public void finish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14678587)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14678587);
            return;
        }
        UnifyCodeLog.i("AudioEncFinish", "finishAudio start");
        int needRunTimes = 0;
        int inputBufferIndex;
        // Drains output while waiting for a free input slot; the drain results are ignored here.
        while ((inputBufferIndex = codec.dequeueInputBuffer(0)) < 0) {
            drainEncoder();
        }
        UnifyCodeLog.i("AudioEncFinish", "finishAudio put end buffer,audioFinish=" + finished);
        // An empty input buffer flagged end-of-stream tells the codec that no more samples follow.
        codec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
                MediaCodec.BUFFER_FLAG_END_OF_STREAM);

        while (!finished) {
            int drainResult = drainEncoder();
            if (drainResult == 2) {
                // No output ready yet; wait as long as encode waits for input before polling again.
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // A dropped backwards buffer ends the wait at once: finish writes its own
            // end-of-stream entry to the muxer and stops.
            if (drainResult == 3) {
                UnifyCodeLog.e("AudioEncFinish", "finishAudio error and create finish data");
                sendEndOfStream();
                finished = true;
            }
            // The post-increment tests the old count, so the forced end comes on the 202nd pass,
            // after roughly 2 seconds if every pass sleeps 10 ms.
            if (needRunTimes++ > 200) {
                UnifyCodeLog.e("AudioEncFinish", "finishAudio run more times and create finish data");
                sendEndOfStream();
                finished = true;
            }
        }
    }

    @Override
    public void encode(ShortBufferHolder bufferHolder) {
        Object[] objArr = {bufferHolder};
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10043635)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10043635);
            return;
        }
        // A null holder is ignored without touching the codec.
        if (bufferHolder == null) {
            return;
        }
        try {
            int result;
            // Drains until the codec has no output ready, so every finished buffer reaches the
            // muxer before new input is queued.
            do {
                result = drainEncoder();
            } while (result != 2);

            ShortBuffer byteBuffer = bufferHolder.samples;

            // Waits up to 10000 µs (10 ms) for an input slot; if none frees up, these samples are
            // not queued and no error is raised.
            int inputBufferIndex = codec.dequeueInputBuffer(10000L);
            if (inputBufferIndex >= 0) {
                ByteBuffer buffer = codecBuffers.getInputBuffer(inputBufferIndex);
                // Viewing the codec buffer as shorts copies the 16-bit samples from the position
                // to the limit of the holder's buffer.
                buffer.asShortBuffer().put(byteBuffer);


                // The size comes from capacity, not from what was copied, and is doubled to bytes:
                // 1024 shorts give 2048 bytes. clear then rewinds the holder's buffer for reuse.
                int size = byteBuffer.capacity();
                byteBuffer.clear();

                long presentationTimeUs = bufferHolder.timestamp;
                codec.queueInputBuffer(inputBufferIndex, 0, size * 2, presentationTimeUs,
                        0);
                Logger9.d("AudioEncoder", "handleAudioData : presentationTimeUs = " + presentationTimeUs + ": : before = " + bufferHolder.timestamp + " : " + size);
            }


        } catch (Exception e) {
            // Every exception in the encode step is logged with the requested and actual formats,
            // then replaced by -20018 with a constant message.
            String info = "mediaCodec info is " + audioInfo.toString() + "outputFormat info is " + outputFormat.toString() + "actual outputFormat info is " + (actualOutputFormat != null ? actualOutputFormat.toString() : " null ") + " audio encode is failed , error is " + ThrowableUtils.getStackTraceString(e);
            logError("Running", info);
            throw new TemplateProcessException(-20018, "audio encode runtime failed");
        }
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8787819)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8787819);
            return;
        }
        // Repeated calls do nothing once codec is null; getEncoderName then returns the default
        // name.
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    private void logError(String tag, String info) {
        Object[] objArr = {tag, info};
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6493007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6493007);
        } else {
            // Tags get the "AudioEnc" prefix, so logError("Start", ...) logs under AudioEncStart.
            UnifyCodeLog.e("AudioEnc" + tag, info);
        }
    }

    private void logInfo(String tag, String info) {
        Object[] objArr = {tag, info};
        ChangeQuickRedirect changeQuickRedirect = AudioEncoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14039372)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14039372);
        } else {
            UnifyCodeLog.i("AudioEnc" + tag, info);
        }
    }

    /**
     * Timestamp of the last drained result, not of the last input queued by encode.
     */
    @Override
    public long getLastPts() {
        return lastPts;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }
}
