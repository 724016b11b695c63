/*
 * Sets the mEPassportApi field of a V2LoginMobilePresenter from a Provider. The injector keeps one
 * provider, stored by the constructor that create calls, and injectMembers uses it once per
 * presenter passed in. injectMEPassportApi is a static path that takes the provider as an argument
 * and needs no injector. Before doing its own work, each member asks PatchProxy.isSupport about a
 * redirect. If one applies, the call goes to PatchProxy.accessDispatch instead.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that sets V2LoginMobilePresenter.mEPassportApi from a Provider of
 * EPassportApi.
 */
public final class V2LoginMobilePresenter_MembersInjector implements MembersInjector<V2LoginMobilePresenter> {
    /**
     * Static redirect holder read through the PatchProxy guard in each member, including the
     * static initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only when assertions are disabled for this class. It decides whether the constructor
     * rejects a null provider.
     */
    private static boolean assertionsOff;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b3bdb24b39450ddc44d9c4c7851ec99b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b3bdb24b39450ddc44d9c4c7851ec99b", new Class[0], Void.TYPE);
        } else {
            // desiredAssertionStatus is inverted by the XOR: enabled gives false here, disabled
            // gives true. When the redirect branch runs, the field stays false.
            assertionsOff = true ^ V2LoginMobilePresenter_MembersInjector.class.desiredAssertionStatus();
        }
    }

    /**
     * Set once in the constructor and read on every injectMembers call.
     */
    private Provider<EPassportApi> mEPassportApiProvider;

    public V2LoginMobilePresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "392c77b1f6fa20efe034f93796532239", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "392c77b1f6fa20efe034f93796532239", new Class[]{Provider.class}, Void.TYPE);
        } else {
            // A null provider is rejected here only when assertions are active. Otherwise it is
            // kept and get throws NullPointerException on first use.
            if (!assertionsOff && mEPassportApiProvider == null) {
                throw new AssertionError();
            }
            this.mEPassportApiProvider = mEPassportApiProvider;
        }
    }

    public static MembersInjector<V2LoginMobilePresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "f3fada791b573ab275733f9b8a3fcedb", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
            // A redirected create returns whatever accessDispatch yields, cast to MembersInjector,
            // without constructing this class.
            return (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "f3fada791b573ab275733f9b8a3fcedb", new Class[]{Provider.class}, MembersInjector.class);
        }
        return new V2LoginMobilePresenter_MembersInjector(mEPassportApiProvider);
    }

    @Override
    public void injectMembers(V2LoginMobilePresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "a8c6fafa5ce346dbb861428fcfafdd4c", 4611686018427387904L, new Class[]{V2LoginMobilePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "a8c6fafa5ce346dbb861428fcfafdd4c", new Class[]{V2LoginMobilePresenter.class}, Void.TYPE);
            // Ends the call so the redirected dispatch is the only work done.
            return;
        }
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called once per injection, and repeat injections overwrite the field with the
        // newest result.
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

    /**
     * Performs the injectMembers assignment without an injector. There is no null check on
     * instance here, so a null presenter throws NullPointerException at the assignment after get
     * has run.
     */
    public static void injectMEPassportApi(V2LoginMobilePresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "4f7724cff7dea95adaf56f2afe647960", 4611686018427387904L, new Class[]{V2LoginMobilePresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "4f7724cff7dea95adaf56f2afe647960", new Class[]{V2LoginMobilePresenter.class, Provider.class}, Void.TYPE);
        } else {
            instance.mEPassportApi = mEPassportApiProvider.get();
        }
    }
}
