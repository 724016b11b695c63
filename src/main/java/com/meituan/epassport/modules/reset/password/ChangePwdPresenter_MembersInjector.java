/*
 * Dagger members injector that fills ChangePwdPresenter's mEPassportApi field from a Provider,
 * which presenters built with the two-argument constructor need. create wraps the provider once.
 * injectMembers and the static injectMEPassportApi then each call Provider.get() per injection, so
 * whether presenters share one EPassportApi depends on how the provider is bound.
 */
package com.meituan.epassport.modules.reset.password;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePwdPresenter_MembersInjector implements MembersInjector<ChangePwdPresenter> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept for the injector's lifetime and queried on each injection rather than resolved once.
     */
    private Provider<EPassportApi> mEPassportApiProvider;

    public ChangePwdPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "9bac77ed2ffe8266c22f415979fc3c9c", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "9bac77ed2ffe8266c22f415979fc3c9c", new Class[]{Provider.class}, Void.TYPE);
            return;
        }
        // Checked only when JVM assertions are enabled. Otherwise a null provider is accepted here
        // and fails later at get().
        assert mEPassportApiProvider != null;
        this.mEPassportApiProvider = mEPassportApiProvider;
    }

    public static MembersInjector<ChangePwdPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
        // Static factory that returns the dispatched result when PatchProxy supports it, else a
        // new injector around the given provider.
        return PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "d1c8ff1bb1563a757eae4301ff2b1209", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "d1c8ff1bb1563a757eae4301ff2b1209", new Class[]{Provider.class}, MembersInjector.class) : new ChangePwdPresenter_MembersInjector(mEPassportApiProvider);
    }

    @Override
    public void injectMembers(ChangePwdPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "3fd20c3ce32aad197e990d8988bab6b1", 4611686018427387904L, new Class[]{ChangePwdPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "3fd20c3ce32aad197e990d8988bab6b1", new Class[]{ChangePwdPresenter.class}, Void.TYPE);
            return;
        }
        // A null presenter is rejected with an explicit message before the field write is
        // attempted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

    public static void injectMEPassportApi(ChangePwdPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "10bce050651cf9f3c4201fb47b937a0d", 4611686018427387904L, new Class[]{ChangePwdPresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "10bce050651cf9f3c4201fb47b937a0d", new Class[]{ChangePwdPresenter.class, Provider.class}, Void.TYPE);
            return;
        }
        // Unlike injectMembers, there is no null check here, so a null instance throws
        // NullPointerException on this assignment.
        instance.mEPassportApi = mEPassportApiProvider.get();
    }
}
