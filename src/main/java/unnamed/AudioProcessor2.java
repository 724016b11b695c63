package unnamed;

/**
 * Plays 16-bit PCM at a speed: writeInput queues what the microphone read, readOutput gives the
 * samples resampled so that speed 2 keeps every second frame's worth and speed 0.5 doubles them
 * (linear interpolation between frames, all channels alike).
 */
public class AudioProcessor2 {
    public final int sampleRate;
    public final int channelCount;
    public float speed = 1.0f;
    /** Queued input samples (one short a channel a frame). */
    public short[] pending = new short[0];
    public int pendingCount;
    /** Position, in frames, of the next output frame within pending. */
    public double position;

    public AudioProcessor2(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = Math.max(1, channelCount);
    }

    public void setProcessOptions(float speed) {
        this.speed = speed > 0 ? speed : 1.0f;
    }

    /** Queues len bytes of little-endian 16-bit PCM. */
    public void writeInput(byte[] pcm, int len) {
        int samples = len / 2;
        if (pendingCount + samples > pending.length) {
            short[] grown = new short[Math.max(pending.length * 2, pendingCount + samples)];
            System.arraycopy(pending, 0, grown, 0, pendingCount);
            pending = grown;
        }
        for (int i = 0; i < samples; i++) {
            pending[pendingCount++] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
    }

    /**
     * Writes up to max bytes of processed PCM into out and returns how many it wrote, 0 when no
     * whole frame is ready.
     */
    public int readOutput(byte[] out, int max) {
        int frames = pendingCount / channelCount;
        int written = 0;
        while (written + 2 * channelCount <= max && position + 1 < frames) {
            int base = (int) position;
            double frac = position - base;
            for (int c = 0; c < channelCount; c++) {
                int a = pending[base * channelCount + c];
                int b = pending[(base + 1) * channelCount + c];
                int v = (int) Math.round(a + (b - a) * frac);
                out[written++] = (byte) v;
                out[written++] = (byte) (v >> 8);
            }
            position += speed;
        }
        // Drops the frames already passed, keeping the one the next output starts from.
        int consumed = Math.min((int) position, frames);
        if (consumed > 0) {
            int left = pendingCount - consumed * channelCount;
            System.arraycopy(pending, consumed * channelCount, pending, 0, left);
            pendingCount = left;
            position -= consumed;
        }
        return written;
    }
}
