/*
 * Supplies a RebindPhonePresenter's EPassportApi field for Dagger. The provider is captured once,
 * through create() or the constructor. Every later injectMembers call pulls a fresh value from it
 * and assigns it to the presenter's mEPassportApi. injectMEPassportApi performs that same
 * assignment statically, given both the presenter and a provider.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RebindPhonePresenter_MembersInjector implements MembersInjector<RebindPhonePresenter> {
  /**
   * Hot-patch hook. Whenever PatchProxy.isSupport reports a match for a method, accessDispatch
   * takes over and the method's own statements are skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set when the class is initialised. While it is true, the constructor skips its provider null
   * check.
   */
  private static boolean assertionsOff;
  private Provider<EPassportApi> mEPassportApiProvider;

  static {
    if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "a95a687da8d1d2297d5ee3f23f6ebaec", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "a95a687da8d1d2297d5ee3f23f6ebaec", new Class[]{}, Void.TYPE);
    } else {
      // Evaluated once at class load, so every injector uses the assertion status that held then.
      assertionsOff = !RebindPhonePresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public RebindPhonePresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "6aed1e9c6a8501391e5636ccf2383caa", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "6aed1e9c6a8501391e5636ccf2383caa", new Class[]{Provider.class}, Void.TYPE);
    } else {
      // A null provider raises an AssertionError only when assertions are enabled. Otherwise it is
      // kept and the error surfaces as a NullPointerException at the first injection.
      if (!assertionsOff && mEPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
    }
  }

  /**
   * Static factory that wraps the constructor and exposes the result as a MembersInjector.
   */
  public static MembersInjector<RebindPhonePresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
    return PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "086cc338762a00c0d55bb55b57540910", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "086cc338762a00c0d55bb55b57540910", new Class[]{Provider.class}, MembersInjector.class) : new RebindPhonePresenter_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(RebindPhonePresenter instance) {
    if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "d60b8564172f935e3ad3620755cdba94", 4611686018427387904L, new Class[]{RebindPhonePresenter.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "d60b8564172f935e3ad3620755cdba94", new Class[]{RebindPhonePresenter.class}, Void.TYPE);
    } else if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each injection calls get() again. Whether the same EPassportApi comes back every time
      // depends on the provider's scope.
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }

  /**
   * Lets a caller inject without an injector object. There is no null guard, so a null presenter
   * throws a bare NullPointerException on the assignment.
   */
  public static void injectMEPassportApi(RebindPhonePresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "a6e5950bab70b7d8966b55f188985182", 4611686018427387904L, new Class[]{RebindPhonePresenter.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "a6e5950bab70b7d8966b55f188985182", new Class[]{RebindPhonePresenter.class, Provider.class}, Void.TYPE);
    } else {
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }
}
