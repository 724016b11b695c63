package unnamed;

/**
 * Starts requests on one API service and reports to the given callback (a
 * {@link RequestProgressListener} also hears start and progress from the service). Without a
 * service the request fails at once, with no response.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestLoader {
    private final MApiService2 service;

    public RequestLoader(MApiService2 service) {
        this.service = service;
    }

    public void load(CacheableResource request, RequestCallback3<CacheableResource, MsgResponse> callback) {
        if (service == null) {
            if (callback != null) {
                callback.onRequestFailed(request, null);
            }
            return;
        }
        service.exec(request, callback);
    }
}
