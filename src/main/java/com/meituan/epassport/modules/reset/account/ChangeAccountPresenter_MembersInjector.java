/*
 * Fills the injected EPassportApi field of a ChangeAccountPresenter on Dagger's behalf. create
 * builds an injector around a Provider, and injectMembers takes one value from it per call and
 * writes it into the presenter's mEPassportApi. The static injectMEPassportApi performs the same
 * write with a provider the caller passes in. Each method first asks PatchProxy whether a Robust
 * patch is registered for it, and if so runs that patch instead.
 */
package com.meituan.epassport.modules.reset.account;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeAccountPresenter_MembersInjector implements MembersInjector<ChangeAccountPresenter> {
    /**
     * Robust sets this when a patch is loaded, and every PatchProxy.isSupport call below passes it
     * to decide whether to reroute the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when assertions are disabled for this class, in which case the constructor does not
     * check the provider for null.
     */
    private static boolean $assertionsOff;
    private Provider<EPassportApi> mEPassportApiProvider;

    static {
        boolean assertionsOff = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "702c677e8f0202d8561d7e32dcb8fd39", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "702c677e8f0202d8561d7e32dcb8fd39", new Class[0], Void.TYPE);
        } else {
            // If desiredAssertionStatus() is true, false is stored so the null check is active;
            // otherwise the local true is stored.
            $assertionsOff = ChangeAccountPresenter_MembersInjector.class.desiredAssertionStatus() ? false : assertionsOff;
        }
    }

    public ChangeAccountPresenter_MembersInjector(Provider<EPassportApi> ePassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{ePassportApiProvider}, this, changeQuickRedirect, false, "afbeaad6b54c2a9d10be0e69b88a1bea", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ePassportApiProvider}, this, changeQuickRedirect, false, "afbeaad6b54c2a9d10be0e69b88a1bea", new Class[]{Provider.class}, Void.TYPE);
            return;
        }
        // With assertions enabled, a null provider is caught at construction instead of failing
        // later when injectMembers calls get().
        if (!$assertionsOff && ePassportApiProvider == null) {
            throw new AssertionError();
        }
        this.mEPassportApiProvider = ePassportApiProvider;
    }

    public static MembersInjector<ChangeAccountPresenter> create(Provider<EPassportApi> ePassportApiProvider) {
        return PatchProxy.isSupport(new Object[]{ePassportApiProvider}, null, changeQuickRedirect, true, "7b36d12e5a44b38c5d672b31b4937f59", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{ePassportApiProvider}, null, changeQuickRedirect, true, "7b36d12e5a44b38c5d672b31b4937f59", new Class[]{Provider.class}, MembersInjector.class) : new ChangeAccountPresenter_MembersInjector(ePassportApiProvider);
    }

    @Override
    public void injectMembers(ChangeAccountPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "ae72758e683368df163bfcd0f89a85ec", 4611686018427387904L, new Class[]{ChangeAccountPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "ae72758e683368df163bfcd0f89a85ec", new Class[]{ChangeAccountPresenter.class}, Void.TYPE);
        } else if (instance == null) {
            // A null presenter is rejected with a descriptive message before any field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is queried on every call, so whether presenters share one API instance
            // depends on the provider's scoping.
            instance.mEPassportApi = this.mEPassportApiProvider.get();
        }
    }

    public static void injectMEPassportApi(ChangeAccountPresenter instance, Provider<EPassportApi> ePassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, ePassportApiProvider}, null, changeQuickRedirect, true, "5034876337c06cce0bcf9dac605d3519", 4611686018427387904L, new Class[]{ChangeAccountPresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, ePassportApiProvider}, null, changeQuickRedirect, true, "5034876337c06cce0bcf9dac605d3519", new Class[]{ChangeAccountPresenter.class, Provider.class}, Void.TYPE);
        } else {
            // Unlike injectMembers, this has no null check on instance, so a null presenter fails
            // on the assignment itself.
            instance.mEPassportApi = ePassportApiProvider.get();
        }
    }
}
