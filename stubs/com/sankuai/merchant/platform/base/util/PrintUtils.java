/*
 * Stand-in for the receipt printer built into the maker's POS terminals (driven through the
 * maker's printer SDK, which is not served). No printer is attached here: isEnabled answers false,
 * so the verify screens skip the receipt, and connect and print drive no device.
 */
package com.sankuai.merchant.platform.base.util;

import android.content.Context;

public final class PrintUtils {

    private PrintUtils() {
    }

    /** Whether a receipt printer is attached; none is here. */
    public static boolean isEnabled() {
        return false;
    }

    /** Binds the printer service for the context; there is no printer service here. */
    public static void connect(Context context) {
    }

    /**
     * Prints the rows (a JSON array of text and blank-line rows) the given number of copies;
     * without a printer nothing is printed.
     */
    public static void print(String rowsJson, int copies) {
    }
}
