/*
 * Single-method callback that is handed an ExecutionResult.
 */
package unnamed;

public interface ResultListener {
    void onResultReady(ExecutionResult result);
}
