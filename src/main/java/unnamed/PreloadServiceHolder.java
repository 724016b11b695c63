/*
 * Builds one PreloadRetrofitService for a fixed base URL when the class is first initialized, and
 * exposes that same instance through both the public field and getPreloadService.
 */
package unnamed;

import com.meituan.android.ptcommonim.retrofit.PreloadRetrofitService;
import com.meituan.robust.ChangeQuickRedirect;

public class PreloadServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PreloadRetrofitService preloadService;

    static {
        com.meituan.android.paladin.a.c(-4852050687417035511L);
        preloadService = NetworkApiManager.getInstance().createServiceForUrl(PreloadRetrofitService.class, "https://im-api.service.example");
    }

    public static PreloadRetrofitService getPreloadService() {
        return preloadService;
    }
}
