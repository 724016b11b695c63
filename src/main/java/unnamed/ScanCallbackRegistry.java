package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The callbacks told of the outcome of a scan started by the scan page (success with the scanned
 * link, failure, cancel). The page clears them when it goes away.
 */
public final class ScanCallbackRegistry {

    private static final ScanCallbackRegistry INSTANCE = new ScanCallbackRegistry();

    private final Set<ImageLoadCallback2> callbacks = new LinkedHashSet<>();

    private ScanCallbackRegistry() {
    }

    public static ScanCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ImageLoadCallback2 callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(ImageLoadCallback2 callback) {
        callbacks.remove(callback);
    }

    /** A copy, so a callback may unregister itself while being called. */
    public synchronized Collection<ImageLoadCallback2> getCallbacks() {
        return new ArrayList<>(callbacks);
    }

    public synchronized void clear() {
        callbacks.clear();
    }
}
