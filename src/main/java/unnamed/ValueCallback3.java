/*
 * Callback that takes a String through onResult and exposes a typed value through getResult.
 */
package unnamed;

public interface ValueCallback3<T> {
    T getResult();

    void onResult(String str);
}
