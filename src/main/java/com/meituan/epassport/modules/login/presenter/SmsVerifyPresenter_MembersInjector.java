/*
 * Fills the mEPassportApi field of a SmsVerifyPresenter from a Provider. create wraps a provider
 * in an injector, and injectMembers rejects a null presenter and then assigns provider.get(). The
 * static injectMEPassportApi does the same assignment without the null check. Every injection asks
 * the provider again, so whether presenters share one API object depends on the provider.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsVerifyPresenter_MembersInjector
    implements MembersInjector<SmsVerifyPresenter> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set once in the static block from desiredAssertionStatus, so the constructor's null check runs
   * only when assertions are enabled for this class.
   */
  private static boolean assertionsOff;

  private Provider<EPassportApi> mEPassportApiProvider;

  static {
      if (PatchProxy
               .isSupport(new Object[0], null, changeQuickRedirect, true, "ddcdd272740c155cbb6807696409314a", 4611686018427387904L, new Class[0], void.class)) {
          PatchProxy
                  .accessDispatch(new Object[0], null, changeQuickRedirect, true, "ddcdd272740c155cbb6807696409314a", new Class[0], void.class);
          } else {
  assertionsOff = !SmsVerifyPresenter_MembersInjector.class.desiredAssertionStatus();
      }
}

  public SmsVerifyPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
      if (PatchProxy
               .isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "a74397fbb89e3a6dddcdda94cb6de9fa", 4611686018427387904L, new Class[]{Provider.class}, void.class)) {
          PatchProxy
                  .accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "a74397fbb89e3a6dddcdda94cb6de9fa", new Class[]{Provider.class}, void.class);
          return;
          }
          // With assertions disabled, a null provider is stored as is and fails only when an
          // injection calls get on it.
          if (!assertionsOff && mEPassportApiProvider == null) {
      throw new AssertionError();
  }
  this.mEPassportApiProvider = mEPassportApiProvider;
      }

  public static MembersInjector<SmsVerifyPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
      if (PatchProxy
               .isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "0f919a3ecddb03d49fab34f46c7b0e21", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
          return (MembersInjector<SmsVerifyPresenter>) PatchProxy
                  .accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "0f919a3ecddb03d49fab34f46c7b0e21", new Class[]{Provider.class}, MembersInjector.class);
      }
      // Each create call builds a new injector around the given provider.
      return 
  new SmsVerifyPresenter_MembersInjector(mEPassportApiProvider);
      }

  @Override
  public void injectMembers(SmsVerifyPresenter instance) {
      if (PatchProxy
               .isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "41228886dfdf964f2a9bac1668d2a2af", 4611686018427387904L, new Class[]{SmsVerifyPresenter.class}, void.class)) {
          PatchProxy
                  .accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "41228886dfdf964f2a9bac1668d2a2af", new Class[]{SmsVerifyPresenter.class}, void.class);
          return;
          }
          // A null presenter fails here with a clear message, before the provider is asked for a
          // value.
          if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
  }
  instance.mEPassportApi = mEPassportApiProvider.get();
      }

  public static void injectMEPassportApi(
          SmsVerifyPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy
               .isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "79adae39c5a7d2da9de421b464edcd1a", 4611686018427387904L, new Class[]{SmsVerifyPresenter.class, Provider.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "79adae39c5a7d2da9de421b464edcd1a", new Class[]{SmsVerifyPresenter.class, Provider.class}, void.class);
            } else {
        // Assigns the field directly from the provider, without checking instance for null first.
        instance.mEPassportApi = mEPassportApiProvider.get();
            }
    }
}
