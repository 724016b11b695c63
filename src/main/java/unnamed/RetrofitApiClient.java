/*
 * Implements MCApiRetrofitService by forwarding each request method to the implementation of the
 * same interface that a Retrofit instance creates. The constructor builds that instance for one
 * host, with a Gson converter, a merged interceptor list and the call factory CallFactoryProvider
 * supplies for the context. create is a static shortcut to the constructor. Each request method
 * calls retrofit.create again instead of keeping the service, passes its arguments through
 * unchanged and returns the resulting Call. Every method checks PatchProxy first and dispatches to
 * a redirect when one exists.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meituan.poi.video.retrofit.MCApiRetrofitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通过 Retrofit 创建的 MCApiRetrofitService 转发请求
 */
public class RetrofitApiClient implements MCApiRetrofitService {
    static {
        com.meituan.android.paladin.a.c(5929852326819650784L);
    }
    /**
     * Assigned once at the end of the constructor and read by all four request methods.
     */
    public Retrofit retrofit;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetrofitApiClient(Context context, String host, List<com.sankuai.meituan.retrofit2.o> interceptors, List<com.sankuai.meituan.retrofit2.o> networkInterceptors) {
        Object[] args = {context, host, interceptors, networkInterceptors};
        ChangeQuickRedirect changeQuickRedirect = RetrofitApiClient.changeQuickRedirect;
        // With a redirect, construction returns here and retrofit stays unassigned in this body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10460687)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10460687);
            return;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create(new Gson()));

        // Interceptors come first and network interceptors follow them, all in one list. A null or
        // empty list adds nothing. Example: [i1, i2] and [n1] give [i1, i2, n1].
        List<com.sankuai.meituan.retrofit2.o> allInterceptors = new ArrayList<>();
        if (interceptors != null && !interceptors.isEmpty()) {
            allInterceptors.addAll(interceptors);
        }
        if (networkInterceptors != null && !networkInterceptors.isEmpty()) {
            allInterceptors.addAll(networkInterceptors);
        }
        // The merged list is passed even when both inputs were null or empty.
        retrofitBuilder.addInterceptors(allInterceptors);

        // The call factory is taken per context at construction, so it stays fixed for this
        // instance.
        retrofitBuilder.callFactory(CallFactoryProvider.getCallFactory(context));
        retrofit = retrofitBuilder.build();
    }

    public static RetrofitApiClient create(Context context, String host, List<com.sankuai.meituan.retrofit2.o> interceptors, List<com.sankuai.meituan.retrofit2.o> networkInterceptors) {
        Object[] args = {context, host, interceptors, networkInterceptors};
        ChangeQuickRedirect changeQuickRedirect = RetrofitApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15216665)) {
            return (RetrofitApiClient) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15216665);
        }
        // Builds a new client on each call, and nothing is cached.
        return new RetrofitApiClient(context, host, interceptors, networkInterceptors);
    }

    @Override
    public Call<JsonElement> getRequest(Map<String, String> headers, String url, Map<String, Object> queryParams) {
        Object[] args = {headers, url, queryParams};
        ChangeQuickRedirect changeQuickRedirect = RetrofitApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6356806)) {
            return (Call) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6356806);
        }
        // Headers, url and query map are passed to the created service unchanged.
        return retrofit.create(MCApiRetrofitService.class).getRequest(headers, url, queryParams);
    }

    @Override
    public Call<JsonElement> postFormRequest(Map<String, String> headers, String url, Map<String, Object> queryParams, Map<String, Object> fields) {
        Object[] args = {headers, url, queryParams, fields};
        ChangeQuickRedirect changeQuickRedirect = RetrofitApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1275983)) {
            return (Call) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1275983);
        }
        // Same pass-through as getRequest, with fields as the extra fourth argument.
        return retrofit.create(MCApiRetrofitService.class).postFormRequest(headers, url, queryParams, fields);
    }

    @Override
    public Call<JsonElement> postJsonRequest(Map<String, String> headers, String url, Map<String, Object> queryParams, Map<String, Object> map) {
        Object[] args = {headers, url, queryParams, map};
        ChangeQuickRedirect changeQuickRedirect = RetrofitApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13080956)) {
            return (Call) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13080956);
        }
        // The body map is handed over as it stands and converted by the Gson converter configured
        // in the constructor.
        return retrofit.create(MCApiRetrofitService.class).postJsonRequest(headers, url, queryParams, map);
    }

    @Override
    public Call<JsonElement> postMultiPartRequest(Map<String, String> headers, String url, Map<String, Object> queryParams, List<com.sankuai.meituan.retrofit2.s.b> parts) {
        Object[] args = {headers, url, queryParams, parts};
        ChangeQuickRedirect changeQuickRedirect = RetrofitApiClient.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11491559)) {
            return (Call) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11491559);
        }
        // The parts list is passed along as given.
        return retrofit.create(MCApiRetrofitService.class).postMultiPartRequest(headers, url, queryParams, parts);
    }
}
