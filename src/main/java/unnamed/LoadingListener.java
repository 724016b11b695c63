/*
 * Deprecated listener for loading progress reported against a duration, and for resume and pause
 * events.
 */
package unnamed;

@Deprecated
public interface LoadingListener {

    void onLoadingProgress(int progress, int duration);
    void onLoadingResume();
    void onLoadingPause();
}
