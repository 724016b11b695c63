/*
 * Packs a batch listener and a list into a Runnable, so the call to
 * BatchDispatcher.BatchListener.deliver can be queued and run later on whichever thread executes
 * it.
 */
package unnamed;

import java.util.List;

final class ListenerNotifier implements Runnable {
    private final BatchDispatcher.BatchListener listener;
    private final List productList;

    private ListenerNotifier(BatchDispatcher.BatchListener batchListener, List list) {
        this.listener = batchListener;
        this.productList = list;
    }

    public static Runnable create(BatchDispatcher.BatchListener batchListener, List list) {
        return new ListenerNotifier(batchListener, list);
    }

    @Override
    public void run() {
        BatchDispatcher.BatchListener.deliver(this.listener, this.productList);
    }
}
