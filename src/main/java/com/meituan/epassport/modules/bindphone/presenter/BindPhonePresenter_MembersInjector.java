/*
 * Fills the EPassportApi field of a BindPhonePresenter for Dagger. A Provider is given once,
 * through create() or the constructor. Each injectMembers call then asks that provider for an
 * instance and writes it into the presenter's mEPassportApi field. The static injectMEPassportApi
 * does the same write for a caller that already holds both a presenter and a provider.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BindPhonePresenter_MembersInjector implements MembersInjector<BindPhonePresenter> {
  /**
   * Hot-patch hook read by each PatchProxy.isSupport check below. When a check passes,
   * PatchProxy.accessDispatch runs in place of that method's body, so none of its normal steps
   * happen.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * True when assertions are disabled for this class. The constructor checks the provider for null
   * only when this is false.
   */
  private static boolean assertionsOff;
  private Provider<EPassportApi> mEPassportApiProvider;

  static {
    if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "d58d76cfedc60cbd7e7c29e3c5429d54", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "d58d76cfedc60cbd7e7c29e3c5429d54", new Class[]{}, Void.TYPE);
    } else {
      // Computed once when the class loads, so the assertion setting in force at that moment
      // applies to every injector built later.
      assertionsOff = !BindPhonePresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public BindPhonePresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "168aec7ee27c06de54e736e5f345f74e", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "168aec7ee27c06de54e736e5f345f74e", new Class[]{Provider.class}, Void.TYPE);
    } else {
      // With assertions on, a null provider fails here with an AssertionError. With them off, it
      // is stored and fails later with a NullPointerException at the first get() in injectMembers.
      if (!assertionsOff && mEPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
    }
  }

  /**
   * Builds the injector the same way the constructor does, but returns it typed as the Dagger
   * interface.
   */
  public static MembersInjector<BindPhonePresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
    return PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "1ea914ad1859773515255af7af2c522a", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "1ea914ad1859773515255af7af2c522a", new Class[]{Provider.class}, MembersInjector.class) : new BindPhonePresenter_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(BindPhonePresenter instance) {
    if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "cbf822e837445e7211c52f45593ad3f9", 4611686018427387904L, new Class[]{BindPhonePresenter.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "cbf822e837445e7211c52f45593ad3f9", new Class[]{BindPhonePresenter.class}, Void.TYPE);
    } else if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // get() is called on every injection, so whether presenters share one EPassportApi depends
      // on how the provider is scoped.
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }

  /**
   * Static form that needs no injector instance. It has no null check, so a null presenter fails
   * with a plain NullPointerException on the field write.
   */
  public static void injectMEPassportApi(BindPhonePresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "c78056a2e12db382423e991436103fe4", 4611686018427387904L, new Class[]{BindPhonePresenter.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "c78056a2e12db382423e991436103fe4", new Class[]{BindPhonePresenter.class, Provider.class}, Void.TYPE);
    } else {
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }
}
