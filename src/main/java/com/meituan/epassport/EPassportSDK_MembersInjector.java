/*
 * Supplies the EPassportApi dependency to an EPassportSDK instance for Dagger. The create factory
 * builds an injector holding a Provider, and injectMembers pulls a value from it and writes it
 * into the SDK's mEPassportApi field; injectMEPassportApi does the same with a provider passed in
 * by the caller. Every method first asks PatchProxy whether a replacement exists for its key and,
 * if so, runs that through accessDispatch and skips its own body.
 */
package com.meituan.epassport;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPassportSDK_MembersInjector implements MembersInjector<EPassportSDK> {
    /**
     * Passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final boolean assertionsOff;
    private Provider<EPassportApi> mEPassportApiProvider;

    static {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "16445ce69d40aa35c1e7391d180764ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "16445ce69d40aa35c1e7391d180764ec", new Class[0], Void.TYPE);
            // Patched path leaves the flag at its default value
            assertionsOff = false;
        } else {
            // The flag ends up true when assertions are disabled for this class, so the
            // constructor's null check runs only with assertions enabled.
            if (EPassportSDK_MembersInjector.class.desiredAssertionStatus()) {
                z = false;
            }
            assertionsOff = z;
        }
    }

    public EPassportSDK_MembersInjector(Provider<EPassportApi> provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, changeQuickRedirect, false, "eac014be917f78657d255257aee4f68f", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeQuickRedirect, false, "eac014be917f78657d255257aee4f68f", new Class[]{Provider.class}, Void.TYPE);
            return;
        }
        // With assertions on, a null provider fails here; with them off it is stored and fails
        // later, when injectMembers calls get on it.
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        }
        this.mEPassportApiProvider = provider;
    }

    public static MembersInjector<EPassportSDK> create(Provider<EPassportApi> provider) {
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "0e07c2b88feb1801654d5bce9824669a", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "0e07c2b88feb1801654d5bce9824669a", new Class[]{Provider.class}, MembersInjector.class) : new EPassportSDK_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(EPassportSDK ePassportSDK) {
        if (PatchProxy.isSupport(new Object[]{ePassportSDK}, this, changeQuickRedirect, false, "5460650815b43acf0afe1f21b7662ce2", 4611686018427387904L, new Class[]{EPassportSDK.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ePassportSDK}, this, changeQuickRedirect, false, "5460650815b43acf0afe1f21b7662ce2", new Class[]{EPassportSDK.class}, Void.TYPE);
            return;
        }
        if (ePassportSDK == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get on every injection, so whether instances share one EPassportApi depends on the
        // provider's scope.
        ePassportSDK.mEPassportApi = this.mEPassportApiProvider.get();
    }

    public static void injectMEPassportApi(EPassportSDK ePassportSDK, Provider<EPassportApi> provider) {
        if (PatchProxy.isSupport(new Object[]{ePassportSDK, provider}, null, changeQuickRedirect, true, "65b5d3d6ce5f144963e0eeed0e4b0612", 4611686018427387904L, new Class[]{EPassportSDK.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ePassportSDK, provider}, null, changeQuickRedirect, true, "65b5d3d6ce5f144963e0eeed0e4b0612", new Class[]{EPassportSDK.class, Provider.class}, Void.TYPE);
        } else {
            // Unlike injectMembers there is no explicit null check, so a null SDK or provider
            // raises a NullPointerException from this line.
            ePassportSDK.mEPassportApi = provider.get();
        }
    }
}
