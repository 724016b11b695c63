/*
 * Sets the mEPassportApi field of a V2VerificationSMSPresenter from a Provider. create and the
 * constructor store the provider, and injectMembers uses it once for each presenter passed in. The
 * static injectMEPassportApi repeats that assignment with a provider given per call and no
 * injector instance. Each member, and the static initializer, first asks PatchProxy.isSupport
 * about a redirect. If there is one, it lets PatchProxy.accessDispatch run in place of its own
 * code.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that sets V2VerificationSMSPresenter.mEPassportApi from a Provider of
 * EPassportApi.
 */
public final class V2VerificationSMSPresenter_MembersInjector implements MembersInjector<V2VerificationSMSPresenter> {
    /**
     * Static redirect holder passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when assertions are disabled for this class. The constructor then accepts a null
     * provider without complaint.
     */
    private static boolean assertionsOff;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1e4a36f980bfb35747cf92812060df30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1e4a36f980bfb35747cf92812060df30", new Class[0], Void.TYPE);
        } else {
            // Enabled assertions make desiredAssertionStatus true, and true ^ true yields false,
            // which keeps the null check on. A redirected initializer also leaves it false.
            assertionsOff = true ^ V2VerificationSMSPresenter_MembersInjector.class.desiredAssertionStatus();
        }
    }

    /**
     * Held for the injector's lifetime and read by every injectMembers call.
     */
    private Provider<EPassportApi> mEPassportApiProvider;

    public V2VerificationSMSPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "da4fc2705f8305533ea4b23f0f9b67ef", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "da4fc2705f8305533ea4b23f0f9b67ef", new Class[]{Provider.class}, Void.TYPE);
        } else {
            // Runs only with assertions on. Otherwise a null provider is stored and the failure
            // surfaces as a NullPointerException in injectMembers.
            if (!assertionsOff && mEPassportApiProvider == null) {
                throw new AssertionError();
            }
            this.mEPassportApiProvider = mEPassportApiProvider;
        }
    }

    public static MembersInjector<V2VerificationSMSPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "fe8064c750cb7e74ce682fdbd71c7d95", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
            // On redirect the dispatched injector is cast to MembersInjector and returned, so the
            // constructor and its check are bypassed.
            return (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "fe8064c750cb7e74ce682fdbd71c7d95", new Class[]{Provider.class}, MembersInjector.class);
        }
        return new V2VerificationSMSPresenter_MembersInjector(mEPassportApiProvider);
    }

    @Override
    public void injectMembers(V2VerificationSMSPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "67a16105534d1f3f32f36d3ac92763c2", 4611686018427387904L, new Class[]{V2VerificationSMSPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "67a16105534d1f3f32f36d3ac92763c2", new Class[]{V2VerificationSMSPresenter.class}, Void.TYPE);
            // Stops here so the redirected call is the only effect.
            return;
        }
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One get per injection, and a second injection overwrites the field with the new result.
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

    /**
     * Static path for the same assignment. With no null check on instance, a null presenter throws
     * NullPointerException at the field write, after get has been called.
     */
    public static void injectMEPassportApi(V2VerificationSMSPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "a129ac8c87d7f41057980327e956b226", 4611686018427387904L, new Class[]{V2VerificationSMSPresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "a129ac8c87d7f41057980327e956b226", new Class[]{V2VerificationSMSPresenter.class, Provider.class}, Void.TYPE);
        } else {
            instance.mEPassportApi = mEPassportApiProvider.get();
        }
    }
}
