package com.meituan.android.aurora;

import android.app.Application;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * A named start-up task of the Aurora launcher. The name is the task's id; a higher priority runs
 * earlier. a(Application) does the work; a() names the tasks that must run before it (null for
 * none).
 */
public abstract class q {

    public final String name;
    public final int priority;

    public q(@NonNull String name) {
        this(name, 0);
    }

    public q(@NonNull String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getId() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public abstract void a(Application application);

    public List<String> a() {
        return null;
    }

    /** The names of the tasks that must run before this one: those a() gives. */
    public List<String> beforeTaskNames() {
        return a();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ", " + priority + ")";
    }
}
