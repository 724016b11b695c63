/*
 * Fills SignUpPresenter's mEPassportApi field from a Provider. create wraps the provider in an
 * injector, and injectMembers sets the field on a given presenter from provider.get(). The static
 * injectMEPassportApi does the same assignment without needing an injector instance.
 */
package com.meituan.epassport.modules.signup.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private Provider<EPassportApi> mEPassportApiProvider;

  /**
   * True when assertions are disabled for this class; in that case the constructor accepts a null
   * provider, and the failure surfaces only later when get() is called.
   */
  private static boolean assertionsOff;

  static {
    // If the patch proxy claims static initialisation, assertionsOff keeps its default false and
    // the constructor's null check is always active.
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5accdb4323e28bf0f144aba6536e4f70", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5accdb4323e28bf0f144aba6536e4f70", new Class[0], Void.TYPE);
    }  else  {
      assertionsOff = !SignUpPresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public SignUpPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "5ad60ed15d437fa664d29b68587782b6", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "5ad60ed15d437fa664d29b68587782b6", new Class[]{Provider.class}, Void.TYPE);
      return;
    }
    // Throws only when assertions are enabled and the provider is null.
    if (!assertionsOff && mEPassportApiProvider == null) {
      throw new AssertionError();
    }
    this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<SignUpPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "925484aa11c88fb61388c59129440d95", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class)) {
      return (MembersInjector<SignUpPresenter>) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "925484aa11c88fb61388c59129440d95", new Class[]{Provider.class}, MembersInjector.class);
    }
     return new SignUpPresenter_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(SignUpPresenter instance) {
    if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "862b2d18f7020916f0e0a78a03cc4527", 4611686018427387904L, new Class[]{SignUpPresenter.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "862b2d18f7020916f0e0a78a03cc4527", new Class[]{SignUpPresenter.class}, Void.TYPE);
      return;
    }
    // Explicit check so a null presenter fails with a clear message instead of a bare
    // NullPointerException on the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so each presenter receives whatever instance the provider
    // returns at that moment.
    instance.mEPassportApi = mEPassportApiProvider.get();
  }

  public static void injectMEPassportApi(SignUpPresenter instance,
      Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "233ca6bda582a6231a6f143ee18ac3a0", 4611686018427387904L, new Class[]{SignUpPresenter.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "233ca6bda582a6231a6f143ee18ac3a0", new Class[]{SignUpPresenter.class, Provider.class}, Void.TYPE);
      return;
    }
    // Unlike injectMembers, a null instance here fails on the assignment without a message.
    instance.mEPassportApi = mEPassportApiProvider.get();
  }
}
