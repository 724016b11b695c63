/*
 * Bundles an enabled flag, a CacheSource and a list of long timestamps, set once in the
 * constructor and only read afterward.
 */
package unnamed;

import java.util.LinkedList;

public class TimestampedState {
    private final boolean enabled;
    private final CacheSource source;
    private final LinkedList<Long> timestamps;

    public TimestampedState(boolean enabled, CacheSource source, LinkedList<Long> timestamps) {
        this.enabled = enabled;
        this.source = source;
        this.timestamps = timestamps;
    }

    public CacheSource getSource() {
        return source;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public LinkedList<Long> getTimestamps() {
        return timestamps;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
