/*
 * Binds NetworkInterceptorBase to OkHttp. proceedWithHost reissues a request with only its host
 * replaced and sends it down the interceptor chain. toResult turns the response into a LimitState.
 * The context and RequestBuilder are passed straight to the base constructor.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSwitchInterceptor extends NetworkInterceptorBase<Request, Interceptor.Chain, Response> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4520363123798041993L);
    }

    @Override
    public LimitState toResult(@NonNull Response response) {
        Object[] objArr = new Object[]{response};
        ChangeQuickRedirect changeQuickRedirect = HostSwitchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7564122)) {
            return (LimitState) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7564122);
        }

        LimitState limitState = new LimitState();
        // closed comes from isSuccessful (status 200 to 299) and minLatency holds the HTTP status
        // code; for example, a 503 response gives closed false and minLatency 503.
        limitState.closed = response.isSuccessful();
        limitState.minLatency = response.code();
        return limitState;
    }

    public HostSwitchInterceptor(Context context, @NonNull RequestBuilder requestBuilder) {
        // Java requires super() to run first, so the patch check can only happen after the base
        // class is built.
        super(context, requestBuilder);
        Object[] objArr = {context, requestBuilder};
        ChangeQuickRedirect changeQuickRedirect = HostSwitchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12326884)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12326884);
        }
    }

    @Override
    public Response proceedWithHost(Request request, String host, Interceptor.Chain chain) throws IOException {
        Object[] objArr = {request, host, chain};
        ChangeQuickRedirect changeQuickRedirect = HostSwitchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15017839)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15017839);
        }
        // Scheme, port, path, query and headers are kept and only the host changes. For example, a
        // request to host a with path /x and query y=1 goes to host b with the same path and
        // query.
        HttpUrl.Builder builder = request.url().newBuilder();
        HttpUrl httpUrl = builder.host(host).build();
        return chain.proceed(request.newBuilder().url(httpUrl).build());
    }
}
