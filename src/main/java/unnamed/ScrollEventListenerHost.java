/*
 * Callbacks for status changes and received data, plus a registrar that accepts such hosts.
 */
package unnamed;

public interface ScrollEventListenerHost<C, S> {
    void onStatusChanged(S s, C c, byte b);

    void onDataReceived(S s, C c, long value, int i, byte b);

    interface ListenerRegistrar<C, S> {
        void register(ScrollEventListenerHost<C, S> scrollEventListenerHost);
    }
}
