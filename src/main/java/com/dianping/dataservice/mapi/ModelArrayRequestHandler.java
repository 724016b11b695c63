/*
 * Adapts raw API responses into typed model arrays for subclasses that implement two callbacks:
 * one receives the decoded MODEL[], the other receives a message on failure. The service calls the
 * final MApiResponse overloads. onRequestFinish checks that a result exists, that it is a
 * DPObject[] and that the request carries a decoder, then decodes it and hands it to the typed
 * success callback. Every failure path ends in the abstract failure callback. Each method first
 * asks PatchProxy whether a replacement is registered and, if so, dispatches to it instead of
 * running its own body.
 */
package com.dianping.dataservice.mapi;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.model.SimpleMsg;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ModelArrayRequestHandler<MODEL> implements RequestHandler<MApiRequest, MApiResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract void onRequestFinish(MApiRequest<MODEL> request, MODEL[] response);
    public abstract void onRequestFailed(MApiRequest<MODEL> request, SimpleMsg message);

    public ModelArrayRequestHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79796f58b17cb668475d63681f9af53d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79796f58b17cb668475d63681f9af53d", new Class[0], Void.TYPE);
        }
    }

    public final void onRequestFinish(MApiRequest request, MApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "f62e8e6297f7bcd5ee8feca3b28ab271", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "f62e8e6297f7bcd5ee8feca3b28ab271", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
            return;
        }
        // A null result counts as a failure and goes through the MApiResponse failure overload,
        // which forwards response.message().
        if (response.result() == null) {
            onRequestFailed(request, response);
            return;
        }
        Object result = response.result();
        // Holds the failure cause: either the ArchiveException from decoding or a text message
        // naming the requirement that was not met.
        Object obj = null;
        if (result instanceof DPObject[]) {
            if (request.decoder() != null) {
                try {
                    // Decodes each DPObject with the request's decoder. Success returns at once,
                    // so the failure report at the end runs only in the three failure cases.
                    MODEL[] objArr = (MODEL[]) DPObject.decodeToObjectArray((DPObject[]) result, request.decoder());
                    onRequestFinish(request, objArr);
                    return;
                } catch (ArchiveException e) {
                    a.a(e);
                    obj = e;
                }
            } else {
                obj = "request decoder is null,can not decode to module.";
            }
        } else {
            obj = "decode to model array require response result is DPObject[].";
        }
        // Combines the original status code with the cause, so the failure callback still sees the
        // server status when decoding fails.
        onRequestFailed(request, BasicMApiResponse.message(response.statusCode(), obj));
    }

    public final void onRequestFailed(MApiRequest request, MApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "7c00a754c271a71d1f4643887b590f25", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "7c00a754c271a71d1f4643887b590f25", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
        } else {
            // Forwards the response's own message to the subclass's abstract failure callback.
            onRequestFailed(request, response.message());
        }
    }
}
