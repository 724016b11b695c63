/*
 * Keeps a set of com.squareup.okhttp.m objects in insertion order; adding one twice is a no-op.
 * Every method locks the tracker, so threads see one consistent set.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ConnectionTracker {
  private final Set<com.squareup.okhttp.m> connections = new LinkedHashSet<>();

    static {
        com.meituan.android.paladin.a.c(-4178266117465777206L);
    }

    public synchronized void removeConnection(com.squareup.okhttp.m c) {
        connections.remove(c);
    }

  public synchronized void addConnection(com.squareup.okhttp.m c) {
    connections.add(c);
  }

  public synchronized boolean isTracked(com.squareup.okhttp.m c) {
    return connections.contains(c);
  }
}
