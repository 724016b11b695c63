package com.squareup.okhttp.internal;

import com.squareup.okhttp.x;

import java.util.LinkedHashSet;
import java.util.Set;

public final class i {
    /**
     * Insertion order is kept, duplicate adds are ignored, and every access locks this instance.
     */
    private final Set<x> a = new LinkedHashSet<>();

    public synchronized void a(x entry) {
        this.a.add(entry);
    }

    public synchronized void b(x entry) {
        this.a.remove(entry);
    }

    public synchronized boolean c(x entry) {
        return this.a.contains(entry);
    }
}
