/*
 * Keeps the context given to init in a static field and forwards it, together with
 * AnalyticsHelper's log level and the SessionManager singleton, to AppContextHolder7.init. The
 * class also remaps numeric error codes and chooses a base URL by checking the MapSearch
 * environment. getAppContext returns null until init has run.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.search.core.MapSearch;
import com.sankuai.meituan.mapsdk.search.core.MapSearchEnv;

public class LbsUtils {
    public static Context appContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7684080880242919204L);
    }

    public static void init(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8958475)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8958475);
            return;
        }
        // The context is stored exactly as passed; it is not converted to the application context.
        appContext = context;
        AppContextHolder7.init(context, AnalyticsHelper.getLogLevel(), SessionManager.getInstance());
    }

    public static int mapErrorCode(int error) {
        // The argument is boxed for PatchProxy; when a redirect is installed, its result replaces
        // the logic below.
        Object[] args = {new Integer(error)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5623085)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5623085);
        }
        // 200 映射为 1000，108~999 之间的错误码加 1000 返回，其余原样返回
        if (error == 200) {
            return 1000;
        } else if (error >= 108 && error <= 999) {
            // For example, 404 becomes 1404, while 107 and 1000 fall outside the range and come
            // back unchanged.
            return error + 1000;
        } else {
            return error;
        }
    }

    public static String getBaseUrl() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15748881)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15748881);
        }
        if (MapSearch.getMapSearchEnv() == MapSearchEnv.STAGE) {
            return "https://maps-api.example";
        }
        return "https://maps-api.example";
    }

    public static Context getAppContext() {
        return appContext;
    }
}
