// Stand-in for the Kuaishou utility library (com.yxcorp.utility, shipped under its minified
// name), which is not served: its text helpers.
package com.yxcorp.utility;

public final class n {
    private n() {
    }

    /** Whether the text is null or empty. */
    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
