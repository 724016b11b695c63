/*
 * Declares start, pause, resume, stop and exit controls plus an integer state query.
 */
package unnamed;

public interface PlaybackController2 {
    void start();
    int getState();
    void stop();
    void exit();
    void pause();
    void resume();
}
