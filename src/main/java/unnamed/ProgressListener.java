package unnamed;

/**
 * Follows the reads of a stream: the bytes each read returned (-1 at its end), and when the stream
 * is done with.
 */
public interface ProgressListener {
    void onBytesRead(int count);

    void finish();
}
