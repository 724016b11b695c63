/*
 * Callback carrying a string result on success, or a failure signal with no details.
 */
package unnamed;

public interface ResultCallback35 {
    void onSuccess(String result);

    void onFailure();
}
