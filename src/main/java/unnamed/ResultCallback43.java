/*
 * Completion callback: onSuccess carries no data, and onError carries the exception.
 */
package unnamed;

public interface ResultCallback43 {
    void onSuccess();
    void onError(Exception e);
}
