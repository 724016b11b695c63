/*
 * CrashHandler implementation whose handleCrash returns true for any input.
 */
package com.meituan.snare;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 默认异常处理
 */
@Deprecated
public class DefaultCrashHandler implements CrashHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized on the instance, so concurrent crash calls run one at a time.
     */
    @Override
    public synchronized boolean handleCrash(int type, Thread thread, Throwable throwable, @NonNull SnareContext snareContext) {
        return true;

    }
}
