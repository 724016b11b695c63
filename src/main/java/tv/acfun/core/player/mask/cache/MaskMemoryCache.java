// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served (here, not in stubs/, as it uses the library's KSDanmakuMask): the in-memory cache of
// loaded mask packets, keyed by packet id and bounded in bytes by KSDanmakuMask.memoryCacheSize.
package tv.acfun.core.player.mask.cache;

import android.util.LruCache;

import tv.acfun.core.player.mask.KSDanmakuMask;

public final class MaskMemoryCache {
    private static LruCache<String, byte[]> cache;

    private MaskMemoryCache() {
    }

    private static synchronized LruCache<String, byte[]> cache() {
        if (cache == null) {
            cache = new LruCache<String, byte[]>(KSDanmakuMask.getMemoryCacheSize()) {
                @Override
                protected int sizeOf(String key, byte[] value) {
                    return value.length;
                }
            };
        }
        return cache;
    }

    public static boolean contains(String packetId) {
        return packetId != null && cache().get(packetId) != null;
    }

    public static byte[] get(String packetId) {
        return packetId == null ? null : cache().get(packetId);
    }

    public static void put(String packetId, byte[] content) {
        if (packetId != null && content != null) {
            cache().put(packetId, content);
        }
    }

    public static void clear() {
        cache().evictAll();
    }
}
