/*
 * Callback with a no-argument success and a failure carrying a message and an exception.
 */
package unnamed;

public interface ResultCallback38 {

    void onSuccess();

    void onFailure(String errString, Exception e);

}
