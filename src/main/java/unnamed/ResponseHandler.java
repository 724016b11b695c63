/*
 * Contract for a handler that creates or processes RecyclableResource values from a
 * DigestUpdatable, can be reset or given an int state, and reports results to a Listener.
 */
package unnamed;

import unnamed.ResponseHandler.Listener;

public interface ResponseHandler {
    interface Listener {
        void onResult(RecyclableResource<?> recyclableResource);
    }

    RecyclableResource<?> create(DigestUpdatable digestUpdatable);

    RecyclableResource<?> process(DigestUpdatable digestUpdatable, RecyclableResource<?> recyclableResource);

    void reset();

    void setListener(Listener listener);

    void setState(int i);
}
