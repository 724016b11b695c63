package com.meituan.android.aurora;

import android.support.annotation.NonNull;

/**
 * An Aurora launcher: a start-up task whose subclass decides on which thread its work runs.
 */
public abstract class f extends q {

    public f(@NonNull String name) {
        super(name);
    }

    public f(@NonNull String name, int priority) {
        super(name, priority);
    }
}
