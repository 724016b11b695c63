/*
 * Keeps one global list of IntentHandler objects, and IntentBroadcaster subclasses forward an
 * action and intent to every non-null handler in list order.
 */
package unnamed;

import android.content.Intent;

import com.meituan.android.paladin.Paladin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener注册表
 */
public class ListenerRegistry3 {
    static {
        Paladin.record(8007458775830680661L);
    }

    /**
     * Iteration runs over a snapshot of this CopyOnWriteArrayList, so handlers can be added or
     * removed during a broadcast without an exception.
     */
    public static final List<IntentHandler> listeners = new CopyOnWriteArrayList<>();

    public static List getListeners() {
        return listeners;
    }

    public abstract static class IntentBroadcaster {

        public void notifyListeners(String action, Intent intent) {
            for (IntentHandler listener : (List<IntentHandler>) getListeners()) {
                if (listener != null) {
                    listener.onIntent(action, intent);
                }
            }
        }
    }
}
