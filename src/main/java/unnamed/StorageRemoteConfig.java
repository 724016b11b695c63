package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page load strategy, loaded under the config key android_knb_pageLoadStrategy: a global switch
 * and, per bundle name, the device levels and the offline check that send a page to another
 * domain, with that domain map.
 */
@KnbConfig(key = "android_knb_pageLoadStrategy")
public class StorageRemoteConfig {

    static {
        Paladin.record(-7724810399321556610L);
    }

    @SerializedName("enable")
    @Expose
    public boolean enable = false;

    @SerializedName("bundles")
    @Expose
    public Map<String, StorageBundleStrategy> bundles = new HashMap<>();

    /** The strategy of one bundle. */
    public static class StorageBundleStrategy {
        @SerializedName("domain_map")
        @Expose
        public Map<String, String> domainMap;

        @SerializedName("device_levels")
        @Expose
        public List<String> deviceLevels;

        @SerializedName("offline_check")
        @Expose
        public boolean offlineCheck;
    }

    public boolean isEnabled() {
        return enable;
    }

    private StorageBundleStrategy strategyOf(String bundleName) {
        return bundles == null || bundleName == null ? null : bundles.get(bundleName);
    }

    /** The bundle's domain map, or null when the bundle has no strategy. */
    public Map<String, String> getDomainMap(String bundleName) {
        StorageBundleStrategy strategy = strategyOf(bundleName);
        return strategy == null ? null : strategy.domainMap;
    }

    /** The device level names that take the strategy for this bundle, or null. */
    public List<String> getDeviceLevels(String bundleName) {
        StorageBundleStrategy strategy = strategyOf(bundleName);
        return strategy == null ? null : strategy.deviceLevels;
    }

    public boolean isOfflineCheckEnabled(String bundleName) {
        StorageBundleStrategy strategy = strategyOf(bundleName);
        return strategy != null && strategy.offlineCheck;
    }
}
