/*
 * Creates one homepage API service when the class is first initialized, and the getter returns
 * that same instance on every call.
 */
package unnamed;

import com.sankuai.merchant.home.api.HomepageApiService;

public class HomepageApiHolder2 {
    public static final HomepageApiService homepageApi;

    static {
        homepageApi = NetworkApiManager.getInstance().createServiceForUrl(HomepageApiService.class, "https://merchant.example");
    }

    public static HomepageApiService getHomepageApi() {
        return homepageApi;
    }
}
