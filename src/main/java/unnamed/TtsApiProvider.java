/*
 * Builds Retrofit TTSApi clients and caches one per base URL and timeout pair. On a cache miss,
 * getTtsApi makes an OkHttp client that uses the timeout for connect, read and write, wraps it as
 * the call factory, adds a Gson converter, and stores the result under its key. getTtsApi is
 * synchronized, so concurrent calls with the same key share one instance and do not touch the
 * HashMap at the same time.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import com.meituan.ai.speech.fusetts.net.tts.TTSApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TtsApiProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3914026636226677172L);
    }

    /**
     * Maps the key built in getTtsApi to the client created for it.
     */
    public Map<String, TTSApi> apiCache;

    public TtsApiProvider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TtsApiProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16442404)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16442404);
        } else {
            // The map is created only when no patch handles the constructor.
            apiCache = new HashMap();
        }

    }

    /**
     * The single argument, in seconds, becomes all three timeouts.
     */
    private OkHttpClient createHttpClient(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = TtsApiProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12527983)) {
            return (OkHttpClient) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12527983);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpClientConfigurer.configure(builder);
        // HttpClientConfigurer sees the builder first, so the timeout and retry settings applied
        // here replace any it set for them.
        return builder.connectTimeout((long) i, TimeUnit.SECONDS).readTimeout((long) i, TimeUnit.SECONDS).writeTimeout((long) i, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
    }

    public synchronized TTSApi getTtsApi(int i, String str) {
        TTSApi api;
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect = TtsApiProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5021924)) {
            return (TTSApi) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5021924);
        }
        // A URL u with timeout 10 gives the key u@@10, so one URL with different timeouts gets
        // separate clients.
        String cacheKey = str + "@@" + i;
        if (this.apiCache.containsKey(cacheKey)) {
            return this.apiCache.get(cacheKey);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        ChannelFactories callFactory = ChannelFactories.create(createHttpClient(i));
        builder.baseUrl(str);
        builder.callFactory(callFactory);
        builder.addConverterFactory(GsonConverterFactory.create());
        // The new client is cached before it is returned, so later calls with this key skip
        // building.
        api = builder.build().create(TTSApi.class);
        this.apiCache.put(cacheKey, api);
        return api;

    }
}
