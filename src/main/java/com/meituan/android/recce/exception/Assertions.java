package com.meituan.android.recce.exception;

import android.support.annotation.Nullable;

/**
 * Checks that fail fast: a null where a value is required throws at once, with the caller's message.
 */
public final class Assertions {

    private Assertions() {
    }

    public static <T> T assertNotNull(@Nullable T object) {
        if (object == null) {
            throw new AssertionError();
        }
        return object;
    }

    public static <T> T assertNotNull(@Nullable T object, String explanation) {
        if (object == null) {
            throw new AssertionError(explanation);
        }
        return object;
    }
}
