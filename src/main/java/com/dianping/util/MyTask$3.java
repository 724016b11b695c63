/*
 * Maps the ordinal of each MyTask.Status constant to a case number for switch statements, RUNNING
 * to 1 and FINISHED to 2; a missing constant is skipped and its slot stays 0.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;

public class MyTask$3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] $SwitchMap$com$dianping$util$MyTask$Status = new int[MyTask.Status.values().length];

    static {
        try {
            $SwitchMap$com$dianping$util$MyTask$Status[MyTask.Status.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$dianping$util$MyTask$Status[MyTask.Status.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
