/*
 * Callbacks for a load's start, result, error and cancellation, each with an int.
 */
package unnamed;

public interface LoadListener {
    void onLoadStart(int i);
    void onLoadResult(int i, Object obj);
    void onLoadError(int i, Exception exc);
    void onLoadCancel(int i);
}
