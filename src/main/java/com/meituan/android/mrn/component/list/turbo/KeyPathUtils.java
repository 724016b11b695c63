/*
 * Detects whether a React Native bridge structure holds placeholder strings of the form $$path$$
 * by walking nested maps and arrays depth-first. The public map check and the private array check
 * call each other for nested values and pass each string leaf to isDynamicString, which tests it
 * against the shared compiled pattern. The search stops at the first match. Each method first
 * offers its call to the hot-patch proxy and returns that result when the proxy handles it.
 */
package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyPathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Pattern sPlaceHolder;

    static {
        Paladin.c(-8454029649206035784L);
        // Matches $$ + a name starting with a letter + any run of .word or [word] segments + $$;
        // for example "$$item.list[0].name$$" matches, while "$$1a$$" does not because the name
        // cannot start with a digit.
        sPlaceHolder = Pattern.compile("\\$\\$(([a-zA-Z]+\\w*)((\\.\\w+)|(\\[\\w+]))*)\\$\\$");
    }

    /**
     * 判断 ReadableMap 结构是否包含动态属性，用到了递归
     *
     * @param map ReadableMap
     * @return true/false
     */
    public static boolean haveDynamicProps(ReadableMap map) {
        // hot-patch dispatch
        Object[] args = {map};
        ChangeQuickRedirect redirect = KeyPathUtils.changeQuickRedirect;
        // When the proxy reports support for this method id, its dispatched value is returned and
        // the body below never runs.
        if (PatchProxy.isSupport(args, null, redirect, 6919372)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 6919372);
        }
        // A null child map from a nested value is treated as having no placeholders, which also
        // ends that branch of the recursion.
        if (map == null) return false;
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = map.getType(key);
            // Only strings, maps and arrays are inspected; numbers, booleans and nulls can never
            // hold a placeholder, so they are skipped.
            switch (type) {
                case String:
                    String str = map.getString(key);
                    if (isDynamicString(str)) {
                        return true;
                    }
                    break;
                case Map:
                    if (haveDynamicProps(map.getMap(key))) {
                        return true;
                    }
                    break;

                case Array:
                    if (haveDynamicProps(map.getArray(key))) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * 判断是否是动态属性
     *
     * @param value 属性值
     * @return 格式为 $$(([a-zA-Z]+\\w*)((\\.\\w+)|(\\[\\w+]))*)$$ 返回true，否则返回false
     */
    public static boolean isDynamicString(final String value) {
        // hot-patch dispatch
        Object[] args = {value};
        ChangeQuickRedirect redirect = KeyPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15242231)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 15242231);
        }
        if (value == null) return false;
        Matcher matcher = sPlaceHolder.matcher(value);
        // find() searches for a substring, so "title: $$item.name$$ end" is also dynamic; the
        // whole value need not be a placeholder.
        return matcher.find();
    }

    /**
     * Array counterpart of the map check, reached only through that recursion, with the same early
     * return on the first dynamic element.
     */
    private static boolean haveDynamicProps(ReadableArray array) {
        // hot-patch dispatch
        Object[] args = {array};
        ChangeQuickRedirect redirect = KeyPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14495099)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 14495099);
        }
        if (array == null) return false;
        // Elements are checked by index in order, so an empty array returns false.
        for (int i = 0; i < array.size(); i++) {
            ReadableType type = array.getType(i);
            switch (type) {
                case String:
                    String str = array.getString(i);
                    if (isDynamicString(str)) {
                        return true;
                    }
                    break;
                case Map:
                    if (haveDynamicProps(array.getMap(i))) {
                        return true;
                    }
                    break;

                case Array:
                    if (haveDynamicProps(array.getArray(i))) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }
}
