/*
 * Reports whether a collection has no elements, treating a null collection the same as an empty
 * one.
 */
package com.facebook.react.util;

import com.meituan.android.paladin.a;

import java.util.Collection;

@Deprecated
public class ArrayUtil {
    static {
        a.c(-7952256910208040582L);
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
