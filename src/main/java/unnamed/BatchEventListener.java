/*
 * Single no-argument callback, onBatchEventDispatched, for implementers to be notified of a batch
 * event dispatch.
 */
package unnamed;

public interface BatchEventListener {
    void onBatchEventDispatched();
}
