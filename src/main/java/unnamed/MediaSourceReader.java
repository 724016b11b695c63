package unnamed;

import android.media.MediaFormat;

/**
 * Reads media from a sequence of sources. Call prepare before reading and release when done. isEnd
 * reports that every source has been read.
 */
public interface MediaSourceReader {
    /**
     * Returns whether data is immediately available for reading.
     *
     * @return true if data is immediately available for reading. False otherwise.
     */
    boolean isReady();

    /**
     * Whether the reader has read the end sources.
     *
     * @return True means read end of sources, OR False means still has more sources.
     */
    boolean isEnd();

    /**
     * Prepare to read the sources.
     */
    void prepare();

    /**
     * Returns the duration of the track.
     *
     * @return The duration of the track.
     */
    long getDurationUs();

    /**
     * @return Current read format.
     */
    MediaFormat getFormat();

    /**
     * Releases the resources this reader holds.
     */
    void release();
}
