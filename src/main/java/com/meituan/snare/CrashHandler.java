/*
 * Crash callback taking a type code, thread, throwable and SnareContext, returning a boolean.
 */
package com.meituan.snare;

/**
 * 默认异常捕获接口
 */
@Deprecated
public interface CrashHandler {

    boolean handleCrash(int type, Thread thread, Throwable throwable, SnareContext snareContext);

}
