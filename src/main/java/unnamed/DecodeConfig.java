/*
 * Plain holder of decode settings, a key string plus int timeout, cache size and pre-create count,
 * with no behaviour.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class DecodeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-317332099729677849L);
    }

    public String configKey;

    public int timeoutMs;

    public int cacheSize;

    public int preCreateCount;

}
