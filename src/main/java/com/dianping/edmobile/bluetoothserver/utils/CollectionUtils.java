package com.dianping.edmobile.bluetoothserver.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Joins a set of strings into one string and splits it back, for preferences that can't store a
 * set.
 */
public class CollectionUtils {

    /** ["a", "b"] with "," gives "a,b"; null or empty gives "". */
    public static String toStr(Collection<String> values, String split) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        return TextUtils.join(split, values);
    }

    /** "a,b" with "," gives {"a", "b"}; empty parts are dropped. */
    public static Set<String> toSet(String joined, String split) {
        Set<String> set = new LinkedHashSet<>();
        if (TextUtils.isEmpty(joined)) {
            return set;
        }
        for (String part : TextUtils.split(joined, java.util.regex.Pattern.quote(split))) {
            if (!TextUtils.isEmpty(part)) {
                set.add(part);
            }
        }
        return set;
    }
}
