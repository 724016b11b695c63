/*
 * Stream listener that can also tell whether it has been disposed.
 */
package unnamed;

public interface Disposable<T> extends StreamListener<T> {
    boolean isDisposed();
}
