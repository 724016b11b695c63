/*
 * Callback that gets results, each with a LocationCallback and string, then a completion signal.
 */
package unnamed;

public interface ResultCallback22 {
    void onResult(LocationCallback locationCallback, String str);

    void onComplete();
}
