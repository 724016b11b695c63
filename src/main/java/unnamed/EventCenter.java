package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named events between containers and native code. A listener subscribes to a name in a scope;
 * an event sent to that name and scope reaches each of its listeners on the main thread, and
 * every event also reaches the global receivers. A sticky event is kept and handed to listeners
 * that subscribe later.
 */
public class EventCenter {
    private static final EventCenter sInstance = new EventCenter();

    private final Map<String, CopyOnWriteArrayList<AudioEventListener>> mListeners = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mSticky = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventCenter getInstance() {
        return sInstance;
    }

    /** The event center of a context; all contexts of the app share one. */
    public static EventCenter forContext(Context context) {
        return sInstance;
    }

    /** Subscribes listener to name in scope; false when a part is missing. */
    public boolean queryStatus(final String name, final String scope, final AudioEventListener listener) {
        if (TextUtils.isEmpty(name) || listener == null) {
            return false;
        }
        String key = key(name, scope);
        CopyOnWriteArrayList<AudioEventListener> listeners = mListeners.get(key);
        if (listeners == null) {
            mListeners.putIfAbsent(key, new CopyOnWriteArrayList<AudioEventListener>());
            listeners = mListeners.get(key);
        }
        listeners.addIfAbsent(listener);
        final JsonObject sticky = mSticky.get(key);
        if (sticky != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(name, scope, sticky, scope);
                }
            });
        }
        return true;
    }

    /** Unsubscribes listener from name in scope. */
    public void updateStatus(String name, String scope, AudioEventListener listener) {
        if (TextUtils.isEmpty(name) || listener == null) {
            return;
        }
        CopyOnWriteArrayList<AudioEventListener> listeners = mListeners.get(key(name, scope));
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Sends data to the listeners of name in scope and to the global receivers. */
    public void sendEvent(final String name, final String scope, final JsonObject data, boolean sticky) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String key = key(name, scope);
        if (sticky && data != null) {
            mSticky.put(key, data);
        }
        final CopyOnWriteArrayList<AudioEventListener> listeners = mListeners.get(key);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners != null) {
                    for (AudioEventListener listener : listeners) {
                        listener.onEvent(name, scope, data, scope);
                    }
                }
                MsiGlobalEventManager.getInstance().dispatch(name, scope, data, scope);
            }
        });
    }

    private static String key(String name, String scope) {
        return (scope == null ? "" : scope) + '\u0000' + name;
    }
}
