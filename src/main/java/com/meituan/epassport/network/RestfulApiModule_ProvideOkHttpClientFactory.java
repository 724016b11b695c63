/*
 * Dagger factory for the OkHttpClient: it keeps the module and a Context provider, and each get()
 * asks the provider for a Context and passes it to provideOkHttpClient. That method builds a new
 * client on every call, so a single shared client depends on the scoping around this factory, not
 * on the factory itself. Every method first checks PatchProxy for a registered replacement.
 */
package com.meituan.epassport.network;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestfulApiModule_ProvideOkHttpClientFactory
  implements Factory<OkHttpClient> {
  private RestfulApiModule module;

  private Provider<Context> contextProvider;

    public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Computed once in the static block from desiredAssertionStatus; it gates the constructor's
   * argument checks.
   */
  private static boolean $assertionsDisabled;

  static {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "91870034626650b7324d7bf7214fe6b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "91870034626650b7324d7bf7214fe6b9", new Class[0], Void.TYPE);
      } else {
          $assertionsDisabled = !RestfulApiModule_ProvideOkHttpClientFactory.class.desiredAssertionStatus();
      }
  }

  /**
   * A null module or contextProvider fails with AssertionError only when assertions are enabled;
   * otherwise it is accepted and fails in get() with a NullPointerException.
   */
  public RestfulApiModule_ProvideOkHttpClientFactory(RestfulApiModule module, Provider<Context> contextProvider) {
      if (PatchProxy.isSupport(new Object[]{module, contextProvider}, this, changeQuickRedirect, false, "7d8b9fb105e0cd5973890618feb23c75", 4611686018427387904L, new Class[]{RestfulApiModule.class, Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{module, contextProvider}, this, changeQuickRedirect, false, "7d8b9fb105e0cd5973890618feb23c75", new Class[]{RestfulApiModule.class, Provider.class}, Void.TYPE);
          return;
      }
      if (!$assertionsDisabled && (module == null)) {
          throw new AssertionError();
      }
      this.module = module;
      if (!$assertionsDisabled && (contextProvider == null)) {
          throw new AssertionError();
      }
      this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched before the module call. A null client from provideOkHttpClient is
   * turned into a NullPointerException with the message shown rather than being returned.
   */
  @Override
  public OkHttpClient get() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c465642eee0fa43e6985df6c1451430", 4611686018427387904L, new Class[0], OkHttpClient.class)) {
          return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c465642eee0fa43e6985df6c1451430", new Class[0], OkHttpClient.class);
      }
      return Preconditions.checkNotNull(
  module.provideOkHttpClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but the result is returned typed as Factory<OkHttpClient>.
   */
  public static Factory<OkHttpClient> create(RestfulApiModule module, Provider<Context> contextProvider) {
      if (PatchProxy.isSupport(new Object[]{module, contextProvider}, null, changeQuickRedirect, true, "3688992e436a4239becf7dbbba067746", 4611686018427387904L, new Class[]{RestfulApiModule.class, Provider.class}, Factory.class)) {
          return (Factory) PatchProxy.accessDispatch(new Object[]{module, contextProvider}, null, changeQuickRedirect, true, "3688992e436a4239becf7dbbba067746", new Class[]{RestfulApiModule.class, Provider.class}, Factory.class);
      }
      return new RestfulApiModule_ProvideOkHttpClientFactory(module, contextProvider);
  }
}
