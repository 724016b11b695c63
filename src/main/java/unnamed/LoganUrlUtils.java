/*
 * Reads the Logan upload and test URLs from the region info provider by fixed keys. An empty
 * string comes back when the provider cannot be obtained or is null.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

public final class LoganUrlUtils {
    public static String getLoganUrl() {
        return getRegionValue("Logan.url");
    }

    public static String getLoganTestUrl() {
        return getRegionValue("Logan.testUrl");
    }

    @VisibleForTesting
    public static String getRegionValue(String key) {
        String value = "";
        RegionInfoProvider regionInfoService = null;
        // If looking up the provider throws, the method returns the empty default at once without
        // asking for the key.
        try {
            regionInfoService = ServiceRegistry4.getRegionInfoProvider();
        } catch (Exception e) {
            new StringBuilder().append("Logan regionInfoService get error")
                    .append(e.getMessage());
            return value;
        }
        if (regionInfoService != null) {
            value = regionInfoService.getValue(key);
            new StringBuilder().append("Logan : key - ")
                    .append(key).append("; value - ").append(value);
        }
        return value;
    }
}
