/*
 * Interceptor that runs, on each outgoing request, the default processor of the DataRequest stored
 * as that request's tag. When MApiSdkConfig reports the risk component as available, the request
 * passes through untouched. processRequest checks that flag, findRequestProcessor takes the
 * processor from the tag, and applyRequestProcessor runs it, falling back to the original request
 * when the processor gives nothing. Responses pass through unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapiForceSignInterceptor extends BaseInterceptor3 {
    static {
        com.meituan.android.paladin.a.c(-7826714765040444487L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public MapiForceSignInterceptor() {
        super("Mapi Force Sign");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6100888)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6100888);
        }
    }

    @NonNull
    @Override
    public Request processRequest(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 3261325)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 3261325);
        }
        // While the risk component is available, no processor is looked up at all.
        if (MApiSdkConfig.getInstance().isRiskComponentAvailable()) {
            return request;
        }
        return applyRequestProcessor(request, findRequestProcessor(request));
    }

    @NonNull
    private Request applyRequestProcessor(@NonNull Request request, @Nullable DataRequest.RequestProcessor processor) {
        if (PatchProxy.isSupport(new Object[]{request, processor}, this, changeQuickRedirect, 4199327)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request, processor}, this, changeQuickRedirect, 4199327);
        }
        // A missing processor, a null return or a thrown Throwable (printed, then swallowed) all
        // give back the original request, so a failing processor does not stop the request.
        if (processor != null) {
            Request ret = null;
            try {
                ret = processor.processRequest(request);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ret != null) {
                return ret;
            }
        }
        return request;
    }

    @Nullable
    private DataRequest.RequestProcessor findRequestProcessor(@NonNull Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 3846066)) {
            return (DataRequest.RequestProcessor) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 3846066);
        }
        // Only a DataRequest tag yields a processor. A null tag or any other type gives null,
        // which applyRequestProcessor treats as nothing to do.
        final Object tag = request.tag();
        if (tag instanceof DataRequest) {
            final DataRequest dataRequest = (DataRequest) tag;
            return dataRequest.getDefaultProcessor();
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public Response processResponse(Response response) {
        return response;
    }
}
