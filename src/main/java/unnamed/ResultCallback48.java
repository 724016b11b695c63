/*
 * A callback that reports success or error, with no result data.
 */
package unnamed;

public interface ResultCallback48 {
    void onError();

    void onSuccess();
}
