package unnamed;

/**
 * A layout manager that keeps sticky headers: they can be paused, resumed and refreshed.
 */
public interface StickyCallback {

    void setHeaderPaused(boolean paused);

    /** Runs runnable, then lays the headers out again. */
    void refreshHeader(Runnable runnable);

    void pauseSticky();

    void resumeSticky();
}
