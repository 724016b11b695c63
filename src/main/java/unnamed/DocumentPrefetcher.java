/*
 * Prefetches a page's main document: for each call it builds a Retrofit client on the URL's base,
 * sends a GET through DocumentApi with a User-Agent header, and reports through StreamCallback2.
 * On a successful response the callback gets the unread body source and status code through
 * onData; a failed client build, a network failure, a non-success status or an exception thrown
 * from onData each lead to onFail. The class is a lazily created singleton, and prefetchDocument
 * is the same call without a host.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.docPrefetch.DocumentApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class DocumentPrefetcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor has finished.
     */
    public static volatile DocumentPrefetcher instance;

    static {
        com.meituan.android.paladin.a.c(3290576516268265630L);
    }

    public static DocumentPrefetcher getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6842815)) {
            return (DocumentPrefetcher) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6842815);
        }
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DocumentPrefetcher.class) {
                if (instance == null) {
                    instance = new DocumentPrefetcher();
                }
            }
        }
        return instance;
    }

    public void prefetchDocumentWithCallback(Context context, String str, final StreamCallback2 streamCallback2, KnbHost knbHost) {
        Object[] objArr = {context, str, streamCallback2, knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6563895)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6563895);
            return;
        }
        Retrofit retrofit;
        try {
            // The trailing "/" is appended to the base taken from the parsed URL because it is
            // used as the Retrofit base URL.
            String baseUrl = UriUtils.getBaseUrl(UriUtils.parseUri(str)) + "/";
            // A new client is built on every call; the NetworkConfig subclass only returns true
            // from enableRisk and leaves onOkHttpBuild to its parent.
            retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).callFactoryWithInjector(new NetworkConfig() {
                @Override
                public boolean enableRisk() {
                    return true;
                }

                @Override
                public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
                    super.onOkHttpBuild(builder);
                }
            }).build();
        } catch (Exception e) {
            // A bad URL or a failing client build reports onFail and returns before any request is
            // created.
            streamCallback2.onFail();
            KnbLog.f("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 构建 Retrofit 失败: ", e);
            return;
        }
        DocumentApi documentApi = retrofit.create(DocumentApi.class);
        Map<String, String> map = new HashMap<>();
        // The header map carries the User-Agent that UserAgentHelper returns for this context.
        map.put("User-Agent", com.meituan.android.knb.core.utils.UserAgentHelper.getUserAgent(context));
        // The full original URL is passed to the call, not just the path under the base URL.
        final Call<ResponseBody> call = documentApi.get(str, map);
        // The finish handler is only attached when a host is given; prefetchDocument passes null,
        // so its calls skip this block.
        if (call.request() != null && knbHost != null) {
            try {
                call.request().setRequestFinishListener(new RequestFinishHandler() {});
            } catch (Exception e2) {
                // registering the finish listener is optional
            }
        }
        KnbLog.j("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 开始发起主文档预请求");
        // enqueue returns at once; exactly one of the two callbacks below runs later with the
        // outcome.
        call.enqueue(new NetworkCallback4<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call2, Throwable th) {
                streamCallback2.onFail();
                KnbLog.j("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 主文档预请求失败" + th);
            }

            @Override
            public void onResponse(Call<ResponseBody> call2, Response<ResponseBody> response) {
                // Any status outside the success range, redirects included, is treated as a
                // failure rather than followed here.
                if (response.isSuccessful()) {
                    KnbLog.j("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 主文档预请求成功，返回 HTML 内容");
                    try {
                        // The body's source is passed on without being read here; if body() is
                        // null or onData throws, the catch reports onFail instead.
                        streamCallback2.onData(response.body().source(), response.code());
                        KnbLog.j("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 主文档预请求成功，流式数据已保存");
                    } catch (Exception e3) {
                        streamCallback2.onFail();
                        KnbLog.e("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 保存流式数据失败: " + e3);
                    }
                } else {
                    streamCallback2.onFail();
                    KnbLog.j("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 主文档预请求失败或重定向" + response.code());
                }
            }
        });
    }

    /**
     * Delegates with a null host, so no finish handler is registered for this request.
     */
    public void prefetchDocument(Context context, String str, StreamCallback2 streamCallback2) {
        Object[] objArr = {context, str, streamCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 268141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 268141);
        } else {
            prefetchDocumentWithCallback(context, str, streamCallback2, null);
        }
    }
}
