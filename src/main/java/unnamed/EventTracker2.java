/*
 * Tracker contract that takes a string for start, stop and track, plus an integer for track.
 */
package unnamed;

public interface EventTracker2 {
    void start(String str);

    void stop(String str);

    void track(String str, int i);
}
