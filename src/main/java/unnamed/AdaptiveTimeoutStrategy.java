/*
 * Chooses an integer timeout for a container and path by trying sources in order. It tries the
 * delegate comparator first. When isFeatureEnabled allows, it then tries a per-key value from
 * fallbackValues and then defaultValue. When caching is enabled, it finally uses a per-key ladder.
 * A candidate outside 0 to 10000 is skipped and the next source is tried, and 10 is returned when
 * caching is off as well. compare creates a ladder entry at zero and recordSuccess advances it, so
 * recordSuccess changes nothing for a key that compare has not yet looked up on the cache path.
 */
package unnamed;

import com.meituan.msi.bean.ContainerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdaptiveTimeoutStrategy implements StringComparator {

    public static ChangeQuickRedirect changeQuickRedirect;

    public StringComparator delegate;

    public Map<String, Integer> counts;

    /**
     * Indexed by the per-key count: a new key gets 10000, then 1000 and 100, and 10 after three
     * recorded successes.
     */
    public int[] timeouts;

    /**
     * Starts at -1, outside the accepted range, so it is skipped until setFallback stores a value
     * from 0 to 10000.
     */
    public int defaultValue;
    public HashMap<String, Integer> fallbackValues;
    public ContainerInfo containerInfo;

    static {
        com.meituan.android.paladin.a.c(7850146802061065594L);
    }

    public AdaptiveTimeoutStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 205739)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 205739);
            return;
        }
        counts = new ConcurrentHashMap<>();
        timeouts = new int[]{10 * 1000, 1000, 100, 10};
        defaultValue = -1;
    }

    private boolean isFeatureEnabled(ContainerInfo containerInfo) {
        if (PatchProxy.isSupport(new Object[]{containerInfo}, this, changeQuickRedirect, 10151405)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{containerInfo}, this, changeQuickRedirect,
                    10151405);
        }
        com.meituan.msi.util.j.b config =
                com.meituan.msi.util.j.b();
        return config != null && config.a() && config.c(containerInfo);
    }

    private boolean isCacheEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15505640)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15505640);
        }
        com.meituan.msi.util.j.b config =
                com.meituan.msi.util.j.b();
        return config != null && config.b();
    }

    private int getTimeoutFor(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 14664872)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 14664872);
        }
        // A missing key is created at 0, so the first lookup for it returns 10000.
        if (counts.get(key) == null) {
            counts.put(key, 0);
        }
        Integer count = counts.get(key);
        if (count != null && count >= 0 && count < timeouts.length) {
            return timeouts[count];
        }
        return 10;
    }

    @Override
    public int compare(String container, String path) {
        if (PatchProxy.isSupport(new Object[]{container, path}, this, changeQuickRedirect, 3956166)) {
            return (int) PatchProxy.accessDispatch(new Object[]{container, path}, this, changeQuickRedirect,
                    3956166);
        }
        int result = -1;
        if (delegate != null) {
            result = delegate.compare(container, path);
        }
        // The initial -1, left in place when delegate is null, always falls through to the next
        // source.
        if (result >= 0 && result <= 10000) {
            return result;
        }

        if (isFeatureEnabled(containerInfo)) {
            Integer timeout = fallbackValues != null ? fallbackValues.get(buildKey(container, path)) : null;
            if (timeout != null && timeout >= 0 && timeout <= 10000) {
                return timeout;
            }
            if (defaultValue >= 0 && defaultValue <= 10000) {
                return defaultValue;
            }
        }

        // Example: the first call for a key yields 10000, and after two recordSuccess calls the
        // same key yields 100.
        if (isCacheEnabled()) {
            return getTimeoutFor(buildKey(container, path));
        }
        return 10;
    }

    // 设置降级时的默认超时值
    public void setFallback(int defaultValue, HashMap<String, Integer> fallbackValues) {
        this.defaultValue = defaultValue;
        this.fallbackValues = fallbackValues;
    }
    public void recordSuccess(String appId, String apiName) {
        if (PatchProxy.isSupport(new Object[]{appId, apiName}, this, changeQuickRedirect, 13898209)) {
            PatchProxy.accessDispatch(new Object[]{appId, apiName}, this, changeQuickRedirect, 13898209);
            return;
        }
        String key = buildKey(appId, apiName);
        Integer count = counts.get(key);
        // Stops advancing at 3, the last index of timeouts, and does nothing while caching is off
        // or before compare has created the key.
        if (isCacheEnabled() && (count != null && count >= 0 && count < timeouts.length - 1)) {
            counts.put(key, count + 1);
        }
    }

    public static String buildKey(String appId, String apiName) {
        if (PatchProxy.isSupport(new Object[]{appId, apiName}, null, changeQuickRedirect, 9991710)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appId, apiName}, null, changeQuickRedirect,
                    9991710);
        }
        // There is no separator, so appId "ab" with apiName "c" gives the same key as "a" with
        // "bc".
        return appId + apiName;
    }
}
