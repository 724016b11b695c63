/*
 * Holds global settings for the danmaku mask cache: a logcat flag, a memory cache size and a disk
 * cache count. The size and count are each clamped into a fixed range, and clearCache empties the
 * cache through ResourceUtil.
 */
package tv.acfun.core.player.mask

import kotlin.jvm.JvmStatic
import tv.acfun.core.player.mask.cache.ResourceUtil

object KSDanmakuMask {
    @JvmStatic
    var enableLogcat = true

    const val MIN_MEMORY_CACHE_SIZE = 8 shl 20 //8M
    const val MAX_MEMORY_CACHE_SIZE = 32 shl 20 //32M
    const val DEFAULT_MEMORY_CACHE_SIZE = 16 shl 20 //16M
    @JvmStatic
    var memoryCacheSize = DEFAULT_MEMORY_CACHE_SIZE
        set(value) {
            // Out-of-range values are clamped, not rejected: 4 shl 20 becomes 8 shl 20, and 64 shl
            // 20 becomes 32 shl 20.
            field = when {
                value < MIN_MEMORY_CACHE_SIZE -> MIN_MEMORY_CACHE_SIZE
                value > MAX_MEMORY_CACHE_SIZE -> MAX_MEMORY_CACHE_SIZE
                else -> value
            }
        }

    const val MIN_DISK_CACHE_NUM = 1
    const val MAX_DISK_CACHE_NUM = 8
    const val DEFAULT_DISK_CACHE_NUM = 2
    @JvmStatic
    var diskCacheNum = DEFAULT_DISK_CACHE_NUM
        set(value) {
            // Clamped the same way: 0 becomes 1, and 10 becomes 8.
            field = when {
                value < MIN_DISK_CACHE_NUM -> MIN_DISK_CACHE_NUM
                value > MAX_DISK_CACHE_NUM -> MAX_DISK_CACHE_NUM
                else -> value
            }
        }

    @JvmStatic
    fun clearCache() {
        ResourceUtil.clearCache()
    }

}
