package com.meituan.android.yoda.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Styled attributes read by the position an attribute has in the array the caller passes.
 * Android resolves attributes only from an array sorted by id, so the array is sorted here and
 * each position mapped to its place in the sorted one.
 */
public final class StyledAttributes {
    private final TypedArray typedArray;
    private final int[] sortedIndex;

    private StyledAttributes(TypedArray typedArray, int[] sortedIndex) {
        this.typedArray = typedArray;
        this.sortedIndex = sortedIndex;
    }

    public static StyledAttributes obtain(Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr, int defStyleRes) {
        int[] sorted = attrIds.clone();
        Arrays.sort(sorted);
        int[] index = new int[attrIds.length];
        for (int i = 0; i < attrIds.length; i++) {
            index[i] = Arrays.binarySearch(sorted, attrIds[i]);
        }
        return new StyledAttributes(context.obtainStyledAttributes(attrs, sorted, defStyleAttr, defStyleRes), index);
    }

    public int getColor(int position, int defValue) {
        return typedArray.getColor(sortedIndex[position], defValue);
    }

    public float getDimension(int position, float defValue) {
        return typedArray.getDimension(sortedIndex[position], defValue);
    }

    public void recycle() {
        typedArray.recycle();
    }
}
