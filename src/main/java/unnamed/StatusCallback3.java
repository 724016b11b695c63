/*
 * Callback reporting progress for an id as current out of total.
 */
package unnamed;

public interface StatusCallback3 {
    void onProgressUpdate(String id, int current, int total);
}
