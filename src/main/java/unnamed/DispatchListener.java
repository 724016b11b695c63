package unnamed;

/**
 * Receives the attach events a section hands on.
 */
public interface DispatchListener<T> {
    void onDispatch(AttachEvent<T> dispatchData);
}
