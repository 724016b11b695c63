/*
 * Holds fixed logger settings with getters only, defaulting to 2, 0, true and LogLevel.FULL; a()
 * creates the a adapter on its first call and returns that same instance afterwards.
 */
package com.orhanobut.logger;

import unnamed.Logger10;

public final class b {
    private Logger10 d;

    // internal vars
    private int a = 2;
    private boolean b = true;
    private int c = 0;
    private LogLevel e = LogLevel.FULL;

    public Logger10 a() {
        if (d == null) {
            d = new a();
        }
        return d;
    }

    public LogLevel b() {
        return e;
    }

    public int c() {
        return a;
    }

    public int d() {
        return c;
    }

    public boolean e() {
        return b;
    }
}
