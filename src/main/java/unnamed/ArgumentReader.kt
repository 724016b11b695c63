package unnamed

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

/**
 * Reads bridge arguments with a fallback: the default is returned when the map is null, the key
 * is missing or null, or the value is of another type (a number is read as int or double alike).
 */
object ArgumentReader {

    private fun has(map: ReadableMap?, key: String): Boolean =
        map != null && map.hasKey(key) && !map.isNull(key)

    @JvmStatic
    fun getInt(map: ReadableMap?, key: String, defaultValue: Int): Int =
        if (has(map, key) && map!!.getType(key) == ReadableType.Number) map.getDouble(key).toInt() else defaultValue

    @JvmStatic
    fun getDouble(map: ReadableMap?, key: String, defaultValue: Double): Double =
        if (has(map, key) && map!!.getType(key) == ReadableType.Number) map.getDouble(key) else defaultValue

    @JvmStatic
    fun getBoolean(map: ReadableMap?, key: String, defaultValue: Boolean): Boolean =
        if (has(map, key) && map!!.getType(key) == ReadableType.Boolean) map.getBoolean(key) else defaultValue

    @JvmStatic
    fun getString(map: ReadableMap?, key: String, defaultValue: String): String =
        if (has(map, key) && map!!.getType(key) == ReadableType.String) map.getString(key) ?: defaultValue else defaultValue

    @JvmStatic
    fun optInt(map: ReadableMap?, key: String, defaultValue: Int): Int = getInt(map, key, defaultValue)

    @JvmStatic
    fun optDouble(map: ReadableMap?, key: String, defaultValue: Double): Double = getDouble(map, key, defaultValue)

    @JvmStatic
    fun optBoolean(map: ReadableMap?, key: String, defaultValue: Boolean): Boolean = getBoolean(map, key, defaultValue)

    @JvmStatic
    fun optString(map: ReadableMap?, key: String, defaultValue: String): String = getString(map, key, defaultValue)
}
