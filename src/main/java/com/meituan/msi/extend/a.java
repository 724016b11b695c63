package com.meituan.msi.extend;

/**
 * What a host implementation made of an extendable API call (obfuscated names kept as callers use them):
 * {@code a} is true when the call was taken (answered, or refused for a wrong implementation type);
 * {@code b_3} is the result of a synchronous implementation.
 */
public class a<R> {
    public final boolean a;
    public R b_3;

    public a() {
        this(false);
    }

    public a(boolean handled) {
        this.a = handled;
    }
}
