/*
 * Holds one process-wide list of listeners, created lazily and registered from the UI thread.
 */
package unnamed;

import android.support.annotation.Nullable;
import unnamed.ListenerRegistry2.Listener;
import android.support.annotation.UiThread;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry2 {
    static {
        com.meituan.android.paladin.a.c(7554438927268483971L);
    }

    public static volatile ListenerRegistry2 instance;

    public List<Listener> listeners;

    public ListenerRegistry2() {
        listeners = new ArrayList<>();
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static ListenerRegistry2 getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry2.class) {
                if (instance == null) {
                    instance = new ListenerRegistry2();
                }
            }
        }
        return instance;
    }

    @UiThread
    public void addListener(@Nullable Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public interface Listener {
    }
}
