/*
 * Holds Listener callbacks in one process-wide instance, which getInstance returns. Listeners are
 * kept in insertion order in a LinkedList. Null is ignored on add and on remove. Readers get a
 * read-only view of the list rather than a copy.
 */
package unnamed;

import android.support.annotation.NonNull;
import unnamed.ListenerRegistry.Listener;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {
    private static ListenerRegistry instance;
    private final LinkedList<Listener> listeners;

    public interface Listener {
        boolean onEvent(@Nullable View view, @NonNull String str, @NonNull Object obj, @NonNull NodeTracker.NodeDescriptor nodeDescriptor, @NonNull Map<String, Object> map, Object... objArr);
    }

    static {
        com.meituan.android.paladin.a.c(-8425395572958743360L);
        // Created eagerly in the static initializer, so getInstance never returns null.
        instance = new ListenerRegistry();
    }

    private ListenerRegistry() {
        this.listeners = new LinkedList<>();
    }

    @NonNull
    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(@Nullable Listener listener) {
        if (listener != null) {
            // Duplicates are not filtered: adding the same listener twice stores it twice, and one
            // removeListener call drops only the first copy.
            this.listeners.add(listener);
        }
    }

    public boolean removeListener(@Nullable Listener listener) {
        return listener != null ? this.listeners.remove(listener) : false;
    }

    @NonNull
    public List<Listener> getListeners() {
        // The view reflects later adds and removes, and changing the list while iterating the view
        // can throw ConcurrentModificationException.
        return Collections.unmodifiableList(this.listeners);
    }
}
