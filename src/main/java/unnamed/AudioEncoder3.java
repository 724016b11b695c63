/*
 * Captures microphone PCM, passes it through an AudioProcessor2, encodes it to AAC-LC with a
 * MediaCodec, and hands each encoded frame to a MuxerWrapper, a LiveFrameCache, or both. start()
 * runs on the caller's thread: it starts the codec and recorder, launches a thread named
 * AudioEncoder that runs run(), waits on lock until that thread has created its EncoderHandler,
 * and then posts message 0. From then on all encoding happens on that looper thread, where message
 * 2 repeats one read-process-encode-drain step. stop() posts message 1, which queues end of
 * stream, drains until the codec returns it, and posts message 3 to quit the looper; run() then
 * counts down exitLatch so that stop() can return. release() separately frees the codec and
 * recorder.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.android.elsa.clipper.encoder.avs.ElsaAvsManager;
import com.meituan.android.elsa.clipper.encoder.avs.LiveFrameCache;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * 音频编码器
 */
public class AudioEncoder3 implements Scheduler3, Runnable {

    static {
        com.meituan.android.paladin.a.c(844665611387592059L);
    }

    public MediaCodec codec;
    public MicrophoneRecorder recorder;
    /**
     * Has a count of one: run() counts it down after the looper quits, and stop() blocks on it, so
     * stop returns only once the encoding thread has finished.
     */
    public CountDownLatch exitLatch;
    /**
     * Volatile because start() sets it on the caller's thread while the looper thread reads it.
     * When handleStopRecord clears it, the next chunk queued in feedInput carries end of stream,
     * and any pending step messages return at once.
     */
    public volatile boolean isRecording;
    public boolean isPaused;
    public AudioProcessor2 processor;
    public ElsaAvsManager manager;
    public EncoderHandler handler;
    public String mimeType = "audio/mp4a-latm";
    public int sampleRate = 48000;
    public int channelCount = 2;
    /**
     * The minimum AudioRecord buffer size for the configured rate, channel layout and 16-bit PCM.
     * It sizes the PCM read, the processed-output array and each codec input chunk.
     */
    public int bufferSize;
    /**
     * Guarded by lock. The looper thread sets it once handler exists so that start() can wait for
     * it, and clears it together with handler when the looper ends.
     */
    public boolean prepared;
    public Object lock = new Object();
    public int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public MuxerWrapper muxer;
    /**
     * Stays -1 until the codec reports its output format. In cache-only mode it is set to 0
     * without a muxer track being added.
     */
    public int trackIndex = -1;
    public LiveFrameCache liveCache;
    /**
     * When true, encoded frames go only to liveCache, and the muxer gets neither a track nor
     * samples.
     */
    public boolean liveCacheOnly;

    public byte[] pcmBuffer;
    public byte[] encodedBuffer;
    public ByteBuffer inputByteBuffer;
    /**
     * handleStartRecord turns this on before the first step. While it is false, queued input
     * buffers carry timestamp 0.
     */
    public boolean useCustomTimestamp = false;
    /**
     * Timestamp of the last sample written to the muxer. Later output timestamps below it are
     * raised to it before writing.
     */
    public long lastPresentationTimeUs = 0;

    public AudioEncoder3(MuxerWrapper muxerWrapper, ElsaAvsManager manager, RecordConfig2 config) throws IOException {
        initAudio(muxerWrapper, manager, config);
    }

