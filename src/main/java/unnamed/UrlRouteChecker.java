/*
 * Checks that each entry URL has a registered page route and reports each one that does not
 * through MCLog.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class UrlRouteChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(703854620181072036L);
    }

    public static void checkPageRoutes(Set<String> set) {
        Object[] objArr = {set};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11353655)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11353655);
            return;
        }
        // Any string beginning with http counts as a web URL, which also covers https. All other
        // strings are looked up directly as native routes.
        for (String str : set) {
            if (!str.startsWith("http") && !str.startsWith("https")) {
                if (RouteRegistry.lookup(str) == null) {
                    MCLog.report("入口灰度", "Native URL未注册到页面路由中", str);
                }
            } else {
                // The web entry itself is not looked up. The app's H5 URL, cut at the first '?',
                // is checked instead, so "a/b?x=1" checks "a/b". The entry is skipped when that
                // URL is empty.
                String appH5Url = MCEnviroment.getAppH5Url();
                if (TextUtils.isEmpty(appH5Url)) {
                    continue;
                } else if (RouteRegistry.lookup(appH5Url.split("\\?")[0]) == null) {
                    MCLog.report("入口灰度", "H5 URL未注册到页面路由中", str);
                }
            }
        }
    }
}
