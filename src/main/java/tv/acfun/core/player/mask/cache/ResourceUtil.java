// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served: its resource helpers, of which only the cache clearing is here.
package tv.acfun.core.player.mask.cache;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** Drops the mask packets held in memory. */
    public static void clearCache() {
        MaskMemoryCache.clear();
    }
}
