package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Listener lists are walked over a copy, so a listener may add or remove listeners while it is
 * told of an event.
 */
public final class ListenerCollections {
    private ListenerCollections() {
    }

    public static <T> List<T> snapshot(Collection<T> listeners) {
        return listeners == null ? new ArrayList<T>() : new ArrayList<T>(listeners);
    }
}
