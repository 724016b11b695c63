package unnamed;

import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.List;

/**
 * Finds the region info provider that the app registered with the service loader; null when none
 * is registered.
 */
public final class ServiceRegistry4 {
    private ServiceRegistry4() {
    }

    public static RegionInfoProvider getRegionInfoProvider() {
        List<RegionInfoProvider> providers = ServiceLoader.load(RegionInfoProvider.class, null);
        if (providers == null || providers.isEmpty()) {
            return null;
        }
        return providers.get(0);
    }
}
