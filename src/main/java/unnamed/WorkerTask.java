/*
 * Flushes the given uploader's logs on whatever thread runs this task, logging any exception
 * instead of letting it propagate.
 */
package unnamed;

public final class WorkerTask implements Runnable {
    public final LogUploader3 session;

    public WorkerTask(LogUploader3 session) {
        this.session = session;
    }

    @Override
    public final void run() {
        try {
            LogUploader3.flushLogs(session);
        } catch (Exception e) {
            FileLogger.logThrowable(e);
        }
    }
}
