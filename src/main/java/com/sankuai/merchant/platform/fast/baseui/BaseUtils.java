/*
 * Static helpers for event and error reporting hooks, for switching metrics through b.a() by a
 * flag, and for reading an object's simple class name.
 */
package com.sankuai.merchant.platform.fast.baseui;

import com.meituan.metrics.b;

public class BaseUtils {

    public static void reportEvent(String page) {
    }

    public static void reportError(String msg) {
    }

    public static void toggleMetrics(boolean isOpen) {
        if (isOpen) {
            b.a().g();
        } else {
            b.a().h();
        }
    }

    public static String getSimpleClassName(Object object) {
        // A null argument yields an empty string instead of throwing.
        return object == null ? "" : object.getClass().getSimpleName();
    }


}
