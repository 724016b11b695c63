/*
 * Integer codes for the three kinds of crash: Java uncaught exceptions, JNI crashes and ANRs,
 * numbered 1 to 3.
 */
package com.dianping.crashreport.constans;

import com.meituan.robust.ChangeQuickRedirect;

public class CrashType {
    public static ChangeQuickRedirect changeQuickRedirect;
    //java未捕获异常
    public static final int JAVA_UNCAUGHT_EXCEPTION = 1;
    //jni crash类型
    public static final int JNI_EXCEPTION = 2;
    //anr异常
    public static final int ANR_EXCEPTION = 3;
}
