package com.sankuai.merchant.coremodule.tools.util;

/**
 * Argument checks of the core module.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Returns the reference; a null one throws NullPointerException. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
