package unnamed;

import io.reactivex.annotations.Experimental;

@Experimental
public interface ResultCallback51 {
    /**
     * Receives an event.
     * @param event the received element
     */
    void onEvent(Disposable2 event);
}
