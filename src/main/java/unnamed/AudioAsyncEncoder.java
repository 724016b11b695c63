/*
 * Encodes 16-bit PCM sample holders to AAC with a MediaCodec running in asynchronous mode, and
 * every codec callback is delivered on its own handler thread. Callers run start, then encode for
 * each holder, then finish. encode only puts holders on a bounded queue, and the input callback
 * drains that queue into codec input buffers. Output buffers and the output format go to the
 * QueuedMuxer from the callback thread. Callback failures are stored in pendingException and
 * rethrown on the caller's next encode or finish, and finish blocks on lock until end-of-stream
 * output arrives or an error is recorded.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.MediaCodecAudioInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 音频编码器
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class AudioAsyncEncoder implements AudioEncoder2 {

    /**
     * Created in start and null before it, which getEncoderName and release both check.
     */
    public MediaCodec codec;
    public QueuedMuxer muxer;

    public MediaFormat configFormat;

    /**
     * Microsecond timestamp of the last holder queued as codec input, written on the callback
     * thread; it stays 0 until the first real sample.
     */
    public long lastPresentationTimeUs = 0;
    /**
     * Becomes true only after the end-of-stream output buffer has gone to the muxer and been
     * released; finish waits for it and isFinished reports it.
     */
    public boolean outputEos = false;
    /**
     * Set once the end-of-stream sentinel has been queued to the codec; after that, input
     * callbacks that find the queue empty return at once.
     */
    public boolean inputEos = false;

    /**
     * Filled from the codec's capabilities in start and printed in the log messages.
     */
    public MediaCodecAudioInfo codecInfo = new MediaCodecAudioInfo();

    // queue of short buffer holders waiting to be encoded
    public BlockingQueue<ShortBufferHolder> inputQueue = new ArrayBlockingQueue<>(5);
    /**
     * Guards the handoff of outputEos and pendingException from the callback thread to
     * finish.
     */
    public Object lock = new Object();
    /**
     * Written on the callback thread; encode and finish rethrow it, so once it is set every later
     * encode call fails.
     */
    public TemplateProcessException pendingException;

    /**
     * The actual encoder output format, set by whichever comes first, onOutputFormatChanged or the
     * first output buffer; a second format change is treated as an error.
     */
    public MediaFormat outputFormat;

    /**
     * Started here so its looper already exists when start attaches the codec callback to it.
     */
    public HandlerThread callbackThread;

    /**
     * KEY_MAX_INPUT_SIZE sets the input buffer size, so one holder's sample count times two bytes
     * has to fit in it; a larger holder makes the input callback fail with -20018.
     */
    public AudioAsyncEncoder(AudioConfigInfo audioConfigInfo) {
        configFormat = new MediaFormat();
        configFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        configFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        configFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioConfigInfo.sampleRate);
        configFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioConfigInfo.channelCount);
        configFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioConfigInfo.bitRate);
        configFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioConfigInfo.maxInputSize);

        callbackThread = new HandlerThread("peacock-audio-async-Encoder");
        callbackThread.start();

    }
    /**
     * query codec capabilities
     * @param mime mime type of the encoder
     */
    private void queryCodecCapabilities(String mime) {
        // Needs codec to exist already, so start calls it right after creating the encoder; the
        // values are read for the configured MIME type.
        MediaCodecInfo.AudioCapabilities audioCapabilities = codec.getCodecInfo().getCapabilitiesForType(mime).getAudioCapabilities();
        codecInfo.codecName = codec.getName();
        codecInfo.bitrateRange = audioCapabilities.getBitrateRange();
        codecInfo.supportedSampleRates = audioCapabilities.getSupportedSampleRates();
        codecInfo.supportedSampleRateRanges = audioCapabilities.getSupportedSampleRateRanges();
        codecInfo.maxInputChannelCount = audioCapabilities.getMaxInputChannelCount();
    }

    @Override
    public void start(QueuedMuxer muxer) {
        this.muxer = muxer;
        try {
            // 首先创建 codec 实例
            codec = MediaCodec.createEncoderByType(configFormat.getString(MediaFormat.KEY_MIME));
            queryCodecCapabilities(configFormat.getString(MediaFormat.KEY_MIME));

            // MediaCodec needs the callback set before configure to run asynchronously; the
            // Handler on callbackThread's looper makes every callback run on that thread, not on
            // the caller's.
            codec.setCallback(new CodecCallback(), new Handler(callbackThread.getLooper()));
            codec.configure(configFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            logError("Configure", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString() + "configure error : "
                    + ThrowableUtils.getStackTraceString(e));
            // A failure in creating, querying or configuring is logged and rethrown as code
            // -20025; a failure in start is reported separately as -20017.
            throw new TemplateProcessException(-20025, e);
        }

        try {
            codec.start();
        } catch (Exception e) {
            logError("Start", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString() + "audio encode start error : "
                    + ThrowableUtils.getStackTraceString(e));
            throw new TemplateProcessException(-20017, e);
        }

        logInfo("Info","mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString());

    }

    @Override
    public String getEncoderName() {
        // Returned when the codec was never created or getName throws.
        String encoderName = "audio_default";
        try {
            if (codec != null) {
                encoderName = codec.getName();
            }
        } catch (Exception e) {
            UnifyCodeLog.e("report_encoder_name", " get Encoder name is failed , error is " + ThrowableUtils.getStackTraceString(e));
        }

        return encoderName;
    }

	@Override
	public void finish() {
        // Rethrows an error a callback has already recorded before queuing the sentinel.
        if (pendingException != null) {
            throw pendingException;
        }

        try {
            ShortBufferHolder endSample = new ShortBufferHolder();
            // The end-of-stream sentinel is an empty holder whose sampleCount equals
            // BUFFER_FLAG_END_OF_STREAM; put blocks while five holders are already waiting.
            endSample.sampleCount = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            inputQueue.put(endSample);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The flags are checked inside the lock that the callbacks hold while setting them, so a
        // notify cannot land between the check and the wait.
        synchronized (lock) {
            try {
                if (!outputEos && pendingException == null) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // After waking, an error recorded by a callback takes precedence over normal completion.
        if (pendingException != null) {
            throw pendingException;
        }

	}

	@Override
	public void encode(ShortBufferHolder bufferHolder) {
        if (bufferHolder == null) {
            return;
        }

        if (pendingException != null) {
            throw pendingException;
        }

        try {
            // Blocks while five holders are queued, which holds the caller back until the input
            // callback frees room.
            inputQueue.put(bufferHolder);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

	}

    @Override
    public void release() {

        // Does nothing when start never created the codec.
        if(codec!=null){
            codec.release();
        }

    }

    /**
     * internal codec callback
     */
    private class CodecCallback extends MediaCodec.Callback {

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {

            // A second format change records code -20031 and keeps the first format; the next
            // encode or finish rethrows the error.
            if (outputFormat != null) {
                pendingException = new TemplateProcessException(-20031, "audio output format changed twice.");
                return;
            }

            try {
                // The format is stored before the muxer call, so if the muxer throws, the error is
                // kept as -20050 and the output callback does not hand the format over again.
                outputFormat = format;
                muxer.c(QueuedMuxer.SampleType.AUDIO, outputFormat);
            } catch (Exception e) {
                logError("setAudioFormatError-20050", ThrowableUtils.getStackTraceString(e));
                pendingException = new TemplateProcessException(-20050,ThrowableUtils.getStackTraceString(e));
            }

        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {

            // After end of stream, with nothing left queued, further input buffers are ignored.
            if (inputEos && inputQueue.size() == 0) {
                return;
            }

            try {
                // Blocks the callback thread for up to one second while it waits for a holder from
                // encode or finish.
                ShortBufferHolder sample = inputQueue.poll(1, TimeUnit.SECONDS);
                if (sample != null) {
                    if (sample.sampleCount == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        // The sentinel becomes an empty input buffer that carries only the
                        // end-of-stream flag.
                        AudioAsyncEncoder.this.codec.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEos = true;
                    } else {
                        AudioAsyncEncoder.this.codec.getInputBuffer(index).asShortBuffer().put(sample.samples);
                        // The byte length is the holder's capacity in shorts times two, so 1024
                        // samples give 2048 bytes; clear resets the holder's position so it can be
                        // filled again.
                        int size = sample.samples.capacity();
                        sample.samples.clear();
                        AudioAsyncEncoder.this.codec.queueInputBuffer(index, 0, size * 2, sample.timestamp, 0);
                        // Tracks the timestamp of the last submitted input.
                        // getLastPts returns it.
                        lastPresentationTimeUs = sample.timestamp;
                    }
                }
            } catch (Exception e) {
                logError("Running","mediaCodec info is " + codecInfo.toString() + " outputFormat info is " + configFormat.toString() + " actual outputFormat info is "+ (outputFormat !=null ? outputFormat.toString() : " null ") + " audio encode is failed , error is " + ThrowableUtils.getStackTraceString(e) + " pre exception = " + (pendingException == null ? "null" : pendingException.getMessage()));
                synchronized (lock) {
                    // A failure here, such as samples that overflow the input buffer, is stored as
                    // -20018 and wakes a waiting finish.
                    pendingException = new TemplateProcessException(-20018, "audio encode onInputBufferAvailable runtime failed : " + ThrowableUtils.getStackTraceString(e));
                    lock.notifyAll();
                }
            }

        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index,
                                            @NonNull MediaCodec.BufferInfo info) {

            try {
                if (outputFormat == null) {
                    // If no format-change callback arrived first, the format is taken from this
                    // first output buffer and handed to the muxer once.
                    outputFormat = AudioAsyncEncoder.this.codec.getOutputFormat(index);
                    muxer.c(QueuedMuxer.SampleType.AUDIO, outputFormat);
                }

                if (outputFormat == null) {
                    pendingException = new TemplateProcessException(-20031, "Could not determine actual output format.");
                    return;
                }

                // The end-of-stream buffer still goes to the muxer, so it sees the end flag, and
                // the return skips the normal sample path.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // empty end-of-stream sample, flags kept
                    info.set(0, 0, 0L, info.flags);
                    // write to muxer
                    muxer.f(QueuedMuxer.SampleType.AUDIO, AudioAsyncEncoder.this.codec.getOutputBuffer(index), info);
                    AudioAsyncEncoder.this.codec.releaseOutputBuffer(index, false);
                    // Set under the lock so finish cannot check outputEos and then miss
                    // this notify.
                    synchronized (lock) {
                        outputEos = true;
                        lock.notifyAll();
                    }
                    return;
                }

                // Codec config buffers are released without reaching the muxer, because the
                // codec-specific data already travels in the output format.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    AudioAsyncEncoder.this.codec.releaseOutputBuffer(index, false);
                } else {
                    // Each other buffer is written with the codec's own BufferInfo, so its
                    // presentation time comes from the input timestamps.
                    muxer.f(QueuedMuxer.SampleType.AUDIO, AudioAsyncEncoder.this.codec.getOutputBuffer(index), info);
                    AudioAsyncEncoder.this.codec.releaseOutputBuffer(index, false);
                }

            } catch (Exception e) {
                logError("Running","mediaCodec info is " + codecInfo.toString() + " outputFormat info is " + configFormat.toString() + " actual outputFormat info is "+ (outputFormat !=null ? outputFormat.toString() : " null ") + " audio encode is failed , error is " + ThrowableUtils.getStackTraceString(e) + " pre exception = " + (pendingException == null ? "null" : pendingException.getMessage()));
                synchronized (lock) {
                    pendingException = new TemplateProcessException(-20018, "audio encode onOutputBufferAvailable runtime failed : " + ThrowableUtils.getStackTraceString(e));
                    lock.notifyAll();
                }
            }

        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {

            logError("Running","mediaCodec info is " + codecInfo.toString() +  "outputFormat info is " + configFormat.toString() + "actual outputFormat info is "+ (outputFormat !=null ? outputFormat.toString() : " null ") + " audio encode is failed , error is " + ThrowableUtils.getStackTraceString(e));
            synchronized (lock) {
                // Codec errors are stored the same way and wake finish, which then rethrows them.
                pendingException = new TemplateProcessException(-20018, "audio encode runtime failed : " + ThrowableUtils.getStackTraceString(e));
                lock.notifyAll();
            }
        }
    }

    private void logError(String tag, String msg) {
        UnifyCodeLog.e("AudioAsyncEnc" + tag, msg);
    }

    private void logInfo(String tag,String msg){
        UnifyCodeLog.i("AudioAsyncEnc"+tag,msg);
    }

    @Override
    public long getLastPts() {
        // Reflects the last input queued, not the last output written.
        return lastPresentationTimeUs;
    }

    @Override
    public boolean isFinished() {
        // Read without the lock; it is true only after the end-of-stream output has been handled.
        return outputEos;
    }
}
