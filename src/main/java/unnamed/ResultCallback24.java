/*
 * Callback that gets a typed success value, or a failure code and message.
 */
package unnamed;

public interface ResultCallback24<T> {
    Class<T> getResultType();

    void onFail(int i, String str);

    void onSuccess(T t);
}
