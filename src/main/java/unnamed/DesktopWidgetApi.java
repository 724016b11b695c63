package unnamed;

import com.sankuai.merchant.platform.base.desktopwidgets.appdata.api.AppWidgetApiService;

/**
 * The desktop widgets' API, made once on first use from the app's shared network client.
 */
public class DesktopWidgetApi {
    private static volatile AppWidgetApiService service;

    public static AppWidgetApiService getService() {
        if (service == null) {
            synchronized (DesktopWidgetApi.class) {
                if (service == null) {
                    service = NetworkApiManager.getInstance().createService(AppWidgetApiService.class);
                }
            }
        }
        return service;
    }
}
