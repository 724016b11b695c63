/*
 * Tracks calls in the deque e: a appends a call and b removes it, both under the instance lock.
 */
package com.squareup.okhttp;

import java.util.ArrayDeque;
import java.util.Deque;

public final class l {
    private int a = 64;
    private int b = 5;
    private final Deque<Object> c = new ArrayDeque<>();
    private final Deque<Object> d = new ArrayDeque<>();
    private final Deque<Call> e = new ArrayDeque<>();

    synchronized void a(Call call) {
        this.e.add(call);
    }

    synchronized void b(Call call) {
        // Deque.remove drops only the first equal entry, so a call added twice needs two removals;
        // removing a call that is absent throws AssertionError.
        if (!this.e.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }
}
