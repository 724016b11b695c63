/*
 * Callback that receives either a typed result or a failure code with a message.
 */
package unnamed;

public interface ResultCallback50<T>{
    void onSuccess(T result);
    void onFail(int code,String message);
}
