/*
 * Deprecated callback that reports a progress value for a named event.
 */
package unnamed;

@Deprecated
public interface StatsListener {

    void onProgress(String event, int progress);

}
