/*
 * Callback that receives either a result of type T or an error.
 */
package unnamed;

public interface ResultCallback34<T> {
    void onError(Throwable th);

    void onResult(T t);
}
