/*
 * Holds one static helper that returns the smallest value in a float array by a single linear
 * scan.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ArrayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArrayUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3dbcfb9414e71e5181a37d6fcef679b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3dbcfb9414e71e5181a37d6fcef679b", new Class[0], Void.TYPE);
        }
    }

    public static float getMinInArray(float[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "6af2c1c803385aeed37ccafaef87da56", 4611686018427387904L, new Class[]{float[].class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "6af2c1c803385aeed37ccafaef87da56", new Class[]{float[].class}, Float.TYPE)).floatValue();
        }
        // i is the index of the smallest value so far, and a later element replaces it only when
        // strictly smaller, so ties keep the first; for {3, 1, 2, 1} i moves to 1 and stays there,
        // giving 1. An empty array fails at array[0], a null one at array.length, and a NaN is
        // only returned when it sits at index 0, since every comparison with NaN is false.
        int i = 0;
        int length = array.length;
        for (int i2 = 1; i2 < length; i2++) {
            if (array[i] > array[i2]) {
                i = i2;
            }
        }
        return array[i];
    }
}
