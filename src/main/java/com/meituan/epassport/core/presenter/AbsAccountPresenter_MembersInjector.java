/*
 * Sets the EPassportApi field of an AbsAccountPresenter by asking a stored Provider for a value. A
 * caller builds the injector with create or the constructor, which keep the provider, and then
 * calls injectMembers on each presenter. injectMPassportApi does the same assignment with a
 * provider passed in per call. Each member first asks PatchProxy.isSupport whether a redirect
 * applies. If one does, it hands the call to PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that sets AbsAccountPresenter.mPassportApi from a Provider of
 * EPassportApi.
 */
public final class AbsAccountPresenter_MembersInjector implements MembersInjector<AbsAccountPresenter> {
    /**
     * Static and shared by the whole class, and passed into every PatchProxy guard below,
     * including the one in the static initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when Java assertions are disabled for this class, and in that case the constructor does
     * not reject a null provider.
     */
    private static boolean assertionsOff;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bded5b78b1174091e6debd8d413a540f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bded5b78b1174091e6debd8d413a540f", new Class[0], Void.TYPE);
        } else {
            // With assertions enabled, desiredAssertionStatus returns true and the XOR gives
            // false, so the null check runs. If the redirect branch runs instead, the field keeps
            // its default false and the check also runs.
            assertionsOff = true ^ AbsAccountPresenter_MembersInjector.class.desiredAssertionStatus();
        }
    }

    private Provider<EPassportApi> mPassportApiProvider;

    public AbsAccountPresenter_MembersInjector(Provider<EPassportApi> mPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mPassportApiProvider}, this, changeQuickRedirect, false, "424db71aa6e22abcbaf30d07650e3735", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mPassportApiProvider}, this, changeQuickRedirect, false, "424db71aa6e22abcbaf30d07650e3735", new Class[]{Provider.class}, Void.TYPE);
        } else {
            // When assertions are off, a null provider is stored here and only fails later, as a
            // NullPointerException at the get call in injectMembers.
            if (!assertionsOff && mPassportApiProvider == null) {
                throw new AssertionError();
            }
            this.mPassportApiProvider = mPassportApiProvider;
        }
    }

    public static MembersInjector<AbsAccountPresenter> create(Provider<EPassportApi> mPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{mPassportApiProvider}, null, changeQuickRedirect, true, "33f548f8ca909fcfc858e57d279c8c12", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
            // On the redirect path the injector comes from accessDispatch, cast to
            // MembersInjector, and no new instance is built here.
            return (MembersInjector) PatchProxy.accessDispatch(new Object[]{mPassportApiProvider}, null, changeQuickRedirect, true, "33f548f8ca909fcfc858e57d279c8c12", new Class[]{Provider.class}, MembersInjector.class);
        }
        return new AbsAccountPresenter_MembersInjector(mPassportApiProvider);
    }

    @Override
    public void injectMembers(AbsAccountPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "8d0acff2054f795c0f6db192d3172eb0", 4611686018427387904L, new Class[]{AbsAccountPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "8d0acff2054f795c0f6db192d3172eb0", new Class[]{AbsAccountPresenter.class}, Void.TYPE);
            // Returning here leaves the presenter's field untouched by this method after a
            // redirected call.
            return;
        }
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked once per call, so injecting the same presenter again overwrites
        // the field with whatever get returns that time.
        instance.mPassportApi = mPassportApiProvider.get();
    }

    /**
     * Static form of the same assignment that needs no injector instance. It has no null check on
     * instance, so a null presenter causes a NullPointerException at the field write after get has
     * already been called.
     */
    public static void injectMPassportApi(AbsAccountPresenter instance, Provider<EPassportApi> mPassportApiProvider) {
        if (PatchProxy.isSupport(new Object[]{instance, mPassportApiProvider}, null, changeQuickRedirect, true, "773e18869e41f04b1ac4a22e6cb6efc5", 4611686018427387904L, new Class[]{AbsAccountPresenter.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, mPassportApiProvider}, null, changeQuickRedirect, true, "773e18869e41f04b1ac4a22e6cb6efc5", new Class[]{AbsAccountPresenter.class, Provider.class}, Void.TYPE);
        } else {
            instance.mPassportApi = mPassportApiProvider.get();
        }
    }
}
