/*
 * Callback with a single no-argument method, called when something finishes.
 */
package unnamed;

public interface CompletionListener {

    void onComplete();
}
