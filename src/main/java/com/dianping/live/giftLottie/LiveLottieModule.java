/*
 * Exposes one React Native method, prefetch, that warms the Lottie JSON cache also read by
 * LiveLottieView. It looks up LottieCacheUtil by a key derived from the URL. Only when nothing is
 * cached does it download the file asynchronously with OkHttp and store the body under the same
 * key. Nothing is returned to JavaScript and failures are silent, so a later view lookup just
 * finds no cache and downloads the file itself.
 */
package com.dianping.live.giftLottie;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import javax.annotation.Nonnull;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveLottieModule extends ReactContextBaseJavaModule {

    static {
        PaladinResolver.register("d0e64291eb738c1d6142272cefb1281e");
    }

    /**
     * Name that JavaScript uses to reach this module through NativeModules; getName returns it.
     */
    public static final String MODULE_NAME = "LiveLottieModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveLottieModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "5c75fcc636c8fe3671e6a362cbd46149", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "5c75fcc636c8fe3671e6a362cbd46149");
            return;
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void prefetch(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "09ab565e63e4eaca9f94f214be75b4ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "09ab565e63e4eaca9f94f214be75b4ff");
            return;
        }
        // Only URLs containing ".json" are prefetched; null and other URLs are ignored. A null or
        // an empty cached string both count as a miss and trigger the download.
        if (url != null && url.contains(".json")) {
            String key = LottieCacheUtil.getKey(url);
            final Context context = getReactApplicationContext();
            String jsonString = LottieCacheUtil.getCache(context, key);
            // 判断是否有缓存，没缓存再请求更新
            if (jsonString == null || jsonString.isEmpty()) {
                loadUrl(context, url);
            }
        }
    }


    private void loadUrl(final Context context, final String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, "82e39a76338119086e5a85811ea09b17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, "82e39a76338119086e5a85811ea09b17");
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        // A new client is made for each prefetch. The call is enqueued, so prefetch returns before
        // the download finishes.
        final OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // Network failures are dropped, leaving the cache empty for this URL.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "85abd8e3d022c87f8a5b33395a839812", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "85abd8e3d022c87f8a5b33395a839812");
                    return;
                }

                // A non-success response is closed and nothing is cached. On success the key is
                // derived again from the same url, so it matches the key prefetch checked.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                try {
                    String jsonString = response.body().string();
                    String key = LottieCacheUtil.getKey(url);
                    LottieCacheUtil.saveCache(context, key, jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
