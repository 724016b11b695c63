/*
 * Network interceptor that, when MApiSdkConfig enables it, stamps each response's headers with a
 * library tag, the request start time and the milliseconds elapsed until the response was mapped.
 * When disabled, it passes the request through untouched.
 */
package unnamed;

import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class NetworkTimingInterceptor implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7977102732737124015L);
    }

    @Override
    public Observable<Response> intercept(final RxInterceptor.a chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = NetworkTimingInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16260014)) {
            return (Observable<Response>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16260014);
        }
        if (!MApiSdkConfig.getInstance().getEnableMapiLastInterceptor()) {
            return chain.a(chain.request());
        }
        final long startTime = System.currentTimeMillis();
        return chain.a(chain.request()).map(new Func1<Response, Response>() {
            @Override
            public Response call(Response response) {
                HashMap<String, String> headers = response.headers();
                // A response without headers is rebuilt through newBuilder with a new empty map,
                // so the puts below always have a map to write into. Otherwise the existing map is
                // modified in place.
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    response = response.newBuilder().d(headers).build();
                }
                headers.put("network_lib", "direct-mapi/1.0");
                // The elapsed time is taken when the response is mapped: a start of 1000 and a
                // response at 1250 give "250".
                headers.put("nt_repsonse_elapsetime", String.valueOf(System.currentTimeMillis() - startTime));
                headers.put("nt_request_time", String.valueOf(startTime));
                return response;
            }
        });
    }
}
