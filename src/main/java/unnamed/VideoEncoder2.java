package unnamed;

import android.media.MediaFormat;

import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

/**
 * A video encoder of the video compositor: started on a muxer (start8), given each rendered frame
 * with its presentation time in microseconds, then told the input has ended and released.
 */
public interface VideoEncoder2 {
    void start8(QueuedMuxer muxer);

    void renderFrame(long presentationTimeUs);

    /** Ends the input and waits for the output; gives the encoding time in milliseconds. */
    long finishInput();

    String getEncoderName();

    MediaFormat getOutputFormat();

    void release();
}
