/*
 * Plain holder of four independent boolean flags, all false by default, exposed as public fields
 * and through getters that only read them.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class FeatureFlags3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean loading;
    public boolean refreshing;
    public boolean hasMore;
    public boolean cacheEnabled;

    static {
        com.meituan.android.paladin.Paladin.record(-3016093566710051448L);
    }

    public boolean getLoading() { return loading; }
    public boolean getCacheEnabled() { return cacheEnabled; }
    public boolean getRefreshing() { return refreshing; }
    public boolean getHasMore() { return hasMore; }
}
