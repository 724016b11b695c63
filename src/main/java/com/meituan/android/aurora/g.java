package com.meituan.android.aurora;

import android.app.Application;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * A start-up task whose work is execute(Application); beforeTaskNames() names the tasks that
 * must run before it (null for none).
 */
public abstract class g extends q {

    public g(@NonNull String name) {
        super(name);
    }

    public g(@NonNull String name, int priority) {
        super(name, priority);
    }

    public abstract void execute(Application application);

    public List<String> beforeTaskNames() {
        return null;
    }

    @Override
    public final void a(Application application) {
        execute(application);
    }

    @Override
    public final List<String> a() {
        return beforeTaskNames();
    }
}
