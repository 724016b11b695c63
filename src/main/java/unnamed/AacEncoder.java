package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Encodes 16-bit PCM into an AAC-LC file with ADTS headers (a plain ".aac" stream). PCM chunks
 * are queued from the recording thread; a worker thread feeds them to the platform encoder and
 * writes each encoded frame. setRunning(true) asks for the end: what is queued is still encoded,
 * the file is closed and the listener hears onEncodeFinished.
 */
public class AacEncoder {

    public interface EncodeListener {
        void onEncodeFinished();
    }

    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};
    private static final long TIMEOUT_US = 10000;

    private final LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>();
    private String outputPath;
    private int sampleRate = 44100;
    private int channelCount = 1;
    private int bitRate = 128000;
    private MediaCodec codec;
    private FileOutputStream output;
    private Thread worker;
    private volatile boolean finishRequested;
    private volatile EncodeListener listener;
    private long presentationTimeUs;

    public static AacEncoder create() {
        return new AacEncoder();
    }

    public AacEncoder setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public AacEncoder configure2(int sampleRate, int channelCount, int bitRate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
        return this;
    }

    /** Creates the encoder and opens the output file; on failure nothing will be written. */
    public synchronized void prepare() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, channelCount);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            output = new FileOutputStream(outputPath);
        } catch (Exception e) {
            AudioRecorder3.logMessage("aac encoder prepare failed: %s", e.getMessage());
            release();
        }
    }

    /** Starts encoding on a worker thread. */
    public synchronized void start10() {
        if (codec == null || worker != null) {
            return;
        }
        codec.start();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                encodeLoop();
            }
        }, "AacEncoder");
        worker.start();
    }

    public void setListener(EncodeListener listener) {
        this.listener = listener;
    }

    public void queuePcm(byte[] pcm) {
        if (pcm != null && !finishRequested) {
            pcmQueue.offer(pcm);
        }
    }

    /** true: no more PCM will come; finish the file. */
    public void setRunning(boolean finish) {
        if (finish) {
            finishRequested = true;
        }
    }

    public synchronized void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
                // not started, or already stopped
            }
            codec.release();
            codec = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
                // nothing more to write
            }
            output = null;
        }
    }

    private void encodeLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        try {
            while (!outputDone) {
                if (!inputDone) {
                    byte[] pcm = pcmQueue.poll(20, TimeUnit.MILLISECONDS);
                    if (pcm != null) {
                        feed(pcm, false);
                    } else if (finishRequested && pcmQueue.isEmpty()) {
                        feed(new byte[0], true);
                        inputDone = true;
                    }
                }
                outputDone = drain(info);
            }
        } catch (Exception e) {
            AudioRecorder3.logMessage("aac encode failed: %s", e.getMessage());
        } finally {
            synchronized (this) {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                        // nothing more to write
                    }
                    output = null;
                }
            }
            EncodeListener l = listener;
            if (l != null) {
                l.onEncodeFinished();
            }
        }
    }

    private void feed(byte[] pcm, boolean endOfStream) {
        int offset = 0;
        do {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            int length = Math.min(buffer.remaining(), pcm.length - offset);
            buffer.put(pcm, offset, length);
            offset += length;
            boolean last = endOfStream && offset >= pcm.length;
            codec.queueInputBuffer(index, 0, length, presentationTimeUs,
                    last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            // 2 bytes a sample and channel
            presentationTimeUs += 1000000L * length / (2L * channelCount * sampleRate);
            if (last) {
                return;
            }
        } while (endOfStream || offset < pcm.length);
    }

    /** Writes the encoded frames ready now; true once the end of stream came out. */
    private boolean drain(MediaCodec.BufferInfo info) throws IOException {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index < 0) {
                return false;
            }
            boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                ByteBuffer buffer = codec.getOutputBuffer(index);
                byte[] frame = new byte[info.size + 7];
                writeAdtsHeader(frame, frame.length);
                buffer.position(info.offset);
                buffer.get(frame, 7, info.size);
                synchronized (this) {
                    if (output != null) {
                        output.write(frame);
                    }
                }
            }
            codec.releaseOutputBuffer(index, false);
            if (end) {
                return true;
            }
        }
    }

    private void writeAdtsHeader(byte[] packet, int packetLength) {
        int profile = 2; // AAC LC
        int frequencyIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                frequencyIndex = i;
                break;
            }
        }
        int channelConfig = channelCount;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (frequencyIndex << 2) + (channelConfig >> 2));
        packet[3] = (byte) (((channelConfig & 3) << 6) + (packetLength >> 11));
        packet[4] = (byte) ((packetLength & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLength & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
