package unnamed;

/** The outcome of an upload step: onSuccess with its result, or onFailure with its error. */
public interface UploadCallback2<TResult, TError> {
    void onSuccess(TResult result);

    void onFailure(TError error);
}
