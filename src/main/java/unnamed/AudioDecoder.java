package unnamed;

/**
 * Stand-in for the audio track decoder of the video pipeline (codec work on the device, not
 * rebuilt here): it keeps the settings it is given, and decode() answers false (nothing decoded),
 * which callers treat as a failed decode.
 */
public class AudioDecoder {

    public interface Listener {
        void onProgress(float progress);

        void onError(String errMessage);
    }

    public final String inputPath;
    public final String outputPath;
    public boolean asyncMode;
    public long startUs;
    public long endUs;
    public int bitDepth;
    public int sampleRate;
    public int channelCount;
    public Listener listener;

    public AudioDecoder(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public AudioDecoder setAsyncMode(boolean asyncMode) {
        this.asyncMode = asyncMode;
        return this;
    }

    public AudioDecoder setRange(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
        return this;
    }

    public AudioDecoder setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
        return this;
    }

    public AudioDecoder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AudioDecoder setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    public AudioDecoder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public boolean decode() {
        if (listener != null) {
            listener.onError("audio decoder unavailable");
        }
        return false;
    }
}
