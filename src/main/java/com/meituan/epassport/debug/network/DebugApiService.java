/*
 * Exposes one lazily created, process-wide instance that implements IDebugApi by delegating to an
 * IDebugApi obtained from ServiceLocator4. ssoLogin passes the value map unchanged to that
 * delegate and runs the returned Observable through com.meituan.epassport.base.utils.a.e before
 * handing it back. Each method first asks PatchProxy whether a redirect is installed for it and,
 * if so, returns the redirect's result instead.
 */
package com.meituan.epassport.debug.network;

import unnamed.ServiceLocator4;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;

public class DebugApiService implements IDebugApi {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile DebugApiService instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("");
    }

    public static DebugApiService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9021795)) {
            return (DebugApiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9021795);
        }
        if (instance == null) {
            synchronized (DebugApiService.class) {
                if (instance == null) instance = new DebugApiService();
            }
        }
        return instance;
    }

    private IDebugApi getApi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2632395)) {
            return (IDebugApi) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2632395);
        }
        // Nothing is cached here, so a delegate is requested from ServiceLocator4 on every call.
        return ServiceLocator4.getInstance().create(IDebugApi.class);
    }

    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> ssoLogin(Map<String, Object> valueMap) {
        if (PatchProxy.isSupport(new Object[]{valueMap}, this, changeQuickRedirect, 4803685)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{valueMap}, this, changeQuickRedirect, 4803685);
        }
        return com.meituan.epassport.base.utils.a.e(getApi().ssoLogin(valueMap));
    }
}
