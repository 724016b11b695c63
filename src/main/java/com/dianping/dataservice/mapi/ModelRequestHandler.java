package com.dianping.dataservice.mapi;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.model.SimpleMsg;

/**
 * Adapts the raw callbacks to typed ones. A DPObject result is decoded with the request's decoder
 * into MODEL; a result that is already decoded is handed on as it is. Every other outcome ends in
 * the SimpleMsg failure callback.
 */
public abstract class ModelRequestHandler<MODEL> implements RequestHandler<MApiRequest, MApiResponse>, MApiListener<MODEL> {

    @Override
    public abstract void onRequestFinish(MApiRequest<MODEL> request, MODEL result);

    @Override
    public abstract void onRequestFailed(MApiRequest<MODEL> request, SimpleMsg message);

    @SuppressWarnings("unchecked")
    @Override
    public final void onRequestFinish(MApiRequest request, MApiResponse response) {
        Object result = response.result();
        if (result == null) {
            onRequestFailed(request, response);
            return;
        }
        Object reason;
        if (result instanceof DPObject) {
            if (request.decoder() != null) {
                try {
                    onRequestFinish(request, (MODEL) ((DPObject) result).decodeToObject(request.decoder()));
                    return;
                } catch (ArchiveException e) {
                    reason = e;
                }
            } else {
                reason = "request decoder is null, can not decode to model.";
            }
        } else {
            onRequestFinish(request, (MODEL) result);
            return;
        }
        onRequestFailed(request, BasicMApiResponse.message(response.statusCode(), reason));
    }

    @Override
    public final void onRequestFailed(MApiRequest request, MApiResponse response) {
        onRequestFailed(request, response.message());
    }
}
