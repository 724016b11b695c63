package com.dianping.znct.holy.printer.core.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collection helpers of the printer code: emptiness, and a string set stored as one string.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The values joined with split; "" for none. */
    public static String toStr(Collection<String> values, String split) {
        return values == null ? "" : TextUtils.join(split, values);
    }

    /** The parts of str between the split marks, in order, empty parts dropped. */
    public static Set<String> toSet(String str, String split) {
        Set<String> set = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(str)) {
            for (String part : Arrays.asList(TextUtils.split(str, java.util.regex.Pattern.quote(split)))) {
                if (!TextUtils.isEmpty(part)) {
                    set.add(part);
                }
            }
        }
        return set;
    }
}
