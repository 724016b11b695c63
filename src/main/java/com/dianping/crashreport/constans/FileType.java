/*
 * Integer codes 1 to 4 tell apart crash files saved by Java or by JNI code; codes 3 and 4 mark the
 * backup copy of each.
 */
package com.dianping.crashreport.constans;

import com.meituan.robust.ChangeQuickRedirect;

public class FileType {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * java保存的crash文件
     */
    public static final int JUE_CRASH_FILE = 1;
    /**
     * jni保存的crash文件
     */
    public static final int JNI_CRASH_FILE = 2;
    /**
     * java保存的backup crash文件
     */
    public static final int JUE_BAK_CRASH_FILE = 3;
    /**
     * jni保存的backup crash文件
     */
    public static final int JNI_BAK_CRASH_FILE = 4;
}
