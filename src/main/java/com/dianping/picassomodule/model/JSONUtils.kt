/*
 * Typed, nullable lookups over org.json objects and arrays, plus conversions of an object into
 * Kotlin maps and of a color field into a ColorUnionType. Object queries return null only when the
 * key is missing, so callers can tell an absent key from a default value. Each extension has a
 * top-level twin that takes the receiver as its first argument.
 */
package com.dianping.picassomodule.model

import com.dianping.shield.dynamic.model.extra.ColorUnionType
import org.json.JSONArray
import org.json.JSONObject

/**
 * A present key whose value can't be read as a number still yields optInt's default 0, not null;
 * for example, {"a":"x"} gives 0 for "a".
 */
fun JSONObject.queryInt(key: String) : Int? {
    return if (has(key)) optInt(key) else null
}

fun JSONObject.queryDouble(key: String) : Double? {
    return if (has(key)) optDouble(key) else null
}

fun JSONObject.queryBoolean(key: String) : Boolean? {
    return if (has(key)) optBoolean(key) else null
}

fun JSONObject.queryString(key: String): String? {
    return if (has(key)) optString(key) else null
}

fun JSONObject.queryJSONObject(key: String): JSONObject? {
    return if (has(key)) optJSONObject(key) else null
}

fun JSONObject.queryJSONArray(key: String): JSONArray? {
    return if (has(key)) optJSONArray(key) else null
}


/**
 * A string value becomes a StringColor. An object becomes a GradientColorInfo whose missing
 * startColor or endColor read as empty strings and whose orientation stays null when absent. Any
 * other type, or a missing key, gives null.
 */
fun JSONObject.queryGradientColor(key: String): ColorUnionType? {
    val temp = opt(key)
    if (temp != null) {
        if (temp is String) {
            return ColorUnionType.StringColor(color = temp)
        } else if (temp is JSONObject) {
            val startColor = temp.optString("startColor")
            val endColor = temp.optString("endColor")
            val orientation = temp.queryInt("orientation")
            return ColorUnionType.GradientColorInfo(startColor,endColor,orientation)
        }
    }
    return null
}

fun JSONObject.toStringMap(): HashMap<String, String> {
    val params = HashMap<String, String>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Only string values are copied, so {"a":"x","b":1} yields just a -> x.
        if (opt(key) is String) {
            params[key] = opt(key) as String
        }
    }
    return params
}


/**
 * Values are stored as org.json holds them, so nested objects and arrays stay JSONObject and
 * JSONArray rather than becoming maps.
 */
fun JSONObject.toHashMap():HashMap<String, Any>{
    val map = HashMap<String, Any>()
    val keyIterator = keys()
    while (keyIterator.hasNext()) {
        val key = keyIterator.next()
        val value = opt(key)
        if (value != null) {
            map[key] = value
        }
    }
    return map
}

fun JSONArray.queryString(index:Int): String? {
    // Passing null as the fallback makes a missing or out-of-range index return null instead of an
    // empty string.
    return optString(index,null)
}

fun JSONArray.queryJSONArray(index:Int):JSONArray?{
    return optJSONArray(index)
}

fun JSONArray.queryJSONObject(index:Int):JSONObject?{
    return optJSONObject(index)
}

// The same queries called with the object or array as first argument (other JVM names: the
// extension functions above have the same JVM signatures).
@JvmName("queryIntOf")
fun queryInt(json: JSONObject, key: String): Int? = json.queryInt(key)

@JvmName("queryBooleanOf")
fun queryBoolean(json: JSONObject, key: String): Boolean? = json.queryBoolean(key)

@JvmName("queryStringOf")
fun queryString(json: JSONObject, key: String): String? = json.queryString(key)

@JvmName("queryJSONObjectOf")
fun queryJSONObject(json: JSONObject, key: String): JSONObject? = json.queryJSONObject(key)

@JvmName("queryJSONArrayOf")
fun queryJSONArray(json: JSONObject, key: String): JSONArray? = json.queryJSONArray(key)

@JvmName("queryGradientColorOf")
fun queryGradientColor(json: JSONObject, key: String): ColorUnionType? = json.queryGradientColor(key)

@JvmName("queryStringOfArray")
fun queryString(array: JSONArray, index: Int): String? = array.queryString(index)

@JvmName("queryJSONArrayOfArray")
fun queryJSONArray(array: JSONArray, index: Int): JSONArray? = array.queryJSONArray(index)

@JvmName("queryJSONObjectOfArray")
fun queryJSONObject(array: JSONArray, index: Int): JSONObject? = array.queryJSONObject(index)
