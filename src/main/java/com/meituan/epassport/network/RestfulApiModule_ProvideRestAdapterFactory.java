/*
 * Dagger factory for the Retrofit adapter. It holds the module and a Provider of OkHttpClient, and
 * on each get() it resolves a client and passes it to provideRestAdapter. Because that method
 * reads the module's static URL at call time, the base URL of each Retrofit it yields is whatever
 * setBetaEnv last chose. As in the other methods here, a PatchProxy replacement registered in
 * changeQuickRedirect runs in place of the body.
 */
package com.meituan.epassport.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.sankuai.meituan.retrofit2.Retrofit;

public final class RestfulApiModule_ProvideRestAdapterFactory
  implements Factory<Retrofit> {
  private RestfulApiModule module;

  private Provider<OkHttpClient> okHttpClientProvider;

    public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set in the static block from desiredAssertionStatus; when true, the constructor skips its null
   * checks entirely.
   */
  private static boolean $assertionsDisabled;

  static {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9ec61a6fab05fdb827ffd9a748a4cbea", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9ec61a6fab05fdb827ffd9a748a4cbea", new Class[0], Void.TYPE);
      } else {
          $assertionsDisabled = !RestfulApiModule_ProvideRestAdapterFactory.class.desiredAssertionStatus();
      }
  }

  /**
   * Each argument is checked before it is stored. Under enabled assertions a null module or
   * okHttpClientProvider throws AssertionError at construction; without assertions the failure
   * moves to get() as a NullPointerException.
   */
  public RestfulApiModule_ProvideRestAdapterFactory(RestfulApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
      if (PatchProxy.isSupport(new Object[]{module, okHttpClientProvider}, this, changeQuickRedirect, false, "ab76f93fdc899b5aa9f621adbd286261", 4611686018427387904L, new Class[]{RestfulApiModule.class, Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{module, okHttpClientProvider}, this, changeQuickRedirect, false, "ab76f93fdc899b5aa9f621adbd286261", new Class[]{RestfulApiModule.class, Provider.class}, Void.TYPE);
          return;
      }
      if (!$assertionsDisabled && (module == null)) {
          throw new AssertionError();
      }
      this.module = module;
      if (!$assertionsDisabled && (okHttpClientProvider == null)) {
          throw new AssertionError();
      }
      this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Pulls a client from the provider and builds the adapter through the module. A null adapter is
   * refused by Preconditions.checkNotNull with a NullPointerException instead of being handed on.
   */
  @Override
  public Retrofit get() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5903be6a207d43db510c8b994c890b9f", 4611686018427387904L, new Class[0], Retrofit.class)) {
          return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5903be6a207d43db510c8b994c890b9f", new Class[0], Retrofit.class);
      }
      return Preconditions.checkNotNull(
  module.provideRestAdapter(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates straight to the constructor and exposes the result only as Factory<Retrofit>.
   */
  public static Factory<Retrofit> create(RestfulApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
      if (PatchProxy.isSupport(new Object[]{module, okHttpClientProvider}, null, changeQuickRedirect, true, "8eca66aecfe5626aa4f7358cb6518794", 4611686018427387904L, new Class[]{RestfulApiModule.class, Provider.class}, Factory.class)) {
          return (Factory) PatchProxy.accessDispatch(new Object[]{module, okHttpClientProvider}, null, changeQuickRedirect, true, "8eca66aecfe5626aa4f7358cb6518794", new Class[]{RestfulApiModule.class, Provider.class}, Factory.class);
      }
      return new RestfulApiModule_ProvideRestAdapterFactory(module, okHttpClientProvider);
  }
}
