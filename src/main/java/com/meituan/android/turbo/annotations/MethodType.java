package com.meituan.android.turbo.annotations;

/**
 * The generated methods that {@link MethodIgnore} can leave out of a class: reading it from JSON
 * and writing it to JSON.
 */
public enum MethodType {
    FROM_JSON,
    TO_JSON
}
