/*
 * Adapts OkHttp so that the fetcher passes requests and responses through unchanged. Only toResult
 * does real work: it turns a response into a LimitState.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 转化为okhttpfetch 的过程类
 */
public final class HttpResponseConverter extends OkHttpFetcher<Request, Response>{
    static {
        com.meituan.android.paladin.a.c(-157112514604544280L);
    }

    @Override
    public LimitState toResult(@NonNull Response response) {
        LimitState metric = new LimitState();
        // OkHttp's isSuccessful is true only for status codes 200 to 299. The raw code goes into
        // minLatency, for example 404 gives closed=false and minLatency=404.
        metric.closed = response.isSuccessful();
        metric.minLatency = response.code();
        return metric;
    }

    public HttpResponseConverter(Context context, @NonNull RequestBuilder builder) {
        super(context, builder);
    }

    @Override
    public Request buildRequest(Request request) {
        return request;
    }

    @Override
    public Response parseResponse(Response response, Request request) {
        return response;
    }
}
