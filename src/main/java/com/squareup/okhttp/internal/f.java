/*
 * Runnable base whose run renames the current thread to a name formatted once at construction,
 * calls the subclass's a(), then restores the previous name.
 */
package com.squareup.okhttp.internal;

public abstract class f implements Runnable {
    protected final String a;

    protected abstract void a();

    public f(String format, Object... args) {
        this.a = String.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.a);
        try {
            a();
        } finally {
            // This runs in finally so the old name comes back even when a() throws.
            Thread.currentThread().setName(oldName);
        }
    }
}