    /**
     * Builds the AAC-LC encoder format from config (sample rate, channel count, bit rate, and a
     * 16384-byte max input size), then creates the recorder, processor and buffers using the same
     * rate and channel layout. The codec is only configured here; start() starts it.
     */
    private void initAudio(MuxerWrapper muxerWrapper, ElsaAvsManager manager, RecordConfig2 config) throws IOException {
        this.muxer = muxerWrapper;
        this.manager = manager; // 保存 ElsaAvsManager 引用
        sampleRate = config.getAudioSampleRate();
        channelCount = config.getAudioChannels();
        MediaFormat audioFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.getAudioBitRate());
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        codec = MediaCodec.createEncoderByType(mimeType);
        codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // Only a count of 1 gives mono; 2 or any other count gives stereo. For example,
        // channelCount 2 maps to CHANNEL_IN_STEREO.
        channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, this.audioFormat);

        recorder = Privacy.createAudioRecord(
                config.getOutputPath(), MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                this.audioFormat, bufferSize);
        exitLatch = new CountDownLatch(1);
        // 设置 AVS 的音频流格式
        manager.b(sampleRate, channelCount, bufferSize);
        // 使用 ElsaAvsManager 的处理选项创建 AudioProcessor2
        processor = new AudioProcessor2(sampleRate, channelCount);
        processor.setProcessOptions(manager.e());
        // All three buffers share bufferSize, so one recorder read, one processor output chunk and
        // one codec input chunk each hold at most bufferSize bytes.
        pcmBuffer = new byte[bufferSize];
        encodedBuffer = new byte[bufferSize];
        inputByteBuffer = ByteBuffer.allocate(bufferSize);
        isRecording = false;
        lastPresentationTimeUs = 0;
    }

    /**
     * Performs one heartbeat step: it feeds whatever the recorder and processor yield, then drains
     * output once. It returns false only when the codec has emitted end of stream.
     */
    private boolean feedAndDrain() {
        feedInput();
        return drainOutput();
    }

    private void feedInput() {
        inputByteBuffer.clear();
        // Reads up to bufferSize bytes of PCM. On a zero or negative length, nothing is fed this
        // step.
        int len = recorder.read(pcmBuffer, 0, bufferSize);
        if (len > 0) {
            processor.writeInput(pcmBuffer, len);
            // One timestamp is taken per recorder read and reused for every processed chunk that
            // read yields.
            long av = manager.d(System.nanoTime());
            // Keeps pulling processed chunks while output remains. Once isRecording is false, the
            // next chunk queued carries the end-of-stream flag and the loop ends after it.
            do {
                len = processor.readOutput(encodedBuffer, bufferSize);
                if (len > 0) {
                    inputByteBuffer.clear();
                    // The wrapped array keeps capacity bufferSize. Setting position to len and
                    // then flipping leaves exactly len readable bytes; for example, len 4096 gives
                    // position 0 and limit 4096.
                    inputByteBuffer = ByteBuffer.wrap(encodedBuffer);
                    inputByteBuffer.position(len);
                    inputByteBuffer.flip();
                    // Timeout 0 never blocks the looper; while no input buffer is free, output is
                    // drained and the dequeue retried.
                    int index = codec.dequeueInputBuffer(0);
                    while (index < 0 && drainOutput()) {
                        index = codec.dequeueInputBuffer(0);
                    }
                    // If drainOutput sees end of stream before an input buffer frees up, index
                    // stays negative and this chunk is dropped.
                    if (index >= 0) {
                        ByteBuffer byteBuffer = getInputBuffer(codec, index);
                        byteBuffer.clear();
                        byteBuffer.put(inputByteBuffer);
                        if (useCustomTimestamp) {
                            codec.queueInputBuffer(index, 0, len, av, isRecording ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            codec.queueInputBuffer(index, 0, len, 0, isRecording ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    }
                }
            } while (isRecording && len > 0);
        }
    }

    /**
     * Pulls every ready output buffer without waiting. It returns false as soon as an
     * end-of-stream buffer appears. It returns true when no more output is ready, or after
     * handling a format change, because that negative index also ends the loop.
     */
    private boolean drainOutput() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int index;
        do {
            index = codec.dequeueOutputBuffer(bufferInfo, 0);

            if (index >= 0) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logger20.debug("ElsaClipper_", "AudioEncoder", "audio end");
                    codec.releaseOutputBuffer(index, false);
                    return false; // 结束信号
                }

                // 获取输出缓冲区
                ByteBuffer outputBuffer = getOutputBuffer(codec, index);
                // Starts reading at the codec's offset so that only the encoded payload is passed
                // on.
                outputBuffer.position(bufferInfo.offset);
                // 时间戳处理
                long pts = bufferInfo.presentationTimeUs;
                // Keeps timestamps from going below the last written one. For example, with last
                // 1000 and pts 900, pts becomes 900 + (1000 - 900) = 1000.
                if (pts <= lastPresentationTimeUs) {
                    pts += lastPresentationTimeUs - pts;
                }

                bufferInfo.presentationTimeUs = pts;

                // 只有在非仅缓存模式下才写入muxer
                if (!liveCacheOnly && muxer.isStarted() && pts > 0) {
                    try {
                        muxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                        // Only a successful write advances lastPresentationTimeUs. A failed write
                        // is printed, and the frame still goes to liveCache.
                        lastPresentationTimeUs = pts;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The live cache receives every frame that is not end of stream, whether or not it
                // was written to the muxer.
                if (liveCache != null) {
                    liveCache.a(outputBuffer, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // 处理格式变化
                MediaFormat format = codec.getOutputFormat();
                Logger20.debug("ElsaClipper_", "AudioEncoder", "audio output format changed: " + format);
                // In both modes, the new format reaches liveCache before any muxer track is added.
                if (liveCache != null) {
                    liveCache.i(format);
                }
                // 只有在非仅缓存模式下才添加track
                if (!liveCacheOnly) {
                    trackIndex = muxer.addTrack(format);
                    Logger20.debug("ElsaClipper_", "AudioEncoder", "add audio track-->" + trackIndex);
                    // The muxer is started only for a non-negative track index.
                    if (trackIndex >= 0) {
                        muxer.start();
                    }
                } else {
                    // 在仅缓存模式下，我们需要设置一个虚拟的trackIndex
                    trackIndex = 0;
                }
            }
        } while (index >= 0);
        return true;
    }

    /**
     * Codec errors are logged and reported as false; the caller then stops scheduling steps.
     */
    private boolean encodeSafely() {
        try {
            return feedAndDrain();
        } catch (IllegalStateException | MediaCodec.CryptoException | IllegalArgumentException e) {
            Logger20.error("ElsaClipper_", "AudioEncoder", "encoder error", true);
            return false;
        }
    }

    /**
     * Message 2 reposts itself, forming the heartbeat; it ends when isRecording is false or a step fails.
     * While paused, the heartbeat continues without reading the microphone.
     */
    public void handleEncodeStep() {
        // Step messages that run after handleStopRecord has cleared isRecording end here, which
        // stops the heartbeat.
        if (!isRecording) {
            Logger20.info("ElsaClipper_", "AudioEncoder", "handleAudioStep: !isRecording return.");
            return;
        } else if (isPaused) {
            // A paused step requeues itself immediately without reading the recorder or feeding
            // the codec.
            handler.sendEmptyMessage(2);
        } else if (encodeSafely()) {
            // A false result, meaning end of stream or a caught codec error, ends the heartbeat
            // because nothing is requeued.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Handles message 0. Timestamps from manager.d are used from the first step onward.
     */
    public void handleStartRecord() {
        useCustomTimestamp = true;
        handler.sendEmptyMessage(2);
    }

    /**
     * Runs on the looper thread after any steps already queued. Clearing isRecording first makes
     * later step messages exit. It then queues an empty end-of-stream buffer, drains until the
     * codec returns it, and posts message 3 to quit the looper. Codec errors of the caught types
     * are logged, and message 3 is still posted.
     */
    public void handleStopRecord() {
        Logger20.info("ElsaClipper_", "AudioEncoder", "handleStopRecord.");
        isRecording = false;
        try {
            int index = codec.dequeueInputBuffer(0);
            while (index < 0 && drainOutput()) {
                index = codec.dequeueInputBuffer(0);
            }
            // If no input buffer frees up before end of stream is seen, no end-of-stream buffer is
            // queued and the final drain is skipped.
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, useCustomTimestamp ? manager.d(System.nanoTime()) : 0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                while (drainOutput()) {
                    // 等待结束信号
                }
            }
        } catch (IllegalStateException | MediaCodec.CryptoException | IllegalArgumentException e) {
            Logger20.error("ElsaClipper_", "AudioEncoder", "encoder error", true);
        }
        handler.sendEmptyMessage(3);
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }

    /**
     * drainOutput reads both fields on each pass. If cache-only is set before the format change
     * arrives, no muxer track is ever added.
     */
    public void setLiveCacheMode(LiveFrameCache liveCache, boolean liveCacheOnly) {
        this.liveCache = liveCache;
        this.liveCacheOnly = liveCacheOnly;
        Logger20.info("ElsaClipper_", "AudioEncoder", "设置Live缓存模式: " + (liveCacheOnly ? "仅缓存" : "缓存+录制"));
    }

    @Override
    public void release() {
        Logger20.info("ElsaClipper_", "AudioEncoder", "release");
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Logger20.error("ElsaClipper_", "AudioEncoder", "release: stop audio codec illegalStateException.", true);
            }
            codec.release();
            codec = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                Logger20.error("ElsaClipper_", "AudioEncoder", "release: stop audio recorder illegalStateException.", true);
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void run() {
        // The looper is prepared before the handler is created so that the handler binds to this
        // thread. The notify under lock wakes start().
        Looper.prepare();
        handler = new EncoderHandler(this);
        synchronized (lock) {
            prepared = true;
            lock.notify();
        }
        Looper.loop();
        // Reached only after message 3 quits the looper. Clearing handler and then counting down
        // exitLatch releases a waiting stop().
        synchronized (lock) {
            prepared = false;
            handler = null;
        }
        Logger20.info("ElsaClipper_", "AudioEncoder", "thread finish");
        exitLatch.countDown();
    }

    @Override
    public void start() {
        Logger20.info("ElsaClipper_", "AudioEncoder", "start");
        codec.start();
        recorder.start();
        isRecording = true;
        Jarvis.newThread("AudioEncoder", this).start();
        synchronized (lock) {
            if (!prepared) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void stop() {
        Logger20.info("ElsaClipper_", "AudioEncoder", "stop");
        if (!isRecording) {
            Logger20.warn("ElsaClipper_", "AudioEncoder", "stop: !isRecording.");
            return;
        }
        // 停止handler，结束心跳。
        handler.sendEmptyMessage(1);
        try {
            exitLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInterval(long interval) {

    }

    /**
     * Dispatches messages 0 to 5 on the encoder thread. Through the weak reference, messages are
     * dropped once the encoder has been collected.
     */
    static class EncoderHandler extends Handler {

        public WeakReference<AudioEncoder3> owner;

        public EncoderHandler(AudioEncoder3 owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            AudioEncoder3 cur = owner.get();
            if (cur == null) {
                return;
            }
            switch (what) {
                case 0:
                    cur.handleStartRecord();
                    break;
                case 1:
                    cur.handleStopRecord();
                    break;
                case 2:
                    cur.handleEncodeStep();
                    break;
                case 3:
                    Logger20.info("ElsaClipper_", "AudioEncoder", "handleMessage: looper quit.");
                    // Quits this thread's looper, which lets run() continue past Looper.loop().
                    Looper.myLooper().quit();
                    break;
                case 4:
                    cur.pause();
                    break;
                case 5:
                    cur.resume();
                    break;
                default:
                    break;
            }
        }
    }

    private ByteBuffer getInputBuffer(MediaCodec codec, int index) {
        return codec.getInputBuffer(index);
    }

    private ByteBuffer getOutputBuffer(MediaCodec codec, int index) {
        return codec.getOutputBuffer(index);
    }
}
