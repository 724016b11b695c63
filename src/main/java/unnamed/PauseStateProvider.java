package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The paused state the host keeps for mini programs shown as widgets (a widget may stay on screen while the
 * host pauses it), by program id.
 */
public final class PauseStateProvider {
    private static final PauseStateProvider INSTANCE = new PauseStateProvider();

    private final Map<String, Boolean> states = new ConcurrentHashMap<>();

    public static PauseStateProvider getInstance() {
        return INSTANCE;
    }

    /** The host sets whether the program is paused. */
    public void setState(String appId, boolean paused) {
        if (appId != null) {
            states.put(appId, paused);
        }
    }

    public void clearState(String appId) {
        if (appId != null) {
            states.remove(appId);
        }
    }

    /** Whether the host keeps any paused state at all. */
    public boolean isEnabled() {
        return !states.isEmpty();
    }

    /** Whether the program is paused; false when the host keeps no state for it. */
    public boolean getState(String appId) {
        Boolean paused = appId != null ? states.get(appId) : null;
        return paused != null && paused;
    }
}
