package unnamed;

/**
 * One image load as its target holds it: started, paused, cleared and recycled by the target's
 * lifecycle, with the metrics the load reports.
 */
public interface ImageRequest3 {
    void setReportData(ImageLoadMetrics reportData);

    boolean isStarted();

    void clear();

    void setIgnoreErrors(boolean ignoreErrors);

    ImageLoadMetrics getReportData();

    void start();

    /** Starts the load; the same as start(). */
    default void begin() {
        start();
    }

    boolean isCancelled();

    boolean isComplete();

    boolean isRunning();

    void pause();

    void recycle();
}
