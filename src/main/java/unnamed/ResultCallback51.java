package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.Experimental;

@Experimental
public interface ResultCallback51 {
    /**
     * Receives an event.
     * @param event the received element
     */
    void onEvent(Disposable event);
}
