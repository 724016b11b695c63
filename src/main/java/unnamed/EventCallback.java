/*
 * Callback interface that receives one event payload of type T per call.
 */
package unnamed;

public interface EventCallback<T> {
    void onEvent(T data);
}
