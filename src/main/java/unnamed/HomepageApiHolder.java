/*
 * Creates one HomepageApiService eagerly at class load through NetworkApiManager, for a fixed base
 * address, and shares it.
 */
package unnamed;

import com.sankuai.merchant.home.api.HomepageApiService;

public class HomepageApiHolder {

    public static final HomepageApiService service;

    static {
        service = NetworkApiManager.getInstance().createServiceForUrl(HomepageApiService.class, "https://merchant.example");
    }

    public static HomepageApiService getService() {
        return service;
    }
}
