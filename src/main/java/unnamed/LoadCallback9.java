/*
 * Deprecated load-result callback: onSuccess, or onFail with error type and exception.
 */
package unnamed;

@Deprecated
public interface LoadCallback9 {


    void onSuccess();


    void onFail(int errorType, Exception e);
}
