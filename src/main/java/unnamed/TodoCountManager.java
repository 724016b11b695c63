package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The number of to-do orders of the current POI, as the latest to-do order poll reported it. Only
 * a strictly newer timestamp replaces the count, so a late answer never overwrites a fresher one.
 * Listeners hear every change.
 */
public final class TodoCountManager {
    private static final TodoCountManager INSTANCE = new TodoCountManager();

    public interface TodoOrderPollListener {
        void onTodoCountChanged(int count, long timestamp);
    }

    private final List<TodoOrderPollListener> listeners = new CopyOnWriteArrayList<>();
    private int todoCount;
    private long lastTimestamp;

    private TodoCountManager() {
    }

    public static TodoCountManager getInstance() {
        return INSTANCE;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void updateTodoCount(int count, long timestamp) {
        synchronized (this) {
            if (timestamp <= lastTimestamp) {
                return;
            }
            todoCount = count;
            lastTimestamp = timestamp;
        }
        for (TodoOrderPollListener listener : listeners) {
            listener.onTodoCountChanged(count, timestamp);
        }
    }

    /**
     * Registers the listener for later changes and gives it the current count at once.
     */
    public void requestTodoCount(TodoOrderPollListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        int count;
        long timestamp;
        synchronized (this) {
            count = todoCount;
            timestamp = lastTimestamp;
        }
        listener.onTodoCountChanged(count, timestamp);
    }

    public void removeListener(TodoOrderPollListener listener) {
        listeners.remove(listener);
    }

    /**
     * Forgets the count, as on logout; the next poll sets it again.
     */
    public synchronized void reset() {
        todoCount = 0;
        lastTimestamp = 0;
    }
}
