package unnamed;

/**
 * Hands a flushed queue that JS returned to WebViewCatalystInstance.flushResultQueue.
 */
final class FlushResultTask implements Runnable {
    private final WebViewCatalystInstance instance;
    private final String queue;

    private FlushResultTask(WebViewCatalystInstance instance, String queue) {
        this.instance = instance;
        this.queue = queue;
    }

    public static Runnable create(WebViewCatalystInstance instance, String queue) {
        return new FlushResultTask(instance, queue);
    }

    @Override
    public void run() {
        WebViewCatalystInstance.flushResultQueue(instance, queue);
    }
}
