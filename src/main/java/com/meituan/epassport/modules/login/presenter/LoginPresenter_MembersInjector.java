/*
 * Gives a LoginPresenter its mEPassportApi value, taken from a Provider<EPassportApi> that the
 * injector keeps after construction. The usual order is create or the constructor first, then
 * injectMembers for each presenter. The static injectMEPassportApi skips the stored provider and
 * uses one passed with the call. Before running its own code, each method and the static block
 * asks PatchProxy.isSupport and, on true, forwards to PatchProxy.accessDispatch instead.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set true only by the initializer's own branch when assertions are off for this class; while
   * true, the constructor accepts a null provider.
   */
  private static boolean assertionsOff;

  static {
      boolean z = true;
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7a20dc40dc62a63542f671ed4cac3744", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7a20dc40dc62a63542f671ed4cac3744", new Class[0], Void.TYPE);
      } else {
          // Example: with assertions disabled, desiredAssertionStatus is false, z becomes false
          // and assertionsOff becomes true, so the constructor skips its null check. A dispatched
          // initializer leaves the field false.
          if (!LoginPresenter_MembersInjector.class.desiredAssertionStatus()) {
              z = false;
          }
          assertionsOff = !z;
      }
  }

  /**
   * Assigned by the constructor; its get() is called each time a presenter is injected.
   */
  private Provider<EPassportApi> mEPassportApiProvider;

  public LoginPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
      if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "a100d31206c8e3fd36c5b25f4e103a15", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "a100d31206c8e3fd36c5b25f4e103a15", new Class[]{Provider.class}, Void.TYPE);
          return;
      }
      // If this check is skipped, a null provider is kept and later fails with
      // NullPointerException when injectMembers calls get().
      if (!assertionsOff && mEPassportApiProvider == null) {
          throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
      // Uses the dispatched value, cast to MembersInjector, when PatchProxy handles the call;
      // otherwise builds a new injector around the provider.
      return PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "0eda3320e4ceaaf580b28c8529982f15", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "0eda3320e4ceaaf580b28c8529982f15", new Class[]{Provider.class}, MembersInjector.class) : new LoginPresenter_MembersInjector(mEPassportApiProvider);
  }

    @Override
    public void injectMembers(LoginPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "5bbcfbe9b5ca452a00b49b7df5c06150", 4611686018427387904L, new Class[]{LoginPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "5bbcfbe9b5ca452a00b49b7df5c06150", new Class[]{LoginPresenter.class}, Void.TYPE);
            return;
        }
        // The null target is refused before get() is called, so the provider is not queried for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every call rather than once per injector.
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

  public static void injectMEPassportApi(
      LoginPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
      if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "cd08527ffe825f59ca7bfca93d1e1396", 4611686018427387904L, new Class[]{LoginPresenter.class, Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "cd08527ffe825f59ca7bfca93d1e1396", new Class[]{LoginPresenter.class, Provider.class}, Void.TYPE);
      } else {
          // A null instance here throws a plain NullPointerException at the assignment, without
          // the message that injectMembers gives.
          instance.mEPassportApi = mEPassportApiProvider.get();
      }
  }
}
