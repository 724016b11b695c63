/*
 * Captures the arguments to NetworkRequestManager.requestResponseBody in a Runnable, so the call
 * can be queued and run later. All four values are fixed at creation and passed on unchanged when
 * run.
 */
package unnamed;

final class DeferredTask implements Runnable {
    private final String key;
    private final NetworkRequestManager owner;
    private final ResultCallback27 callback;
    private final String value;

    private DeferredTask(NetworkRequestManager owner, String key, String value, ResultCallback27 callback) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    /**
     * Exposes the task only as a Runnable, keeping the concrete class private to callers.
     */
    public static Runnable create(NetworkRequestManager owner, String key, String value, ResultCallback27 callback) {
        return new DeferredTask(owner, key, value, callback);
    }

    @Override
    public void run() {
        NetworkRequestManager.requestResponseBody(owner, key, value, callback);
    }
}
