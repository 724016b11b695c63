/*
 * Null-tolerant helpers for equality, hashing, strings and comparison, in the style of
 * java.util.Objects. Also has comparePairs, which reads its arguments two at a time and stops at
 * the first pair that is not the same reference.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.a;

import java.util.Arrays;
import java.util.Comparator;

public class Objects {

    static {
        a.c(-316011269700650699L);
    }

    /**
     * 通过比较器,比较两个对象是否相等
     *
     * @param object1    比较对象1
     * @param object2    比较对象2
     * @param comparator 比较器
     * @param <T>        比较对象类型
     * @return 如果对象相等,返回0
     */
    public static <T> int compare(T object1, T object2, Comparator<? super T> comparator) {

        // Identical references, including two nulls, give 0 without calling the comparator.
        return object1 == object2 ? 0
                : comparator.compare(object1, object2);
    }

    /**
     * 比较多组对象
     *
     * @param pairs 需要比较的多组对象
     * @return 第一组比较失败的结果 ,或者为0
     */
    public static int comparePairs(Comparable... pairs) {
        if (pairs.length == 0) {
            return 0;
        } else if (pairs.length % 2 != 0) {
            // Arguments are read as a1, b1, a2, b2 and so on; an odd count would leave a last
            // value with no partner.
            throw new IllegalArgumentException("The number of params must be even.");
        } else {
            for (int i = 0; i < pairs.length; i = i + 2) {
                Comparable v1 = pairs[i];
                Comparable v2 = pairs[i + 1];
                // Only identical references are skipped here; for example, comparePairs("a", "a",
                // "x", "y") passes the interned "a" pair and returns "x".compareTo("y"), a
                // negative number.
                if (v1 != v2) {
                    return compare(v1, v2);
                }
            }
            return 0;
        }
    }

    public static int hashCode(Object obj) {

        return obj != null ? obj.hashCode() : 0;
    }

    public static int hash(Object... values) {
        // Arrays.hashCode combines the values in order, so the same values in another order
        // usually give another hash.
        return Arrays.hashCode(values);
    }

    public static boolean equals(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static String toString(Object o) {

        return String.valueOf(o);
    }

    public static String toString(Object o, String nullDefault) {
        // Unlike toString(Object), which gives the text "null", a null object here yields
        // nullDefault.
        return o != null ? o.toString() : nullDefault;
    }

    public static <T extends Comparable<T>> int compare(T a, T b) {

        if (a == b) {
            return 0;
        } else if (a == null) {
            return -b.compareTo(null);
        } else {
            return a.compareTo(b);
        }
    }
}
