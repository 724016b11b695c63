package unnamed;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The EH engine's network access: the files it caches (configs, skeletons, scripts) from the
 * host that the app's scheme provider names, and single requests to any address whose redirect
 * is read rather than followed.
 */
public class EhApiClient {

    /** Requests to full addresses; a 3xx comes back as it is, with its Location header. */
    public interface EhDynamicApi {
        @GET
        Call<ResponseBody> callDynamic(@Url String url, @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> query);
    }

    /** The engine's files under the host's eh/ folders. */
    public interface EhFileService {
        @GET("eh/eh_js/{path}")
        Call<ResponseBody> callEHFiles(@Path(value = "path", encoded = true) String path,
                @QueryMap Map<String, String> params);

        @GET("eh/eh_skeleton/{path}")
        Call<ResponseBody> callSkeletons(@Path(value = "path", encoded = true) String path,
                @QueryMap Map<String, String> params);

        @GET("eh/eh_config/{path}")
        Call<ResponseBody> callEHConfig(@Path(value = "path", encoded = true) String path,
                @QueryMap Map<String, String> params);
    }

    private static EhDynamicApi dynamicApi;
    private static final Map<String, EhFileService> services = new HashMap<>();

    private EhApiClient() {
    }

    public static synchronized EhDynamicApi getApi() {
        if (dynamicApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .build();
            dynamicApi = new Retrofit.Builder()
                    .baseUrl(host())
                    .callFactory(OkHttp3CallFactory.create(client))
                    .build()
                    .create(EhDynamicApi.class);
        }
        return dynamicApi;
    }

    /**
     * The file service for the current host; with debug, each request and response is logged in
     * full.
     */
    public static synchronized EhFileService getService(boolean debug) {
        String host = host();
        String key = host + "|" + debug;
        EhFileService service = services.get(key);
        if (service == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
            if (debug) {
                builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            service = new Retrofit.Builder()
                    .baseUrl(host)
                    .callFactory(OkHttp3CallFactory.create(builder.build()))
                    .build()
                    .create(EhFileService.class);
            services.put(key, service);
        }
        return service;
    }

    /** What every file request tells the host of the app, device and user; unknown ones are left out. */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        AppSchemeProvider provider = com.sankuai.eh.component.service.a.b();
        if (provider != null) {
            putIfSet(params, "appVersion", provider.getAppVersion());
            putIfSet(params, "deviceId", provider.getDeviceId());
            putIfSet(params, "userId", provider.getUserId());
            putIfSet(params, "cityId", provider.getCityId());
        }
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /** The scheme provider's host, ending in "/"; "" before the EH engine is set up. */
    private static String host() {
        AppSchemeProvider provider = com.sankuai.eh.component.service.a.b();
        String host = provider == null ? null : provider.getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
