package unnamed;

import android.media.MediaFormat;

import com.dianping.video.model.TranscodeVideoModel;

/**
 * One track of a transcode, stepped by the engine: it writes its samples to the muxer one step
 * at a time until it has written its end-of-stream sample.
 */
public interface TrackTranscoder2 {
    /** Reads the track's settings from the model before prepare. */
    void configure(TranscodeVideoModel videoModel);

    /** Opens what the track needs (codecs, surfaces) before the first step. */
    void prepare();

    /** @return true when this step wrote something (the end-of-stream sample included). */
    boolean transcodeSample();

    /** The next step writes the end-of-stream sample, whatever is left unread. */
    void signalEndOfInput();

    boolean isFinished();

    void seekTo(long timeUs);

    void setTimeUs(long timeUs);

    /** The time of the last sample written, in microseconds. */
    long getPresentationTimeUs();

    /** The format the track writes, or null when it copies its source's. */
    MediaFormat getOutputFormat();

    void release();
}
