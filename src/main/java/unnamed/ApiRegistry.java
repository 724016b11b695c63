/*
 * Builds a per-instance table of window-scoped API objects and routes lookups and lifecycle events
 * to it. The constructor stores the host, session-id provider and scope registry. It then asks the
 * registry for the WINDOW-scope factories and creates one ApiMethod per name, passing the host and
 * provider. getApi answers only names the registry reports as WINDOW scope, while destroy and
 * pause forward onDestroy and onPause to each created instance.
 */
package unnamed;

import com.meituan.android.knb.bridge.constants.ApiScope;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 维护一个安卓层的注册表
 */
public class ApiRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8823815158181222435L);
    }

    public KnbHost jsHandler;
    public SessionIdProvider apiEnv;
    public ApiScopeRegistry apiProvider;
    /**
     * Maps API name to created instance. Only registerWindowApis fills it; getApi, destroy and
     * pause read it.
     */
    public Map<String, ApiMethod> apis;

    public ApiRegistry(ApiScopeRegistry registry, KnbHost host, SessionIdProvider apiEnv) {
        // When a patch is registered with PatchProxy for this constructor, the patch runs instead,
        // and the assignments and registration below are skipped.
        if (PatchProxy.isSupport(new Object[]{registry, host, apiEnv}, this, changeQuickRedirect, 8093048)) {
            PatchProxy.accessDispatch(new Object[]{registry, host, apiEnv}, this, changeQuickRedirect, 8093048);
            return;
        }
        this.jsHandler = host;
        this.apiEnv = apiEnv;
        this.apiProvider = registry;
        apis = new HashMap<>();
        // Must follow the three assignments, because registration reads apiProvider and passes
        // jsHandler and apiEnv to each factory.
        registerWindowApis();
    }

    /**
     * 注册Window域的Api
     */
    private void registerWindowApis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5806859)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5806859);
            return;
        }
        Map<String, ResultFactory2> apiFactory = apiProvider.getHandlersByScope(ApiScope.WINDOW);
        // With no WINDOW factories, apis stays empty and every getApi returns null.
        if (apiFactory == null) {
            return;
        }
        for (String name : apiFactory.keySet()) {
            ResultFactory2 handler = apiFactory.get(name);
            if (handler != null) {
                // Null factories are skipped, so their names are absent from apis and getApi
                // returns null for them.
                apis.put(name, (ApiMethod) handler.create(jsHandler, apiEnv));
            }
        }
    }

    public ApiMethod getApi(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 12901950)) {
            return (ApiMethod) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 12901950);
        }
        // The scope is re-read from the registry on each call. Any scope other than WINDOW,
        // including null, yields null.
        ApiScope scope = apiProvider.getScopeByName(name);

        if (scope != ApiScope.WINDOW) {
            new StringBuilder().append("api ").append(name).append(" not found: scope error");
        } else {
            return apis.get(name);
        }
        return null;
    }

    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4908809)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4908809);
            return;
        }
        // Instances stay in the map afterwards, because nothing here clears apis.
        for (String name : apis.keySet()) {
            ApiMethod resultFactory = apis.get(name);
            if (resultFactory != null) {
                resultFactory.onDestroy();
            }
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3410240)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3410240);
            return;
        }
        for (String name : apis.keySet()) {
            ApiMethod resultFactory = apis.get(name);
            if (resultFactory != null) {
                resultFactory.onPause();
            }
        }
    }
}
