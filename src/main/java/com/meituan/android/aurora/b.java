package com.meituan.android.aurora;

/**
 * The Aurora launcher's task manager, one a process (b()): adds, replaces, removes and runs start-up
 * tasks in the registry a.d().
 */
public final class b {

    private static volatile b instance;

    private final a registry = a.d();
    private volatile String tag;

    public static b b() {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    instance = new b();
                }
            }
        }
        return instance;
    }

    /** Adds a task for every process. */
    public void a(q task, int type) {
        registry.l(task, type);
    }

    /** Removes a task. */
    public void b(q task, int type) {
        registry.o(task, type);
    }

    /** Replaces a task of the same name. */
    public void c(q task, int type) {
        registry.m(task, type);
    }

    /** Adds a task for the named process only. */
    public void a(q task, String process, int type) {
        registry.n(task, process, type);
    }

    public void a(boolean enabled) {
        registry.q(enabled);
    }

    public void a(String tag) {
        this.tag = tag;
    }

    /**
     * Runs the tasks of a type (every type, in type order, for -1) on the calling thread, each after
     * the tasks it names and otherwise by priority, then drops them.
     */
    public void a(int type) {
        for (q task : registry.s(type)) {
            task.a(AuroraApplication.c());
        }
        registry.r(type);
    }
}
