/*
 * Gives Java callers static map helpers through `@JvmStatic` on the companion. Each one passes its
 * arguments straight to `JvmMapSupport` or `MapSupport` and returns that result unchanged. No
 * state is kept, and the private constructor means the class is reached only through these
 * companion entries.
 */
package unnamed

import java.util.SortedMap

/**
 * Static entry points that forward to the map helper classes.
 */
class MapHelpers private constructor() : MapExtensions() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-3064503049961577805L)
        }

        @JvmStatic
        @PublishedApi
        internal fun mapCapacity(expectedSize: Int): Int {
            return JvmMapSupport.mapCapacity(expectedSize)
        }

        @JvmStatic
        fun singletonMap(pair: Pair<*, *>): Map<*, *> {
            return JvmMapSupport.singletonMap(pair)
        }

        @JvmStatic
        fun toSortedMap(map: Map<*, *>): SortedMap<*, *> {
            return JvmMapSupport.toSortedMap(map)
        }

        @JvmStatic
        fun emptyMap(): Map<*, *> {
            return MapSupport.emptyMap()
        }

        @JvmStatic
        fun hashMapOf(vararg pairs: Pair<*, *>): HashMap<*, *> {
            return MapSupport.hashMapOf(*pairs)
        }

        @JvmStatic
        fun mapOf(vararg pairs: Pair<*, *>): Map<*, *> {
            return MapSupport.mapOf(*pairs)
        }

        @JvmStatic
        fun toMap(iterable: Iterable<*>): Map<*, *> {
            return MapSupport.toMap(iterable)
        }

        @SinceKotlin("1.1")
        @JvmStatic
        fun toMap(map: Map<*, *>): Map<*, *> {
            return MapSupport.toMap(map)
        }

        @SinceKotlin("1.1")
        @JvmStatic
        fun toMutableMap(map: Map<*, *>): Map<*, *> {
            return MapSupport.toMutableMap(map)
        }
    }
}
