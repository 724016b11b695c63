/*
 * Holds a dispatcher, a JSON element and a callback id until later, then passes all three to
 * Dispatcher2.dispatchScheduled when schedule runs.
 */
package unnamed;

import com.google.gson.JsonElement;

final class JsonTaskRunnable implements SafeRunnable2.Schedulable {

    private final Dispatcher2 owner;
    private final JsonElement element;
    private final String callbackId;


    private JsonTaskRunnable(Dispatcher2 owner, JsonElement element, String callbackId) {
        this.owner = owner;
        this.element = element;
        this.callbackId = callbackId;
    }

    /**
     * Returns the Schedulable interface type, so callers depend only on schedule and not on this
     * class.
     */
    public static SafeRunnable2.Schedulable create(Dispatcher2 dispatcher, JsonElement response, String callbackId) {
        return new JsonTaskRunnable(dispatcher, response, callbackId);
    }

    @Override
    public void schedule() {
        Dispatcher2.dispatchScheduled(owner, element, callbackId);
    }



}
