package unnamed;

/**
 * Upload helpers' callback types.
 */
public class UploadHelper {

    /** Told, while a file body is written, how many bytes of the total have gone out. */
    public interface ProgressCallback {
        void onProgress(long written, long total);
    }
}
