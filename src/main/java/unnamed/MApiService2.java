package unnamed;

/**
 * Runs the app's API requests: with a callback that hears the answer or failure (a
 * {@link RequestProgressListener} also hears start and progress), blocking, or cancelled again
 * with the callback it was started with.
 */
@SuppressWarnings("rawtypes")
public interface MApiService2 extends RequestExecutor3<CacheableResource, MsgResponse> {

    void exec(CacheableResource request, RequestCallback3 callback);

    MsgResponse execSync(CacheableResource request);

    void abort(CacheableResource request, RequestCallback3 callback, boolean mayInterruptIfRunning);
}
