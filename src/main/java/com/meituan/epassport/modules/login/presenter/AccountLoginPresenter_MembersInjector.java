/*
 * Assigns a LoginPresenter's mEPassportApi field from a Provider<EPassportApi> that the injector
 * holds from its constructor onward. Callers get an injector from create or the constructor and
 * then call injectMembers once per presenter. The static injectMEPassportApi does the same
 * assignment, but with a provider passed on each call. The static initializer and every method
 * first call PatchProxy.isSupport; when it returns true, the call goes to
 * PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLoginPresenter_MembersInjector
    implements MembersInjector<AccountLoginPresenter> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * True only when the static initializer ran its own branch while assertions were disabled for
   * this class; it switches off the provider null check in the constructor.
   */
  private static boolean assertionsOff;

  static {
      boolean z = true;
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "37e1d7016177f9c9ec587774e8e9940c", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "37e1d7016177f9c9ec587774e8e9940c", new Class[0], Void.TYPE);
      } else {
          // Example: run with assertions enabled, desiredAssertionStatus returns true, z stays
          // true and assertionsOff becomes false, so the constructor checks for null. If the block
          // is dispatched instead, the field keeps its default of false and the check still runs.
          if (!AccountLoginPresenter_MembersInjector.class.desiredAssertionStatus()) {
              z = false;
          }
          assertionsOff = !z;
      }
  }

  /**
   * Stored once by the constructor and read again on every injection.
   */
  private Provider<EPassportApi> mEPassportApiProvider;

  public AccountLoginPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
      if (PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "89665d6d1d1b0006d2d00c6c6c71c002", 4611686018427387904L, new Class[]{Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, this, changeQuickRedirect, false, "89665d6d1d1b0006d2d00c6c6c71c002", new Class[]{Provider.class}, Void.TYPE);
          return;
      }
      // A null provider raises AssertionError only while assertionsOff is false. Otherwise null is
      // stored, and the first injectMembers call throws NullPointerException at get().
      if (!assertionsOff && mEPassportApiProvider == null) {
          throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<AccountLoginPresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
      // Returns the dispatched result cast to MembersInjector if PatchProxy takes the call, and
      // otherwise a fresh injector wrapping the given provider.
      return PatchProxy.isSupport(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "749fc648eaa88d4165a4556da55890ca", 4611686018427387904L, new Class[]{Provider.class}, MembersInjector.class) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{mEPassportApiProvider}, null, changeQuickRedirect, true, "749fc648eaa88d4165a4556da55890ca", new Class[]{Provider.class}, MembersInjector.class) : new AccountLoginPresenter_MembersInjector(mEPassportApiProvider);
  }

    @Override
    public void injectMembers(AccountLoginPresenter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "feb0825feec1c4c1af4e46b240c64360", 4611686018427387904L, new Class[]{AccountLoginPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "feb0825feec1c4c1af4e46b240c64360", new Class[]{AccountLoginPresenter.class}, Void.TYPE);
            return;
        }
        // A null target is rejected with a message before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on each injection, so each presenter gets whatever the provider returns for
        // that call.
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

  public static void injectMEPassportApi(
      AccountLoginPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
      if (PatchProxy.isSupport(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "59ba19ae07a8b9ed723910988c397335", 4611686018427387904L, new Class[]{AccountLoginPresenter.class, Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{instance, mEPassportApiProvider}, null, changeQuickRedirect, true, "59ba19ae07a8b9ed723910988c397335", new Class[]{AccountLoginPresenter.class, Provider.class}, Void.TYPE);
      } else {
          // This path has no null check of its own, so a null instance fails with
          // NullPointerException at this assignment.
          instance.mEPassportApi = mEPassportApiProvider.get();
      }
  }
}
