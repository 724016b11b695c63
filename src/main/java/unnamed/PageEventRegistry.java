package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide list of PageListener2s. dispatch hands a page event (a bundle name) to every
 * registered listener in registration order; a listener is registered at most once.
 */
public class PageEventRegistry {
    public static final PageEventRegistry instance = new PageEventRegistry();

    private final CopyOnWriteArrayList<PageListener2> listeners = new CopyOnWriteArrayList<>();

    public void register(PageListener2 listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void dispatch(String event) {
        for (PageListener2 listener : listeners) {
            listener.onEvent(event);
        }
    }
}
