/*
 * Constants for log file naming and layout; the suffix is composed from the extension constant.
 */
package com.sankuai.xm.log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class MLogConst {
    public static final String LOG_FILE_EXTENSION_NAME = ".txt";
    public static final int LOG_FILE_HEADER_LEN = 1;
    public static final String LOG_FILE_REPAIR_TAG = "x-={";
    /**
     * Evaluates to "-sdk-v2.txt", so editing the extension also changes this suffix.
     */
    public static final String LOG_FILE_SUFFIX = "-sdk-v2" + LOG_FILE_EXTENSION_NAME;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("08f4a60a980e3b85bca40cbf224da9ab");
    }
}
