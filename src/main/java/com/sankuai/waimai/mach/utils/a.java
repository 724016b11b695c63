package com.sankuai.waimai.mach.utils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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

    /** Removes from the list the weak references to item, and those already cleared. */
    public static <T> void o(List<WeakReference<T>> list, T item) {
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            WeakReference<T> ref = list.get(i);
            T value = ref == null ? null : ref.get();
            if (value == null || value == item) {
                list.remove(i);
            }
        }
    }

    /** A copy of the list without the weak references to item and those already cleared. */
    public static <T> CopyOnWriteArrayList<WeakReference<T>> u(List<WeakReference<T>> list, T item) {
        CopyOnWriteArrayList<WeakReference<T>> copy = new CopyOnWriteArrayList<>();
        if (list != null) {
            for (WeakReference<T> ref : list) {
                T value = ref == null ? null : ref.get();
                if (value != null && value != item) {
                    copy.add(ref);
                }
            }
        }
        return copy;
    }

    /** Whether the Mach disk manager cleans the bundles least recently used (AppConfig4's switch). */
    public static boolean i() {
        return unnamed.AppConfig4.getInstance().lruCleanEnabled;
    }

    /** Whether the Mach disk manager offers its one-click clean (AppConfig4's switch). */
    public static boolean e() {
        return unnamed.AppConfig4.getInstance().oneClickCleanEnabled;
    }
}
