/*
 * Sets the mEPassportApi field of a V2SendSMSPresenter from a Provider. create passes the provider
 * to the constructor, which stores it. injectMembers then fills each presenter it is given, while
 * the static injectMEPassportApi does the same with a provider supplied per call. Every member,
 * and the static initializer, checks PatchProxy.isSupport first. On a redirect it runs
 * PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that sets V2SendSMSPresenter.mEPassportApi from a Provider of
 * EPassportApi.
 */
public final class V2SendSMSPresenter_MembersInjector implements MembersInjector<V2SendSMSPresenter> {
    /**
     * Static redirect holder handed to each PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Controls the constructor's null check: it is checked only while this is false, that is, with
     * assertions enabled.
     */
    private static boolean assertionsOff;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "165a87d5cdcfcedd31870ac2502c5933", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "165a87d5cdcfcedd31870ac2502c5933", new Class[0], Void.TYPE);
        } else {
            // Example: with assertions disabled, desiredAssertionStatus is false and true ^ false
            // is true, so the null check is skipped. A redirected initializer leaves the field at
            // false instead.
            assertionsOff = true ^ V2SendSMSPresenter_MembersInjector.class.desiredAssertionStatus();
        }
    }

    /**
     * Stored by the constructor and used by every injectMembers call on this injector.
     */
    private Provider<EPassportApi> mEPassportApiProvider;

    public V2SendSMSPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "507560a4489d3b4b9ab2dc084715bc07", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "507560a4489d3b4b9ab2dc084715bc07", new Class[]{Provider.class}, Void.TYPE);
        } else {
            // Skipped when assertions are off. A null provider then reaches injectMembers and
            // fails there as a NullPointerException.
            if (!assertionsOff && mEPassportApiProvider == null) {
                throw new AssertionError();
            }
            this.mEPassportApiProvider = mEPassportApiProvider;
        }
    }

    public static MembersInjector<V2SendSMSPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "97f6bdf54a65faef12ec96903925aef6", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
            // The redirect path returns the dispatched injector cast to MembersInjector and never
            // reaches the constructor.
            return (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "97f6bdf54a65faef12ec96903925aef6", new Class[]{Provider.class}, MembersInjector.class);
        }
        return new V2SendSMSPresenter_MembersInjector(mEPassportApiProvider);
    }

    @Override
    public void injectMembers(V2SendSMSPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "ce52e97496c8cb707f5c9aef5c23594f", 4611686018427387904L, new Class[]{V2SendSMSPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "ce52e97496c8cb707f5c9aef5c23594f", new Class[]{V2SendSMSPresenter.class}, Void.TYPE);
            // Stops after a redirect so the null check and assignment below do not also run.
            return;
        }
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call invokes get once and overwrites the field, so injecting twice keeps only the
        // second result.
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

    /**
     * Static variant that needs no injector. instance is not null-checked, so a null presenter
     * throws NullPointerException at the field write, after the provider's get call.
     */
    public static void injectMEPassportApi(V2SendSMSPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "c42d219c93071f1f00c17b6bf9092162", 4611686018427387904L, new Class[]{V2SendSMSPresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "c42d219c93071f1f00c17b6bf9092162", new Class[]{V2SendSMSPresenter.class, Provider.class}, Void.TYPE);
        } else {
            instance.mEPassportApi = mEPassportApiProvider.get();
        }
    }
}
