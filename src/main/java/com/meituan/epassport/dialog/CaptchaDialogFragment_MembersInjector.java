/*
 * Dagger members injector that fills CaptchaDialogFragment's ePassportApi field from a Provider
 * given at construction. create wraps a provider in a new injector, and injectMembers calls the
 * provider's get() and writes the result into the fragment after rejecting a null fragment. The
 * static injectEPassportApi does the same write for any provider without that null check. A null
 * provider is rejected at construction only when assertions are enabled for this class.
 */
package com.meituan.epassport.dialog;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptchaDialogFragment_MembersInjector implements MembersInjector<CaptchaDialogFragment> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * True when assertions are disabled for this class, which turns the constructor's null check
   * off.
   */
  private static final boolean assertionsOff;
  private Provider<EPassportApi> ePassportApiProvider;

  static {
    // A patched static initializer forces assertionsOff to false so the null check stays active;
    // otherwise it is the inverse of desiredAssertionStatus().
    if (PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,true,"2d39802fe868df55e19d055fc39d6d88",4611686018427387904L,new Class[0],void.class)) {PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,true,"2d39802fe868df55e19d055fc39d6d88",new Class[0],void.class);assertionsOff = false;}else  {
    assertionsOff = CaptchaDialogFragment_MembersInjector.class.desiredAssertionStatus()?false:true;
}
  }

  public CaptchaDialogFragment_MembersInjector(Provider<EPassportApi> ePassportApiProvider) {
      if (PatchProxy.isSupport(new Object[]{ePassportApiProvider},this,changeQuickRedirect,false,"39ea4530c1ea1f3b5ffe30addb4b44f9",4611686018427387904L,new Class[]{Provider.class},void.class)) {PatchProxy.accessDispatch(new Object[]{ePassportApiProvider},this,changeQuickRedirect,false,"39ea4530c1ea1f3b5ffe30addb4b44f9",new Class[]{Provider.class},void.class);}else  {
    // With assertionsOff true, a null provider is accepted here and fails later as a
    // NullPointerException at get() inside injectMembers.
    if (!assertionsOff && ePassportApiProvider == null) {
      throw new AssertionError();
    }
    this.ePassportApiProvider = ePassportApiProvider;
}
  }

  /**
   * Each call builds a new injector bound to the given provider.
   */
  public static MembersInjector<CaptchaDialogFragment> create(Provider<EPassportApi> ePassportApiProvider) {
      return PatchProxy.isSupport(new Object[]{ePassportApiProvider},null,changeQuickRedirect,true,"0201a03fe84909d1fc436a1ff370ab44",4611686018427387904L,new Class[]{Provider.class},MembersInjector.class)? (MembersInjector)PatchProxy.accessDispatch(new Object[]{ePassportApiProvider},null,changeQuickRedirect,true,"0201a03fe84909d1fc436a1ff370ab44",new Class[]{Provider.class},MembersInjector.class): new CaptchaDialogFragment_MembersInjector(ePassportApiProvider);
  }

  @Override
  public void injectMembers(CaptchaDialogFragment instance) {
      if (PatchProxy.isSupport(new Object[]{instance},this,changeQuickRedirect,false,"800498d1ba6706c1f09bf2fe6e75b3c5",4611686018427387904L,new Class[]{CaptchaDialogFragment.class},void.class)) {PatchProxy.accessDispatch(new Object[]{instance},this,changeQuickRedirect,false,"800498d1ba6706c1f09bf2fe6e75b3c5",new Class[]{CaptchaDialogFragment.class},void.class);}else  {
    if (instance == null) {
      // Fails fast with a message instead of a bare NullPointerException on the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs again on every injection.
    instance.ePassportApi = ePassportApiProvider.get();
}
  }

  /**
   * Static variant with no null check on either argument; a null fragment or provider throws
   * NullPointerException.
   */
  public static void injectEPassportApi(CaptchaDialogFragment instance, Provider<EPassportApi> ePassportApiProvider) {
      if (PatchProxy.isSupport(new Object[]{instance,ePassportApiProvider},null,changeQuickRedirect,true,"4d46084bab0c79f0bc57fcad24876d4a",4611686018427387904L,new Class[]{CaptchaDialogFragment.class,Provider.class},void.class)) {PatchProxy.accessDispatch(new Object[]{instance,ePassportApiProvider},null,changeQuickRedirect,true,"4d46084bab0c79f0bc57fcad24876d4a",new Class[]{CaptchaDialogFragment.class,Provider.class},void.class);}else  {
    instance.ePassportApi = ePassportApiProvider.get();
}
  }
}
