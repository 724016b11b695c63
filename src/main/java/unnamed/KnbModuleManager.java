/*
 * Keeps a fixed set of page-feature modules for one bridge context and routes calls to them. The
 * constructor builds every module once against the same context. A list keeps the modules in
 * creation order, and each lifecycle, error and activity-result call walks that list in order. A
 * map finds a module by its type. URL checks go to the module stored under the security type. When
 * that module is missing or is not a UriHandler, every URL is let through.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnbModuleManager {
    static {
        com.meituan.android.paladin.a.c(4225198021835510635L);
    }

    /**
     * Shared by every method here. Whenever PatchProxy.isSupport reports a replacement for a
     * method, that call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Given to the constructor of each module in initModules, so all modules share this one
     * context.
     */
    public BridgeContext environment;
    /**
     * Null from construction until setConfig is first called. setConfig passes the value held here
     * to the modules as the previous config.
     */
    public SessionIdProvider config;
    /**
     * Creation order here is the order in which every lifecycle and error callback reaches the
     * modules. A null entry is skipped by each loop.
     */
    public List<KnbConfigHolder> modules;
    /**
     * Holds the same instances as modules, keyed by type. Each type is put once, so no entry is
     * replaced.
     */
    public Map<KnbModuleType, KnbConfigHolder> moduleMap;


    /**
     * When the patch dispatch takes this call, no field below is set and initModules does not run.
     * In that case modules and moduleMap stay null.
     */
    public KnbModuleManager(BridgeContext environment) {
        Object[] objArr = {environment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4856034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4856034);
            return;
        }
        // The lists must exist before initModules adds to them, and environment must be set before
        // it, since each module is built from it.
        this.config = null;
        this.modules = new ArrayList<>();
        this.moduleMap = new HashMap<>();
        this.environment = environment;
        initModules();
    }

    /**
     * Builds nine modules and registers each one in both the list and the map. The offline module
     * has to be built first, because the prefetch module takes that same instance in its
     * constructor. Moving the prefetch module above it would leave nothing to pass in. Changing
     * the order of these blocks also changes the order of the lifecycle callbacks.
     */
    private void initModules() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 12872282)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 12872282);
            return;
        }
        OfflineModule offlinePackageModule = new OfflineModule(this.environment);
        this.modules.add(offlinePackageModule);
        this.moduleMap.put(KnbModuleType.KNB_OFFLINE, offlinePackageModule);
        KnbPrefetchModule knbPrefetchModule = new KnbPrefetchModule(this.environment, offlinePackageModule);
        this.modules.add(knbPrefetchModule);
        this.moduleMap.put(KnbModuleType.KNB_PREFETCH, knbPrefetchModule);
        DocPrefetchModule docPrefetchModule = new DocPrefetchModule(this.environment);
        this.modules.add(docPrefetchModule);
        this.moduleMap.put(KnbModuleType.KNB_PREFETCH_DOC, docPrefetchModule);
        DomCacheModule domCacheModule = new DomCacheModule(this.environment);
        this.modules.add(domCacheModule);
        this.moduleMap.put(KnbModuleType.KNB_DOM_CACHE, domCacheModule);
        PrerenderModule prerenderModule = new PrerenderModule(this.environment);
        this.modules.add(prerenderModule);
        this.moduleMap.put(KnbModuleType.KNB_PRERENDER, prerenderModule);
        BridgeModule bridgeModule2 = new BridgeModule(this.environment);
        this.modules.add(bridgeModule2);
        this.moduleMap.put(KnbModuleType.KNB_BRIDGE, bridgeModule2);
        KnbSecurityModule knbSecurityModule = new KnbSecurityModule(this.environment);
        this.modules.add(knbSecurityModule);
        this.moduleMap.put(KnbModuleType.KNB_SECURITY, knbSecurityModule);
        PluginManager2 pluginManager2 = new PluginManager2(this.environment);
        this.modules.add(pluginManager2);
        this.moduleMap.put(KnbModuleType.KNB_PLUGIN, pluginManager2);
        KnbLifecycleModule knbLifecycleModule = new KnbLifecycleModule(this.environment);
        this.modules.add(knbLifecycleModule);
        this.moduleMap.put(KnbModuleType.KNB_LIFECYCLE, knbLifecycleModule);
    }

    /**
     * Looks up the module under KNB_SECURITY through getModule. Returns null when nothing is
     * registered there, or when that module does not implement UriHandler. The three URL methods
     * below treat null as "no security rules".
     */
    private UriHandler getSecurityModule() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 6362544)) {
            return (UriHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 6362544);
        }
        KnbModule module = getModule(KnbModuleType.KNB_SECURITY);
        if (module instanceof UriHandler) {
            return (UriHandler) module;
        }
        return null;
    }

    /**
     * With no security handler this returns true, so the URL is allowed. Otherwise the answer
     * comes only from the handler's matches.
     */
    public boolean isUrlAllowed(Uri uri) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect2, 11111490)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect2, 11111490)).booleanValue();
        }
        UriHandler securityModule = getSecurityModule();
        if (securityModule == null) {
            return true;
        }
        return securityModule.matches(uri);
    }

    /**
     * With no handler it gives a new LoadResult(true, null), the same default as
     * getUrlSecurityResult. Otherwise it returns whatever the handler's resolve yields.
     */
    public LoadResult getUrlCheckResult(Uri uri) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect2, 452793)) {
            return (LoadResult) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect2, 452793);
        }
        UriHandler securityModule = getSecurityModule();
        if (securityModule == null) {
            return new LoadResult(true, null);
        }
        return securityModule.resolve(uri);
    }

    /**
     * Same fallback as getUrlCheckResult, but it asks the handler's resolveFallback instead of
     * resolve. The two methods can therefore differ only when a handler exists.
     */
    public LoadResult getUrlSecurityResult(Uri uri) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect2, 864042)) {
            return (LoadResult) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect2, 864042);
        }
        UriHandler securityModule = getSecurityModule();
        if (securityModule == null) {
            return new LoadResult(true, null);
        }
        return securityModule.resolveFallback(uri);
    }

    /**
     * Passes the request code, result code and intent unchanged to every non-null module, in list
     * order. The ints are boxed only to build the argument array for the patch check.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect2, 4598220)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect2, 4598220);
            return;
        }
        // A module that throws here stops the loop, so modules later in the list never get the
        // callback. The same holds for every fan-out loop below.
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onActivityResult(i, i2, intent);
            }
        }
    }

    /**
     * Forwards onStart to each module in creation order, starting with the offline module.
     */
    public void onStart() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 15735779)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 15735779);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onStart();
            }
        }
    }

    /**
     * Forwards onResume to each non-null module in list order.
     */
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 7577464)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 7577464);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onResume();
            }
        }
    }

    /**
     * Forwards onPause to each non-null module in list order.
     */
    public void onPause() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 4569636)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 4569636);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onPause();
            }
        }
    }

    /**
     * Forwards onStop to each non-null module in list order.
     */
    public void onStop() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 2588812)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 2588812);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onStop();
            }
        }
    }

    /**
     * Hands the same KnbError instance to every module in order. Nothing here checks it for null
     * first.
     */
    public void onError(KnbError knbError) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{knbError}, this, changeQuickRedirect2, 10927265)) {
            PatchProxy.accessDispatch(new Object[]{knbError}, this, changeQuickRedirect2, 10927265);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onError(knbError);
            }
        }
    }

    /**
     * Forwards onDestroy to each module. The list and map are not cleared, so getModule still
     * returns the same modules afterwards.
     */
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 4398252)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 4398252);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onDestroy();
            }
        }
    }

    /**
     * Forwards onCreate to each module. This happens only when a caller invokes it, not during
     * construction.
     */
    public void onCreate() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 11177892)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 11177892);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onCreate();
            }
        }
    }

    /**
     * Forwards onReset to each non-null module in list order.
     */
    public void onReset() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 12499516)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 12499516);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onReset();
            }
        }
    }

    /**
     * Forwards onFinish to each non-null module in list order.
     */
    public void onFinish() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8970226)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8970226);
            return;
        }
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.onFinish();
            }
        }
    }

    /**
     * Each module gets both the old and the new config, so it can unbind from the first and bind
     * to the second.
     */
    public void setConfig(SessionIdProvider msiConfig) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{msiConfig}, this, changeQuickRedirect2, 9331267)) {
            PatchProxy.accessDispatch(new Object[]{msiConfig}, this, changeQuickRedirect2, 9331267);
            return;
        }
        // The old value must be read before the field is overwritten. Otherwise bindDelegate would
        // get the new config twice. On the first call, the old value is the null set by the
        // constructor. For example, with configs A then B, the calls are (null, A) and then (A,
        // B).
        SessionIdProvider msiConfig2 = this.config;
        this.config = msiConfig;
        for (KnbConfigHolder baseModule : this.modules) {
            if (baseModule != null) {
                baseModule.bindDelegate(msiConfig2, this.config);
            }
        }
    }

    /**
     * Returns the instance registered for the type, or null for a type initModules never
     * registered.
     */
    public KnbModule getModule(KnbModuleType knbModuleType) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[]{knbModuleType}, this, changeQuickRedirect2, 1459680) ? (KnbModule) PatchProxy.accessDispatch(new Object[]{knbModuleType}, this, changeQuickRedirect2, 1459680) : this.moduleMap.get(knbModuleType);
    }
}
