/*
 * Callback contract that can be asked isAlive, told to show or dismiss progress, and given a
 * success or a failure message.
 */
package unnamed;

public interface ProgressCallback {
    boolean isAlive();

    void showProgress();

    void dissProgress();

    void onSuccess();

    void onFail(String msg);
}
