package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The message handlers of an ObservableBundle (the white board), by key. Each registration has a
 * handle id: registerHandler makes a new one, registerKey uses the key itself. getList asks every
 * handler of a key and collects the answers, in the order they were registered.
 */
public class CallbackRegistry {

    private final HashMap<String, LinkedHashMap<String, ObservableBundle.MessageHandler>> handlers = new HashMap<>();
    private final HashMap<String, String> keyOfHandle = new HashMap<>();
    private int nextId;

    public synchronized String registerHandler(String key, ObservableBundle.MessageHandler handler) {
        String handleId = key + "#" + (nextId++);
        add(key, handleId, handler);
        return handleId;
    }

    /** Registers the handler as the one handler kept under the key's own handle id. */
    public synchronized void registerKey(String key, ObservableBundle.MessageHandler handler) {
        add(key, key, handler);
    }

    private void add(String key, String handleId, ObservableBundle.MessageHandler handler) {
        LinkedHashMap<String, ObservableBundle.MessageHandler> forKey = handlers.get(key);
        if (forKey == null) {
            forKey = new LinkedHashMap<>();
            handlers.put(key, forKey);
        }
        forKey.put(handleId, handler);
        keyOfHandle.put(handleId, key);
    }

    /** Removes the registration with that handle id; a key with no such handle loses all its handlers. */
    public synchronized void unregisterKey(String handleIdOrKey) {
        String key = keyOfHandle.remove(handleIdOrKey);
        if (key != null) {
            LinkedHashMap<String, ObservableBundle.MessageHandler> forKey = handlers.get(key);
            if (forKey != null) {
                forKey.remove(handleIdOrKey);
                if (forKey.isEmpty()) {
                    handlers.remove(key);
                }
            }
            return;
        }
        LinkedHashMap<String, ObservableBundle.MessageHandler> removed = handlers.remove(handleIdOrKey);
        if (removed != null) {
            for (String handleId : removed.keySet()) {
                keyOfHandle.remove(handleId);
            }
        }
    }

    public synchronized void unregisterHandler(ObservableBundle.MessageHandler handler) {
        Iterator<Map.Entry<String, LinkedHashMap<String, ObservableBundle.MessageHandler>>> keys = handlers.entrySet().iterator();
        while (keys.hasNext()) {
            LinkedHashMap<String, ObservableBundle.MessageHandler> forKey = keys.next().getValue();
            Iterator<Map.Entry<String, ObservableBundle.MessageHandler>> it = forKey.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ObservableBundle.MessageHandler> e = it.next();
                if (e.getValue() == handler) {
                    keyOfHandle.remove(e.getKey());
                    it.remove();
                }
            }
            if (forKey.isEmpty()) {
                keys.remove();
            }
        }
    }

    /** The answers of the key's handlers to the message, in registration order. */
    public ArrayList<Object> getList(String key, Object message) {
        ArrayList<ObservableBundle.MessageHandler> current;
        synchronized (this) {
            LinkedHashMap<String, ObservableBundle.MessageHandler> forKey = handlers.get(key);
            current = forKey == null ? new ArrayList<ObservableBundle.MessageHandler>()
                    : new ArrayList<>(forKey.values());
        }
        ArrayList<Object> results = new ArrayList<>();
        for (ObservableBundle.MessageHandler handler : current) {
            results.add(handler.handleMessage(message));
        }
        return results;
    }

    public synchronized void init() {
        clear();
    }

    public synchronized void clear() {
        handlers.clear();
        keyOfHandle.clear();
    }
}
