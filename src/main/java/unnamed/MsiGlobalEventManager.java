package unnamed;

import com.google.gson.JsonObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receivers that hear every event sent through the event center, whatever its name and scope,
 * for containers that forward events on (e.g. as local broadcasts).
 */
public class MsiGlobalEventManager {
    private static final MsiGlobalEventManager sInstance = new MsiGlobalEventManager();

    private final CopyOnWriteArrayList<AudioEventListener> mReceivers = new CopyOnWriteArrayList<>();

    public static MsiGlobalEventManager getInstance() {
        return sInstance;
    }

    public void addGlobalEventReceiver(AudioEventListener receiver) {
        if (receiver != null) {
            mReceivers.addIfAbsent(receiver);
        }
    }

    /** Hands an event to every receiver: its name, its scope, its data and where it came from. */
    void dispatch(String name, String scope, JsonObject data, String from) {
        for (AudioEventListener receiver : mReceivers) {
            receiver.onEvent(name, scope, data, from);
        }
    }
}
