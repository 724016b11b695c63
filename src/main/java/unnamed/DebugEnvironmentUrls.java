/*
 * Rewrites a URL's host to match the environment stored under the key debug_environment in a
 * CIPStorageCenter store. The setting defaults to online when absent, and any value other than
 * beta or ppe returns the URL unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugEnvironmentUrls {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8307162048630351900L);
    }

    // Rewrites the host of a URL according to the debug environment chosen in the debug agent.
    public static String rewriteHostForEnvironment(Context context, String originUrl) {
        Object[] objArr = {context, originUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11988649)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11988649);
        }
        // Null or empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        CIPStorageCenter instance = CIPStorageCenter.instance(context, "com.dianping.mapidebugagent", 2);
        String environment = instance.getString("debug_environment", "online");
        // Only the first occurrence of the online host suffix is swapped; a URL without it comes
        // back unchanged.
        if ("beta".equals(environment)) {
            return originUrl.replaceFirst(".online-host.example", ".beta-host.example");
        }
        if ("ppe".equals(environment)) {
            // The domain is prefixed only when it does not already contain ppe., so repeated calls
            // don't stack prefixes; for example m.example.com becomes ppe.m.example.com.
            if (!DomainUrlUtils.getDomain(originUrl).contains("ppe.")) {
                return originUrl.replaceFirst(DomainUrlUtils.getDomain(originUrl), "ppe." + DomainUrlUtils.getDomain(originUrl));
            }
            return originUrl;
        }
        return originUrl;
    }
}
