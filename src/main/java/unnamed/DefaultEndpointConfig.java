/*
 * HostConfig implementation that supplies fixed endpoint parts: a host string and a scheme string,
 * with base URL, path and query all null. Before returning its constant, each of the host and
 * scheme getters asks PatchProxy whether the static ChangeQuickRedirect supports the call. When it
 * does, the getter returns accessDispatch's result instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultEndpointConfig implements HostConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-509544023018313895L);
    }

    @Override
    public String getBaseUrl() {
        return null;
    }

    public String getHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14055482)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14055482);
        }
        return "www.host.example";
    }

    /**
     * Path and query stay null, so only host and scheme carry values.
     */
    public String getPath() {
        return null;
    }

    public String getQuery() {
        return null;
    }

    public String getScheme() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4967318)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4967318);
        }
        return "appscheme";
    }
}
