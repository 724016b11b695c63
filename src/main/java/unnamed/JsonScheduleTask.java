/*
 * Captures a Dispatcher2, a JSON element and a key. A later schedule call, for example from
 * Executor2.run, passes all three to Dispatcher2.processJson.
 */
package unnamed;

import com.google.gson.JsonElement;

final class JsonScheduleTask implements Executor2.ScheduledTask {
    private final Dispatcher2 target;
    private final JsonElement element;
    private final String key;

    private JsonScheduleTask(Dispatcher2 target, JsonElement element, String key) {
        this.target = target;
        this.element = element;
        this.key = key;
    }

    /**
     * Returns the task typed as the interface. The constructor stays private, so this factory is
     * the only way to create one.
     */
    public static Executor2.ScheduledTask create(Dispatcher2 target, JsonElement element, String key) {
        return new JsonScheduleTask(target, element, key);
    }

    @Override
    public void schedule() {
        Dispatcher2.processJson(target, element, key);
    }
}
