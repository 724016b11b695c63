package unnamed;

/**
 * Listens to an event logger's (EventLogger2, StatsRecorder) progress.
 */
public interface ProgressListener9 {
}
