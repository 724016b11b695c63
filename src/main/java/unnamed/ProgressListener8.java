package unnamed;

/**
 * Hears how far a request or response body has been transferred: bytes so far, the body's whole
 * length, and whether the transfer is done.
 */
public interface ProgressListener8 {
    void onProgress(long bytesTransferred, long contentLength, boolean done);
}
