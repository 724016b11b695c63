/*
 * Looks up a resource id in the map from the globally registered pay-base provider, returning -1
 * when there is no provider, no map or no entry.
 */
package unnamed;

import com.meituan.android.paybase.config.AppConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

public final class ResourceIdResolver {
    
    static {
        Paladin.register(1114421005544787757L);
    }
    
    public static int resolveResourceId(final PayBaseProvider.ResourceId resourceId) {
        if (AppConfig.getProvider() == null || AppConfig.getProvider().getResourceIdMap() == null) {
            return -1;
        }
        final Map<PayBaseProvider.ResourceId, Integer> resourceIdMap = AppConfig.getProvider().getResourceIdMap();
        // containsKey guards the unboxing below against absent keys.
        if (!resourceIdMap.containsKey(resourceId)) {
            return -1;
        }
        return (int)resourceIdMap.get(resourceId);
    }
}
