package unnamed;

/**
 * UploadCallback2 plus progress reports; both type parameters pass through unchanged.
 */
public interface ProgressCallback2<TArgument, TResult> extends UploadCallback2<TArgument, TResult> {

    /**
     * Reports progress of the ongoing work.
     */
    void onProgress(long progress, long max);
}
