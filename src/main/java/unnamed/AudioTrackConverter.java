/*
 * Converts a chunk of PCM audio from the input format described by downstream into the format held
 * in config, then appends the resulting samples to downstream's ShortBuffer. process runs the
 * steps in a fixed order. Bit width comes first, so later steps see 16-bit samples; channel count
 * is next, so the resampler can lay out frames by config.channelCount; sample rate is last. A step
 * returns its input untouched when that property already matches config, and the bit width and
 * channel steps throw TemplateProcessException for cases they cannot convert. The sample buffer is
 * passed back and forth with downstream through getSamples and setSamples.
 */
package unnamed;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class AudioTrackConverter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Describes the format of incoming buffers and holds the sample buffer that appendToDownstream
     * fills.
     */
    public AudioSegmentSource downstream;
    /**
     * Target format the conversion steps aim for: bit width, channel count and sample rate.
     */
    public AudioConfigInfo config;

    static {
        com.meituan.android.paladin.a.c(-4543289241193227517L);
    }

    public AudioTrackConverter(AudioSegmentSource downstream, AudioConfigInfo config) {
        Object[] objArr = {downstream, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14873575)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14873575);
            return;
        }
        this.downstream = downstream;
        this.config = config;
    }

    private ByteBuffer convertBitWidth(ByteBuffer in, int srcBitWidth, ByteOrder srcOder) {
        Object[] objArr = {in, new Integer(srcBitWidth), srcOder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4940540)) {
            return (ByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4940540);
        }
        if (srcBitWidth == this.config.bitWidth) {
            return in;
        } else if (srcBitWidth == 8) {
            //只支持8位到16位的转换
            ByteOrder dstOrder = srcOder;
            // Reads in to its limit, so the caller's buffer is consumed; the result is a new
            // buffer.
            int inputSize = in.remaining();
            byte[] inputBuffer = new byte[inputSize];
            in.get(inputBuffer);

            short curShort;
            int outputSize = inputSize * 2;
            byte[] outputBuffer = new byte[outputSize];
            for (int i = 0; i < inputSize; i++) {
                // Each unsigned byte is centred on 128 and becomes the high byte of a 16-bit sample,
                // so 128 gives 0 and 255 gives 32512. Output is always twice the input length, and
                // in is read to its limit.
                curShort = (short) (((inputBuffer[i] & 0xff) - 128) * 256);
                byte[] curShortBytes = ThrowableUtils.shortToBytes(curShort, ByteOrderUtils.bigEndian);
                outputBuffer[i * 2] = curShortBytes[0];
                outputBuffer[i * 2 + 1] = curShortBytes[1];
            }

            // flip sets position 0 and limit outputSize so the next step reads the whole converted
            // chunk.
            ByteBuffer outBuffer = ByteBuffer.allocate(outputSize).order(dstOrder);
            outBuffer.clear();
            outBuffer.put(outputBuffer);
            outBuffer.flip();
            return outBuffer;

        } else {
            // Only 8-bit input that differs from config can be widened; any other mismatch stops
            // processing with this error.
            throw new TemplateProcessException(-20034, "AudioTrackConverter convertBitWidth error ");
        }
    }

    private ByteBuffer convertChannelNum(ByteBuffer in, int srcChannelNum, ByteOrder srcOder) {
        Object[] objArr = {in, new Integer(srcChannelNum), srcOder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4519148)) {
            return (ByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4519148);
        } else if (srcChannelNum == this.config.channelCount) {
            return in;
        } else if (srcChannelNum == 1) {
            //单声道转立体声
            ByteOrder dstOrder = srcOder;
            int inputSize = in.remaining();
            byte[] inputBuffer = new byte[inputSize];
            in.get(inputBuffer);

            int outputSize = inputSize * 2;
            byte[] outputBuffer = new byte[outputSize];

            // Mono to stereo takes 16-bit samples, two bytes each, and writes each twice as the
            // two halves of a 4-byte frame; bytes [a,b,c,d] become [a,b,a,b,c,d,c,d]. The input
            // byte count must be even, or the read at i + 1 runs past the array.
            for (int i = 0; i < inputSize; i += 2) {
                outputBuffer[i * 2] = inputBuffer[i];
                outputBuffer[i * 2 + 1] = inputBuffer[i + 1];
                outputBuffer[i * 2 + 2] = inputBuffer[i];
                outputBuffer[i * 2 + 3] = inputBuffer[i + 1];
            }

            ByteBuffer outBuffer = ByteBuffer.allocate(outputSize).order(dstOrder);
            outBuffer.clear();
            outBuffer.put(outputBuffer);
            outBuffer.flip();
            return outBuffer;

        } else if (srcChannelNum == 2) {
            //立体声转单声道
            ByteOrder dstOrder = srcOder;
            int inputSize = in.remaining();
            byte[] inputBuffer = new byte[inputSize];
            in.get(inputBuffer);

            // Two 16-bit channels per 4-byte frame become one 2-byte sample, so 8 input bytes (two
            // frames) give 4 output bytes, and the loop below runs once per frame.
            int outputSize = inputSize / 2;
            byte[] outputBuffer = new byte[outputSize];

            ByteBuffer srcFrames = ByteBuffer.wrap(inputBuffer).order(dstOrder);
            ByteBuffer dstSamples = ByteBuffer.wrap(outputBuffer).order(dstOrder);
            for (int i = 0; i < outputSize / 2; i++) {
                // Each frame's left and right 16-bit samples are read in the source order and
                // averaged into one 16-bit mono sample.
                short curleftShort = srcFrames.getShort(i * 4);
                short currightShort = srcFrames.getShort(i * 4 + 2);

                // The sum is done in int, so it cannot overflow before halving, and integer
                // division truncates toward zero; e.g. left 1000 and right -200 give 400, and a
                // sum of -3 gives -1.
                dstSamples.putShort(i * 2, (short) ((curleftShort + currightShort) / 2));
            }

            ByteBuffer outBuffer = ByteBuffer.allocate(outputSize).order(dstOrder);
            outBuffer.clear();
            outBuffer.put(outputBuffer);
            outBuffer.flip();
            return outBuffer;
        } else {
            // Channel counts other than 1 or 2 that differ from config are rejected.
            throw new TemplateProcessException(-20034, "AudioTrackConverter convertChannelNum error ");
        }
    }

    private ByteBuffer convertSampleRate(ByteBuffer in, int srcSampleRate, ByteOrder srcOder) {
        Object[] objArr = {in, new Integer(srcSampleRate), srcOder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1090739)) {
            return (ByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1090739);
        } else if (srcSampleRate == this.config.sampleRate) {
            return in;
        } else {
            // asShortBuffer views the bytes from in's position in in's byte order without moving
            // that position, so it is called once to size the array and again to copy.
            short[] inputSampleBuffer = new short[in.asShortBuffer().remaining()];
            in.asShortBuffer().get(inputSampleBuffer);
            // Frames are interpreted with config.channelCount, since the channel step runs before
            // this one.
            short[] outputSampleBuffer = resample(inputSampleBuffer, srcSampleRate, this.config.sampleRate, this.config.channelCount);

            byte[] outBytes = new byte[outputSampleBuffer.length * 2];
            for (int i = 0; i < outputSampleBuffer.length; i++) {
                short tmp = outputSampleBuffer[i];
                byte[] curShortBytes = ThrowableUtils.shortToBytes(tmp, ByteOrderUtils.bigEndian);
                outBytes[i * 2] = curShortBytes[0];
                outBytes[i * 2 + 1] = curShortBytes[1];
            }

            // wrap leaves position 0 and limit at the full length, so no flip is needed here.
            return ByteBuffer.wrap(outBytes).order(srcOder);
        }
    }

    private short[] resample(short[] data, long sampleRateIn,
                             long sampleRateOut, int channels) {
        Object[] objArr = {data, new Long(sampleRateIn), new Long(sampleRateOut), new Integer(channels)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15125317)) {
            return (short[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15125317);
        }
        int inLength = data.length;
        // The output keeps whole frames: the input frame count is scaled by the rate ratio,
        // truncated, then multiplied back by channels. E.g. 4410 stereo shorts going from 44100 to
        // 22050 Hz are 2205 frames, scaled to 1102.5 and truncated to 1102, giving 2204 shorts.
        int outLength = (int) ((inLength * 1.0 / channels) * sampleRateOut / sampleRateIn) * channels;
        double[] in = new double[inLength];
        double[] out = new double[outLength];
        short[] outData = new short[outLength];

        for (int i = 0; i < inLength; i++) {
            // Samples are scaled to the range -1.0 up to just under 1.0 for interpolation and
            // scaled back by the same factor at the end, where the cast to short truncates toward
            // zero.
            in[i] = data[i] / 32768.0;
        }

        // Spacing in input positions between consecutive outputs, so the first output lands on the
        // first input. With 5 mono samples going from 8000 to 4000 Hz, outLength is 2 and steps is
        // 4, so the outputs take in[0] and in[4]. When outLength is 0 no loop runs and an empty
        // array is returned.
        double steps = ((inLength * 1.0) - 1) / (outLength - 1.0);
        int left = 0;
        int right = 0;

        if (channels == 2) {
            for (int i = 0; i < (outLength / 2); i++) {
                double position = steps * i;
                // left is the ceiling and right the floor of the position, here counted in frames.
                // The output is linearly interpolated between them and equals in[right] when the
                // position is whole.
                left = (int) Math.ceil(position);
                right = (int) Math.floor(position);

                // A ceiling past the last frame falls back to the floor; if both are past it, both
                // clamp to the last frame, keeping the reads inside in.
                if (left >= (inLength / 2) && right < (inLength / 2)) {
                    left = right;
                } else if (left >= (inLength / 2) && right >= (inLength / 2)) {
                    left = (inLength / 2) - 1;
                    right = left;
                }

                // Left and right channels, at even and odd indices, are interpolated separately at
                // the same frame position.
                out[i * 2] = in[right * 2] + (position - right) * (in[left * 2] - in[right * 2]);

                out[i * 2 + 1] = in[right * 2 + 1] + (position - right) * (in[left * 2 + 1] - in[right * 2 + 1]);
            }
        } else {
            // Single channel
            for (int i = 0; i < outLength; i++) {
                double position = steps * i;
                left = (int) Math.ceil(position);
                right = (int) Math.floor(position);

                if (left >= inLength && right < inLength) {
                    left = right;
                } else if (left >= inLength && right >= inLength) {
                    left = inLength - 1;
                    right = left;
                }

                out[i] = in[right] + (position - right) * (in[left] - in[right]);
            }
        }


        for (int i = 0; i < outLength; i++) {
            outData[i] = (short) (out[i] * 32768.0);
        }
        return outData;
    }

    private void appendToDownstream(ByteBuffer in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9631270)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9631270);
            return;
        }
        //append input to readbuffer
        ShortBuffer samples = this.downstream.getSamples();
        // First use allocates max(in.capacity() * 2, 4096) + 1 shorts; e.g. a 1000-byte input
        // gives 4097.
        if (samples == null) {
            samples = ShortBuffer.allocate(Math.max(in.capacity() * 2, 4096) + 1);
            samples.clear();
        }
        // A limit equal to capacity means the buffer is still in write mode. It is kept and
        // appended to unless its capacity is under in.capacity() * 2, in which case its written
        // shorts are copied into a larger buffer.
        if (samples.limit() == samples.capacity()) {
            if (samples.capacity() < in.capacity() * 2) {
                //上层没读
                samples.flip();
                short[] preElemShorts = new short[samples.remaining()];
                samples.get(preElemShorts);
                samples = ShortBuffer.allocate(in.capacity() * 2 + 1);
                samples.clear();
                samples.put(preElemShorts);
            }
        } else {
            //上层读了
            short[] preElemShorts = new short[samples.remaining()];
            samples.get(preElemShorts);

            if (samples.capacity() < in.capacity() * 2) {
                samples = ShortBuffer.allocate(in.capacity() * 2 + 1);
            }
            samples.clear();
            samples.put(preElemShorts);
        }

        // Copies in from its position to its limit in in's byte order; if the buffer lacks room,
        // put throws BufferOverflowException.
        samples.put(in.asShortBuffer());

        // The buffer is flipped for reading only once it holds 2048 or more shorts; smaller totals
        // stay in write mode and keep accumulating across calls.
        if (samples.position() >= 2048) {
            samples.flip();
        }

        // Hands the buffer, possibly a newly allocated one, back to downstream, which is where the
        // next call finds it.
        downstream.setSamples(samples);
    }


    /**
     * @param in     格式为此AudioSegmentSource的格式
     */
    public AudioSegmentSource process(ByteBuffer in, long timeUS) {
        Object[] objArr = {in, new Long(timeUS)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6907585)) {
            return (AudioSegmentSource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6907585);
        }
        ByteBuffer innerInput = in;
        //bitwidth 转换
        innerInput = convertBitWidth(innerInput, downstream.getBitWidth(), innerInput.order());
        innerInput = convertChannelNum(innerInput, downstream.getChannelCount(), innerInput.order());
        innerInput = convertSampleRate(innerInput, downstream.getSampleRate(), innerInput.order());
        appendToDownstream(innerInput);

        // Returns the same downstream on every call; the converted samples are reached through its
        // sample buffer.
        return downstream;
    }


    public void flush() {

    }
}
