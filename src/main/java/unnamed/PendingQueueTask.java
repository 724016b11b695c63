package unnamed;

/**
 * Flushes the JS calls the captured instance holds: from then on its calls go straight to JS.
 */
final class PendingQueueTask implements Runnable {
    private final WebViewCatalystInstance instance;

    private PendingQueueTask(WebViewCatalystInstance instance) {
        this.instance = instance;
    }

    public static Runnable create(WebViewCatalystInstance instance) {
        return new PendingQueueTask(instance);
    }

    @Override
    public void run() {
        instance.notifyContextReady();
    }
}
