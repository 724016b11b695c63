/*
 * Set of Route entries kept in insertion order and guarded by the instance lock; a adds, b removes
 * and c tests membership, and adding a Route already present changes nothing.
 */
package com.squareup.okhttp.internal;

import com.squareup.okhttp.Route;

import java.util.LinkedHashSet;
import java.util.Set;

public final class i {
    private final Set<Route> a = new LinkedHashSet<>();

    public synchronized void a(Route entry) {
        this.a.add(entry);
    }

    public synchronized void b(Route entry) {
        this.a.remove(entry);
    }

    public synchronized boolean c(Route entry) {
        return this.a.contains(entry);
    }
}
