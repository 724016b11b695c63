/*
 * Sets the EPassportApi field of a V2LoginAccountPresenter from a Provider held by the injector.
 * create and the constructor store the provider, and injectMembers reads it on each call to fill
 * one presenter. Each of these members, and the static initializer, first checks
 * PatchProxy.isSupport and runs PatchProxy.accessDispatch in place of its own body when a redirect
 * applies.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that sets V2LoginAccountPresenter.mPassportApi from a Provider of
 * EPassportApi.
 */
public final class V2LoginAccountPresenter_MembersInjector implements MembersInjector<V2LoginAccountPresenter> {
    /**
     * Static redirect holder passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the class's assertion status. While it is false, a null provider given to the
     * constructor raises AssertionError.
     */
    private static boolean assertionsOff;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "55024fe8f01cea97e92dfac4c3a323b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "55024fe8f01cea97e92dfac4c3a323b4", new Class[0], Void.TYPE);
        } else {
            // Example: run with assertions enabled, desiredAssertionStatus is true, true ^ true is
            // false, and the constructor's check is active.
            assertionsOff = true ^ V2LoginAccountPresenter_MembersInjector.class.desiredAssertionStatus();
        }
    }

    private Provider<EPassportApi> mPassportApiProvider;

    public V2LoginAccountPresenter_MembersInjector(Provider<EPassportApi> mPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mPassportApiProvider}, this, changeQuickRedirect, false, "d601687f67a06ae0fb808d9c098bbd28", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mPassportApiProvider}, this, changeQuickRedirect, false, "d601687f67a06ae0fb808d9c098bbd28", new Class[]{Provider.class}, Void.TYPE);
        } else {
            // With assertions disabled, a null provider passes this check and the failure moves to
            // the first injectMembers call.
            if (!assertionsOff && mPassportApiProvider == null) {
                throw new AssertionError();
            }
            this.mPassportApiProvider = mPassportApiProvider;
        }
    }

    public static MembersInjector<V2LoginAccountPresenter> create(Provider<EPassportApi> mPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mPassportApiProvider}, null, changeQuickRedirect, true, "aab25a633a086067a91d04d5b340d3b9", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
            // The redirected result is cast and returned directly, bypassing the constructor and
            // its null check.
            return (MembersInjector) PatchProxy.accessDispatch(new Object[]{mPassportApiProvider}, null, changeQuickRedirect, true, "aab25a633a086067a91d04d5b340d3b9", new Class[]{Provider.class}, MembersInjector.class);
        }
        return new V2LoginAccountPresenter_MembersInjector(mPassportApiProvider);
    }

    @Override
    public void injectMembers(V2LoginAccountPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "bd8a9e479e0a2729882b36319010025a", 4611686018427387904L, new Class[]{V2LoginAccountPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "bd8a9e479e0a2729882b36319010025a", new Class[]{V2LoginAccountPresenter.class}, Void.TYPE);
            // Without this return the normal null check and assignment would also run after the
            // redirected call.
            return;
        }
        // The presenter must be non-null. This explicit check fails before the provider is
        // consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One get call per injection, and the result replaces any earlier value in the field.
        instance.mPassportApi = mPassportApiProvider.get();
    }
}
