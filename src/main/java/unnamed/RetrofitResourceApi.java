/*
 * Builds a Retrofit client for one base URL that sends calls through RawCallProvider's call
 * factory, adapts them for RxJava and parses bodies with Gson. getRequest serves each request by
 * handing it to a Retrofit-generated proxy of the same service interface, so the HTTP details come
 * from that interface's declaration.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;

import com.dianping.prenetwork.web.request.ResourceApiRetrofitService;
import com.meituan.android.mrn.config.RawCallProvider;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.List;
import java.util.Map;

public class RetrofitResourceApi implements ResourceApiRetrofitService {
    static {
        com.meituan.android.paladin.a.c(7236201444430116421L);
    }

    public Retrofit retrofit;

    /**
     * Only the application context is passed to RawCallProvider, and the given Context is not
     * stored. Interceptors are added only when the list is non-empty.
     */
    public RetrofitResourceApi(Context context, String baseUrl, List<com.sankuai.meituan.retrofit2.o> interceptors) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(RawCallProvider.getInstance(context.getApplicationContext()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        if (!CollectionUtils4.isEmptyList(interceptors)) {
            builder.addInterceptors(interceptors);
        }
        retrofit = builder.build();
    }

    public static RetrofitResourceApi create(Context context, String baseUrl, List<com.sankuai.meituan.retrofit2.o> interceptors) {
        return new RetrofitResourceApi(context, baseUrl, interceptors);
    }

    @Override
    public Call<ResponseBody> getRequest(Map<String, String> headers, String path, Map<String, Object> params) {
        // A new proxy is made from the built Retrofit instance on every call instead of being kept
        // in a field.
        ResourceApiRetrofitService service = retrofit.create(ResourceApiRetrofitService.class);
        return service.getRequest(headers, path, params);
    }
}
