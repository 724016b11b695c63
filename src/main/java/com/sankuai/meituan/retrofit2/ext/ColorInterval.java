/*
 * Holds a process-wide volatile switch, off by default, and a volatile callback slot; both nested
 * interfaces declare no methods.
 */
package com.sankuai.meituan.retrofit2.ext;

import com.meituan.robust.ChangeQuickRedirect;

public class ColorInterval {

    public static volatile boolean enabled = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ColorIntervalCallback {

    }

    public interface ColorIntervalListener {

    }

    public static volatile ColorIntervalCallback callback;

}
