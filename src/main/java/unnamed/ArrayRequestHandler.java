package unnamed;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.model.SimpleMsg;

/**
 * Request callback for answers that are lists: a DPObject[] result is decoded item by item with
 * the request's decoder into a T[]; a result already decoded is handed on as it is; a missing
 * result or a failed decode ends in onRequestFailed with the error as a SimpleMsg.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ArrayRequestHandler<T> implements RequestCallback3<CacheableResource<T>, MsgResponse> {

    public abstract void onRequestFinish(CacheableResource<T> request, T[] result);

    public abstract void onRequestFailed(CacheableResource<T> request, SimpleMsg error);

    @Override
    public final void onRequestFinish(CacheableResource<T> request, MsgResponse response) {
        Object result = response.result();
        if (result == null) {
            onRequestFailed(request, response);
            return;
        }
        Object reason;
        if (result instanceof DPObject[]) {
            InstanceFactory<T> decoder = request.getCacheEntry();
            if (decoder != null) {
                DPObject[] objects = (DPObject[]) result;
                T[] models = decoder.createArray(objects.length);
                try {
                    for (int i = 0; i < objects.length; i++) {
                        models[i] = objects[i] == null ? null : objects[i].m(decoder);
                    }
                    onRequestFinish(request, models);
                    return;
                } catch (ArchiveException e) {
                    reason = e;
                }
            } else {
                reason = "request decoder is null, can not decode to model.";
            }
        } else if (result instanceof Object[]) {
            onRequestFinish(request, (T[]) result);
            return;
        } else {
            reason = "decode to model array require response result is DPObject[].";
        }
        onRequestFailed(request, BasicMApiResponse.message(response.statusCode(), reason).message());
    }

    @Override
    public final void onRequestFailed(CacheableResource<T> request, MsgResponse response) {
        onRequestFailed(request, response.message());
    }
}
