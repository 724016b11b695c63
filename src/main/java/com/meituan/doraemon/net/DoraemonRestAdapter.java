/*
 * Gives the app one shared client for two HTTP services: a lazily built singleton holds a Retrofit
 * client bound to a fixed base URL. Each call creates a service proxy from that client and returns
 * the Observable the proxy yields. Every method first offers its arguments to PatchProxy, which
 * may answer in place of the method body.
 */
package com.meituan.doraemon.net;

import android.content.Context;

import com.meituan.doraemon.net.retrofit.DoraemonRetrofit2Factory;
import com.meituan.doraemon.sdk.net.service.InstallService;
import com.meituan.doraemon.sdk.net.service.LauncherService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.Map;

import rx.Observable;

public class DoraemonRestAdapter implements InstallService {
    /**
     * This redirect is passed to PatchProxy by every method and by the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DORAEMON_ONLINE_URL = "https://service.example/xxx";
    /**
     * Marked volatile so that threads reading it outside the lock see a fully constructed
     * instance.
     */
    private static volatile DoraemonRestAdapter restAdapter;

    public static DoraemonRestAdapter getInstance(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports that this call is handled, its dispatched result is returned and
        // the code below is skipped.
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "39ccb52848a01e1f4ffc6d37502d8616", 4611686018427387904L)) {
            return (DoraemonRestAdapter) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "39ccb52848a01e1f4ffc6d37502d8616");
        }
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance. Only the first caller's
        // context is used; contexts passed in later calls are ignored.
        if (restAdapter == null) {
            synchronized (DoraemonRestAdapter.class) {
                if (restAdapter == null) {
                    restAdapter = new DoraemonRestAdapter(context);
                }
            }
        }
        return restAdapter;
    }

    private Retrofit mDoraemonRestAdapter;

    public DoraemonRestAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef4b0e5a53ff70c504d8aecaedaf2a55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef4b0e5a53ff70c504d8aecaedaf2a55");
            return;
        }

        // Each instance builds its client once, bound to DORAEMON_ONLINE_URL.
        mDoraemonRestAdapter = DoraemonRetrofit2Factory.getInstance(context, DORAEMON_ONLINE_URL);
    }

    @Override
    public Observable<ResponseBody> downLoadFile(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d792d0b46414cf3fa801fe8de0821375", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d792d0b46414cf3fa801fe8de0821375");
        }
        // A new InstallService proxy is created from the shared client on every call.
        return mDoraemonRestAdapter.create(InstallService.class).downLoadFile(url);
    }

    public Observable<ResponseBody> getDoraemonInfo(Map map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2c156f6404f951c44c5a84c6309940f", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2c156f6404f951c44c5a84c6309940f");
        }
        // The map is passed unchanged to LauncherService, and the cast treats its result as an
        // Observable of ResponseBody.
        return (Observable<ResponseBody>) mDoraemonRestAdapter.create(LauncherService.class).getDoraemonInfo(map);
    }
}
