/*
 * Sets the mEPassportApi field of a V2VerificationMobilePresenter from a Provider. The
 * constructor, reached through create, stores one provider, and injectMembers reads it each time
 * it fills a presenter. injectMEPassportApi is a static path for the same assignment that takes
 * its provider per call. Each member, and the static initializer, starts with a
 * PatchProxy.isSupport check. When that reports a redirect, PatchProxy.accessDispatch handles the
 * call and the rest of the body is skipped.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that sets V2VerificationMobilePresenter.mEPassportApi from a Provider of
 * EPassportApi.
 */
public final class V2VerificationMobilePresenter_MembersInjector implements MembersInjector<V2VerificationMobilePresenter> {
    /**
     * Static redirect holder shared by the class and passed into every PatchProxy guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While false, which is the case with assertions enabled or after a redirected initializer,
     * the constructor throws AssertionError for a null provider.
     */
    private static boolean assertionsOff;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8f03ce47fa10f4299baa54b33ec15c33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8f03ce47fa10f4299baa54b33ec15c33", new Class[0], Void.TYPE);
        } else {
            // XOR with true inverts desiredAssertionStatus: enabled assertions give false,
            // disabled give true.
            assertionsOff = true ^ V2VerificationMobilePresenter_MembersInjector.class.desiredAssertionStatus();
        }
    }

    /**
     * Set in the constructor and read on every injectMembers call.
     */
    private Provider<EPassportApi> mEPassportApiProvider;

    public V2VerificationMobilePresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "26f327d5d79ee65e737fedab137654a9", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "26f327d5d79ee65e737fedab137654a9", new Class[]{Provider.class}, Void.TYPE);
        } else {
            // With assertions off this check is skipped, and a null provider later fails as a
            // NullPointerException in injectMembers.
            if (!assertionsOff && mEPassportApiProvider == null) {
                throw new AssertionError();
            }
            this.mEPassportApiProvider = mEPassportApiProvider;
        }
    }

    public static MembersInjector<V2VerificationMobilePresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "50757b7ba2da78e274f7b87c2a754402", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
            // A redirected create returns the dispatched object cast to MembersInjector and builds
            // nothing itself.
            return (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "50757b7ba2da78e274f7b87c2a754402", new Class[]{Provider.class}, MembersInjector.class);
        }
        return new V2VerificationMobilePresenter_MembersInjector(mEPassportApiProvider);
    }

    @Override
    public void injectMembers(V2VerificationMobilePresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "05e741a1cb0a39f4673c207a7a88f66a", 4611686018427387904L, new Class[]{V2VerificationMobilePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "05e741a1cb0a39f4673c207a7a88f66a", new Class[]{V2VerificationMobilePresenter.class}, Void.TYPE);
            // Returning keeps the normal body from running after the redirected dispatch.
            return;
        }
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get runs once per injection, and any earlier field value is replaced.
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

    /**
     * Same assignment as injectMembers without needing an injector. instance is not checked for
     * null, so a null presenter throws NullPointerException at the field write once get has
     * returned.
     */
    public static void injectMEPassportApi(V2VerificationMobilePresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "35cbacea03fefb823fcabbef0e2f6ccf", 4611686018427387904L, new Class[]{V2VerificationMobilePresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "35cbacea03fefb823fcabbef0e2f6ccf", new Class[]{V2VerificationMobilePresenter.class, Provider.class}, Void.TYPE);
        } else {
            instance.mEPassportApi = mEPassportApiProvider.get();
        }
    }
}
