package unnamed;

/**
 * The base of the template video compositors (the synchronous {@link VideoCompositeTask} and the
 * asynchronous {@link AsyncCompositeProcessor}): the output path, the progress listener and the
 * cancel flag, which the running composite polls.
 */
public abstract class BaseCompositeTask {
    public String outputPath;
    public volatile ProgressListener progressListener;
    public volatile boolean cancelled;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** Runs the composite to its end and gives its result. */
    public ProcessResult process() {
        return execute();
    }

    public abstract ProcessResult execute();

    /** Asks the running composite to stop; it ends with the cancelled result. */
    public void cancel() {
        cancelled = true;
    }

    public interface ProgressListener {
        void onProgress(double progress);
    }
}
