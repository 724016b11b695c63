package unnamed;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.model.SimpleMsg;

/**
 * Request callback that hands on a typed model: a DPObject result is decoded with the request's
 * decoder into T, a result already decoded is handed on as it is; a missing result or a failed
 * decode ends in onRequestFailed with the error as a SimpleMsg.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ModelRequestCallback<T> implements RequestCallback3<CacheableResource<T>, MsgResponse> {

    public abstract void onRequestFinish(CacheableResource<T> request, T result);

    public abstract void onRequestFailed(CacheableResource<T> request, SimpleMsg error);

    @Override
    public final void onRequestFinish(CacheableResource<T> request, MsgResponse response) {
        Object result = response.result();
        if (result == null) {
            onRequestFailed(request, response);
            return;
        }
        Object reason;
        if (result instanceof DPObject) {
            if (request.getCacheEntry() != null) {
                try {
                    onRequestFinish(request, ((DPObject) result).m(request.getCacheEntry()));
                    return;
                } catch (ArchiveException e) {
                    reason = e;
                }
            } else {
                reason = "request decoder is null, can not decode to model.";
            }
        } else {
            onRequestFinish(request, (T) result);
            return;
        }
        onRequestFailed(request, BasicMApiResponse.message(response.statusCode(), reason).message());
    }

    @Override
    public final void onRequestFailed(CacheableResource<T> request, MsgResponse response) {
        onRequestFailed(request, response.message());
    }
}
