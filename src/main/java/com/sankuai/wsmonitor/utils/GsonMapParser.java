/*
 * Parses a JSON string into a Map whose keys and values are typed by caller-supplied classes,
 * using one shared Gson instance. fromJsonToMap builds a MapType, a hand-made ParameterizedType
 * standing for Map<K, V>, and passes it to Gson so entries are converted to those classes rather
 * than left as generic values. Parse failures come back as null.
 */
package com.sankuai.wsmonitor.utils;

import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonMapParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Gson gson;

    static {
        // Runs once when the class loads, before the shared Gson is created.
        b.a("8c898a5a8a0f599afb095f06dd0bdae4");
        gson = new Gson();
    }

    public static <K, V> Map<K, V> fromJsonToMap(String json, Class<K> clazzK, Class<V> clazzV) {
        Object[] objArr = {json, clazzK, clazzV};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is registered and supports this call, its dispatched result is returned
        // and the local parsing is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "49de2e66cc76cde94c0607563e1aaac7", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "49de2e66cc76cde94c0607563e1aaac7");
        }
        try {
            // For example, json {"a":1} with String.class and Integer.class yields a map from "a"
            // to 1.
            return (Map) gson.fromJson(json, new MapType(clazzK, clazzV));
        } catch (Exception e) {
            // Malformed JSON, or a value that cannot convert to the given classes, returns null
            // instead of throwing.
            return null;
        }
    }

    public static class MapType<K, V> implements ParameterizedType {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Class<?> keyType;
        private Class<?> valueType;

        public MapType(Class<K> keyType2, Class<V> valueType2) {
            Object[] objArr = {keyType2, valueType2};
            ChangeQuickRedirect changeQuickRedirect = MapType.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c031ccbf991c2bf840d89ed6437ba8a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c031ccbf991c2bf840d89ed6437ba8a");
                return;
            }
            this.keyType = keyType2;
            this.valueType = valueType2;
        }

        @Override // java.lang.reflect.ParameterizedType
        public Type[] getActualTypeArguments() {
            return new Type[]{this.keyType, this.valueType};
        }

        @Override // java.lang.reflect.ParameterizedType
        public Type getRawType() {
            return Map.class;
        }

        @Override // java.lang.reflect.ParameterizedType
        public Type getOwnerType() {
            // Map is a top-level interface, so there is no owner type.
            return null;
        }
    }
}
