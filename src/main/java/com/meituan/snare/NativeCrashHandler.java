package com.meituan.snare;

import android.os.Debug;

/**
 * The native side of the crash catcher: what it reads of the process's native state.
 */
public final class NativeCrashHandler {

    private NativeCrashHandler() {
    }

    /** The bytes libc has allocated and not freed (mallinfo's uordblks). */
    public static long mallinfo() {
        return Debug.getNativeHeapAllocatedSize();
    }
}
