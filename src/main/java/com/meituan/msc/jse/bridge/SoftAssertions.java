package com.meituan.msc.jse.bridge;

/**
 * Assertions that report a broken expectation without crashing: the failure is logged as a soft exception and
 * the caller goes on.
 */
public class SoftAssertions {

    public static void assertUnreachable(String message) {
        ReactSoftException.logSoftException("SoftAssertions", new AssertionError(message));
    }
}
