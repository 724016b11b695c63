package com.meituan.android.recce.views.base.rn.core;

import android.view.Choreographer;

/**
 * The UI thread's Choreographer, taken once on the UI thread so that frame callbacks can be posted
 * to it from elsewhere later.
 */
public final class RecceChoreographer {

    private static Choreographer choreographer;

    private RecceChoreographer() {
    }

    /** Must run on the UI thread; later calls keep the first instance. */
    public static void initialize() {
        if (choreographer == null) {
            choreographer = Choreographer.getInstance();
        }
    }

    public static Choreographer getInstance() {
        return choreographer;
    }
}
