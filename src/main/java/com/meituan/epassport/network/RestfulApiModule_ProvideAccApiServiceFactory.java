/*
 * Supplies EPassportApi to Dagger by holding a RestfulApiModule and a Provider of Retrofit, and by
 * calling the module's provideAccApiService on each get(). The Retrofit is pulled from its
 * provider at that moment, so whether instances are shared depends on how that provider and this
 * factory are scoped. Each method defers to a PatchProxy replacement when one is registered in
 * changeQuickRedirect.
 */
package com.meituan.epassport.network;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.sankuai.meituan.retrofit2.Retrofit;

public final class RestfulApiModule_ProvideAccApiServiceFactory
  implements Factory<EPassportApi> {
  private RestfulApiModule module;

  private Provider<Retrofit> retrofitProvider;
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * True when assertions are turned off for this class; the constructor's null checks throw
   * AssertionError only when this is false.
   */
  private static boolean $assertionsDisabled;

  static {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "758d407bb4d4ef454db3d1c6bd331754", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "758d407bb4d4ef454db3d1c6bd331754", new Class[0], Void.TYPE);
      } else {
          $assertionsDisabled = !RestfulApiModule_ProvideAccApiServiceFactory.class.desiredAssertionStatus();
      }
  }

  /**
   * Stores the module and the provider. With assertions enabled, a null for either one throws
   * AssertionError; otherwise the null is stored and surfaces later as a NullPointerException in
   * get().
   */
  public RestfulApiModule_ProvideAccApiServiceFactory(RestfulApiModule module, Provider<Retrofit> retrofitProvider) {
      if (PatchProxy.isSupport(new Object[]{module, retrofitProvider}, this, changeQuickRedirect, false, "b5cec7cb04eaa3c6d932f9a0006eca4c", 4611686018427387904L, new Class[]{RestfulApiModule.class, Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{module, retrofitProvider}, this, changeQuickRedirect, false, "b5cec7cb04eaa3c6d932f9a0006eca4c", new Class[]{RestfulApiModule.class, Provider.class}, Void.TYPE);
          return;
      }
      if (!$assertionsDisabled && (module == null)) {
          throw new AssertionError();
      }
      this.module = module;
      if (!$assertionsDisabled && (retrofitProvider == null)) {
          throw new AssertionError();
      }
      this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves the Retrofit, then builds the API through the module and rejects a null result:
   * Preconditions.checkNotNull throws a NullPointerException carrying the given message instead of
   * handing null to the graph.
   */
  @Override
  public EPassportApi get() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1198f6f11f719c803409379dd1277169", 4611686018427387904L, new Class[0], EPassportApi.class)) {
          return (EPassportApi) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1198f6f11f719c803409379dd1277169", new Class[0], EPassportApi.class);
      }
      return Preconditions.checkNotNull(
  module.provideAccApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that just calls the constructor, so the same argument rules apply; the
   * result is typed as Factory<EPassportApi>.
   */
  public static Factory<EPassportApi> create(RestfulApiModule module, Provider<Retrofit> retrofitProvider) {
      if (PatchProxy.isSupport(new Object[]{module, retrofitProvider}, null, changeQuickRedirect, true, "157919d4789410bae8079f67d9411d5e", 4611686018427387904L, new Class[]{RestfulApiModule.class, Provider.class}, Factory.class)) {
          return (Factory) PatchProxy.accessDispatch(new Object[]{module, retrofitProvider}, null, changeQuickRedirect, true, "157919d4789410bae8079f67d9411d5e", new Class[]{RestfulApiModule.class, Provider.class}, Factory.class);
      }
      return new RestfulApiModule_ProvideAccApiServiceFactory(module, retrofitProvider);
  }
}
