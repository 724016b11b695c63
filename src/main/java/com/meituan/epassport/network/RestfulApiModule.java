/*
 * Builds the network stack for the passport API as a Dagger module: an OkHttp client with the
 * passport interceptors and 60-second timeouts, a Retrofit adapter on top of that client, and the
 * EPassportApi implementation that Retrofit generates from the adapter. The three providers form a
 * chain in which each consumes the previous one's result, and each is marked @Singleton. The
 * static URL is shared state that is read only when the Retrofit adapter is built, so setBetaEnv
 * must run before that provider first runs. Every method first asks PatchProxy whether a
 * replacement is registered in changeQuickRedirect and, if one is, dispatches to it instead of
 * running its own body.
 */
package com.meituan.epassport.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.epassport.network.interceptor.BizHostInterceptor;
import com.meituan.epassport.network.interceptor.EPassportInterceptor;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ELog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestfulApiModule {
    public static final String DEV_URL = "http://passport.dev.example";
    public static final String BETA_URL = "http://passport.beta.example";
    public static final String RELEASE_URL = "https://passport.example";
    /**
     * Replacement hook passed to every PatchProxy check in this class; it is public and static so
     * it can be assigned from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Base URL for the Retrofit adapter; the static block sets it to RELEASE_URL, and afterwards
     * only setBetaEnv assigns it.
     */
    private static String URL;
    static{
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cea9c7f088a052f1524cedf90a78a8bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cea9c7f088a052f1524cedf90a78a8bd", new Class[0], Void.TYPE);
        } else {
            URL = RELEASE_URL;
        }
    }

    public RestfulApiModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "444dc08fe4a4651b78eb1096248e953c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "444dc08fe4a4651b78eb1096248e953c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Selects the host for adapters built later: true picks BETA_URL and false resets it to
     * RELEASE_URL. A Retrofit already built by provideRestAdapter keeps the base URL it was given,
     * so calling this after the first provision leaves existing API instances on the old host.
     */
    public static void setBetaEnv(boolean isBetaEnv) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBetaEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d7c31f6d95d126a25b566bc251c0d405", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBetaEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d7c31f6d95d126a25b566bc251c0d405", new Class[]{boolean.class}, Void.TYPE);
        } else if (isBetaEnv) {
            URL = BETA_URL;
        } else {
            URL = RELEASE_URL;
        }
    }

    /**
     * Builds the HTTP client from the given Context. Application interceptors run in the order
     * they are added, so BizHostInterceptor sees each request first and EPassportInterceptor
     * second. The logger is added only when ELog.LOG_DEBUG is set, and it then records the request
     * as the first two interceptors left it.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(Context mContext) {
        if (PatchProxy.isSupport(new Object[]{mContext}, this, changeQuickRedirect, false, "14f022532c262f391b97d40609044764", 4611686018427387904L, new Class[]{Context.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{mContext}, this, changeQuickRedirect, false, "14f022532c262f391b97d40609044764", new Class[]{Context.class}, OkHttpClient.class);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and bodies; the level is set even
        // when the logger is never added.
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(new BizHostInterceptor());
        builder.addInterceptor(new EPassportInterceptor(mContext));
        if (ELog.LOG_DEBUG) {
            builder.addInterceptor(logger);
        }
        // Both timeouts are 60 * 1000 ms, which is 60 seconds; the write timeout keeps the OkHttp
        // default.
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * Wraps the client in a Retrofit adapter whose base URL is whatever URL holds at the moment
     * this runs. Lenient Gson lets the converter accept JSON that strict parsing would reject, and
     * the RxJava call adapter lets EPassportApi methods return RxJava types.
     */
    @Provides
    @Singleton
    public Retrofit provideRestAdapter(OkHttpClient okHttpClient) {
        if (PatchProxy.isSupport(new Object[]{okHttpClient}, this, changeQuickRedirect, false, "433701a339fcb200de906c934ccaa74a", 4611686018427387904L, new Class[]{OkHttpClient.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{okHttpClient}, this, changeQuickRedirect, false, "433701a339fcb200de906c934ccaa74a", new Class[]{OkHttpClient.class}, Retrofit.class);
        }
        Gson gson = new GsonBuilder().
                setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Relative endpoint paths in EPassportApi resolve against the host chosen by setBetaEnv.
        builder.callFactory(OkHttp3CallFactory.create(okHttpClient))
                .baseUrl(URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build();
    }

    /**
     * Retrofit.create returns a generated implementation of the EPassportApi interface, and its
     * calls go through the adapter's client, base URL, converter and call adapter.
     */
    @Provides
    @Singleton
    public EPassportApi provideAccApiService(Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{retrofit}, this, changeQuickRedirect, false, "b50c2a32f4c692f46e698bfdc3cf566a", 4611686018427387904L, new Class[]{Retrofit.class}, EPassportApi.class)) {
            return (EPassportApi) PatchProxy.accessDispatch(new Object[]{retrofit}, this, changeQuickRedirect, false, "b50c2a32f4c692f46e698bfdc3cf566a", new Class[]{Retrofit.class}, EPassportApi.class);
        }
        return retrofit.create(EPassportApi.class);
    }

}
