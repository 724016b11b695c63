package com.meituan.android.aurora;

import android.support.annotation.NonNull;

/**
 * A start-up task that runs execute(Application) at once on the calling thread.
 */
public abstract class r extends g {

    public r(@NonNull String name) {
        super(name);
    }

    public r(@NonNull String name, int priority) {
        super(name, priority);
    }
}
