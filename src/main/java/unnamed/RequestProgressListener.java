package unnamed;

/**
 * Adds start and progress hooks to RequestCallback.
 */
public interface RequestProgressListener<T extends HasUrl, R extends BaseResponse> extends RequestCallback<T, R> {

    void onRequestStart(T request);

    /**
     * No range is enforced here on current or total.
     */
    void onRequestProgress(T request, int current, int total);

}
