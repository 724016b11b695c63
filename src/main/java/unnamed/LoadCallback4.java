/*
 * Callback that receives either a loaded model or an error message.
 */
package unnamed;

public interface LoadCallback4<MODEL> {

    void onSuccess(MODEL model);

    void onError(String errorMsg);
}
