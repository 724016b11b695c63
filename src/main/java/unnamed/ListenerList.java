package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered listeners of a container; safe to walk while listeners are added or removed.
 */
public class ListenerList<T> extends CopyOnWriteArrayList<T> {
}
