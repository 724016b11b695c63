/*
 * Packs one to nine arguments into an Object array by passing them to the varargs newArray; each
 * numbered variant returns an array whose length matches its suffix, with elements in argument
 * order.
 */
package com.sankuai.xm.base.component;

public class ComponentUtils {

    /**
     * Returns the varargs array itself, so a direct call with an Object[] argument gives back that
     * same array, and writes through either reference are seen by both.
     */
    public static Object[] newArray(Object... vals) {
        return vals;
    }

    /**
     * val1 has static type Object, so the call always builds a fresh one-element array, even when
     * val1 is null or is itself an Object[].
     */
    public static Object[] newArray1(Object val1) {
        return newArray(val1);
    }

    public static Object[] newArray2(Object val1, Object val2) {
        return newArray(val1, val2);
    }

    /**
     * For example, newArray3(a, b, c) gives {a, b, c}; null arguments are kept as null elements.
     */
    public static Object[] newArray3(Object val1, Object val2, Object val3) {
        return newArray(val1, val2, val3);
    }

    public static Object[] newArray4(Object val1, Object val2, Object val3, Object val4) {
        return newArray(val1, val2, val3, val4);
    }

    public static Object[] newArray5(Object val1, Object val2, Object val3, Object val4, Object val5) {
        return newArray(val1, val2, val3, val4, val5);
    }

    public static Object[] newArray6(Object val1, Object val2, Object val3, Object val4, Object val5, Object val6) {
        return newArray(val1, val2, val3, val4, val5, val6);
    }

    public static Object[] newArray7(Object val1, Object val2, Object val3, Object val4, Object val5, Object val6, Object val7) {
        return newArray(val1, val2, val3, val4, val5, val6, val7);
    }

    public static Object[] newArray8(Object val1, Object val2, Object val3, Object val4, Object val5, Object val6, Object val7, Object val8) {
        return newArray(val1, val2, val3, val4, val5, val6, val7, val8);
    }

    public static Object[] newArray9(Object val1, Object val2, Object val3, Object val4, Object val5, Object val6, Object val7, Object val8, Object val9) {
        return newArray(val1, val2, val3, val4, val5, val6, val7, val8, val9);
    }
}
