package com.sankuai.waimai.mach.utils;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collection and JSON helpers of the rendering SDK (the SDK keeps them under this short name).
 */
public class a {

    private static final Gson GSON = new Gson();

    /** The element at index, or null when the list is null or the index is out of range. */
    public static <T> T c(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /** True for a null or empty collection. */
    public static boolean g(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for a collection with at least one element. */
    public static boolean j(Collection<?> collection) {
        return !g(collection);
    }

    /** The map as a JSON object string; "{}" for null. */
    public static String l(Map<?, ?> map) {
        return map == null ? "{}" : GSON.toJson(map);
    }
}
