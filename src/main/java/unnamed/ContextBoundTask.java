/*
 * Captures a NetworkRequestManager and a Context so that running the task calls
 * NetworkRequestManager.initWithAppContext with both. The constructor is private, so create is the
 * only way to build one.
 */
package unnamed;

import android.content.Context;

final class ContextBoundTask implements Runnable {
    private final NetworkRequestManager manager;
    private final Context context;

    private ContextBoundTask(NetworkRequestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Runnable create(NetworkRequestManager manager, Context context) {
        return new ContextBoundTask(manager, context);
    }

    @Override
    public void run() {
        NetworkRequestManager.initWithAppContext(this.manager, this.context);
    }
}
