/*
 * Callback receiving success, failure with message and code, or progress updates.
 */
package unnamed;

public interface Listener2 {

    void onSuccess(Object response);

    void onFailure(String errorMessage, int errorCode);

    void onProgress(int progress, String progressMessage, int progressPercentage);

}
