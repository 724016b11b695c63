package unnamed;

import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

/**
 * An audio encoder of the video compositor: started on a muxer, fed PCM buffers, finished, then
 * released. Times are presentation times in microseconds.
 */
public interface AudioEncoder2 {
    void start(QueuedMuxer muxer);

    String getEncoderName();

    void finish();

    void encode(ShortBufferHolder bufferHolder);

    void release();

    long getLastPts();

    boolean isFinished();
}
