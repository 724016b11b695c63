package unnamed;

import com.meituan.android.hplus.overwatch.track.event.RecordViewAction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Keeps the user actions the recorder made, the latest {@link #MAX_ACTIONS} of them, oldest first.
 */
public final class ActionCollector {
    public static final int MAX_ACTIONS = 200;

    private static volatile ActionCollector instance;

    private final Deque<RecordViewAction> actions = new ArrayDeque<>();

    public static ActionCollector getInstance() {
        if (instance == null) {
            synchronized (ActionCollector.class) {
                if (instance == null) {
                    instance = new ActionCollector();
                }
            }
        }
        return instance;
    }

    public synchronized void collect(RecordViewAction action) {
        if (action == null) {
            return;
        }
        if (actions.size() >= MAX_ACTIONS) {
            actions.pollFirst();
        }
        actions.addLast(action);
    }

    public synchronized List<RecordViewAction> getActions() {
        return new ArrayList<>(actions);
    }

    public synchronized void clear() {
        actions.clear();
    }
}
