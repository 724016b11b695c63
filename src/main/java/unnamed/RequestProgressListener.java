package unnamed;

/**
 * Adds start and progress hooks to RequestCallback3.
 */
public interface RequestProgressListener<T extends HasUrl, R extends BaseResponse3> extends RequestCallback3<T, R> {

    void onRequestStart(T request);

    /**
     * No range is enforced here on current or total.
     */
    void onRequestProgress(T request, int current, int total);

}
