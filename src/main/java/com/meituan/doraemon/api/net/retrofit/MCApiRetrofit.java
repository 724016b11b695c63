/*
 * Builds one Retrofit client for a single base host and offers four request shapes (GET, form
 * POST, JSON POST and multipart POST), each returning a call that yields a JSON tree. The
 * constructor builds the interceptor list in a fixed order: the third argument's interceptors,
 * then a log interceptor, then the fourth argument's interceptors. The fourth list is added only
 * when the environment provides no call factory of its own. In that case the shared
 * MCRawCallFactory becomes the transport. Each request method asks that Retrofit for a generated
 * MCApiRetrofitService proxy and forwards its arguments to it unchanged.
 */
package com.meituan.doraemon.api.net.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.net.interceptors.MCLogInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.s;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.HttpClient;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public class MCApiRetrofit implements MCApiRetrofitService {
    static {
        a.c(2313367072324408566L);
    }

    /**
     * Patch redirect checked at the top of each method in this class: while PatchProxy.isSupport
     * reports true, the call goes to accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor and used by all four request methods to create their service
     * proxies.
     */
    public Retrofit mRetrofit;

    public MCApiRetrofit(Context context, String baseHost, List<Interceptor> businessInterceptors, List<Interceptor> defaultRequestInterceptors) {
        if (PatchProxy.isSupport(new Object[]{context, baseHost, businessInterceptors, defaultRequestInterceptors}, this, changeQuickRedirect, 6725630)) {
            PatchProxy.accessDispatch(new Object[]{context, baseHost, businessInterceptors, defaultRequestInterceptors}, this, changeQuickRedirect, 6725630);
            return;
        }
        // The Gson converter is what turns response bodies into the JsonElement values behind
        // every Call<JsonElement> return type, and the RxJava adapter lets the same Retrofit serve
        // reactive return types.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseHost)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()));
        // A fresh list each time, so the caller's lists are only read, never changed; a null or
        // empty first list simply contributes nothing.
        List<Interceptor> interceptors = new ArrayList<>();
        if (businessInterceptors != null && !businessInterceptors.isEmpty()) {
            interceptors.addAll(businessInterceptors);
        }
        interceptors.add(new MCLogInterceptor());
        // The application context is used here so the environment lookup is not tied to an
        // activity passed in by the caller.
        Context appContext = context.getApplicationContext();
        HttpClient.Builder httpClient = APIEnviroment.getInstance().getRequestRawCallFactory(appContext);
        //若不支持自定义请求则使用默认透传
        if (httpClient == null) {
            httpClient = MCRawCallFactory.getInstance(context).getCallFactory();
            // The fourth-argument interceptors belong to this fallback only: when the environment
            // supplies its own factory they are dropped, and the chain ends with the log
            // interceptor.
            if (defaultRequestInterceptors != null && !defaultRequestInterceptors.isEmpty()) {
                interceptors.addAll(defaultRequestInterceptors);
            }
        }
        builder.addInterceptors(interceptors);
        // Whichever factory was chosen above, from the environment or the shared default, carries
        // every request built by this Retrofit.
        builder.callFactory(httpClient);

        mRetrofit = builder.build();
    }

    /**
     * Makes a new instance on every call with no reuse of its own; sharing by key happens in
     * MCApiRetrofitManager.
     */
    public static MCApiRetrofit getInstance(Context context, String baseHost, List<Interceptor> businessInterceptors, List<Interceptor> defaultRequestInterceptors) {
        if (PatchProxy.isSupport(new Object[]{context, baseHost, businessInterceptors, defaultRequestInterceptors}, null, changeQuickRedirect, 788838)) {
            return (MCApiRetrofit) PatchProxy.accessDispatch(new Object[]{context, baseHost, businessInterceptors, defaultRequestInterceptors}, null, changeQuickRedirect, 788838);
        }
        return new MCApiRetrofit(context, baseHost, businessInterceptors, defaultRequestInterceptors);
    }


    @Override
    public Call<JsonElement> getRequest(Map<String, String> headers, String url,
                                        Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{headers, url, params}, this, changeQuickRedirect, 224844)) {
            return (Call<JsonElement>) PatchProxy.accessDispatch(new Object[]{headers, url, params}, this, changeQuickRedirect, 224844);
        }
        // create is called on each request rather than kept, and the annotations on
        // MCApiRetrofitService decide how headers, url and params are encoded.
        return mRetrofit.create(MCApiRetrofitService.class).getRequest(headers, url, params);
    }

    @Override
    public Call<JsonElement> postFormRequest(Map<String, String> headers, String url,
                                             Map<String, Object> params, Map<String, Object> fields) {
        if (PatchProxy.isSupport(new Object[]{headers, url, params, fields}, this, changeQuickRedirect, 9910783)) {
            return (Call<JsonElement>) PatchProxy.accessDispatch(new Object[]{headers, url, params, fields}, this, changeQuickRedirect, 9910783);
        }
        // Same delegation as getRequest; fields travel as a form-encoded body while params stay in
        // the query string.
        return mRetrofit.create(MCApiRetrofitService.class).postFormRequest(headers, url, params, fields);
    }

    @Override
    public Call<JsonElement> postJsonRequest(Map<String, String> headers, String url,
                                             Map<String, Object> params, Map<String, Object> fields) {
        if (PatchProxy.isSupport(new Object[]{headers, url, params, fields}, this, changeQuickRedirect, 13914353)) {
            return (Call<JsonElement>) PatchProxy.accessDispatch(new Object[]{headers, url, params, fields}, this, changeQuickRedirect, 13914353);
        }
        // fields is handed to the Gson converter registered in the constructor and sent as the
        // request body.
        return mRetrofit.create(MCApiRetrofitService.class).postJsonRequest(headers, url, params, fields);
    }

    @Override
    public Call<JsonElement> postMultiPartRequest(Map<String, String> headers,
                                                  String url,
                                                  Map<String, Object> params, List<s.b> parts) {
        if (PatchProxy.isSupport(new Object[]{headers, url, params, parts}, this, changeQuickRedirect, 5141681)) {
            return (Call<JsonElement>) PatchProxy.accessDispatch(new Object[]{headers, url, params, parts}, this, changeQuickRedirect, 5141681);
        }
        // Each element of parts becomes one part of the multipart body; params still go into the
        // query string.
        return mRetrofit.create(MCApiRetrofitService.class).postMultiPartRequest(headers, url, params, parts);
    }


}
