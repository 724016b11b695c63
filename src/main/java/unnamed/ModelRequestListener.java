package unnamed;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;

/**
 * Hands a model's request result to its load callback: the decoded result on success, the
 * response's message on failure. Either way the request leaves the model's registry first.
 */
public class ModelRequestListener<MODEL> implements RequestCallback3<CacheableResource, MsgResponse> {
    private final RequestRegistry registry;
    private final LoadCallback4<MODEL> callback;

    public ModelRequestListener(RequestRegistry registry, LoadCallback4<MODEL> callback) {
        this.registry = registry;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (registry != null) {
            registry.removeRequest(request);
        }
        if (callback != null) {
            // A server object is decoded with the request's decoder into the model.
            Object result = response.result();
            if (result instanceof DPObject && request.getCacheEntry() != null) {
                try {
                    result = ((DPObject) result).m(request.getCacheEntry());
                } catch (ArchiveException e) {
                    callback.onError(e.getMessage());
                    return;
                }
            }
            callback.onSuccess((MODEL) result);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (registry != null) {
            registry.removeRequest(request);
        }
        if (callback != null) {
            String message = response != null && response.message() != null ? response.message().content() : null;
            callback.onError(message);
        }
    }
}
