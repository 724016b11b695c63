/*
 * Wraps one Retrofit client built for a fixed base URL and offers two network calls: a file
 * download and an info request. Each call builds a service proxy from that shared client and
 * returns its Observable. Callers get a lazily created singleton. The singleton is built with the
 * Context from the first getInstance call, and that Context is kept for the life of the process.
 */
package com.meituan.doraemon.sdk.net;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.net.retrofit.DoraemonRetrofit2Factory;
import com.meituan.doraemon.sdk.net.service.InstallService;
import com.meituan.doraemon.sdk.net.service.LauncherService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.Map;

import rx.Observable;

public class DoraemonRestAdapter implements InstallService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile DoraemonRestAdapter restAdapter;
    public static final String DORAEMON_ONLINE_URL = "https://xxxx.example/xxx";

    /**
     * Built once in the constructor for DORAEMON_ONLINE_URL and shared by both request methods.
     */
    public Retrofit mDoraemonRestAdapter;

    static {
        a.c(4164720826903813455L);
    }

    public DoraemonRestAdapter(Context context) {
        // When PatchProxy reports support, the call goes to accessDispatch and the rest of the
        // constructor is skipped, so this client field is not set here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11517718)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11517718);
            return;
        }
        mDoraemonRestAdapter = DoraemonRetrofit2Factory.getInstance(context, DORAEMON_ONLINE_URL);
    }

    public static DoraemonRestAdapter getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12593446)) {
            return (DoraemonRestAdapter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12593446);
        }
        // The outer check avoids locking once the instance exists. The inner check stops two
        // racing threads from each building one. Contexts passed on later calls are ignored.
        if (restAdapter == null) {
            synchronized (DoraemonRestAdapter.class) {
                if (restAdapter == null) {
                    restAdapter = new DoraemonRestAdapter(context);
                }
            }
        }
        return restAdapter;
    }

    @Override
    public Observable<ResponseBody> downLoadFile(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 5425728)) {
            return (Observable<ResponseBody>) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 5425728);
        }
        // Delegates to a fresh Retrofit proxy on each call rather than to this class's own
        // InstallService implementation.
        return mDoraemonRestAdapter.create(InstallService.class).downLoadFile(url);
    }

    public Observable<ResponseBody> getDoraemonInfo(Map params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 9416539)) {
            return (Observable<ResponseBody>) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 9416539);
        }
        return (Observable<ResponseBody>) mDoraemonRestAdapter.create(LauncherService.class).getDoraemonInfo(params);
    }
}
