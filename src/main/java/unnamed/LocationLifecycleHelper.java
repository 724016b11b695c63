package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when the app comes to the foreground (true) or goes to the
 * background (false); the privacy caches (the clipboard's) drop what they hold on a return.
 */
public class LocationLifecycleHelper {

    public interface StateListener {
        void onStateChanged(boolean valid);
    }

    private static final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerStateListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void onForeground() {
        for (StateListener listener : listeners) {
            listener.onStateChanged(true);
        }
    }

    public static void onBackground() {
        for (StateListener listener : listeners) {
            listener.onStateChanged(false);
        }
    }
}
