/*
 * Receives begin, failure and end events for a connection; Registrar accepts such listeners.
 */
package unnamed;

public interface TaskListener2<C extends Connection2> {

    interface Registrar<C extends Connection2> {

        void register(TaskListener2<C> listener);
    }

    void onBegin(C c);

    void onFailure(C c, Throwable th);

    void onEnd(C c);
}
