/*
 * A single-method callback that receives a result of type T.
 */
package unnamed;

public interface ResultCallback13<T> {
    void onResult(T result);
}
