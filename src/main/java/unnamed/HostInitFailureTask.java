package unnamed;

/**
 * Reports, on the UI thread, that the host could not start the bundle.
 */
final class HostInitFailureTask implements Runnable {
    private final RecceInstanceManager manager;
    private final Throwable error;

    private HostInitFailureTask(RecceInstanceManager manager, Throwable error) {
        this.manager = manager;
        this.error = error;
    }

    public static Runnable create(RecceInstanceManager manager, Throwable error) {
        return new HostInitFailureTask(manager, error);
    }

    @Override
    public void run() {
        RecceInstanceManager.handleHostInitFailure(manager, error);
    }
}
