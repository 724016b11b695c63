/*
 * Implements ApplicationComponent by wiring module factories into providers. Builder.build
 * defaults every module except AppContextModule, and then the private constructor runs initialize.
 * initialize creates each binding's provider once and wraps it in DoubleCheck, so the first get
 * builds the object and later gets return that same instance for the life of this component. The
 * interface getters only delegate to those providers, and inject delegates to a members injector
 * fed by the preferences and editor providers. Each method first lets PatchProxy divert the call
 * through changeQuickRedirect, in which case the normal body does not run.
 */
package com.sankuai.merchant.platform.base.component.dagger;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.ok3nv.Ok3NvCallFactory;
import com.sankuai.merchant.coremodule.monitor.MonitorService;
import com.sankuai.merchant.coremodule.monitor.NetworkInfoHelper;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;
import com.sankuai.merchant.platform.base.component.ui.BaseFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerApplicationComponent implements ApplicationComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when assertions are disabled for this class, which turns off the constructor's builder
     * null check; it stays false if the static block below is dispatched.
     */
    private static boolean $assertionsOff;
    /**
     * Not wrapped in DoubleCheck, but it draws on the cached preferences and editor providers, so
     * every injected BaseFragment gets the same two instances.
     */
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;
    /**
     * Each provider field is assigned once in initialize and read by the matching getter.
     */
    private Provider<Application> provideApplicationProvider;
    private Provider<Editor> provideEditorProvider;
    private Provider<MonitorService> provideMonitorServiceProvider;
    private Provider<NVNetworkService> provideNVNetworkServiceProvider;
    private Provider<NetworkInfoHelper> provideNetworkInfoHelperProvider;
    private Provider<Ok3NvCallFactory> provideOk3nvCallFactoryProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<SharedPreferences> providePreferencesProvider;

    static {
        // desiredAssertionStatus reports whether assertions are enabled for this class; the flag
        // stores the opposite.
        boolean z = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "101af249d38f0a4fe311497b3294f00d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "101af249d38f0a4fe311497b3294f00d", new Class[0], Void.TYPE);
        } else {
            if (DaggerApplicationComponent.class.desiredAssertionStatus()) {
                z = false;
            }
            $assertionsOff = z;
        }
    }

    /**
     * Private, so components come only from Builder.build, which passes itself with every module
     * filled.
     */
    private DaggerApplicationComponent(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "9124ae494e85d1d688faacdde5e8b023", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "9124ae494e85d1d688faacdde5e8b023", new Class[]{Builder.class}, Void.TYPE);
            // Returning here skips initialize, which leaves every provider field null.
            return;
        }
        if (!$assertionsOff && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    /**
     * Entry point: returns a fresh Builder with no modules set, unless the call is redirected.
     */
    public static Builder builder() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a15981b6e45beea1aec19344f3f4fd0a", 4611686018427387904L, new Class[0], Builder.class) ? (Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a15981b6e45beea1aec19344f3f4fd0a", new Class[0], Builder.class) : new Builder();
    }

    /**
     * Order matters: each provider passed as an argument must already be assigned earlier in this
     * method, or the factory receives null. The application provider is therefore first, because
     * three later factories take it.
     */
    private void initialize(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "8279b1ca9cf3210839c2fe9372a073ed", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "8279b1ca9cf3210839c2fe9372a073ed", new Class[]{Builder.class}, Void.TYPE);
            return;
        }
        // DoubleCheck memoizes: the first get calls the factory, which asks the module's
        // provideApplication, and later gets return that cached object.
        this.provideApplicationProvider = DoubleCheck.provider(AppContextModule_ProvideApplicationFactory.create(builder.appContextModule));
        this.providePreferencesProvider = DoubleCheck.provider(AppContextModule_ProvidePreferencesFactory.create(builder.appContextModule));
        this.provideEditorProvider = DoubleCheck.provider(AppContextModule_ProvideEditorFactory.create(builder.appContextModule));
        // Passing the provider rather than an Application keeps initialize from creating anything;
        // DoubleCheck defers all work to the first get.
        this.provideMonitorServiceProvider = DoubleCheck.provider(PerformanceModule_ProvideMonitorServiceFactory.create(builder.performanceModule, this.provideApplicationProvider));
        this.provideNetworkInfoHelperProvider = DoubleCheck.provider(PerformanceModule_ProvideNetworkInfoHelperFactory.create(builder.performanceModule, this.provideApplicationProvider));
        this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule));
        this.provideNVNetworkServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNVNetworkServiceFactory.create(builder.networkModule, this.provideApplicationProvider));
        // Depends on the two providers assigned just above; moving this line before them would
        // hand the factory null providers.
        this.provideOk3nvCallFactoryProvider = DoubleCheck.provider(CallFactoryModule_ProvideOk3nvCallFactoryFactory.create(builder.callFactoryModule, this.provideOkHttpClientProvider, this.provideNVNetworkServiceProvider));
        this.baseFragmentMembersInjector = BaseFragmentMembersInjector.create(this.providePreferencesProvider, this.provideEditorProvider);
    }

    /**
     * Returns the same Application on every call; the first call triggers
     * AppContextModule.provideApplication through the factory.
     */
    public Application application() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c3d7ee91f772985da280607db572103", 4611686018427387904L, new Class[0], Application.class)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c3d7ee91f772985da280607db572103", new Class[0], Application.class);
        }
        return this.provideApplicationProvider.get();
    }

    /**
     * Every caller of this component gets the same cached SharedPreferences instance.
     */
    public SharedPreferences preferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b742a4c8c23bd67aba9cd98b21aaa669", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b742a4c8c23bd67aba9cd98b21aaa669", new Class[0], SharedPreferences.class);
        }
        return this.providePreferencesProvider.get();
    }

    /**
     * Every caller shares one Editor instance, so changes that one caller has put but not yet
     * committed or applied are pending in the same Editor the others use.
     */
    public Editor editor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a73cc7fc7b32255246971e710cefc189", 4611686018427387904L, new Class[0], Editor.class)) {
            return (Editor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a73cc7fc7b32255246971e710cefc189", new Class[0], Editor.class);
        }
        return this.provideEditorProvider.get();
    }

    /**
     * Like the other getters, builds the object on the first call and returns it afterwards; two
     * components built separately hold separate instances.
     */
    public MonitorService monitorService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b15d1ea4fab90956671eaa2c9ef4620", 4611686018427387904L, new Class[0], MonitorService.class)) {
            return (MonitorService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b15d1ea4fab90956671eaa2c9ef4620", new Class[0], MonitorService.class);
        }
        return this.provideMonitorServiceProvider.get();
    }

    public NetworkInfoHelper networkInfoHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ec5d93458a06a50736692ba4e788153", 4611686018427387904L, new Class[0], NetworkInfoHelper.class)) {
            return (NetworkInfoHelper) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ec5d93458a06a50736692ba4e788153", new Class[0], NetworkInfoHelper.class);
        }
        return this.provideNetworkInfoHelperProvider.get();
    }

    /**
     * Built from NetworkModule alone, with no dependency on the Application provider.
     */
    public OkHttpClient okHttpClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a27372e644825a420cb7758bdd1160a", 4611686018427387904L, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a27372e644825a420cb7758bdd1160a", new Class[0], OkHttpClient.class);
        }
        return this.provideOkHttpClientProvider.get();
    }

    public NVNetworkService nvNetworkService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70dc082439e1f2f318af50aad82ad66d", 4611686018427387904L, new Class[0], NVNetworkService.class)) {
            return (NVNetworkService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70dc082439e1f2f318af50aad82ad66d", new Class[0], NVNetworkService.class);
        }
        return this.provideNVNetworkServiceProvider.get();
    }

    public Ok3NvCallFactory callFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f8efb068d827c393ee1542c2965989a", 4611686018427387904L, new Class[0], Ok3NvCallFactory.class)) {
            return (Ok3NvCallFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f8efb068d827c393ee1542c2965989a", new Class[0], Ok3NvCallFactory.class);
        }
        // Returns the cached call factory; its factory was given the same OkHttpClient and
        // NVNetworkService providers that okHttpClient and nvNetworkService read.
        return this.provideOk3nvCallFactoryProvider.get();
    }

    /**
     * Sets the target's injected fields through baseFragmentMembersInjector; when the call is
     * redirected, this body does not run and the fields are left as they were.
     */
    public void inject(BaseFragment target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "4c3bc1ce7bcd14175de8862de25be33b", 4611686018427387904L, new Class[]{BaseFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "4c3bc1ce7bcd14175de8862de25be33b", new Class[]{BaseFragment.class}, Void.TYPE);
        } else {
            this.baseFragmentMembersInjector.injectMembers(target);
        }
    }

    /**
     * Collects the four modules before build; each field is null until its setter or build fills
     * it.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AppContextModule appContextModule;
        private CallFactoryModule callFactoryModule;
        private NetworkModule networkModule;
        private PerformanceModule performanceModule;

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1cb7947f8a57d3344713236290e7aaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1cb7947f8a57d3344713236290e7aaa", new Class[0], Void.TYPE);
            }
        }

        /**
         * Checks and defaults the modules, then creates a component. Calling build twice reuses
         * the same module instances but makes a new component with new providers, so the two
         * components hold separate singletons.
         */
        public ApplicationComponent build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd80c0c630921bb6bae08263421b4b48", 4611686018427387904L, new Class[0], ApplicationComponent.class)) {
                return (ApplicationComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd80c0c630921bb6bae08263421b4b48", new Class[0], ApplicationComponent.class);
            }
            // The app context module has no default and must be supplied by the caller.
            if (this.appContextModule == null) {
                throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
            }
            // Defaults use no-arg constructors and are written back into this builder, so a later
            // setter call replaces them only for builds made after it.
            if (this.performanceModule == null) {
                this.performanceModule = new PerformanceModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.callFactoryModule == null) {
                this.callFactoryModule = new CallFactoryModule();
            }
            // The component reads the module fields from this builder inside initialize, during
            // construction.
            return new DaggerApplicationComponent(this);
        }

        /**
         * Calling a setter again replaces the earlier module; the last one set before build wins.
         */
        public Builder appContextModule(AppContextModule module) {
            if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "42f0137498268fb5b658019922be1bdb", 4611686018427387904L, new Class[]{AppContextModule.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "42f0137498268fb5b658019922be1bdb", new Class[]{AppContextModule.class}, Builder.class);
            }
            // checkNotNull throws a NullPointerException for null, so a module field is null only
            // if it was never set.
            this.appContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Optional: if this is left unset, build creates a new PerformanceModule.
         */
        public Builder performanceModule(PerformanceModule module) {
            if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "b4dff992574331f34dd311da3a3fa6d7", 4611686018427387904L, new Class[]{PerformanceModule.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "b4dff992574331f34dd311da3a3fa6d7", new Class[]{PerformanceModule.class}, Builder.class);
            }
            this.performanceModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder networkModule(NetworkModule module) {
            if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "04f180995cdf0104288b0bfe2587f902", 4611686018427387904L, new Class[]{NetworkModule.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "04f180995cdf0104288b0bfe2587f902", new Class[]{NetworkModule.class}, Builder.class);
            }
            this.networkModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder callFactoryModule(CallFactoryModule module) {
            if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "e13d1be29034b683e34358644ee0f6ad", 4611686018427387904L, new Class[]{CallFactoryModule.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "e13d1be29034b683e34358644ee0f6ad", new Class[]{CallFactoryModule.class}, Builder.class);
            }
            this.callFactoryModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
