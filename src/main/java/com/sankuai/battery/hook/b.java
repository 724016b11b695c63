package com.sankuai.battery.hook;

/**
 * The battery monitor's hooks: b(hook) takes an installed hook out again (a null hook, one never
 * installed, is left alone).
 */
public final class b {

    private b() {
    }

    /** One installed hook; it stays active until it is taken out. */
    public static final class b_2 {
        private volatile boolean active = true;

        public boolean isActive() {
            return active;
        }
    }

    public static void b(b_2 hook) {
        if (hook != null) {
            hook.active = false;
        }
    }
}
