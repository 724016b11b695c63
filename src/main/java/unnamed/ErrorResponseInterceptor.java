/*
 * Takes the response that the rest of the interceptor chain produces and hands back either that
 * response or a rebuilt copy, choosing by whether a result is present and then by status class.
 * Each method first asks PatchProxy whether a replacement is registered under that method's number
 * and, if one is, returns its result instead of running its own body.
 */
package unnamed;

import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Marks non-2xx responses with ERROR_STATUS and rebuilds responses without a result down to status
 * and error.
 */
public class ErrorResponseInterceptor implements Interceptor2 {
    /**
     * Static and shared by every instance; each method passes it to PatchProxy before doing its
     * own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.mark(5400422396580021955L);
    }

    private Response normalizeResponse(Response response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = ErrorResponseInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12414171)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12414171);
        } else if (response.statusCode() / 100 == 2) {
            return response;
        } else {
            // The rebuilt copy keeps status, headers and result, so callers still get the error
            // body but can tell the failure by the error field.
            return new Response.Builder().statusCode(response.statusCode()).headers(response.headers()).result(response.result()).error(BasicMApiResponse.ERROR_STATUS).build();
        }
    }

    @Override // com.dianping.nvnetwork.Interceptor2
    public Response intercept(Interceptor2.Chain chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = ErrorResponseInterceptor.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11015326) ? (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11015326) : processResponse(chain.proceed(chain.request()));
    }

    public Response processResponse(Response response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = ErrorResponseInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 237919)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 237919);
        }
        Response response2 = null;
        if (response.result() != null) {
            response2 = normalizeResponse(response);
        }
        // Reached when there is no result, so even a 200 without a result is rebuilt, keeping only
        // status and original error and dropping its headers.
        if (response2 == null) {
            return new Response.Builder().statusCode(response.statusCode()).error(response.error()).build();
        }
        return response2;
    }
}
