/*
 * Fetches a web resource through the app's Retrofit stack and turns the reply into an
 * MTWebResourceResponse. fetchResource delegates to doRequest, which builds a new Retrofit
 * instance per call against the request's base URL. It then issues a GET with a WebView-style
 * User-Agent header and runs it synchronously on the calling thread. toWebResourceResponse copies
 * the headers, derives the MIME type and charset from the body's content type, and passes the body
 * source on unread. Exceptions and unsuccessful responses come back as null.
 */
package com.meituan.android.knb.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.utils.UserAgentHelper;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.MTStreaming;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import unnamed.KnbHost;
import unnamed.NetworkConfig;
import unnamed.UriUtils;

public class KnbRetrofitUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-745654689546764719L);
    }

    private interface ResourceApi {
        @GET
        @MTStreaming
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);
    }

    private static MTWebResourceResponse toWebResourceResponse(Response<ResponseBody> response, KnbHost knbContext) {
        Object[] objArr = {response, knbContext};
        ChangeQuickRedirect changeQuickRedirect = KnbRetrofitUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12974584)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12974584);
        }

        // A response that isSuccessful reports as failed gives null, the same as a missing
        // response or a missing body.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            KnbLog.warn(knbContext, "knb_request","KnbRetrofitUtils", "网络库响应为空或失败");
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        // Headers go into a plain map, so when a name repeats only its last value is kept. Names
        // are kept exactly as given, so the same name in different case stays as separate entries.
        Iterator<Header> it = response.headers().iterator();
        while (it.hasNext()) {
            Header header = it.next();
            headers.put(header.getName(), header.getValue());
        }
        // 转换为 MTWebResourceResponse
        return new MTWebResourceResponse(parseMimeType(response.body().contentType()),
                parseCharset(response.body().contentType()), response.code(), "OK",
                headers, response.body().source());
    }

    /**
     * Splits the content type on ';', looks for a part that starts with charset= in any letter
     * case, strips quotes, and falls back to UTF-8. For example, 'text/html; Charset="gbk"' gives
     * gbk, while 'text/html' or a bare 'charset=' gives UTF-8.
     */
    private static String parseCharset(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    String charset = param.substring(8).trim().replace("\"", "");
                    if (!charset.isEmpty()) {
                        return charset;
                    }
                }
            }
        }
        return "UTF-8";
    }

    private static String parseMimeType(String contentType) {
        Object[] objArr = {contentType};
        ChangeQuickRedirect changeQuickRedirect = KnbRetrofitUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14694446)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14694446);
        }

        if (TextUtils.isEmpty(contentType)) {
            return null;
        }
        // Keeps only the part before the first ';', trimmed, so 'text/html; charset=utf-8' gives
        // text/html. A null or empty type returned null above.
        return contentType.split(";")[0].trim();
    }

    private static MTWebResourceResponse doRequest(KnbHost knbContext, MTWebResourceRequest request) {
        Object[] objArr = {knbContext, request};
        ChangeQuickRedirect changeQuickRedirect = KnbRetrofitUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3878105)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3878105);
        }

        if (request == null) {
            return null;
        }
        try {
            // The trailing slash is added because Retrofit's builder requires a base URL ending in
            // '/'.
            final String baseUrl = UriUtils.getBaseUrl(request.getUrl()) + "/";
            // 创建 Retrofit 实例
            Retrofit retrofit =
                    new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl)
                            .callFactoryWithInjector(new NetworkConfig() {
                                @Override
                                public boolean enableRisk() {
                                    return true;
                                }
                                @Override
                                public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
                                    super.onOkHttpBuild(builder);
                                }
                            }).build();
            ResourceApi api = retrofit.create(ResourceApi.class);
            Map<String, String> headers = new HashMap<String, String>() {
                {
                    // The User-Agent is rebuilt on each request from Build fields by
                    // getWebViewUserAgent, not taken from the cached system-based agent.
                    put("User-Agent", UserAgentHelper.getWebViewUserAgent(knbContext.getContext()));
                }
            };
            Call<ResponseBody> call = api.get(request.getUrl().toString(), headers
            );
            // execute is synchronous, so the calling thread waits for the network reply.
            Response<ResponseBody> response = call.execute();
            return toWebResourceResponse(response, knbContext);
        } catch (Exception e) {
            // Any exception, such as a URL that cannot be parsed or a network error, is logged and
            // gives null.
            KnbLog.error(knbContext, "knb_request","KnbRetrofitUtils", "网络库请求异常", e);
            return null;
        }
    }

    public static MTWebResourceResponse fetchResource(KnbHost knbContext, MTWebResourceRequest request) {
        Object[] objArr = {knbContext, request};
        ChangeQuickRedirect changeQuickRedirect = KnbRetrofitUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 278521)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 278521);
        }
        // The public entry point adds nothing beyond doRequest.
        return doRequest(knbContext, request);
    }
}
