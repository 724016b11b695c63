/*
 * Dagger member injector for MobileLoginPresenter that sets the presenter's mEPassportApi field
 * from a Provider of EPassportApi. create builds the injector, injectMembers fills the field on a
 * given instance, and injectMEPassportApi does the same from a provider passed in directly. Each
 * method first asks PatchProxy.isSupport with its arguments; when that returns true, the call is
 * routed to PatchProxy.accessDispatch and the normal body is skipped.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileLoginPresenter_MembersInjector implements MembersInjector<MobileLoginPresenter> {
    /**
     * Static redirect object passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True unless assertions are enabled for this class; it controls whether the constructor
     * rejects a null provider.
     */
    private static final boolean assertionsOff;
    private Provider<EPassportApi> mEPassportApiProvider;

    static {
        // Defaults to true, so assertionsOff stays true when the static initializer is dispatched
        // through PatchProxy.
        boolean z = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f30f2381c5dfc848ef40cd170bf1d75c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f30f2381c5dfc848ef40cd170bf1d75c", new Class[0], Void.TYPE);
        } else if (MobileLoginPresenter_MembersInjector.class.desiredAssertionStatus()) {
            z = false;
        }
        assertionsOff = z;
    }

    public MobileLoginPresenter_MembersInjector(Provider<EPassportApi> ePassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{ePassportApiProvider}, this, changeQuickRedirect, false, "bc8bbfb5aa16b87a2a9e3189ff153b5d", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ePassportApiProvider}, this, changeQuickRedirect, false, "bc8bbfb5aa16b87a2a9e3189ff153b5d", new Class[]{Provider.class}, Void.TYPE);
            return;
        }
        // The null-provider check only runs when assertions are enabled; otherwise a null provider
        // is stored as is.
        if (!assertionsOff && ePassportApiProvider == null) {
            throw new AssertionError();
        }
        this.mEPassportApiProvider = ePassportApiProvider;
    }

    public static MembersInjector<MobileLoginPresenter> create(Provider<EPassportApi> ePassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{ePassportApiProvider}, null, changeQuickRedirect, true, "0a48d1d750f29c02ec4c5ddc2280b429", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
            // When dispatched, the injector returned by PatchProxy is cast and returned instead of
            // a new instance.
            return (MembersInjector) PatchProxy.accessDispatch(new Object[]{ePassportApiProvider}, null, changeQuickRedirect, true, "0a48d1d750f29c02ec4c5ddc2280b429", new Class[]{Provider.class}, MembersInjector.class);
        }
        return new MobileLoginPresenter_MembersInjector(ePassportApiProvider);
    }

    @Override
    public void injectMembers(MobileLoginPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "7af115e142a0d18a09f746de18942860", 4611686018427387904L, new Class[]{MobileLoginPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "7af115e142a0d18a09f746de18942860", new Class[]{MobileLoginPresenter.class}, Void.TYPE);
        } else if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get is called on each injection, so every presenter receives whatever the provider
            // returns at that moment.
            instance.mEPassportApi = this.mEPassportApiProvider.get();
        }
    }

    public static void injectMEPassportApi(MobileLoginPresenter instance, Provider<EPassportApi> ePassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, ePassportApiProvider}, null, changeQuickRedirect, true, "1b1b8470661ddb0e63c45d92a921ac18", 4611686018427387904L, new Class[]{MobileLoginPresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, ePassportApiProvider}, null, changeQuickRedirect, true, "1b1b8470661ddb0e63c45d92a921ac18", new Class[]{MobileLoginPresenter.class, Provider.class}, Void.TYPE);
        } else {
            // Unlike injectMembers, this static form does not check instance for null before
            // assigning.
            instance.mEPassportApi = ePassportApiProvider.get();
        }
    }
}
