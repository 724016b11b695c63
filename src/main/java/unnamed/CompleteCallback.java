/*
 * Single-method callback that hands a result of type T to its implementer.
 */
package unnamed;

public interface CompleteCallback<T> {
    void onComplete(T result);
}
