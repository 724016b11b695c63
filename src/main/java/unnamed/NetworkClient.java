/*
 * Builds and holds one Retrofit instance. On first use, getRetrofit creates it from the base URL
 * in com.meituan.android.paybase.config.a.d().m(), the client from createHttpClient, a
 * PayConverterFactory and four request interceptors, and it returns that same object afterwards.
 * getApiHost reads a separate value from the same config object and never touches the Retrofit
 * instance.
 */
package unnamed;

import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public final class NetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked creation in getRetrofit publishes a fully built
     * instance.
     */
    public static volatile Retrofit retrofit;

    static {
        com.meituan.android.paladin.a.c(1201402385574444801L);
    }

    /**
     * Called only from getRetrofit's locked block, so one client is built for each Retrofit
     * instance.
     */
    private static OkHttpAdapter createHttpClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 156512)) {
            return (OkHttpAdapter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 156512);
        }
        com.squareup.okhttp.j client = new com.squareup.okhttp.j();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The same 60-second value is passed to three separate settings on the client.
        client.G(60L, timeUnit);
        client.J(60L, timeUnit);
        client.L(60L, timeUnit);
        // LeadingClientInterceptor is added to the C() list first and TrailingClientInterceptor
        // last, with the candy interceptors between them whenever they also go into C().
        client.C().add(new LeadingClientInterceptor());
        // The candy interceptor runs either as an application interceptor or as a network interceptor
        if (CandyInterceptorPolicy.useApplicationInterceptor(com.meituan.android.paybase.config.a.d().g())) {
            // When the policy returns true for the config value g(), CandyFollowUpInterceptor
            // follows OkCandyInterceptor in C(); otherwise OkCandyInterceptor alone goes into the
            // E() list.
            client.C().add(new OkCandyInterceptor(com.meituan.android.paybase.config.a.d().g()));
            client.C().add(new CandyFollowUpInterceptor());
        } else {
            client.E().add(new OkCandyInterceptor(com.meituan.android.paybase.config.a.d().g()));
        }
        client.C().add(new TrailingClientInterceptor());
        return OkHttpAdapter.create(client);
    }

    public static Retrofit getRetrofit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6395769)) {
            return (Retrofit) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6395769);
        }
        if (retrofit == null) {
            synchronized (NetworkClient.class) {
                if (retrofit == null) {
                    // Retrofit interceptors are added in the order base URL, request, retrofit and
                    // config, and g() is read again for the converter and the config interceptor.
                    retrofit = new Retrofit.Builder().baseUrl(com.meituan.android.paybase.config.a.d().m()).callFactory(createHttpClient()).addConverterFactory(new PayConverterFactory(com.meituan.android.paybase.config.a.d().g(), true)).addInterceptor(new PayBaseUrlInterceptor()).addInterceptor(new PayRequestInterceptor()).addInterceptor(new PayRetrofitInterceptor()).addInterceptor(new PayConfigInterceptor(com.meituan.android.paybase.config.a.d().g(), NetworkClientConfig.get())).build();
                }
            }
        }
        return retrofit;
    }

    public static String getApiHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4210328)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4210328);
        }
        return com.meituan.android.paybase.config.a.d().v();
    }
}
