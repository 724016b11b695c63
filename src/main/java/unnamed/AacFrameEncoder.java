package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes chunks of 16-bit mono PCM (44.1 kHz) to AAC-LC frames with ADTS headers, one chunk per
 * call: encode returns the frames the codec gave out for that chunk (possibly none yet; none at
 * all where the device has no AAC encoder).
 */
public class AacFrameEncoder {
    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_COUNT = 1;
    private static final int BIT_RATE = 128000;
    private static final int FREQUENCY_INDEX = 4; // 44100 in the ADTS sampling table
    private static final long TIMEOUT_US = 10000;

    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private long presentationTimeUs;

    public AacFrameEncoder() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (IOException | RuntimeException e) {
            // No AAC encoder on this device: every chunk then encodes to nothing.
            codec = null;
        }
    }

    public byte[] encode(byte[] pcm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (codec == null) {
            return out.toByteArray();
        }
        int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
        if (inIndex >= 0) {
            ByteBuffer input = codec.getInputBuffer(inIndex);
            input.clear();
            int size = Math.min(pcm.length, input.remaining());
            input.put(pcm, 0, size);
            codec.queueInputBuffer(inIndex, 0, size, presentationTimeUs, 0);
            // 2 bytes a sample, one channel
            presentationTimeUs += 1000000L * (size / (2 * CHANNEL_COUNT)) / SAMPLE_RATE;
        }
        int outIndex;
        while ((outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)) >= 0) {
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                byte[] frame = new byte[info.size + 7];
                writeAdtsHeader(frame, frame.length);
                buffer.position(info.offset);
                buffer.get(frame, 7, info.size);
                out.write(frame, 0, frame.length);
            }
            codec.releaseOutputBuffer(outIndex, false);
        }
        return out.toByteArray();
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            codec = null;
        }
    }

    private static void writeAdtsHeader(byte[] packet, int packetLength) {
        int profile = 2; // AAC LC
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (FREQUENCY_INDEX << 2) + (CHANNEL_COUNT >> 2));
        packet[3] = (byte) (((CHANNEL_COUNT & 3) << 6) + (packetLength >> 11));
        packet[4] = (byte) ((packetLength & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLength & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
