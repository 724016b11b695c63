/*
 * Fills the injected EPassportApi field of a FindPassWordPresenter on Dagger's behalf. create
 * wraps a Provider in a new injector, and injectMembers takes one value from that provider per
 * call and writes it into the presenter's mEPassportApi. The static injectMEPassportApi does the
 * same write with a provider the caller passes in. Each method first asks PatchProxy whether a
 * Robust patch is registered for it; if one is, the patch runs instead of the body below.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPassWordPresenter_MembersInjector implements MembersInjector<FindPassWordPresenter> {
    /**
     * Robust sets this when a patch is loaded, and each PatchProxy.isSupport call in this class
     * passes it so that a patched method can be rerouted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when assertions are disabled for this class, in which case the constructor skips its
     * null check on the provider.
     */
    private static boolean $assertionsOff;
    private Provider<EPassportApi> mEPassportApiProvider;

    static {
        boolean assertionsOff = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9cb08189896b6b6f054060e379827f26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9cb08189896b6b6f054060e379827f26", new Class[0], Void.TYPE);
        } else {
            // If desiredAssertionStatus() is true (assertions enabled), false is stored and the
            // null check runs; otherwise the local true is stored.
            $assertionsOff = FindPassWordPresenter_MembersInjector.class.desiredAssertionStatus() ? false : assertionsOff;
        }
    }

    public FindPassWordPresenter_MembersInjector(Provider<EPassportApi> ePassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{ePassportApiProvider}, this, changeQuickRedirect, false, "f455af0d0450e5183688756f1db9d03a", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ePassportApiProvider}, this, changeQuickRedirect, false, "f455af0d0450e5183688756f1db9d03a", new Class[]{Provider.class}, Void.TYPE);
            return;
        }
        // With assertions enabled, a null provider fails here at construction instead of failing
        // later inside injectMembers.
        if (!$assertionsOff && ePassportApiProvider == null) {
            throw new AssertionError();
        }
        this.mEPassportApiProvider = ePassportApiProvider;
    }

    public static MembersInjector<FindPassWordPresenter> create(Provider<EPassportApi> ePassportApiProvider) {
        return PatchProxy.isSupport(new Object[]{ePassportApiProvider}, null, changeQuickRedirect, true, "72841ef45ab3348c5d4f9cff8d23d53b", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{ePassportApiProvider}, null, changeQuickRedirect, true, "72841ef45ab3348c5d4f9cff8d23d53b", new Class[]{Provider.class}, MembersInjector.class) : new FindPassWordPresenter_MembersInjector(ePassportApiProvider);
    }

    @Override
    public void injectMembers(FindPassWordPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "3a6de418914fee6994518acb7f08c498", 4611686018427387904L, new Class[]{FindPassWordPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "3a6de418914fee6994518acb7f08c498", new Class[]{FindPassWordPresenter.class}, Void.TYPE);
        } else if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so whether presenters share one EPassportApi
            // depends on the provider's scoping.
            instance.mEPassportApi = this.mEPassportApiProvider.get();
        }
    }

    public static void injectMEPassportApi(FindPassWordPresenter instance, Provider<EPassportApi> ePassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, ePassportApiProvider}, null, changeQuickRedirect, true, "750a551844c7bb29e633224cad7b5080", 4611686018427387904L, new Class[]{FindPassWordPresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, ePassportApiProvider}, null, changeQuickRedirect, true, "750a551844c7bb29e633224cad7b5080", new Class[]{FindPassWordPresenter.class, Provider.class}, Void.TYPE);
        } else {
            // Unlike injectMembers, this does not check instance for null, so a null instance
            // fails on the assignment itself.
            instance.mEPassportApi = ePassportApiProvider.get();
        }
    }
}
