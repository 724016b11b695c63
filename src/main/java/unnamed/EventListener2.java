/*
 * Single-method listener that receives one event value of type T.
 */
package unnamed;

public interface EventListener2<T> {
    void onEvent(final T data);
}
