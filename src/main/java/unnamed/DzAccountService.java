package unnamed;

import com.meituan.android.ptcommonim.retrofit.PTIMCommonRetrofitService;

/**
 * The IM platform's API (gray query, voice reminder settings, account mapping), made once through
 * the app's network layer.
 */
public class DzAccountService {

    private static volatile PTIMCommonRetrofitService service;

    public static PTIMCommonRetrofitService getService() {
        if (service == null) {
            synchronized (DzAccountService.class) {
                if (service == null) {
                    service = NetworkApiManager.getInstance().createServiceForUrl(PTIMCommonRetrofitService.class, "https://api.example");
                }
            }
        }
        return service;
    }

    /** As {@link #getService()}. */
    public static PTIMCommonRetrofitService getApi() {
        return getService();
    }
}
